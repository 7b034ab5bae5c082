/*
 * Summary step of the alarm signal flow, shown with DiySetupCompleteFragment. getItemCount finds
 * the registry entry stored under the current device serial and adds up its switch and lock items.
 */
package app.diy.onboarding;

import app.alarm.signal.DiySetupCompleteFragment;
import app.devicestate2.DeviceRegistry;
import app.config2.DeviceStateManager;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * A logic for item count flow step.
 */
public final class ItemCountFlowStep extends DiyStepLogic {
    /**
     * Example: an entry with 3 switch items and 2 lock items gives 5; with no entry for the
     * serial, both parts count as 0 and the result is 0.
     */
    public final int getItemCount() {
        DeviceRegistry deviceStore = DeviceRegistry.getInstance();
        String deviceSerial = DeviceStateManager.getInstance().getDeviceSerial();
        // A non-null entry must be an app.devicestate2.DeviceStateManager or the cast throws
        // ClassCastException.
        app.devicestate2.DeviceStateManager switchEntry = (app.devicestate2.DeviceStateManager) deviceStore.getByKey(deviceSerial);
        int switchSize = switchEntry != null ? switchEntry.switchItems.size() : 0;
        app.devicestate2.DeviceStateManager lockEntry = (app.devicestate2.DeviceStateManager) deviceStore.getByKey(deviceSerial);
        int locksize = lockEntry != null ? lockEntry.lockItems.size() : 0;
        return switchSize + locksize;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiySetupCompleteFragment();
    }

    /**
     * The class is final, so this protected constructor is reachable only within the package, as
     * AlarmSignalFlowLogic does.
     */
    protected ItemCountFlowStep(DiySection model) {
        super(model);
    }
}
