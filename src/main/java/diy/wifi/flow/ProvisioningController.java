/*
 * Runs a camera's Wi-Fi setup over BLE and then confirms through the cloud that the camera has
 * joined the location. startWifiConnection writes the first encrypted characteristic, and each
 * write-complete callback in onBleWriteStatus issues the next write, ending with the network
 * credentials. After that, reads of the Wi-Fi and cloud state characteristics repeat until a
 * deciding value arrives. The location's device list is then polled until a camera with the
 * matching MAC appears; after a provisioning timeout, comm task state is polled first. Three
 * DelayedTaskScheduler timers with ProvisioningHandler callbacks bound these waits, and each
 * outcome is posted as a ProvisioningEvent that the type-0 handler forwards to the fragment.
 */
package diy.wifi.flow;

import app.api.stat.CommTaskStateResponse;
import app.api2.ApiRequestType;
import app.ble2.BleCharacteristic;
import app.error.HasReadableName;
import app.event.rebate.DeviceLocationEvent;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.response.parser.LocationWithDevicesParser;
import app.util.fan.CommonUtils;
import app.wifi.model.WifiNetwork;
import ex.CloudConnectionFragment;
import ex.CloudSetupListener;
import app.device.api.DeviceApiRouter;
import devicesetup.DeviceSetupState;
import app.lyric.util.AppHelper;
import logging.Logger2;
import network.ErrorResponse;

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
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.LocationResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.CameraDeviceResponse;

