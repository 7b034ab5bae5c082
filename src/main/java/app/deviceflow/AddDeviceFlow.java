/*
 * Runs an add-device setup wizard as a chain of steps held in mFlowMap, each keyed by a
 * SensorSetupStep name. startAddDevice picks the first step from how many devices the selected
 * location has, and getNextViewLogic appends the next step based on the active step's id and the
 * detected sensor type. getPreviousViewLogic steps back and drops a step that was not completed.
 * State is shared through singletons: app.config2.DeviceStateManager for the flow type, chosen
 * step, detector type and restart flag, DeviceRegistry for devices, BleSensorSession for the skip
 * request, and DiySetupState for the chosen device id.
 */
package app.deviceflow;

import app.sensor.OpeningType;
import app.config2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.fragments.UiFragmentFactory;
import app.model.LocationManager2;
import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import device.switchmap.BleSensorSession;
import security.api.SkipType;
import sensor.SensorType;

public final class AddDeviceFlow extends DiyFlowLogic {

    /**
     * Read only when leaving SUPPORT_LIST: true inserts an UPGRAGE_CONFIRMATION step before
     * SensorInstructions, false goes straight to SensorInstructions.
     */
    public boolean upgradeConfirmEnabled = true;

    /**
     * Marks the flow as ADD_DEVICE and looks up the selected location's devices. With exactly one
     * device, it is preselected as both current state and registry receiver, and the flow starts
     * at SensorInstructions. With more than one, it starts at DeviceChooser. With none, executor
     * keeps whatever value it had.
     */
    public KeyedCircularList startAddDevice() {
        DeviceStateManager.getInstance().deviceType = SetupFlowType.ADD_DEVICE;
        CircularList<app.devicestate2.DeviceStateManager> cardList = DeviceRegistry.getInstance().findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);
        if (cardList.size() == 1) {
            DeviceStateManager.getInstance().currentState = cardList.getFirstItem();
            DeviceRegistry.getInstance().receiver = cardList.getFirstItem();
            DeviceStateManager.getInstance().executor = SensorSetupStep.SensorInstructions;
        } else if (cardList.size() > 1) {
            DeviceStateManager.getInstance().executor = SensorSetupStep.DeviceChooser;
        }

