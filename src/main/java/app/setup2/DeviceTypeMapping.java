/*
 * Declares an empty abstract base with no members of its own.
 */
package app.setup2;

public abstract class DeviceTypeMapping {
}
