package command;

/**
 * The command a Z-Wave device request carries: switch on or off, set a dimmer level, lock or
 * unlock, or turn an unknown device on or off.
 */
public enum CommandRequestType {
    Default, SwitchOn, SwitchOff, DimmerOperation, Lock, Unlock, UnknownDeviceOnOff
}
