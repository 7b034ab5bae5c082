package app.setup5;

import app.config2.DeviceStateManager;

/**
 * Which setup flow the sensor screens run in, read from the shared device state
 * (DeviceStateManager.deviceType holds the SetupFlowType).
 */
public final class SetupFlows {

    private SetupFlows() {
    }

    private static SetupFlowType current() {
        Object flow = DeviceStateManager.getInstance().deviceType;
        return flow instanceof SetupFlowType ? (SetupFlowType) flow : null;
    }

    /** A new sensor is being enrolled (first setup or adding a device), not set up again. */
    public static boolean isSensorEnrollment() {
        SetupFlowType flow = current();
        return flow == SetupFlowType.Diy || flow == SetupFlowType.ADD_DEVICE;
    }

    /** The sensor is being added to a system that is already set up. */
    public static boolean isAddSensor() {
        return current() == SetupFlowType.ADD_DEVICE;
    }

    /** The first setup of the system runs. */
    public static boolean isDiyModeActive() {
        return current() == SetupFlowType.Diy;
    }
}
