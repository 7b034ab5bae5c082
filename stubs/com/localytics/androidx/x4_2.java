// Stand-in for the analytics SDK's in-app messaging listener adapter (not served by any registry).
package com.localytics.androidx;

/**
 * The app's hooks around an in-app message: i decides whether a campaign is shown, e is told that
 * the shown message is about to be dismissed. As in the SDK's adapter, every campaign is shown
 * unless the app says otherwise, and a dismiss needs no answer.
 */
public class x4_2 {
    public boolean i(final Campaign2 campaign) {
        return true;
    }

    public void e() {
    }
}
