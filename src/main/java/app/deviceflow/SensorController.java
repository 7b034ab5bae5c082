package app.deviceflow;

import device.switchmap.BleSensorSession;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.sensor.DeviceSelectionStep;
import app.fragments.UiFragmentFactory;
import security.api.SkipType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;

/**
 * The steps run in this order: DEVICE_CHOOSE, then SUPPORT_LIST, then UPGRAGE_CONFIRMATION. Each
 * later step is added only when its condition holds at the moment the previous step advances.
 */
public final class SensorController extends DiyFlowLogic {

	/**
	 * Whether the upgrade confirmation step follows the support list
	 */
	public boolean supportListEnabled = true;

	public SensorController(final DiySection flowModel) {
		super(flowModel);
	}

	@Override
	public DiyBaseLogic getNextViewLogic() {
		DiyBaseLogic manager = mActiveManager;
		// With no active step, the map is cleared and the flow restarts from DEVICE_CHOOSE.
		if (manager == null) {
			mFlowMap.clear();
			final DeviceSelectionStep start = DeviceSelectionStep.DEVICE_CHOOSE;
			mFlowMap.putKeyed(new DeviceChooseStep(new DiySection(this, start.name(), start.name())), start.name());
		} else {
			// valueOf throws IllegalArgumentException if the active step's id is not a
			// DeviceSelectionStep name.
			switch (DeviceSelectionStep.valueOf(manager.getDiyFlowModel().mId)) {
			case DEVICE_CHOOSE:
				final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
				DeviceStateManager deviceStateManager = null;
				// Without a shared device id, the registry's current device is used.
				if (mSharedInstance.mDeviceID == null) {
					deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(
						((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
				} else {
					deviceStateManager = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(mSharedInstance.mDeviceID);
				}

				if (deviceStateManager.isFlagSet()) {
					// The support list is added only for upgrade-capable devices when the BLE
					// session is not set to SENSOR_FLOW_SKIP.
					if (BleSensorSession.instance.skipType != SkipType.SENSOR_FLOW_SKIP) {
						final DeviceSelectionStep end = DeviceSelectionStep.SUPPORT_LIST;
						mFlowMap.putKeyed(new SupportListStep(new DiySection(this, end.name(), end.name())), end.name());
					}
				}
				break;
			case SUPPORT_LIST:
				if (supportListEnabled) {
					final DeviceSelectionStep event = DeviceSelectionStep.UPGRAGE_CONFIRMATION;
					mFlowMap.putKeyed(
						new UiFragmentFactory(3, new DiySection(this, event.name(),
							event.name())), event.name());
				}
				break;
			default:
				break;
			}
		}
		// Steps are added before delegating, so the superclass sees them.
		return super.getNextViewLogic();
	}

	@Override
	public DiyBaseLogic getPreviousViewLogic() {
		final DiyBaseLogic active = mActiveManager;
		final StepResult mFlowStatus = this.mFlowStatus;
		// remove none completed views
		final DiyBaseLogic previousLogic = super.getPreviousViewLogic();
		{
			// The previous step is taken first; the active step is then dropped unless the flow
			// completed, so moving forward again rebuilds it.
			if (mFlowStatus != StepResult.Completed) {
				mFlowMap.removeKeyed(active, active.getDiyFlowModel().mId);
			}

		}
		return previousLogic;
	}

}
