package model;

import app.model.SessionErrorAction;

/**
 * Posted on the event bus when the user answers a session error dialog: the action chosen.
 */
public final class SessionEvent {
    public final SessionErrorAction action;

    public SessionEvent(SessionErrorAction action) {
        this.action = action;
    }
}
