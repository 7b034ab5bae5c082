package app.setup.model;

/**
 * Picks the kind of check: whether the device is connected now, or whether its status changed.
 */
public enum ConnectionCheckType {
    CHECK_CONNECTED, //check if device is connected or not
    CHECK_CHANGED //Check status changed or not
}
