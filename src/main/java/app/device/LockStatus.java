package app.device;

/**
 * What a Z-Wave lock reads as: locked, unlocked, or offline when the lock does not answer.
 */
public enum LockStatus {
    LOCK,
    UNLOCK,
    Offline
}