import diy.GetTransactionDetailParser;
import wifi.provisioning.EncryptedWifiConfig;
import wifi.provisioning.WifiOperation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ProvisioningController
        extends DiyStepLogic
        implements BleEventListener,
        RequestCallback {
    /**
     * Set in startWifiConnection and compared, ignoring case, with each camera's MAC in the
     * location response.
     */
    public String macId;
    public final BleWifiProvisioner bleDevice;
    /**
     * Delivers posted events to stateListener. postState recreates it if it is null.
     */
    public DelayedTaskScheduler stateTimer;
    public final GraniteRestFacade locationClient;
    /**
     * Type-3 callback. It becomes timeoutTimer's listener when the registration timeout starts the
     * comm task phase.
     */
    public final ProvisioningHandler commTaskTimeoutListener;
    /**
     * Type-4 callback. It becomes timeoutTimer's listener once Wi-Fi reports connected.
     */
    public final ProvisioningHandler provisioningTimeoutListener;
    /**
     * Receives the UI callbacks. While it is null, the type-0 handler drops every posted event.
     * onComplete and the ZALLATOR and comm task timeouts set it to null.
     */
    public CloudSetupListener fragment;
    public String commTaskId;
    /**
     * A single timer whose callback changes by phase: Wi-Fi timeout (type 1, 60000 ms), then
     * provisioning timeout (type 4, 80000 ms), then comm task timeout (type 3, cameraTimeoutMs).
     * stopTimeout cancels whichever of these is current.
     */
    public DelayedTaskScheduler timeoutTimer;
    /**
     * Each of these three flags is set only by its timeout handler and is never cleared here. Each
     * one stops its own polling loop.
     */
    public boolean commTaskTimedOut;
    public boolean megaGetTimedOut;
    public boolean provisioningTimedOut;
    public final ProvisioningHandler stateListener;
    /**
     * Type-2 timer that bounds location polling to 60000 ms. It is started on cloud state "05" or
     * on comm task success.
     */
    public final DelayedTaskScheduler megaGetTimer;

    /**
     * The stored preference is in seconds: the default "100" gives 100 * 1000 = 100000 ms. A
     * non-numeric stored value makes Integer.valueOf throw while the class initializes.
     */
    public static final int cameraTimeoutMs = Integer.valueOf(SharedPrefManager.getInstance().getString("PREF_CAMERA_TIMEOUT", "100")) * 1000;
    /**
     * Plain payloads for band ids 1 and 2. They are encrypted before they are written.
     */
    public static final byte[] bandTypeOne = new byte[]{(byte) 1};
    public static final byte[] bandTypeTwo = new byte[]{(byte) 2};
    /**
     * Set both here and by the type-0 handler when an event is delivered.
     */
    public ProvisioningEvent lastState;
    /**
     * Blocks a second comm task request while one is outstanding. It must be cleared before each
     * re-poll, or getCommTaskState2 returns without sending.
     */
    public boolean commTaskInProgress;

    /**
     * Cancels only the current timeoutTimer; megaGetTimer keeps running.
     */
    public final void stopTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel("Timeout");
        }
    }

    /**
     * Schedules the event with zero delay and passes its name as data. The type-0 handler turns
     * the name back into an event with valueOf, so fragment callbacks run from the scheduler, not
     * inside this call.
     */
    public final void postState(ProvisioningEvent aEvent) {
        this.lastState = aEvent;
        if (this.stateTimer == null) {
            this.stateTimer = new DelayedTaskScheduler(this.stateListener);
        }
        this.stateTimer.schedule(0, aEvent.name());
    }


    /**
     * Starts the BLE chain: clears BLE data, registers this object as listener, arms the 60000 ms
     * Wi-Fi timeout, and writes the encrypted camera serial to the registration id characteristic.
     * It returns false on every path.
     */
    public final boolean startWifiConnection() {
        DeviceSetupState aSharedInstance = DeviceSetupState.instance;
        // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and substring(2) leaves
        // "BBCCDDEEFF".
        macId = aSharedInstance.setupStep.address.replace(":", "").substring(2);
        commTaskId = aSharedInstance.wifiPassword;
        DeviceLocationEvent.getInstance().setTaskId(commTaskId);
        Logger2.info("startConnectingWifi...");
        this.bleDevice.clearBleData();
        aSharedInstance.bleState = BleStatus2.NA;
        // The listener must be set before the first write so that its completion reaches
        // onBleWriteStatus.
        bleDevice.setBleListener(this);
        timeoutTimer.schedule(60000, "Timeout");
        // If encoding or encryption throws, nothing is written and no write callback follows. Only
        // the 60000 ms timer then ends the wait.
        try {
            byte[] bytes = aSharedInstance.cameraSerial.getBytes("UTF-8");
            this.bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_REGISTRATION_ID.getUUID(), CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, bytes));
        } catch (UnsupportedEncodingException e) {
            Logger2.error(e.getLocalizedMessage(), e);
        } catch (Exception e) {
            Logger2.error("ERROR:" + e.getLocalizedMessage(), e);
        }

        return false;
    }

    /**
     * Re-requests the state with no delay between attempts. It stops once the comm task timeout
     * has fired, and it only logs when no task id is set.
     */
    public final void pollGetCommTaskState() {
        if (this.commTaskId != null) {
            if (this.commTaskTimedOut) {
                Logger2.debug("CommTask Timeout:: Further commtask status requests stopped.");
                return;
            }
            getCommTaskState2(this.commTaskId);
            return;
        }
        Logger2.warn("pollGetCommTaskState requested but mCommTaskId is NULL");
    }

    /**
     * The reply arrives in onData or onError, and both clear commTaskInProgress before polling
     * again.
     */
    public final void getCommTaskState2(String taskId) {
        Logger2.debug("getCommTaskState() called...");
        if (commTaskInProgress) {
            return;
        }
        commTaskInProgress = true;
        Logger2.info("get Commtask state for commTaskID : " + taskId);
        DeviceApiRouter.INSTANCE.selectApi(DeviceType2.Camera).getCommTaskState(taskId, this, this.locationClient);
    }

    /**
     * Requests the setup location with its devices. When no location is set, no request is sent,
     * so polling ends until megaGetTimer fires.
     */
    public final void fetchLocation() {
        LocationModel aLocation = DiySetupState.mSharedInstance.mLocation;
        if (aLocation != null) {
            GraniteRestFacade fLocationClient = this.locationClient;
            fLocationClient.getLocationByLocationID(aLocation.locationId, this);
        }
    }

    /**
     * Receives the hex form of the decrypted read. "01" posts WIFI_CONNECTED, swaps the Wi-Fi
     * timer for the provisioning timer and starts cloud reads. "00" reads Wi-Fi state again. "02"
     * posts PASSWORD_WRONG. Any other value ends the read loop.
     */
    public final void handleWifiConnectionState(String state) {
        if (state.equals("01")) {
            postState(ProvisioningEvent.WIFI_CONNECTED);
            // The Wi-Fi timer must be cancelled before the field is replaced, because afterwards
            // nothing refers to it.
            timeoutTimer.cancel("Timeout");
            Logger2.debug("Starting the provisioning timeout.");
            timeoutTimer = new DelayedTaskScheduler(provisioningTimeoutListener);
            timeoutTimer.schedule(80000, "Timeout");
            readCloudState();
        } else if (state.equals("00")) {
            bleDevice.readBleDeviceInfo(BleUuids.UUID_WIFI_STATE);
            Logger2.debug("Provisioning wifi disconnected");
        } else if (state.equals("02")) {
            postState(ProvisioningEvent.PASSWORD_WRONG);
        }

    }


    /**
     * Makes one read per call; the loop continues because handleCloudConnectionState calls back
     * here. Reading stops after the provisioning timeout, and also when BLE is not paired, since
     * no read is then made.
     */
    public final void readCloudState() {
        if (provisioningTimedOut) {
            Logger2.debug("provisioning Timeout:: Further provisioning status requests stopped.");
            return;
        }
        BleWifiProvisioner mBleWifiProvisioner = this.bleDevice;
        if (mBleWifiProvisioner.isBlePaired()) {
            mBleWifiProvisioner.readBleDeviceInfo(BleUuids.UUID_CLOUD_STATE);
        }
    }

    /**
     * "01" posts PROVISIONING_SERVER_CONNECTED again on every read that returns it, then reads
     * once more. "05" cancels the provisioning timer and starts location polling under
     * megaGetTimer. "00", "03", "04" and "06" just read again. Other values stop reading.
     */
    public final void handleCloudConnectionState(String state) {
        Logger2.info("Starting the cloud connection state");
        if (state.equals("01")) {
            Logger2.info("Provisioning server connected");
            postState(ProvisioningEvent.PROVISIONING_SERVER_CONNECTED);
            readCloudState();
        } else if (state.equals("05")) {
            timeoutTimer.cancel("Timeout");
            Logger2.info("Device connected to cloud");
            megaGetTimer.schedule(60000, "Timeout");
            fetchLocation();
        } else if (state.equals("03") || state.equals("04") || state.equals("06") || state.equals("00")) {
            Logger2.info("Retry handleCloudConnectionState");
            readCloudState();
        }

    }

    /**
     * Handler types: 0 dispatches state, 1 is the Wi-Fi timeout, 2 the ZALLATOR timeout, 3 the
     * comm task timeout, and 4 the provisioning timeout.
     */
    public ProvisioningController(DiySection activity) {
        super(activity);
        locationClient = new GraniteRestFacade();
        bleDevice = DeviceSetupState.instance.getBleDeviceInfo();
        commTaskInProgress = false;
        commTaskTimedOut = false;
        megaGetTimedOut = false;
        provisioningTimedOut = false;
        stateListener = new ProvisioningHandler(this, 0);
        commTaskTimeoutListener = new ProvisioningHandler(this, 3);
        provisioningTimeoutListener = new ProvisioningHandler(this, 4);
        stateTimer = new DelayedTaskScheduler(this.stateListener);
        // timeoutTimer starts in the Wi-Fi phase with a type-1 callback.
        timeoutTimer = new DelayedTaskScheduler(new ProvisioningHandler(this, 1));
        megaGetTimer = new DelayedTaskScheduler(new ProvisioningHandler(this, 2));
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new CloudConnectionFragment();
    }

    @Override
    public final void onBleDeviceDisCovered(List aMBleDeviceList) {

    }

    @Override
    public final void onBleDeviceConnected(BleMode aMode, BleStatus2 aStatus) {

    }

    /**
     * Each completed write triggers the next one: registration id, provisioning URL, server
     * thumbprint, band type, then network details. A write to the app command characteristic is
     * followed by a Wi-Fi state read. Other UUIDs are ignored. If an encryption fails here,
     * nothing is written and the chain stops.
     */
    @Override
    public final void onBleWriteStatus(UUID fromUuid) {
        if (fromUuid.equals(BleCharacteristic.UUID_REGISTRATION_ID.getUUID())) {
            try {
                DeviceSetupState aSharedInstance = DeviceSetupState.instance;
                this.bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_PROVISION_URL.getUUID(), CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, aSharedInstance.wifiSsid.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                Logger2.error(e.getLocalizedMessage(), e);
            } catch (Exception e) {
                Logger2.error(e.getLocalizedMessage(), e);
            }
        } else if (fromUuid.equals(BleCharacteristic.UUID_PROVISION_URL.getUUID())) {
            String deviceId = DeviceSetupState.instance.deviceId;
            int len = deviceId.length();
            // hex string to bytes
            byte[] arr = new byte[(len / 2)];
            for (int i = 0; i < len; i = (i + 2)) {
                arr[i / 2] = (byte) ((Character.digit(deviceId.charAt(i), 16) << 4) + Character.digit(deviceId.charAt(i + 1), 16));
            }
            try {
                this.bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_SERVER_THUMBPRINT.getUUID(), CommonUtils.encryptAes(DeviceSetupState.instance.sharedSecretBytes, arr));
            } catch (Exception ee) {
                Logger2.error(ee.getLocalizedMessage(), ee);
            }
        } else if (fromUuid.equals(BleCharacteristic.UUID_SERVER_THUMBPRINT.getUUID())) {
            DeviceSetupState aSharedInstance = DeviceSetupState.instance;
            Logger2.debug("::setBandType::band type=" + aSharedInstance.sharedSecret.getBandId());
            try {
                // A band id other than 1 or 2 writes nothing, so the chain stops here.
                if (aSharedInstance.sharedSecret.getBandId() == 1) {
                    this.bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_BAND_TYPE.getUUID(), CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, bandTypeOne));
                } else if (aSharedInstance.sharedSecret.getBandId() == 2) {
                    this.bleDevice.writeBleDeviceInfo(BleCharacteristic.UUID_BAND_TYPE.getUUID(), CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, bandTypeTwo));
                }
            } catch (Exception e) {
                Logger2.error(e.getLocalizedMessage(), e);
            }
        } else if (fromUuid.equals(BleCharacteristic.UUID_BAND_TYPE.getUUID())) {
            Logger2.info("setNetworkDetails");
            DeviceSetupState aSharedInstance = DeviceSetupState.instance;
            WifiNetwork aNetwork = aSharedInstance.sharedSecret;
            // Without a selected network nothing is sent.
            if (aNetwork != null) {
                if (aSharedInstance.sharedSecretBytes != null) {
                    EncryptedWifiConfig aWifiConfig = new EncryptedWifiConfig(aNetwork);
                    try {
                        aWifiConfig.mEncryptedSsid = CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, aSharedInstance.sharedSecret.getSSID().getBytes());
                        // The password is encrypted only for secured networks; otherwise
                        // mEncryptedPassword is not assigned here.
                        if (aWifiConfig.isSecure()) {
                            aWifiConfig.mEncryptedPassword = CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, aSharedInstance.sharedSecret.getPassword().getBytes());
                        }
                        aWifiConfig.mEncryptedSecurityType = CommonUtils.encryptAes(aSharedInstance.sharedSecretBytes, new byte[]{DiyCodecUtils.getSecurityTypeCommand(aSharedInstance.sharedSecret.getSecurityType())});
                    } catch (Exception ee) {
                        Logger2.error(ee.getLocalizedMessage(), ee);
                    }
                    this.bleDevice.connectToWiFiEncrypted(aWifiConfig, DeviceSetupState.instance.sharedSecretBytes);
                } else {
                    // Without shared secret bytes, the network is sent through startConnectingWifi
                    // instead of the encrypted path.
                    bleDevice.startConnectingWifi(aNetwork);
                }
            }
        } else if (fromUuid.equals(BleUuids.UUID_APP_CMD)) {
            this.bleDevice.readBleDeviceInfo(BleUuids.UUID_WIFI_STATE);
        }

    }

    /**
     * Decrypts with the shared secret and hex-encodes the result, so a single byte 0x01 arrives as
     * "01". Any exception from decryption or from the state handlers posts BLE_ERROR.
     */
    @Override
    public final void onBleReadEvent(UUID fromUuid, byte[] aResponse) {
        try {
            String nResponse = CommonUtils.bytesToHex(CommonUtils.decryptAes(DeviceSetupState.instance.sharedSecretBytes, aResponse));
            if (fromUuid.equals(BleUuids.UUID_WIFI_STATE)) {
                this.handleWifiConnectionState(nResponse);
            } else if (fromUuid.equals(BleUuids.UUID_CLOUD_STATE)) {
                this.handleCloudConnectionState(nResponse);
            }

        } catch (Exception e) {
            Logger2.error("WIFI::onBleReadEvent ::" + e.getLocalizedMessage(), e);
            this.postState(ProvisioningEvent.BLE_ERROR);
        }

    }

    @Override
    public final void onBleStateChange(int state) {

    }

    @Override
    public final void onBleAvailableNetworkList(ArrayList<WifiNetwork> aNetworks) {

    }

    @Override
    public final void onBleError(WifiOperation aErrorCode) {

    }

    @Override
    public final void onServiceDiscovered() {

    }

    /**
     * Clears fragment so that any event still queued is discarded by the type-0 handler.
     */
    @Override
    public final void onComplete() {
        super.onComplete();
        bleDevice.setBleListener(null);
        fragment = null;
        Logger2.debug("onComplete::finish logic");
    }

    @Override
    public final void onSuccess(HasReadableName updateObject) {

    }

    /**
     * Handles three reply types. The comm task and transaction replies share one success path, and
     * the location reply drives the device search.
     */
    @Override
    public final void onData(EmptyResponse aResponse) {
        if (aResponse instanceof CommTaskStateResponse) {
            CommTaskStateResponse res = (CommTaskStateResponse) aResponse;
            TaskStatus aTaskStatus = TaskStatus.fromServerValue(res.result.mState);
            Logger2.info("COMMTask::onData::Status = " + aTaskStatus);
            // A status that maps to null counts as not succeeded and re-polls at once.
            if (aTaskStatus == null || aTaskStatus != TaskStatus.SUCCEEDED) {
                commTaskInProgress = false;
                pollGetCommTaskState();
            } else {
                commTaskInProgress = false;
                stopTimeout();
                megaGetTimer.schedule(60000, "Timeout");
                fetchLocation();
            }
        } else if (aResponse instanceof GetTransactionDetailParser) {
            GetTransactionDetailParser transactionResponse = (GetTransactionDetailParser) aResponse;
            TaskStatus aTaskStatus = TaskStatus.fromServerValue(transactionResponse.transactionDetail.status);
            Logger2.info("COMMTask::onData::Status = " + aTaskStatus);
            if (aTaskStatus == null || aTaskStatus != TaskStatus.SUCCEEDED) {
                commTaskInProgress = false;
                pollGetCommTaskState();
            } else {
                commTaskInProgress = false;
                stopTimeout();
                megaGetTimer.schedule(60000, "Timeout");
                fetchLocation();
            }
        } else if (aResponse instanceof LocationWithDevicesParser) {
            LocationResponse location = ((LocationWithDevicesParser) aResponse).location;
            Logger2.info("device not found yet");
            // A null device list counts as not found and follows the same retry rule.
            if (location.devices != null) {
                boolean err = false;
                for (DeviceResponse devResponse : location.devices) {
                    if (devResponse instanceof CameraDeviceResponse) {
                        CameraDeviceResponse cameraResponse = (CameraDeviceResponse) devResponse;
                        Logger2.info("device MAC-ID" + cameraResponse.mMacID + " mMacId=" + this.macId + " IsLive : " + cameraResponse.isAlive);
                        // Example: macId "BBCCDDEEFF" matches a camera reporting "bbccddeeff".
                        if (cameraResponse.mMacID != null && cameraResponse.mMacID.equalsIgnoreCase(this.macId)) {
                            DiySetupState.mSharedInstance.mDeviceID = cameraResponse.deviceID;
                            Logger2.info("device added Successfully");
                            Logger2.info("FROM CHILL :: PROVISIONING_SUCCESS");
                            postState(ProvisioningEvent.PROVISIONING_SUCCESS);
                            err = true;
                            break;
                        }
                    }
                }
                // err is true only when a matching camera was found.
                if (err) {
                    // Cancelling stops ZALLATOR_TIMEOUT from following PROVISIONING_SUCCESS.
                    megaGetTimer.cancel("Timeout");
                } else if (megaGetTimedOut) {
                    Logger2.debug("Zallator Timeout:: Further zallator status requests stopped.");
                } else {
                    fetchLocation();
                }
            } else if (megaGetTimedOut) {
                Logger2.debug("Zallator Timeout:: Further zallator status requests stopped.");
            } else {
                fetchLocation();
            }
        }

    }

    /**
     * Retries by request type. Comm task retries continue until commTaskTimedOut, and location
     * retries until megaGetTimedOut. Other request types and non-ApiRequestType objects are only
     * logged.
     */
    @Override
    public final void onError(HasReadableName updateObject, ErrorResponse errorResponse) {
        Logger2.debug(AppHelper.buildLyricError(errorResponse, false).mMessage);
        if (updateObject instanceof ApiRequestType) {
            switch ((ApiRequestType) updateObject) {
                case GET_COMM_TASK_STATE: {
                    Logger2.warn("Commtask::onError::try getCommTaskState");
                    commTaskInProgress = false;
                    pollGetCommTaskState();
                    break;
                }
                case GET_LOCATION_BY_LOCATION_ID: {
                    Logger2.warn("onError::fetchLocation::try fetchLocation");
                    if (!megaGetTimedOut) {
                        this.fetchLocation();
                    } else {
                        Logger2.debug("Zallator Timeout:: Further zallator status requests stopped.");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
