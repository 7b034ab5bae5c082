/*
 * An abstract class with no members, so it adds nothing for subclasses.
 */
package app.device.util;

public abstract class DeviceActionSwitchMap {

}