        // The return value is discarded here; callers reach the opening step through the returned
        // map and mActiveManager.
        getNextViewLogic();
        return mFlowMap;
    }

    public AddDeviceFlow(final DiySection diySection) {
        super(diySection);
    }


    @Override
    public DiyBaseLogic getNextViewLogic() {
        // No step is active yet, so the map is rebuilt from nothing and only the opening step is
        // placed in it.
        if (mActiveManager == null) {
            mFlowMap.clear();
            if (((SensorSetupStep) DeviceStateManager.getInstance().executor).equals(SensorSetupStep.DeviceChooser)) {
                mFlowMap.putKeyed(new SensorController(new DiySection(this, SensorSetupStep.DeviceChooser.name(), SensorSetupStep.DeviceChooser.name())), SensorSetupStep.DeviceChooser.name());
            } else {
                app.devicestate2.DeviceStateManager currCard;
                // Without a device id in the shared setup state, the id comes from the registry
                // receiver, which startAddDevice sets when the location has a single device.
                if (DiySetupState.mSharedInstance.mDeviceID == null) {
                    currCard = (app.devicestate2.DeviceStateManager) DeviceRegistry.getInstance().getDevice(((app.devicestate2.DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
                } else {
                    currCard = (app.devicestate2.DeviceStateManager) DeviceRegistry.getInstance().getDevice(DiySetupState.mSharedInstance.mDeviceID);
                }
                // A device that is not found counts as unflagged, so the flow opens at
                // SensorInstructions.
                boolean isNoSensorInstalledCard = currCard != null && currCard.isFlagSet();

                // A flagged device opens at SUPPORT_LIST, unless a sensor-flow skip was requested,
                // in which case it opens at SensorInstructions like any other device.
                if (isNoSensorInstalledCard && BleSensorSession.instance.skipType != SkipType.SENSOR_FLOW_SKIP) {
                    mFlowMap.putKeyed(new SensorRangeTestDomain(new DiySection(this, SensorSetupStep.SUPPORT_LIST.name(), SensorSetupStep.SUPPORT_LIST.name())), SensorSetupStep.SUPPORT_LIST.name());
                } else {
                    mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, SensorSetupStep.SensorInstructions.name(), SensorSetupStep.SensorInstructions.name())), SensorSetupStep.SensorInstructions.name());
                }
            }

            // The skip request is used up once by resetting it to NA, so later calls are not
            // affected. The first item is made active, but the base getNextViewLogic result is
            // returned instead of that item.
            if (BleSensorSession.instance.skipType == SkipType.SENSOR_FLOW_SKIP) {
                BleSensorSession.instance.skipType = SkipType.NA;
                mActiveManager = mFlowMap.getFirstItem();
                return super.getNextViewLogic();
            } else {
                mActiveManager = mFlowMap.getFirstItem();
                return mActiveManager;
            }
        }
        // A restart request clears the previous sensor's path, profile (reset to the
        // OpeningType.NA name) and last reading. It replaces the whole chain with a single
        // SensorInstructions step, so the next device starts clean.
        if (DeviceStateManager.getInstance().started) {
            // Clear the previous selection and restart at the sensor instructions
            DeviceStateManager.getInstance().started = false;
            DeviceStateManager stateManager = DeviceStateManager.getInstance();
            stateManager.dirPath = null;
            stateManager.profilePath = OpeningType.NA.name();
            stateManager.lastReading = null;
            mFlowMap.clear();
            SensorSetupStep key = SensorSetupStep.SensorInstructions;
            mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, key.name(), key.name())), key.name());
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }
        // When executor is Skip, no step is appended, and the call goes straight to the base
        // class.
        if ((((SensorSetupStep) DeviceStateManager.getInstance().executor)) != SensorSetupStep.Skip) {

            // Every DiySection in this class is built with a SensorSetupStep name as its id, which
            // lets valueOf map the active step back to its enum. A non-matching id would throw
            // IllegalArgumentException.
            SensorSetupStep key = SensorSetupStep.valueOf(mActiveManager.getDiyFlowModel().mId);
            // Each case appends the step that follows the active one. Except for the restart
            // cases, control then passes to the base getNextViewLogic.
            switch (key) {

                case DeviceChooser:
                    mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, SensorSetupStep.SensorInstructions.name(), SensorSetupStep.SensorInstructions.name())), SensorSetupStep.SensorInstructions.name());
                    break;
                case SUPPORT_LIST:
                    if (upgradeConfirmEnabled) {
                        mFlowMap.putKeyed(new UiFragmentFactory(3, new DiySection(this, SensorSetupStep.UPGRAGE_CONFIRMATION.name(), SensorSetupStep.UPGRAGE_CONFIRMATION.name())), SensorSetupStep.UPGRAGE_CONFIRMATION.name());
                    }
                    else {
                        mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, SensorSetupStep.SensorInstructions.name(), SensorSetupStep.SensorInstructions.name())), SensorSetupStep.SensorInstructions.name());
                    }
                    break;
                case UPGRAGE_CONFIRMATION:
                    mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, SensorSetupStep.SensorInstructions.name(), SensorSetupStep.SensorInstructions.name())), SensorSetupStep.SensorInstructions.name());
                    break;
                // The next step depends on the detector type. SMOKE_DETECTOR and CO_DETECTOR go
                // straight to SensorAdded, KEYFOB to KeyFobAdded, the motion types to
                // SensorPlacement, and CONTACT, MINI_CONTACT and the combo detector to Overview.
                case SensorInstructions:
                    SensorType type = DeviceStateManager.getInstance().getDetectorType();
                    switch (type) {
                        case SMOKE_DETECTOR:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(8, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case CO_DETECTOR:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(1, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case SMOKE_CO_COMBO_DETECTOR:
                            key = SensorSetupStep.Overview;
                            mFlowMap.putKeyed(new SensorStep(0, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case ISMV:
                        case OSMV:
                        case MOTION:
                            key = SensorSetupStep.SensorPlacement;
                            mFlowMap.putKeyed(new LedTestFlow(new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case MINI_CONTACT:
                            key = SensorSetupStep.Overview;
                            mFlowMap.putKeyed(new SensorStep(1, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case CONTACT:
                            key = SensorSetupStep.Overview;
                            mFlowMap.putKeyed(new SensorStep(1, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case KEYFOB:
                            key = SensorSetupStep.KeyFobAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(4, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        // Other sensor types append nothing here.
                        default:

                    }
                    break;
                // Example for a combo detector: SensorInstructions → Overview (SensorStep 0) →
                // COMBO_SENSOR_LED_TEST → SensorNaming → SensorAdded (SensorAddedLogic 2). Every
                // other type that reaches Overview goes on to SensorLocation.
                case Overview:
                    type = DeviceStateManager.getInstance().getDetectorType();
                    switch (type) {
                        case SMOKE_CO_COMBO_DETECTOR:
                            key = SensorSetupStep.COMBO_SENSOR_LED_TEST;
                            mFlowMap.putKeyed(new LedTestFlow(new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        default:
                            key = SensorSetupStep.SensorLocation;
                            mFlowMap.putKeyed(new LedTestFlow(new DiySection(this, key.name(), key.name())), key.name());
                            break;
                    }
                    break;
                // Example for a CONTACT sensor: Overview → SensorLocation → SensorPlacement
                // (SensorStep 12) → SensorNaming → SensorAdded (SensorAddedLogic 0).
                case SensorLocation:
                    key = SensorSetupStep.SensorPlacement;
                    mFlowMap.putKeyed(new SensorStep(12, new DiySection(this, key.name(), key.name())), key.name());
                    break;
                // The combo LED test and placement both lead to naming. Motion-type sensors reach
                // SensorPlacement directly from SensorInstructions.
                case SensorPlacement:
                case COMBO_SENSOR_LED_TEST:
                    key = SensorSetupStep.SensorNaming;
                    mFlowMap.putKeyed(new SensorEnrollmentFlow(new DiySection(this, key.name(), key.name())), key.name());
                    break;
                // After naming, each type gets a SensorAddedLogic with its own number. A type
                // without a case appends nothing.
                case SensorNaming:
                    type = DeviceStateManager.getInstance().getDetectorType();
                    switch (type) {
                        case SMOKE_CO_COMBO_DETECTOR:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(2, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case MOTION:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(6, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case OSMV:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(7, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case ISMV:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(3, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case MINI_CONTACT:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(5, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        case CONTACT:
                            key = SensorSetupStep.SensorAdded;
                            mFlowMap.putKeyed(new SensorAddedLogic(0, new DiySection(this, key.name(), key.name())), key.name());
                            break;
                        default:
                            break;
                    }
                    break;
                // SensorTest is keyed as SensorAdded, but the step it adds is a
                // SensorDiscoveryFlow rather than a SensorAddedLogic.
                case SensorTest:
                    key = SensorSetupStep.SensorAdded;
                    mFlowMap.putKeyed(new SensorDiscoveryFlow(new DiySection(this, key.name(), key.name())), key.name());
                    break;
                // After a device is added, the chain is reset to SensorInstructions and returned
                // directly, without the base call, so the same flow carries on with another
                // device.
                case SensorAdded:
                case KeyFobAdded:
                    // Start over for the next device
                    mFlowMap.clear();
                    key = SensorSetupStep.SensorInstructions;
                    mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, key.name(), key.name())), key.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                default:
                    break;
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        // The active step and status are read before the base call, so the removal below applies
        // to the step being left.
        DiyBaseLogic view = mActiveManager;
        StepResult result = mFlowStatus;
        DiyBaseLogic viewLogic = super.getPreviousViewLogic();
        // An unfinished step is dropped from the map, so moving forward again rebuilds it through
        // the switch. Completed steps stay in the chain.
        if (result != StepResult.Completed) {
            mFlowMap.removeKeyed(view, view.getDiyFlowModel().mId);
        }
        return viewLogic;
    }
}
