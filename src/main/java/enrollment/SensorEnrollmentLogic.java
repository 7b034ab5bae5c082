/*
 * Drives the sensor enrollment wizard as a chain of step flows held in the inherited mFlowMap,
 * each keyed by an EnrollmentStep name. getNextViewLogic looks at the step that just ran and
 * queues the following flow. It chooses that flow from the public flags, the BLE state in
 * SetupState.instance and the selected room's accessory count, then returns whatever the parent's
 * getNextViewLogic gives. Several steps queue DEVICE_RECONNECT when BLE is disconnected; that case
 * removes itself and resumes at the last queued flow. getPreviousViewLogic drops a step from the
 * map when it is left before completing.
 */
package enrollment;

import app.diy.sensor2.DiyDisconnectStepFlow;
import app.diy.sensor2.DiyLinkStepFlow;
import app.diy.sensor2.DiyPlainStepFlow;
import app.diy.sensor2.RoomAssociationFlow;
import app.diy.sensor2.RoomAssociationPinFlow;
import app.diy.sensor2.SensorEnrollPresenter;
import app.diy.sensor2.SensorEnrollPresenterAlt;
import app.diy.sensor2.SensorEnrollFlow;
import app.diy.sensor2.SensorEnrollmentFlow;
import app.diy.sensor2.SensorReconnectController;
import app.enrollment.steps.EnrollmentStep;
import app.diy.setup4.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;

import logging.Logger;
import diydata.DiyDataStore;

public final class SensorEnrollmentLogic extends DiyFlowLogic {

    /**
     * Branch flags read only by getNextViewLogic. Nothing in this class sets them, so they must be
     * set before the next getNextViewLogic call for a branch to change.
     */
    public boolean sensorSearched = false,
            multiSensorRoomEdit = false,
            restartEnrollment = false,
            enrollmentCanceled = false;

