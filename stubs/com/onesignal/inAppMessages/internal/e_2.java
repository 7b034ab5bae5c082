// Stand-in for the push SDK's in-app message click result (not served by any registry).
package com.onesignal.inAppMessages.internal;

/** The action tapped in an in-app message; its id carries the link the app opens. */
public final class e_2 {
    private final String actionId;

    public e_2(final String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
