/*
 * Supplies the label an event is reported under; a null label makes TaggedEvent.tagEvent skip
 * sending.
 */
package app.analytics6;

public interface EventSource {
    EventLabel getEvent();
}
