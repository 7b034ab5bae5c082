/*
 * Runs the sensor-enrollment step of device setup over a BLE link and turns the device's replies
 * into updates for the search screen. onStart must run first: it fetches the shared BLE logic and
 * registers this object as its listener, so device replies arrive in onRemoteConfiguration. A
 * successful enrollment starts a fixed chain in which each reply sends the next command:
 * cancel-enroll, then room info, then accessory info. Room and accessory results go into the
 * shared DiyDataStore. uiCallback must be set to a SensorSearchFragment, or status codes and
 * configuration replies are dropped.
 */
package app.diy.sensor2;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdCancelSensorEnroll;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdGetAccInfo;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdGetRoomInfo;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdStartSensorEnroll;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import app.deviceflow.LogUtils;
import enrollment.SensorEnrollmentLogic;
import java.util.ArrayList;
import logging.Logger2;
import app.welsalin.SensorEnrollRunnable;
import app.welsalin.SensorSearchFragment;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import app.diy.setup4.SetupState;
import socket.SocketError;
import app.enrollment.steps.EnrolStepCallbacks;
import app.enrollment.steps.IntWrapper;
import app.enrollment.steps.NamedCount;
import diydata.DiyDataStore;
import wifi.WifiStateEvent;

public final class SensorEnrollFlow extends DiyStepLogic implements DeviceListener {
    /**
     * Assigned only in onStart. Any path that sends a command before onStart has run meets a null
     * reference here.
     */
    public BleCommunicationLogic bleCommLogic;
    /**
     * Read only when accessory info arrives. It chooses between the fragment's "accessory info
     * received" callback and its "cancel complete" callback. This class never assigns it.
     */
    public boolean cancelingEnrol;
    /**
     * Every use casts it to SensorSearchFragment, so another EnrolStepCallbacks implementation
     * would raise ClassCastException.
     */
    public EnrolStepCallbacks uiCallback;
    /**
     * Default rooms that are added to the room list when the device does not report them. They are
     * matched case-insensitively against the device's names.
     */
    public final String[] roomNames = {"Bedroom", "Dining Room", "Entry", "Family Room", "Hallway", "Kitchen", "Living Room"};
    /**
     * Holds the lowercased, trimmed names from the most recent room-info reply. It is cleared on
     * each such reply.
     */
    public final ArrayList foundRoomNames = new ArrayList();

    /**
     * Resets the parent flow's searched and canceled flags, so a step that is started again begins
     * clean. The parent flow logic must be a SensorEnrollmentLogic.
     */
    public SensorEnrollFlow(DiySection diySection) {
        super(diySection);
        ((SensorEnrollmentLogic) getDiyFlowModel().mDiyParentFlowLogic).sensorSearched = false;
        ((SensorEnrollmentLogic) getDiyFlowModel().mDiyParentFlowLogic).enrollmentCanceled = false;
    }

    /**
     * Codes 0 to 7 and 10 are logged and passed unchanged to the fragment. Any other code, such as
     * 8 or 9, is only logged.
     */
    public final void handleEnrolStatus(int i) {
        if (this.uiCallback == null) {
            Logger2.log("u", "call back null");
            return;
        }
        switch (i) {
            case 0:
                Logger2.log("u", "Enrollment started successfully");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(0);
                return;
            case 1:
                Logger2.log("u", "Enrollment start failed");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(1);
                return;
            case 2:
                Logger2.log("u", "Enrollment attempt");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(2);
                return;
            case 3:
                Logger2.log("u", "Enrol device success");
                // A success first takes the device out of enrollment mode. Its cancel reply then
                // starts the room-info and accessory-info chain.
                this.bleCommLogic.sendCancelEnrollSensorCmd();
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(3);
                return;
            case 4:
                Logger2.log("u", "Enrol device failure");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(4);
                return;
            case 5:
                Logger2.log("u", "Enrol mode in progress");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(5);
                return;
            case 6:
                Logger2.log("u", "Enrol mode timeout");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(6);
                return;
            case 7:
                Logger2.log("u", "Enrol mode max sensor added");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(7);
                return;
            case 10:
                Logger2.log("u", "Enrol mode Socket disconnect");
                ((SensorSearchFragment) this.uiCallback).postEnrolStatus(10);
                return;
            default:
                LogUtils.logWithNumber("Enrol mode not handled : ", i, "u");
                return;
        }
    }