    public SensorEnrollmentLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // A null active manager marks the first call. The map is cleared so entries from an
        // earlier run cannot linger, and the single starting flow becomes the active one, returned
        // without calling the parent.
        if (mActiveManager == null) {
            this.mFlowMap.clear();
            Logger.log("[DIYREG-SensorEnrollment]", "<<<<<<<<<<<<   Start of [DIYREG-SensorEnrollment] >>>>>>>>>>>>");
            // When isPostDiyAddSensor() is true the run starts at SEARCH_SENSOR and skips
            // ADD_OR_SKIP_ENROLLMENT.
            if (DiySetupState.mSharedInstance.isPostDiyAddSensor()) {
                Logger.log("[DIYREG-SensorEnrollment]", "Post Diy Sensor Flow");
                mFlowMap.putKeyed(new SensorEnrollFlow(new DiySection(this, EnrollmentStep.SEARCH_SENSOR.name(), EnrollmentStep.SEARCH_SENSOR.name())), EnrollmentStep.SEARCH_SENSOR.name());
            } else {
                Logger.log("[DIYREG-SensorEnrollment]", "Diy Sensor Flow");
                mFlowMap.putKeyed(new SensorEnrollmentFlow(new DiySection(this, EnrollmentStep.ADD_OR_SKIP_ENROLLMENT.name(), EnrollmentStep.ADD_OR_SKIP_ENROLLMENT.name())), EnrollmentStep.ADD_OR_SKIP_ENROLLMENT.name());
            }
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        } else {
            // Every DiySection built here passes the step name, and Enum.valueOf throws
            // IllegalArgumentException for an mId that is not an EnrollmentStep name. Each case
            // only queues the next flow and then falls through to the parent call below, except
            // DEVICE_RECONNECT.
            EnrollmentStep diyStep = EnrollmentStep.valueOf(mActiveManager.getDiyFlowModel().mId);
            switch (diyStep) {
                case ADD_OR_SKIP_ENROLLMENT:
                    // When sensorSearched is already true nothing is queued after this step.
                    if (!sensorSearched) {
                        mFlowMap.putKeyed(new SensorEnrollFlow(new DiySection(this, EnrollmentStep.SEARCH_SENSOR.name(), EnrollmentStep.SEARCH_SENSOR.name())), EnrollmentStep.SEARCH_SENSOR.name());
                    }
                    break;
                case SEARCH_SENSOR:
                    Logger.log("[DIYREG-SensorEnrollment]", "postSensorSearch");
                    // Disconnection is checked first, so with BLE down the reconnect step is
                    // queued even if enrollment was canceled. A search that ends connected, not
                    // canceled and with sensorSearched true queues nothing.
                    if (BleStatus2.DisConnected == SetupState.instance.deviceState) {
                        Logger.log("[DIYREG-SensorEnrollment]", "Ble Disconnected, Reconnect");
                        mFlowMap.putKeyed(new SensorReconnectController(new DiySection(this, EnrollmentStep.DEVICE_RECONNECT.name(), EnrollmentStep.DEVICE_RECONNECT.name())), EnrollmentStep.DEVICE_RECONNECT.name());
                    } else if (enrollmentCanceled) {
                        Logger.log("[DIYREG-SensorEnrollment]", "Cancel Enrollment");
                        mFlowMap.putKeyed(new SensorEnrollPresenterAlt(new DiySection(this, EnrollmentStep.ENROL_CANCELED.name(), EnrollmentStep.ENROL_CANCELED.name())), EnrollmentStep.ENROL_CANCELED.name());
                    } else if (!sensorSearched) {
                        Logger.log("[DIYREG-SensorEnrollment]", "Room Selection");
                        mFlowMap.putKeyed(new DiyPlainStepFlow(new DiySection(this, EnrollmentStep.ROOM_SELECTION.name(), EnrollmentStep.ROOM_SELECTION.name())), EnrollmentStep.ROOM_SELECTION.name());
                    }
                    break;
                case ROOM_SELECTION:
                    mFlowMap.putKeyed(new RoomAssociationFlow(new DiySection(this, EnrollmentStep.EDIT_ROOM_NAME.name(), EnrollmentStep.EDIT_ROOM_NAME.name())), EnrollmentStep.EDIT_ROOM_NAME.name());
                    break;
                case EDIT_ROOM_NAME:
                    Logger.log("[DIYREG-SensorEnrollment]", "postEditRoomNameFlow");
                    if (BleStatus2.DisConnected == SetupState.instance.deviceState) {
                        Logger.log("[DIYREG-SensorEnrollment]", "postEditRoomNameFlow - Ble Disconnected");
                        mFlowMap.putKeyed(new SensorReconnectController(new DiySection(this, EnrollmentStep.DEVICE_RECONNECT.name(), EnrollmentStep.DEVICE_RECONNECT.name())), EnrollmentStep.DEVICE_RECONNECT.name());
                    } else if (DiyDataStore.getInstance().getSelectedRoom().accessoryCount > 0) {
                        Logger.log("[DIYREG-SensorEnrollment]", "postEditRoomNameFlow - Add Multiple Sensor");
                        mFlowMap.putKeyed(new RoomAssociationPinFlow(new DiySection(this, EnrollmentStep.USE_MULTI_SENSOR.name(), EnrollmentStep.USE_MULTI_SENSOR.name())), EnrollmentStep.USE_MULTI_SENSOR.name());
                    } else {
                        Logger.log("[DIYREG-SensorEnrollment]", "postEditRoomNameFlow - Find Connected Sensor");
                        mFlowMap.putKeyed(new DiyDisconnectStepFlow(new DiySection(this, EnrollmentStep.FIND_CONNECTED_SENSOR.name(), EnrollmentStep.FIND_CONNECTED_SENSOR.name())), EnrollmentStep.FIND_CONNECTED_SENSOR.name());
                    }
                    break;
                case USE_MULTI_SENSOR:
                    if (BleStatus2.DisConnected == SetupState.instance.deviceState) {
                        mFlowMap.putKeyed(new SensorReconnectController(new DiySection(this, EnrollmentStep.DEVICE_RECONNECT.name(), EnrollmentStep.DEVICE_RECONNECT.name())), EnrollmentStep.DEVICE_RECONNECT.name());
                    } else if (multiSensorRoomEdit) {
                        // Clearing first leaves ROOM_SELECTION as the only entry, so the room
                        // choice starts over on an empty map instead of stacking after
                        // USE_MULTI_SENSOR.
                        this.mFlowMap.clear();
                        mFlowMap.putKeyed(new DiyPlainStepFlow(new DiySection(this, EnrollmentStep.ROOM_SELECTION.name(), EnrollmentStep.ROOM_SELECTION.name())), EnrollmentStep.ROOM_SELECTION.name());
                    } else {
                        mFlowMap.putKeyed(new DiyDisconnectStepFlow(new DiySection(this, EnrollmentStep.FIND_CONNECTED_SENSOR.name(), EnrollmentStep.FIND_CONNECTED_SENSOR.name())), EnrollmentStep.FIND_CONNECTED_SENSOR.name());
                    }
                    break;
                case FIND_CONNECTED_SENSOR:
                    mFlowMap.putKeyed(new DiyLinkStepFlow(new DiySection(this, EnrollmentStep.PLACE_SENSOR_TIPS.name(), EnrollmentStep.PLACE_SENSOR_TIPS.name())), EnrollmentStep.PLACE_SENSOR_TIPS.name());
                    break;
                case PLACE_SENSOR_TIPS:
                    // Shared with the DEVICE_RECONNECT case, which calls it again once the link is
                    // back.
                    postPlaceSensorTips();
                    break;
                case SENSOR_ADDED:
                case ENROL_CANCELED:
                    // Both end steps restart at SEARCH_SENSOR on an emptied map when
                    // restartEnrollment is set; otherwise nothing is queued.
                    if (restartEnrollment) {
                        this.mFlowMap.clear();
                        mFlowMap.putKeyed(new SensorEnrollFlow(new DiySection(this, EnrollmentStep.SEARCH_SENSOR.name(), EnrollmentStep.SEARCH_SENSOR.name())), EnrollmentStep.SEARCH_SENSOR.name());
                    }
                    break;
                case DEVICE_RECONNECT:
                    Logger.log("[DIYREG-SensorEnrollment]", "postReconnectSuccessFlow");
                    // The reconnect flow is removed under its own key before the last item is
                    // read, so it cannot be picked as the step to resume.
                    mFlowMap.removeKeyed(this.mFlowMap.getByKey(EnrollmentStep.DEVICE_RECONNECT.name()), EnrollmentStep.DEVICE_RECONNECT.name());
                    // In this class DiyLinkStepFlow is built only for PLACE_SENSOR_TIPS. Its
                    // follow-up is therefore queued now, which queues yet another reconnect if BLE
                    // is down again.
                    if (mFlowMap.getLastItem() instanceof DiyLinkStepFlow) {
                        postPlaceSensorTips();
                    }
                    // Returns the last queued flow directly, bypassing the parent call.
                    mActiveManager = mFlowMap.getLastItem();
                    return mActiveManager;
            }
        }
        return super.getNextViewLogic();
    }

    /**
     * Queues SENSOR_ADDED when BLE is not disconnected, otherwise another DEVICE_RECONNECT.
     */
    public final void postPlaceSensorTips() {
        Logger.log("[DIYREG-SensorEnrollment]", "postPlaceSensorTips");
        if (BleStatus2.DisConnected == SetupState.instance.deviceState) {
            Logger.log("[DIYREG-SensorEnrollment]", "Ble Disconnected:Reconnect");
            mFlowMap.putKeyed(new SensorReconnectController(new DiySection(this, EnrollmentStep.DEVICE_RECONNECT.name(), EnrollmentStep.DEVICE_RECONNECT.name())), EnrollmentStep.DEVICE_RECONNECT.name());
        } else {
            Logger.log("[DIYREG-SensorEnrollment]", "Init Sensor Added ViewLogic");
            mFlowMap.putKeyed(new SensorEnrollPresenter(new DiySection(this, EnrollmentStep.SENSOR_ADDED.name(), EnrollmentStep.SENSOR_ADDED.name())), EnrollmentStep.SENSOR_ADDED.name());
        }
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active flow and its status are read before the parent call, so the removal below
        // acts on the step being left whatever that call changes.
        DiyBaseLogic logicManager = mActiveManager;
        StepResult status = mFlowStatus;
        DiyBaseLogic previousManager = super.getPreviousViewLogic();
        // A step left before reaching Completed is removed under its own id; a completed step
        // stays in the map.
        if (status != StepResult.Completed) {
            mFlowMap.removeKeyed(logicManager, logicManager.getDiyFlowModel().mId);
        }
        return previousManager;
    }
}
