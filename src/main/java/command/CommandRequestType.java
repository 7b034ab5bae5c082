package command;

public enum CommandRequestType {
    Default, SwitchOn, SwitchOff, Lock, Unlock, UnknownDeviceOnOff
}
