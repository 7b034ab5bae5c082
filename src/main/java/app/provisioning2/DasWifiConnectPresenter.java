/*
 * Drives the Wi-Fi, cloud and registration stages of setting up a security base station over an
 * encrypted BLE link, then polls the server until the device reports as provisioned. Each BLE
 * write or read completes through the BleEventListener callbacks, which pick the next step by UUID
 * and decrypted status code. REST replies arrive in onData or onError, and registration
 * notifications arrive in onPostData. Progress is posted as ProvisioningStep names through
 * delayedEventHandler, and limits are tag strings on timeoutHandler that come back to
 * onHandlerUtilitComplete. The current step lives in state, and shared setup data is read from and
 * written to the DiySetupState and BleSensorSession singletons.
 */
package app.provisioning2;

import app.api.stat.CommTaskStateResponse;
import app.api.stat.CreateDeviceStatResponse2;
import app.card.SortableCard;
import app.context.AppContext;
import app.device.api.DeviceApiRouter;
import app.devicestate2.DeviceRegistry;
import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.diy7.DasWifiConnectFragment;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.event.rebate.ConnectionResultValue;
import app.lyric.util.AppHelper;
import app.model.DeviceHolder;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.provision.ProvisionCallback;
import app.provision.ProvisionRequest;
import app.provision.ProvisionStep;
import app.provision.ProvisionView;
import app.registration.RegistrationResult;
import app.response.SecurityDeviceResponseModel;
import app.response.parser.LocationWithDevicesParser;
import app.setup.hero.RegistrationReport;
import app.setup4.ConnectingToWifiState;
import app.setup4.FinalizeRegistrationState;
import app.setup4.SetUpBaseStationState;
import app.setup4.SetupFlowManager;
import app.signalr4.NotificationType;
import app.util.fan.CommonUtils;
import app.wifi.model.WifiNetwork;
import activitylog.DialogActionCallback;
import activitylog.SecurityDeviceHandler;
import device.switchmap.BleSensorSession;
import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import diy.uuids.BleUuid;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.TaskStatus;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.diy.util.DiyCodecUtils;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.LocationResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.CameraDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.SecurityDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceCustomInfoResponse;
import com.honeywell.granite.restclient.titan.diy.response.CreateDeviceResponse;

import events.EventBus;
import events.EventSubscriber;

import wifi.provisioning.EncryptedWifiConfig;
import wifi.provisioning.WifiOperation;

import logging.Logger2;

import network.ErrorResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as BLE listener, REST callback, timer listener and event-bus subscriber at once. Each
 * callback must therefore check state, UUID, tag or response type to know which stage it belongs
 * to.
 */
