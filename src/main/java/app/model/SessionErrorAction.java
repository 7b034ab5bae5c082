package app.model;

/**
 * What to do about a failed session: renew the session, sign in again, sign out, or nothing (NA).
 */
public enum SessionErrorAction {
    RETRY_SESSION,
    RETRY_LOGIN,
    LOGOUT,
    NA
}
