// Stand-in for the analytics SDK's call-to-action listener adapter (not served by any registry).
package com.localytics.androidx;

/**
 * The app's hook on a campaign's call to action: o returns whether the SDK itself opens the URL
 * (true, the adapter's answer, unless the app handles the link).
 */
public class u_2 {
    public boolean o(final Campaign2 campaign, final String url) {
        return true;
    }
}
