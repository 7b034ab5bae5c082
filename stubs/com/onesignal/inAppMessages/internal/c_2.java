// Stand-in for the push SDK's in-app message click event (not served by any registry).
package com.onesignal.inAppMessages.internal;

import app.lookup.InAppMessageClickEvent;

/** A tap on an in-app message (b_2) with the action chosen (e_2), as handed to the click listener. */
public final class c_2 implements InAppMessageClickEvent {
    private final b_2 message;
    private final e_2 result;

    public c_2(final b_2 message, final e_2 result) {
        this.message = message;
        this.result = result;
    }

    @Override
    public b_2 getMessage() {
        return message;
    }

    @Override
    public e_2 getResult() {
        return result;
    }
}
