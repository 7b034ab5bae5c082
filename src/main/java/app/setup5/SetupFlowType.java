/*
 * Kinds of setup flow a device screen can run in.
 */
package app.setup5;

public enum SetupFlowType {

    Diy,
    Settings,
    RangeAndWalkTest,
    ADD_DEVICE
}
