/*
 * Contract for event labels; TaggedEvent.tagEvent sends a label's toString text as the event name.
 */
package app.analytics6;

public interface EventLabel {
    public abstract String toString();
}