    /**
     * Which status goes out depends on whether setup is in the post-setup add-sensor mode. Either
     * status comes back through onRemoteConfiguration, which treats canceled and skipped alike.
     */
    public final void sendDiyCancelStatus() {
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        if (diySetupState.isPostDiyAddSensor()) {
            diySetupState.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
        } else {
            diySetupState.getBleCommLogic().sendDiyConfigStatusSensorSkip();
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new SensorSearchFragment();
    }

    @Override
    public final void onDataSendFailed(SocketError socketError) {
        Logger2.log("u", "onDataSendFailed");
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 connectionState2) {
        Logger2.log("u", "onDeviceStatus");
        // Only a disconnect is acted on. It marks the shared setup state as disconnected and
        // reports code 10 through the normal status path.
        if (connectionState2 == ConnectionState2.Disconnected) {
            SetupState.instance.deviceState = BleStatus2.DisConnected;
            handleEnrolStatus(10);
        }
    }

    @Override
    public final void onMessageReceived(Message2 message2) {
        Logger2.log("u", "onMessageReceived");
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {
        Logger2.log("u", "onNetworkChange");
    }

    @Override
    public final void onRemoteConfiguration(RemoteConfiguration remoteConfiguration) {
        Logger2.log("u", "onRemoteConfiguration");
        if (this.uiCallback == null) {
            return;
        }
        // The reply type is tested in order: config status, start enroll, cancel enroll, room
        // info, accessory info. Any other reply is ignored after logging.
        if (remoteConfiguration.isResponseInstanceOf(ResponseDiyConfigStatus.class)) {
            ConfigStatus configStatus = new ConfigStatus(((ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0]).getModule());
            if (configStatus.isDiyCanceled() || configStatus.isSensorSkip()) {
                SensorSearchFragment sensorSearchFragment = (SensorSearchFragment) this.uiCallback;
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Callback -> onSensorSkipConfigSuccess");
                // Runnable mode 0 tells the fragment that the skip or cancel status was accepted.
                // If the fragment is detached, nothing is posted.
                if (sensorSearchFragment.getActivity() != null) {
                    sensorSearchFragment.getActivity().runOnUiThread(new SensorEnrollRunnable(sensorSearchFragment, 0));
                    return;
                }
                return;
            }
            return;
        }
        if (remoteConfiguration.isResponseInstanceOf(ResponseCmdStartSensorEnroll.class)) {
            // Only the first element of the reply is read for the enrollment code.
            handleEnrolStatus(((ResponseCmdStartSensorEnroll) remoteConfiguration.getCfg()[0]).enrolStatus);
            return;
        }
        if (remoteConfiguration.isResponseInstanceOf(ResponseCmdCancelSensorEnroll.class)) {
            // The cancel reply is the trigger for requesting rooms.
            this.bleCommLogic.sendGetRoomInfoCmd();
            return;
        }
        if (remoteConfiguration.isResponseInstanceOf(ResponseCmdGetRoomInfo.class)) {
            Object[] cfg = remoteConfiguration.getCfg();
            ArrayList arrayList = this.foundRoomNames;
            arrayList.clear();
            ArrayList arrayList2 = new ArrayList();
            // For example, if the device reports " Kitchen " with id 3 and "Office" with id 5,
            // foundRoomNames becomes kitchen and office. The stored list then holds Kitchen 3,
            // Office 5 and the other six default rooms. The room entries keep the device's names
            // untrimmed.
            for (Object obj : cfg) {
                if (obj instanceof ResponseCmdGetRoomInfo) {
                    ResponseCmdGetRoomInfo responseCmdGetRoomInfo = (ResponseCmdGetRoomInfo) obj;
                    arrayList.add(responseCmdGetRoomInfo.name.toLowerCase().trim());
                    arrayList2.add(new NamedCount(responseCmdGetRoomInfo.name, responseCmdGetRoomInfo.id));
                }
            }
            // Default rooms missing on the device are added with the placeholder id 99
            for (String str : this.roomNames) {
                if (!arrayList.contains(str.toLowerCase())) {
                    arrayList2.add(new NamedCount(str, 99));
                }
            }
            // Replaces the stored room list and then asks for accessories, which continues the
            // chain.
            DiyDataStore.getInstance().rooms = arrayList2;
            this.bleCommLogic.sendGetAccessoryInfoCmd();
            return;
        }
        if (remoteConfiguration.isResponseInstanceOf(ResponseCmdGetAccInfo.class)) {
            Object[] cfg2 = remoteConfiguration.getCfg();
            ArrayList arrayList3 = new ArrayList();
            for (Object obj2 : cfg2) {
                if (obj2 instanceof ResponseCmdGetAccInfo) {
                    ResponseCmdGetAccInfo responseCmdGetAccInfo = (ResponseCmdGetAccInfo) obj2;
                    int i2 = responseCmdGetAccInfo.assocRoomId;
                    // Accessories whose room id is the placeholder 99 are left out, so only room
                    // ids other than 99 are stored.
                    if (99 != i2) {
                        arrayList3.add(new IntWrapper(i2));
                    }
                }
            }
            DiyDataStore.getInstance().accessories = arrayList3;
            // The same accessory reply ends both a normal search and a cancellation. Only the flag
            // tells them apart.
            if (!this.cancelingEnrol) {
                SensorSearchFragment sensorSearchFragment2 = (SensorSearchFragment) this.uiCallback;
                Logger2.logStep("[DIYREG-SensorEnrollment]", "Callback -> onAccessoryInfoReceivedSuccess");
                if (sensorSearchFragment2.getActivity() != null) {
                    sensorSearchFragment2.getActivity().runOnUiThread(new SensorEnrollRunnable(sensorSearchFragment2, 1));
                    return;
                }
                return;
            }
            SensorSearchFragment sensorSearchFragment3 = (SensorSearchFragment) this.uiCallback;
            Logger2.logStep("[DIYREG-SensorEnrollment]", "Callback -> onCancelEnrollComplete ");
            // requireActivity throws IllegalStateException when the fragment is detached. The
            // other two branches check getActivity for null instead.
            sensorSearchFragment3.requireActivity().runOnUiThread(new SensorEnrollRunnable(sensorSearchFragment3, 2));
        }
    }

    @Override
    public final void onStart() {
        // Registration here is what routes later socket replies to this object, so it must come
        // before any enrollment command.
        super.onStart();
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        this.bleCommLogic = diySetupState.getBleCommLogic();
        this.bleCommLogic.setDiySocketCommunicationListener(this);
    }
}