public final class DasWifiConnectPresenter extends DiyStepLogic implements BleEventListener,
        RequestCallback, HandlerCompleteListener, EventSubscriber {

    /**
     * REST client passed to every server call below; replies come back to this object as its
     * RequestCallback.
     */
    public final GraniteRestFacade apiClient;
    /**
     * BLE link taken from the shared BleSensorSession in the constructor; onStart makes this
     * presenter its listener.
     */
    public final BleWifiProvisioner bleManager;
    /**
     * Timers keyed by tag string. Each expiry calls onHandlerUtilitComplete with that tag, and
     * cancelTimeouts clears them all.
     */
    public final DelayedTaskScheduler timeoutHandler;
    /**
     * Carries ProvisioningStep names: immediate events from sendEvent with delay 0, and delayed
     * poll requests such as POLL_COMM_TASK or POLL_BLE_WIFI_STATE.
     */
    public final DelayedTaskScheduler delayedEventHandler;
    /**
     * Single-byte command that connectToCloud encrypts and writes to UUID_CONNECT_TO_CLOUD.
     */
    public final byte[] connectCommand;
    /**
     * Single-byte command that startProvisioning writes to the same UUID. The value of state when
     * the status is read decides which code table parses the reply.
     */
    public final byte[] startProvCommand;
    public final boolean retryEnabled;
    /**
     * Limit armed once the device is found in the location; when FinalTimeoutTag fires, later
     * device-status replies are dropped.
     */
    public final int finalTimeoutMs;
    /**
     * Limit for the device to report a cloud connection after connectToCloud writes its command.
     */
    public final int cloudConnectTimeoutMs;
    /**
     * Screen to report to; it is cast to DasWifiConnectFragment for dialogs. Every such use is
     * skipped while it is null, as it is after onComplete.
     */
    public ProvisionView view;
    /**
     * Id of the server task created by registration, taken from the add-device reply. It is
     * cleared before each registration and matched against incoming registration notifications.
     */
    public String commTaskId;
    /**
     * Id the device reports over BLE, sent as the device id in addDasDevice.
     */
    public String deviceId;
    /**
     * Raw decrypted status string, kept when a BLE status read gives a failing or unmapped code.
     */
    public String lastStatusCode;
    /** The SSID of the network last sent to the device (setNetworkDetails); null before that. */
    public String ssid;
    /**
     * Current step, holding a ProvisionStep during the BLE stages or a ProvisionRequest during
     * REST calls. onBleDeviceConnected and the cloud-status read branch on it, and onError casts
     * it to ProvisionRequest.
     */
    public Enum state;
    /**
     * Receives onCloudConnected when the Wi-Fi timeout fires; cleared in onComplete.
     */
    public ProvisionCallback wifiView;
    /**
     * Once set, finalTimedOut and commTaskTimedOut are cleared only by resetState. wifiTimedOut
     * is also reset by startConnectingWifi2. provisioningTimedOut is also reset by both
     * connectToCloud and startProvisioning.
     */
    public boolean finalTimedOut = false;
    /**
     * Set when WiFiConnectionTimeoutTag fires; while it is set, Wi-Fi state reads are ignored.
     */
    public boolean wifiTimedOut = false;
    /**
     * Set by CommTaskTimeoutTag; it blocks both new comm task requests and the handling of later
     * task statuses.
     */
    public boolean commTaskTimedOut = false;
    /**
     * Set by either ProvisioningTimeoutTag or CloudConnectionTimeoutTag; while it is set, cloud
     * and provisioning status reads are ignored.
     */
    public boolean provisioningTimedOut = false;


    /**
     * Builds both schedulers and picks the timeouts from the device type in the shared setup
     * state, so that state must already hold the type when this step is created.
     */
    public DasWifiConnectPresenter(DiySection section, boolean retryEnabled) {
        super(section);

        // delayedEventHandler gets this wrapper as its callback, while timeoutHandler calls this
        // presenter directly, so the two sets of tags stay apart.
        com.google.firebase.crashlytics.TaggedCallback callbackDispatcher = new com.google.firebase.crashlytics.TaggedCallback(0, this);
        timeoutHandler = new DelayedTaskScheduler(this);
        delayedEventHandler = new DelayedTaskScheduler(callbackDispatcher);
        connectCommand = new byte[]{0x01};
        startProvCommand = new byte[]{0x02};
        apiClient = new GraniteRestFacade();
        // Uses the BLE device already held by the shared session; it must be set up before this
        // step is built.
        bleManager = BleSensorSession.instance.getBleDevice();

        this.retryEnabled = retryEnabled;

        // The DASPRO type, matched without regard to case, gets the longer limits: 300000 ms (5
        // minutes) final and 180000 ms (3 minutes) cloud connect. Any other type gets 240000 ms (4
        // minutes) and 60000 ms (1 minute).
        String type = DeviceType2.DASPRO.getDeviceTypeValue();
        if (type.equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            finalTimeoutMs = 300000;
        } else {
            finalTimeoutMs = 240000;
        }

        if (type.equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            cloudConnectTimeoutMs = 180000;
        } else {
            cloudConnectTimeoutMs = 60000;
        }
    }

    /**
     * Decrypts a BLE value with the session AES key and returns it as a hex string. If decryption
     * or hex conversion throws, it returns null, and callers then send ENCRYPTION_ERROR. The
     * status switches below compare this result with two-character strings such as "0a".
     */
    public static String decryptBleValue(byte[] b) {
        String str = null;
        try {
            byte[] encData = b;
            byte[] key = BleSensorSession.instance.key;

            byte[] dec = CommonUtils.decryptAes(key, encData);
            str = CommonUtils.bytesToHex(dec);
        } catch (Exception e) {
            Logger2.error("WIFI::onBleReadEvent:: decryption Failed ::" + e.getLocalizedMessage(), e);
        }
        return str;
    }

    /**
     * Starts the cloud-connect stage: arms the cloud timeout, then writes the encrypted connect
     * command. When the write completes, onBleWriteStatus starts polling the status
     * characteristic.
     */
    public final void connectToCloud() {
        Logger2.debug("connectToCloud()");
        state = ProvisionStep.CONNECT_TO_CLOUD;
        // Clears a timeout flag left from an earlier attempt, since the status handlers drop every
        // read while it is set.
        provisioningTimedOut = false;
        // Armed before the write, so a write that never completes still ends with
        // CloudConnectionTimeoutTag.
        timeoutHandler.schedule(cloudConnectTimeoutMs, "CloudConnectionTimeoutTag");
        try {
            //Commmand to start connecting to cloud
            byte[] cmd = CommonUtils.encryptAes(BleSensorSession.instance.key, connectCommand);
            bleManager.writeBleDeviceInfo(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID(), cmd);
        } catch (Exception e) {
            LogUtils.logExceptionWithStack(e, new StringBuilder("connectToCloud(): "), e);
            sendEvent(ProvisioningStep.ENCRYPTION_ERROR);
        }
    }

    /**
     * Asks the server once for the state of the task in commTaskId. The reply comes to onData, and
     * handleCommTaskStatus schedules another request every 5 seconds while the task is still
     * pending.
     */
    public final void startCommTask() {
        state = ProvisionRequest.COMM_TASK_POLLING;
        // Once CommTaskTimeoutTag has fired, no further requests are made for this attempt.
        if (commTaskTimedOut) {
            Logger2.warn("CommTask already running or timed out. Not started again...");
        } else {
            LogUtils.appendAndLogDebug(new StringBuilder("NEW CommTask: started "), commTaskId);
            DiySetupState diySetupState = DiySetupState.mSharedInstance;
            String deviceType = diySetupState.mDeviceType;

            // Types that the server handles through the Titan APIs are routed by their variant
            // instead of their type.
            if (DeviceType2.isTitanSupportedDevice(DeviceType2.getDeviceType(deviceType))) {
                deviceType = diySetupState.mDeviceVariant;
            }
            DeviceApiRouter.INSTANCE.selectApi(DeviceType2.getDeviceType(deviceType))
                    .getCommTaskState(commTaskId, this, apiClient);
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DasWifiConnectFragment();
    }

    /**
     * Loads the whole location so the new device can be found by MAC when its id is not known. The
     * LocationWithDevicesParser branch of onData handles the reply.
     */
    public final void fetchLocation() {
        state = ProvisionRequest.LOC_BY_ID;

        JsonUtils.appendAndLog(new StringBuilder("getDeviceFromLocation::LocationId = ")
                ,DiySetupState.mSharedInstance.mLocation.locationId);

        apiClient.getLocationByLocationID(DiySetupState.mSharedInstance.mLocation.locationId, this);
    }

    /**
     * Fetches the device by id to check whether it is provisioned. With no stored id it falls back
     * to fetchLocation, whose reply stores the id for the next call.
     */
    public final void fetchDeviceStatus() {
        if (DiySetupState.mSharedInstance.mDeviceID != null) {
            state = ProvisionRequest.DEV_BY_ID;

            String locationId = DiySetupState.mSharedInstance.mLocation.locationId;
            String deiviceId = DiySetupState.mSharedInstance.mDeviceID;

            JsonUtils.appendAndLog(LogUtils.newBuilderThree("getDeviceStatusFinally()::getDeviceFromLocation::LocationId = ",
                    locationId, " , DeviceId = "), deiviceId);

            // The reply arrives in onData as a SecurityDeviceResponseModel, where it either
            // finishes the flow or schedules another fetch in 10 seconds.
            apiClient.getDASDeviceStatus(locationId, deiviceId, this);
        } else {
            Logger2.warn("getDeviceStatusFinally():: device id is null");
            // Launch Location call instead
            fetchLocation();
        }
    }

    public final boolean isBlePaired() {
        return bleManager.isBlePaired();
    }

    /**
     * Turns a comm task status into an event. SUCCEEDED, or the literal "Success", gives
     * COMM_TASK_SUCCESS; FAILED, or "Failure", gives COMM_TASK_FAILED; both literals are matched
     * without regard to case. Any other value polls again after 5000 ms, but only when
     * checkStartTime is true. REST replies pass true, while registration notifications pass false
     * so they never start a second polling loop.
     */
    public final void handleCommTaskStatus(String commTaskStatus, boolean checkStartTime) {

        // Statuses that arrive after CommTaskTimeoutTag are dropped, so a late success cannot
        // follow COMM_TASK_FAILED.
        if (commTaskTimedOut) {
            Logger2.warn("handleCommTask : timed out.!!!");
            return;
        }
        TaskStatus taskStatus = TaskStatus.fromServerValue(commTaskStatus);
        Logger2.debug("COMMTask::onData::Status = " + taskStatus);

        if ((taskStatus != null && TaskStatus.SUCCEEDED.equals(taskStatus)) || "Success".equalsIgnoreCase(commTaskStatus)) {
            sendEvent(ProvisioningStep.COMM_TASK_SUCCESS);
        } else if ((taskStatus != null && TaskStatus.FAILED.equals(taskStatus)) || "Failure".equalsIgnoreCase(commTaskStatus)) {
            sendEvent(ProvisioningStep.COMM_TASK_FAILED);
        } else {
            if (checkStartTime) {
                //POLLING... Request again after a delay.
                delayedEventHandler.schedule(5000, ProvisioningStep.POLL_COMM_TASK.name());
            }
        }
    }

    /**
     * Marks finalization failed, reports it with the current comm task id and shows the failure
     * screen. It does nothing while no view is attached.
     */
    public final void onNotProvisioned() {
        if (view != null) {
            DasWifiConnectFragment fragment = (DasWifiConnectFragment) view;
            FinalizeRegistrationState.getInstance().failWith("Not Provisioned in CHIL");
            RegistrationReport.INSTANCE.reportError("Not Provisioned in CHIL", commTaskId);
            fragment.showRegistrationFailed();
        }
    }

    /**
     * Schedules the next cloud or provisioning status read in 1000 ms through POLL_BLE_PROV_STATE.
     * If the link is no longer paired, it sends BLE_ERROR at once instead.
     */
    public final void readCloudConnectStatus() {
        if (isBlePaired()) {
            delayedEventHandler.schedule(1000, ProvisioningStep.POLL_BLE_PROV_STATE.name());
        } else {
            Logger2.warn("readInitialCloudConnectStatus : not paired");
            sendEvent(ProvisioningStep.BLE_ERROR);
        }
    }

    /**
     * Registers the device with the server once it has reached the cloud. It sends the device id
     * read over BLE, the short MAC, the full MAC as onboard id and the location id, with a class
     * and type chosen for the Titan or CHIL APIs. The reply lands in onData or onError.
     */
    public final void addDasDevice() {
        state = ProvisionRequest.REGISTER_API;

        // Cleared so that a notification or poll for an earlier task cannot match before the new
        // id arrives.
        commTaskId = null;

        String deviceType, chilDeviceClass;
        DiySetupState instance;
        // The choice depends on whether either DAS type is Titan-supported, not on the type of the
        // device being added.
        if (DeviceType2.isTitanSupportedDevice(DeviceType2.DAS) || DeviceType2.isTitanSupportedDevice(DeviceType2.DASPRO)) {
            instance = DiySetupState.mSharedInstance;
            chilDeviceClass = CardType.getCardType(instance.mCardType).getTitanValue();
            deviceType = instance.mDeviceVariant;
        } else {
            instance = DiySetupState.mSharedInstance;
            chilDeviceClass = CardType.getCardType(instance.mCardType).getChilValue();
            deviceType = instance.mDeviceType;
        }

        // The device is named with a fixed localized title string.
        String name = AppContext.INSTANCE.getContext().getString(R.string.title_dashboard_device_security);

        BleSensorSession bleSensorSession = BleSensorSession.instance;
        String lOnBoardDeviceId = bleSensorSession.mac;
        String lMacID = bleSensorSession.getShortMac();
        String lLocationId = DiySetupState.mSharedInstance.mLocation.locationId;

        Logger2.debug("addDasDevice::" +
                "lDeviceType=" + deviceType +
                ",lDeviceClass=" + chilDeviceClass +
                ",lName=" + name +
                ",lMacId" + lMacID +
                "lLocationId=" + lLocationId + " ,lOnBoardDeviceName = " + lOnBoardDeviceId);

        // The API route is picked from the chosen type, so on the Titan path it is the variant.
        DeviceApiRouter.INSTANCE.selectApi(DeviceType2.getDeviceType(deviceType))
                .addDevice(lMacID, deviceId, chilDeviceClass, deviceType, name, lOnBoardDeviceId, lLocationId, this, apiClient);

    }

    /**
     * Clears the state of the current attempt (step, comm task, last status and the timed-out
     * flags) so that a new connection attempt starts afresh. Timers are cancelled separately.
     */
    public final void resetState() {
        state = null;
        commTaskId = null;
        lastStatusCode = null;
        finalTimedOut = false;
        wifiTimedOut = false;
        commTaskTimedOut = false;
        provisioningTimedOut = false;
    }

    /**
     * Cancels every timer on timeoutHandler. Events and polls already queued on
     * delayedEventHandler are left in place.
     */
    public final void cancelTimeouts() {
        if (timeoutHandler != null) {
            timeoutHandler.cancelAll();
        }
    }

    @Override
    public final void onBleAvailableNetworkList(ArrayList wifiNetworkList) {
    }

    @Override
    public final void onBleDeviceConnected(BleMode mode, BleStatus2 bleStatus2) {
        Logger2.debug("onBleDeviceConnected::bleMode = " + mode + " , bleStatus = " + bleStatus2);
        // A timeout or disconnect is treated as a BLE error, except during START_PROV, where no
        // error is sent for it.
        switch (bleStatus2) {
            case Timeout:
            case DisConnected:
                if (state != ProvisionStep.START_PROV) {
                    sendEvent(ProvisioningStep.BLE_ERROR);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void onBleDeviceDisCovered(List list) {
    }

    /**
     * Any failed BLE operation becomes a single BLE_ERROR, whichever operation it was.
     */
    @Override
    public final void onBleError(WifiOperation operation) {
        Logger2.warn("WIFI::onBleError::Failed ::");

        sendEvent(ProvisioningStep.BLE_ERROR);
    }

    /**
     * Dispatches a completed BLE read by characteristic UUID. The device id starts the
     * provisioning-URL write, and the Wi-Fi state decides whether to poll or report the
     * connection. The cloud status is parsed in one of two ways, depending on state.
     */
    @Override
    public final void onBleReadEvent(UUID uuid, byte[] bytes) {
        // The raw bytes are turned into text only for logging here; the status branches decrypt
        // them first.
        String romData = new String(bytes);
        Logger2.debug("onBleReadEvent::uuid=" + uuid + "Bytes received = " + romData);

        if (uuid.equals(BleUuid.UUID_DEVICE_ID.getUUID())) {

            // Taken as plain text in the platform default charset, unlike the status values, which
            // are decrypted.
            deviceId = new String(bytes);
            Logger2.debug("onBleReadEvent::Device Id read success::Id=" + deviceId);
            //Now set the Provision URL. Wait for write callback

            Logger2.debug("setProvisionURL::started");
            // The next step is the URL write; its completion in onBleWriteStatus goes on to
            // setNetworkDetails.
            state = ProvisionStep.SET_PROV_URL;
            sendEvent(ProvisioningStep.WIFI_SET_PROV);
            try {
                DiySetupState diySetupState = DiySetupState.mSharedInstance;
                // Converting the string to byte value
                byte[] aKey = diySetupState.mProvisioningUrl.getBytes("UTF-8");
                // Encryption: Get the AES_KEY
                byte[] encryptionKey = BleSensorSession.instance.key;
                // Encrypt the provisioning URL bytes
                byte[] provUrlBLEData = CommonUtils.encryptAes(encryptionKey, aKey);

                bleManager.writeBleDeviceInfo(BleUuid.UUID_PROVISION_URL.getUUID(), provUrlBLEData);
            } catch (Exception e) {
                Logger2.error("Error in setProvisionURL()-1" + e.getLocalizedMessage(), e);
                sendEvent(ProvisioningStep.ENCRYPTION_ERROR);
            }
        } else if (uuid.equals(BleUuids.UUID_WIFI_STATE)) {

            String decryptHexRespValue = decryptBleValue(bytes);
            if (decryptHexRespValue != null) {
                Logger2.info("handleWiFiStateRead :: strActivateState = " + decryptHexRespValue);

                // Reads after WiFiConnectionTimeoutTag has fired are ignored, so no further poll
                // is scheduled.
                if (!wifiTimedOut) {
                    // Wi-Fi state codes reported by the device
                    int statusCode = -1;
                    // The hex string is first mapped to 0 to 3, and anything else stays -1 and
                    // falls to the default case. For example, "01" becomes 1 and sends
                    // WIFI_CONNECTED.
                    switch (decryptHexRespValue) {
                        case "00":
                            statusCode = 0;
                            break;
                        case "01":
                            statusCode = 1;
                            break;
                        case "02":
                            statusCode = 2;
                            break;
                        case "03":
                            statusCode = 3;
                            break;
                    }

                    switch (statusCode) {
                        // Still connecting: POLL_BLE_WIFI_STATE asks for another read 1000 ms
                        // later. This repeats until a final code arrives or the 60000 ms Wi-Fi
                        // timeout fires.
                        case 0:
                            //POLLING... Request again after a delay.
                            delayedEventHandler.schedule(1000, ProvisioningStep.POLL_BLE_WIFI_STATE.name());
                            break;
                        case 1:
                            sendEvent(ProvisioningStep.WIFI_CONNECTED);
                            break;
                        case 2:
                            sendEvent(ProvisioningStep.DEVICE_TIMEOUT);
                            break;
                        case 3:
                            sendEvent(ProvisioningStep.NO_INTERNET);
                            break;
                        default:
                            // An unmapped code is kept for reporting before UNKNOWN_WIFI is sent.
                            lastStatusCode = decryptHexRespValue;
                            sendEvent(ProvisioningStep.UNKNOWN_WIFI);
                            break;
                    }
                }
            } else {
                Logger2.warn("onBleReadEvent::Connect to wifi - decrypted null value");
                sendEvent(ProvisioningStep.ENCRYPTION_ERROR);
            }
        } else if (uuid.equals(BleUuid.UUID_CONNECT_TO_CLOUD_STATUS.getUUID())) {

            String decryptHexRespValue = decryptBleValue(bytes);
            if (decryptHexRespValue != null) {
                // The same characteristic carries both provisioning and cloud-connect progress.
                // Which code table applies depends on whether startProvisioning set START_PROV.
                if (state == ProvisionStep.START_PROV) {
                    Logger2.debug("handleDASProvisioningState::strActivateState=" + decryptHexRespValue);
                    if (provisioningTimedOut) {
                        Logger2.warn("handleDASProvisioningState: provisioning timed out:: returning..");
                    } else {
                        // Provisioning state codes reported by the device
                        int statusCode = -1;
                        // During provisioning, "05" and any unmapped code fail with the code kept,
                        // and "06" reports the server connection. "07" cancels the provisioning
                        // timer and reports NETWORK_ERROR, and "0a" reads again 1000 ms later.
                        switch (decryptHexRespValue) {
                            case "05":
                                statusCode = 0;
                                break;
                            case "06":
                                statusCode = 1;
                                break;
                            case "07":
                                statusCode = 2;
                                break;
                            case "0a":
                                statusCode = 3;
                                break;
                        }
                        switch (statusCode) {
                            case 0:
                                Logger2.warn("handleDASCloudConnectionState::FAILURE_ESTABLISHING_IoT_HUB_CONN");
                                lastStatusCode = decryptHexRespValue;
                                sendEvent(ProvisioningStep.PROVISIONING_FAILED);
                                break;
                            case 1:
                                Logger2.info("handleDASCloudConnectionState::SUCCESS_ESTABLISHED_IoT_HUB_CONN");
                                sendEvent(ProvisioningStep.PROVISIONING_SERVER_CONNECTED);
                                break;
                            case 2:
                                timeoutHandler.cancel("ProvisioningTimeoutTag");
                                sendEvent(ProvisioningStep.NETWORK_ERROR);
                                break;
                            case 3:
                                readCloudConnectStatus();
                                break;
                            default:
                                lastStatusCode = decryptHexRespValue;
                                sendEvent(ProvisioningStep.PROVISIONING_FAILED);
                                break;
                        }
                    }
                } else {
                    Logger2.debug("handleDASCloudConnectionState::strActivateState=" + decryptHexRespValue);
                    if (provisioningTimedOut) {
                        Logger2.warn("handleDASCloudConnectionState: cloud connection timed out:: returning..");
                    } else {
                        // Cloud connection state codes reported by the device
                        int statusCode = -1;
                        // Outside provisioning, "03" is success, "07" is NETWORK_ERROR, "0a" polls
                        // again, and anything else fails with the code kept. For example, "0a"
                        // gives 2, which calls readCloudConnectStatus.
                        switch (decryptHexRespValue) {
                            case "03":
                                statusCode = 0; //Connection success
                                break;
                            case "07":
                                statusCode = 1;
                                break;
                            case "0a":
                                statusCode = 2;
                                break;
                        }

                        switch (statusCode) {
                            case 0:
                                //Connection success
                                Logger2.info("handleDASCloudConnectionState::PROV_SERVICE_AUTH_SUCCESS - Connected to cloud");
                                // The cloud timer is cancelled before registration starts, so it
                                // cannot fire while addDasDevice is running.
                                timeoutHandler.cancel("CloudConnectionTimeoutTag");
                                sendEvent(ProvisioningStep.CONNECT_TO_CLOUD_SUCCESS);
                                // Registration starts at once from this BLE callback, without
                                // waiting for CONNECT_TO_CLOUD_SUCCESS to be handled.
                                addDasDevice();
                                break;
                            case 1:
                                sendEvent(ProvisioningStep.NETWORK_ERROR);
                                break;
                            case 2:
                                readCloudConnectStatus();
                                break;
                            default:
                                lastStatusCode = decryptHexRespValue;
                                sendEvent(ProvisioningStep.CONNECT_TO_CLOUD_FAILED);
                                break;
                        }
                    }
                }
            } else {
                Logger2.warn("onBleReadEvent::ConnectToCloud or start_prov - decrypted null value");
                sendEvent(ProvisioningStep.ENCRYPTION_ERROR);
            }
        }
    }

    @Override
    public final void onBleStateChange(int i) {
    }

    @Override
    public final void onBleWriteStatus(UUID uuid) {

        if (uuid.equals(BleUuid.UUID_PROVISION_URL.getUUID())) {
            Logger2.debug("onBleWriteStatus::UUID_PROVISION_URL");
            // Network details
            setNetworkDetails();
        } else if (uuid.equals(BleUuids.UUID_APP_CMD)) {
            Logger2.debug("WIFI::onBleWriteStatus :: UUID_APP_CMD");
            bleManager.readBleDeviceInfo(BleUuids.UUID_WIFI_STATE);
            timeoutHandler.schedule(60000, "WiFiConnectionTimeoutTag");
        } else if (uuid.equals(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID())) {
            Logger2.debug("WIFI::onBleWriteStatus :: UUID_CONNECT_TO_CLOUD");
            readCloudConnectStatus();
        }

    }

    /**
     * Tears down in reverse of onStart: stops event-bus notifications, cancels the tagged timers
     * and drops both view references, so later callbacks skip UI work.
     */
    @Override
    public final void onComplete() {
        super.onComplete();
        Logger2.debug("onCompleted()");

        EventBus.EventBus.unregister(RegistrationResult.class, this);
        cancelTimeouts();
        view = null;
        wifiView = null;
    }

    /**
     * Routes each REST reply by its response type. Registration replies store the comm task id,
     * and task-state replies feed handleCommTaskStatus. Device replies check provisioning, and
     * location replies look for the new device by MAC.
     */
    @Override
    public final void onData(EmptyResponse data) {
        if (data instanceof CreateDeviceStatResponse2) {
            commTaskId = ((CreateDeviceStatResponse2) data).response.mCommTaskId;
            sendEvent(ProvisioningStep.REGISTER_API_OK);
        } else  if (data instanceof CreateDeviceResponseParser) {
            CreateDeviceResponse response=((CreateDeviceResponseParser) data).response;
            if(response!=null){
                CreateDeviceCustomInfoResponse customInfo=response.customInfo;
                if(customInfo!=null) {
                    commTaskId = customInfo.transactionId;
                    sendEvent(ProvisioningStep.REGISTER_API_OK);
                }
            }
        } else if (data instanceof CommTaskStateResponse) {
            // REST task replies pass true, so a pending state schedules the next poll.
            handleCommTaskStatus(((CommTaskStateResponse) data).result.mState, true);
        }else if (data instanceof GetTransactionDetailParser) {
            handleCommTaskStatus(((GetTransactionDetailParser) data).transactionDetail.status, true);
        }
        else if (data instanceof SecurityDeviceResponseModel) {
            // onData is received after 'GET device using deviceId' call.

            if (finalTimedOut) {
                Logger2.warn("GetDeviceStatus::onData::Final timeout happened");
            } else {

                SecurityDeviceResponseModel model = (SecurityDeviceResponseModel) data;
                boolean mIsProvisioned = isDeviceProvisioned(model);
                Logger2.info("GetDeviceStatus::onData::mIsProvisioned = " + mIsProvisioned);

                if (mIsProvisioned) {
                    // Cancelling all timers stops the final timeout and any pending 10-second poll
                    // before success is reported.
                    cancelTimeouts();
                    DiySetupState instance = DiySetupState.mSharedInstance;

                    // A dashboard card is built from the device reply and the shared setup state;
                    // isUpgrading defaults to false when the server leaves it null.
                    SortableCard card = new SortableCard(
                            CardType.getCardType(instance.mCardType),
                            DeviceType2.getDeviceType(instance.mDeviceType),
                            model.securityDevice,
                            model.securityDevice.deviceID,
                            model.securityDevice.userDefinedDeviceName,
                            LocationManager2.INSTANCE.locationStore.getLocation(instance.mLocation.locationId),
                            model.securityDevice.isAlive,
                            model.securityDevice.isUpgrading != null ? model.securityDevice.isUpgrading : false,
                            DeviceServiceType.DeviceServiceUp
                    );
                    SecurityDeviceHandler handler = new SecurityDeviceHandler();
                    // The refreshed card is marked selected, stored as the registry receiver and
                    // posted on the event bus before DIY_SUCCESS is sent.
                    SortableCard refreshCard = handler.refreshDevice(card);
                    refreshCard.selected = true;
                    DeviceRegistry.getInstance().receiver = refreshCard;
                    DeviceHolder deviceToSend = new DeviceHolder(refreshCard);
                    EventBus.EventBus.post(deviceToSend);
                    sendEvent(ProvisioningStep.DIY_SUCCESS);
                } else {
                    //POLLING... Request again after a delay.
                    timeoutHandler.schedule(10000, "Fetch_devbyid_poll_intervalTag");
                }
            }
        }else if (data instanceof LocationWithDevicesParser) {
            LocationResponse location= ((LocationWithDevicesParser) data).location;
            boolean lDeviceAdded = false;
            Logger2.debug("getLocation():: response received");
            // Only security devices are compared, by MAC and without regard to case, against the
            // session's short MAC. When several match, the last one's id is kept in the shared
            // state.
            DeviceResponse[] devices = location.devices;
            // A location with no device array counts as not added.
            if( null != devices ) {
                for (DeviceResponse d : devices) {
                    if( d instanceof SecurityDeviceResponse){
                        SecurityDeviceResponse dm = (SecurityDeviceResponse)d;
                        String macID = dm.mMacId;
                        String matchMACID = BleSensorSession.instance.getShortMac();
                        Logger2.debug("getLocation()::received device MAC-ID" + macID);
                        if( (null != macID) && macID.equalsIgnoreCase(matchMACID) ){
                            DiySetupState.mSharedInstance.mDeviceID = dm.deviceID;
                            lDeviceAdded = true;
                            Logger2.info("getLocation()::device added Successfully");
                        }
                }
                }

                Logger2.debug("getLocation()::onData::lDeviceAdded = " + lDeviceAdded);
            }

            // Finding the device arms two timers: the overall final limit, and a 10000 ms fallback
            // that fetches device status if no data-sync notification arrives first.
            if (lDeviceAdded) {
                Logger2.debug("getLocation()::onData::Device added but not provisioned");

                sendEvent(ProvisioningStep.DEVICE_ADDED);
                timeoutHandler.schedule(finalTimeoutMs, "FinalTimeoutTag");
                timeoutHandler.schedule(10000, "SignalR_DataSync_TimeoutTag");
            } else {
                Logger2.debug("getLocation()::onData::Device not added");
                sendEvent(ProvisioningStep.DEVICE_NOT_PRESENT_IN_CHIL);
            }
        }

    }

    /**
     * Returns true only when the device, its details and the first onboard entry all exist, and
     * both the device and that first entry report isProvisioned. Any null or empty level gives
     * false, and entries after the first are not checked.
     */
    private boolean isDeviceProvisioned(SecurityDeviceResponseModel model) {
        boolean mIsProvisioned = false;
        if (model == null) {
            Logger2.debug("isDeviceProvisioned : GetDASDeviceStatusResponseModel null");
        } else {
            SecurityDeviceResponse securityDevice = model.securityDevice;
            if (securityDevice == null) {
                Logger2.debug("isDeviceProvisioned : SecurityDeviceResponse null");
            } else {
                Logger2.info("isDeviceProvisioned : device provisioned : " + securityDevice.isProvisioned);

                SecurityDeviceDetailsResponse securityDeviceDetailsResponse = securityDevice.getDeviceDetailsResponse();
                if (securityDeviceDetailsResponse == null) {
                    Logger2.debug("isDeviceProvisioned : SecurityDeviceDetailsResponse null");
                } else {
                    List cameraDeviceResponseList = securityDeviceDetailsResponse.getOnboardDevices() ;
                    if (cameraDeviceResponseList == null || cameraDeviceResponseList.isEmpty()) {
                        Logger2.debug("isDeviceProvisioned : List<CameraDeviceResponse> null");
                    } else {
                        boolean mIsCameraProvisioned = false;

                        CameraDeviceResponse cameraDeviceResponse = (CameraDeviceResponse) cameraDeviceResponseList.get(0);
                        if (cameraDeviceResponse == null) {
                            Logger2.debug("isDeviceProvisioned : CameraDeviceResponse[0] null");
                        } else {
                            // This flag only records that the first entry is non-null, which
                            // guards the isProvisioned read on it below.
                            mIsCameraProvisioned = true;
                            Logger2.info("isDeviceProvisioned : camera provisioned : " + cameraDeviceResponse.isProvisioned);
                        }

                        if (mIsCameraProvisioned && securityDevice.isProvisioned &&  cameraDeviceResponse.isProvisioned) {
                            mIsProvisioned = true;
                        }
                    }
                }

            }
        }
        return mIsProvisioned;
    }

    /**
     * Turns the network error into a code and a message and passes them to the private overload.
     */
    @Override
    public final void onError(HasReadableName apiType, ErrorResponse reason) {
        LyricError lError = AppHelper.buildLyricError(reason, false);

        Logger2.warn("onError::code = " + lError.mCode + " networkErrorResponse = " + lError.mMessage
                + " ,apiType = " + apiType);
        onError(lError.mCode, lError.mMessage, apiType);
    }

    /**
     * Known registration codes map to their own events; Titan codes are compared without regard to
     * case, platform codes exactly. Every branch except access-denied cancels the timers first.
     * Any other code fails the setup step that SetupFlowManager reports as current, then shows the
     * server message in a dialog tied to the last request.
     */
    private void onError(String code, String networkErrorResponse, HasReadableName apiType) {
        if (PlatformErrorCode.SECURITY_DEVICE_ALREADY_REGISTERED_TO_SAME_LOCATION.getCode().equals(code)
                || app.registration2.RegistrationResult.TITAN_DEVICE_ALREADY_REGISTERED.getServerValue().equalsIgnoreCase(code)) {
            Logger2.debug("onData::device already registered with same user");
            cancelTimeouts();
            sendEvent(ProvisioningStep.DEVICE_ALREADY_ADDED_WITH_SAME_USER);
        } else if (PlatformErrorCode.SECURITY_DEVICE_ALREADY_REGISTERED_TO_DIFFERENT_LOCATION.getCode().equals(code)) {
            Logger2.debug("onData::device already registered with same user different location");
            cancelTimeouts();
            sendEvent(ProvisioningStep.DEVICE_ALREADY_ADDED_WITH_SAME_USER_DIFF_LOC);
        } else if (PlatformErrorCode.SECURITY_DEVICE_REGISTRATION_FAILED.getCode().equals(code)
                || app.registration2.RegistrationResult.TITAN_DEVICE_REGISTRATION_DENIED.getServerValue().equalsIgnoreCase(code)) {
            Logger2.debug("onData::device already registered with different user");
            cancelTimeouts();
            sendEvent(ProvisioningStep.DEVICE_ALREADY_REGISTERED);
        } else if (app.registration2.RegistrationResult.TITAN_DEVICE_ACCESS_DENIED.getServerValue().equalsIgnoreCase(code)) {
            sendEvent(ProvisioningStep.DIY_FAILED);
        } else {
            Logger2.warn("onError::Error occured....in CHIL call :: lError.mCode not empty");

            cancelTimeouts();

            if (view != null) {
                // The request step at the time of the error is handed to the dialog callback.
                ProvisionRequest lLastCHILCall = (ProvisionRequest) state;
                DasWifiConnectFragment fragment = (DasWifiConnectFragment) view;
                SetupFlowManager flowManager = SetupFlowManager.getInstance();
                switch (flowManager.step) {
                    case CONNECT_TO_WIFI:
                        ConnectingToWifiState.getInstance().failAndReset();
                        SetupFlowManager.reportError(ConnectionResultValue.NETWORK_ERROR.toString());
                        break;
                    case SETTING_UP:
                        SetUpBaseStationState.getInstance().failWith("Api failed");
                        break;
                    case FINALIZING:
                        FinalizeRegistrationState.getInstance().failWith("Api failed");
                        break;
                    default:
                        break;
                }
                fragment.hideProgressBar();
                fragment.showInfoDialog(code, networkErrorResponse, fragment.getString(R.string.str_dismiss), true,
                        new DialogActionCallback(fragment, 2, lLastCHILCall));
            }
        }
    }

    /**
     * Handles the expiry of each tagged timer. Polling tags send the next request. Limit tags set
     * their flag so later replies are dropped, and show a timeout dialog when a view is attached.
     */
    @Override
    public final void onHandlerUtilitComplete(String tagName) {
        // Cancels any other pending schedule under the same tag before acting on it.
        cancelTimeout(tagName);

        switch (tagName) {
            case "SignalR_RegApi_commtask_TimeoutTag":
                Logger2.debug("SignalR1TimeOutListener()::onComplete::mCommTaskId=" + commTaskId);
                // The comm task gets its own 60000 ms limit, armed before the first request.
                timeoutHandler.schedule(60000, "CommTaskTimeoutTag");
                startCommTask();
                break;
            case "CommTaskTimeoutTag":
                Logger2.debug("CommTaskTimeOutListener()::onComplete::");
                commTaskTimedOut = true;
                sendEvent(ProvisioningStep.COMM_TASK_FAILED);
                break;
            case "FinalTimeoutTag":
                Logger2.debug("FinalTimeoutListener()::onComplete::Final timeout happened.");
                finalTimedOut = true;
                if (view != null) {
                    DasWifiConnectFragment fragment = (DasWifiConnectFragment) view;
                    // A final timeout fails finalization, reports it with the comm task id and
                    // offers only dismissal through the fragment's cancel listener.
                    FinalizeRegistrationState.getInstance().failWith("DIY Timedout");
                    RegistrationReport.INSTANCE.reportError("DIY Timedout", commTaskId);
                    fragment.hideProgressBar();
                    fragment.showInfoDialog(fragment.getString(R.string.das_registration_timeout_title),
                            fragment.getString(R.string.das_registration_timeout_message),
                            fragment.getString(R.string.str_dismiss), true, fragment.cancelListener);
                }
                break;

            case "SignalR_DataSync_TimeoutTag":
                // Both polling tags stop once the final timeout has fired, which ends the
                // device-status loop.
                if (!finalTimedOut) {
                    cancelTimeout("SignalR_DataSync_TimeoutTag");
                    fetchDeviceStatus();
                } else {
                    Logger2.debug("SIGNAL_R_DATA_SYNC_TIMEOUT_TAG::onComplete::Final timeout happened.no more calls");
                }
                break;

            case "Fetch_devbyid_poll_intervalTag":
                if (!finalTimedOut) {
                    cancelTimeout("Fetch_devbyid_poll_intervalTag");
                    fetchDeviceStatus();
                } else {
                    Logger2.debug("FETCH_DEVBYID_POLL_INTERVAL_TAG::onComplete::Final timeout happened.no more calls");
                }
                break;

            case "WiFiConnectionTimeoutTag":
                Logger2.debug("WiFiConnectionTimeOutListener()::onComplete::");
                wifiTimedOut = true;
                // The Wi-Fi timeout ends state polling and calls onCloudConnected on wifiView.
                if (wifiView != null) {
                    wifiView.onCloudConnected();
                }
                break;
            case "ProvisioningTimeoutTag":
                provisioningTimedOut = true;
                Logger2.debug("ProvisioningTimeOutListener()::onComplete::");
                if (view != null) {
                    DasWifiConnectFragment fragment = (DasWifiConnectFragment) view;
                    // Fails the base-station stage and shows a dialog whose action is the
                    // fragment's cancel listener.
                    SetUpBaseStationState.getInstance().failWith("BS Provisioning timedout");
                    RegistrationReport.INSTANCE.reportError("BS Provisioning timed out", commTaskId);
                    fragment.hideProgressBar();
                    fragment.showInfoDialog(fragment.getString(R.string.das_iot_hub_connection_timeout_title),
                            fragment.getString(R.string.das_iot_hub_connection_timeout_msg),
                            fragment.getString(R.string.str_dismiss), true, fragment.cancelListener);
                }
                break;
            // Unlike the provisioning timeout, this dialog's action is the fragment's reconnect
            // listener.
            case "CloudConnectionTimeoutTag":
                Logger2.debug("CloudConnectionTimeOutListener()::onComplete::");
                provisioningTimedOut = true;
                if (view != null) {
                    DasWifiConnectFragment fragment = (DasWifiConnectFragment) view;
                    SetUpBaseStationState.getInstance().failWith("BS cloud connection timedout");
                    RegistrationReport.INSTANCE.reportError("BS cloud connection timed out ", commTaskId);
                    fragment.hideProgressBar();
                    fragment.showInfoDialog(fragment.getString(R.string.das_connect_to_cloud_failed_title),
                            fragment.getString(R.string.das_connect_to_cloud_failed_message),
                            fragment.getString(R.string.str_dismiss), true, fragment.reconnectListener);
                }
                break;
        }
    }

    @Override
    public final void onPostData(Object dataObj) {
        if (dataObj instanceof RegistrationResult) {
            Logger2.debugWithTag("DIYDASWifiConnectFragment", "onPostData::notification received");

            RegistrationResult registrationStatusNotification =
                    (RegistrationResult) dataObj;

            String property = String.valueOf(registrationStatusNotification.statusInfo);
            RegistrationStatusNotification value = registrationStatusNotification.notification;
            String CommtaskId = value.mCommTaskId;
            String CommtaskState = value.mCommTaskState;
            NotificationType notificationType = registrationStatusNotification.statusInfo;
            Logger2.debug("processSignalREvent::property = " + property + ",CommtaskId = " + CommtaskId + ",CommtaskState = " + CommtaskState + "," + notificationType);
            String macID = BleSensorSession.instance.getShortMac();
            String matchMACID = registrationStatusNotification.key ;

            if( (null != macID) && macID.equalsIgnoreCase(matchMACID) ){
                switch (notificationType) {
                    case RegistrationStatus:
                        // Only the task started by this attempt counts; while commTaskId is null,
                        // nothing matches.
                        if (value.mCommTaskId.equals(commTaskId)) {
                            handleCommTaskStatus(value.mCommTaskState, false);
                        }
                        break;

                    case DataSyncStatus:
                        // Either way, the data-sync fallback timer is cancelled. A "Success" state
                        // fetches the device status at once, and any other state fails the flow.
                        if( "Success".equalsIgnoreCase(value.mCommTaskState) ){
                            timeoutHandler.cancel("SignalR_DataSync_TimeoutTag");
                            fetchDeviceStatus();
                        } else {
                            timeoutHandler.cancel("SignalR_DataSync_TimeoutTag");
                            sendEvent(ProvisioningStep.DIY_FAILED);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onServiceDiscovered() {
    }

    /**
     * Prepares the BLE link before any step runs. The user's chosen network goes into the session
     * for setNetworkDetails, and the presenter subscribes to registration results. Stale BLE data
     * is cleared before this presenter becomes the listener.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Logger2.debug("onStart()");

        BleSensorSession.instance.pin = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;

        EventBus.EventBus.register(RegistrationResult.class, this);

        BleWifiProvisioner wifiManager = bleManager;
        wifiManager.clearBleData();
        wifiManager.setBleListener(this);
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
        Logger2.debug("onSuccess::");
    }

    public final void cancelTimeout(String tag) {
        if (null != timeoutHandler) {
            timeoutHandler.cancel(tag);
        }
    }

    /**
     * Posts the step name through delayedEventHandler with zero delay, the same path the delayed
     * polls use.
     */
    public final void sendEvent(ProvisioningStep provStep) {
        delayedEventHandler.schedule(0, provStep.name());
    }

    /**
     * Sends the chosen Wi-Fi network to the device. With a session key, the SSID, the password
     * (only for secured networks) and a one-byte security type are each AES-encrypted into an
     * EncryptedWifiConfig. Without a key, the network is sent unencrypted. No chosen network gives
     * ENCRYPTION_ERROR.
     */
    public final void setNetworkDetails() {
        Logger2.debug("setNetworkDetails");
        state = ProvisionStep.REQ_CONNECT_WIFI;
        sendEvent(ProvisioningStep.WIFI_CONN_TO);
        BleSensorSession bleSensorSession = BleSensorSession.instance;
        WifiNetwork network = bleSensorSession.pin;
        if (network != null) {
            ssid = network.getSSID();
            if (bleSensorSession.key != null) {
                EncryptedWifiConfig encryptedWifiConfig = new EncryptedWifiConfig(network);
                try {
                    byte[] encyptedSsidByte = CommonUtils.encryptAes(bleSensorSession.key, bleSensorSession.pin.getSSID().getBytes());
                    encryptedWifiConfig.mEncryptedSsid = encyptedSsidByte;
                    if (encryptedWifiConfig.isSecure()) {
                        byte[] encrytedPwdByte;
                        encrytedPwdByte = CommonUtils.encryptAes(bleSensorSession.key, bleSensorSession.pin.getPassword().getBytes());
                        encryptedWifiConfig.mEncryptedPassword = encrytedPwdByte;
                    }
                    byte[] encSecurityTypeByte = new byte[1];
                    // The security type is turned into a single command byte before it is
                    // encrypted.
                    encSecurityTypeByte[0] = DiyCodecUtils.getSecurityTypeCommand(bleSensorSession.pin.getSecurityType());
                    byte[] encryptedMacSecurityType = CommonUtils.encryptAes(bleSensorSession.key, encSecurityTypeByte);
                    encryptedWifiConfig.mEncryptedSecurityType = encryptedMacSecurityType;
                } catch (Exception e) {
                    Logger2.error("encryptWifiNetwork() : " + e.getLocalizedMessage(), e);
                }
                bleManager.connectToWiFiEncrypted(encryptedWifiConfig, BleSensorSession.instance.key);
            } else {
                bleManager.startConnectingWifi(network);
            }

        } else {
            sendEvent(ProvisioningStep.ENCRYPTION_ERROR);
        }
    }

    /**
     * Starts a Wi-Fi attempt by clearing the Wi-Fi timeout flag, resetting the session BLE status
     * and reading the device id. The read completion continues the chain in onBleReadEvent, and
     * this method returns false.
     */
    public final boolean startConnectingWifi2() {
        Logger2.info("startConnectingWifi()");
        wifiTimedOut = false;
        BleSensorSession.instance.state = BleStatus2.NA;

        //Read deviceId. Wait for read callback
        Logger2.debug("readDeviceId::started");
        state = ProvisionStep.READ_DEVICE_ID;
        sendEvent(ProvisioningStep.WIFI_READ_DEV_ID);
        UUID uuid = BleUuid.UUID_DEVICE_ID.getUUID();
        bleManager.readBleDeviceInfo(uuid);
        return false;
    }

    /**
     * Starts the provisioning stage with a 90000 ms limit, then writes the encrypted start command
     * to the connect-to-cloud characteristic. Setting state to START_PROV makes the status reads
     * use the provisioning code table.
     */
    public final void startProvisioning() {
        state = ProvisionStep.START_PROV;
        Logger2.info("::startProvisioning");
        provisioningTimedOut = false;
        timeoutHandler.schedule(90000, "ProvisioningTimeoutTag");
        try {
            byte[] cmd = CommonUtils.encryptAes(BleSensorSession.instance.key, startProvCommand);
            bleManager.writeBleDeviceInfo(BleUuid.UUID_CONNECT_TO_CLOUD.getUUID(), cmd);
        } catch (Exception exception) {
            Logger2.error("::startProvisioning Failed:;Exception in prov start::" + exception.getLocalizedMessage(), exception);
            sendEvent(ProvisioningStep.ENCRYPTION_ERROR);
        }
    }
}
