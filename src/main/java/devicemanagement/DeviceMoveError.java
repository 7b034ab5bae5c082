/*
 * Enum with two constants used as device-move error values.
 */
package devicemanagement;

public enum DeviceMoveError {
    UserDoesNotBelongsToThisLocation,
    UserCannotMoveDevice;
}
