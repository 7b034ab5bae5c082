// Stand-in for the push SDK's in-app message click listener interface (not served by any registry).
package app.lookup;

/** Told when the user taps an action of an in-app message. */
public interface CoachMarkCallback {
    void onClick(InAppMessageClickEvent event);
}
