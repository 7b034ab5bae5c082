package securityui;

import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;

/**
 * A view of one security panel that CommandControl keeps in step with the panel: its arming state,
 * exit delay countdown, the modes in which it can't be armed (offline, firmware upgrade, system
 * test, programming), and changes to the device itself. A view that has nothing to show for an
 * event (a dashboard tile for a deleted device or a renamed one) keeps the default.
 */
public interface PartitionView {

    /** The device was fetched again; the view redraws from it. */
    void onRefresh();

    void onDeviceUpdated(DeviceStateManager device);

    /** A DASPRO panel's status changed. */
    void updateDaspro(DeviceStateManager device);

    void showStatus(PartitionStatus status);

    void showExitDelay();

    void updateDelay(int secondsLeft, int totalSeconds);

    void showOffline();

    void showFirmwareUpgrading();

    void showSystemTest();

    void showProgrammingMode();

    /** No command is pending for the panel. */
    void onIdle();

    default void onSensorStateChange() {
    }

    default void onDeviceDeleted() {
    }

    default void onLabelUpdated() {
    }

    default void onRefreshStarted() {
    }

    default void onPartitionCleared() {
    }

    default void onDataChanged() {
    }
}
