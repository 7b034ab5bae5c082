/*
 * Tells a settings confirmation dialog which confirmed action to apply: deleting the device, or
 * applying its active toggle.
 */
package app.camera.settings4;

public enum ConfirmAction {
    DELETE,
    ACTIVE
}
