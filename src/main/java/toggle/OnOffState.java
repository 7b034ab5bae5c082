/*
 * Two-valued switch state: On or Off, with no other data.
 */
package toggle;

public enum OnOffState {
    On, Off
}
