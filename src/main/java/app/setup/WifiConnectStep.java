/*
 * Drives the Wi-Fi connection stage of a DIY setup flow: it reports outcomes as flow events and
 * confirms success by looking the device up through the home API. handleErrors2 runs after a
 * connection attempt: it cancels the pending timeout, then either posts a failure event chosen by
 * the password flag or, when wifiConnected is set, starts a device lookup. The lookup answers
 * through onData or onError, which register a device card or post a failure event. Every event
 * goes through postFlowEvent, which hands the event name to timeoutHandler.
 */
package app.setup;

import app.api.HomeApiFacade;
import app.card.SortableCard;
import app.devices.DeviceResponse2;
import app.devicecard.WldDeviceHelper;
import app.diy5.DiyEventListener;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;
import app.error.HasReadableName;
import app.model.DeviceHolder;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.wifisetup.WifiProvisioningFragment;
import activitylog.HandlerUtilityCallback;
import diy.wifi.connect.WifiConnectListener;

import network.ErrorResponse;
import events.EventBus;
import logging.Logger2;
import wld.WldDevice;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse;
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceStatus;

/**
 * The WifiConnectStep of the entire DIY flow.
 *
 * UI fragment for the WifiConnectStep:
 * {@link #getUIFragment()}
 *
 * Called when new data is available for the WifiConnectStep:
 * {@link #onData(EmptyResponse)}
 *
 */
public final class WifiConnectStep extends DiyStepLogic implements RequestCallback {

    public final DiyEventListener timeoutTask;
    public final BleWifiProvisioner bleDevice;
    public WifiConnectListener connectListener = null;
    public final DelayedTaskScheduler timeoutHandler;
    public final HomeApiFacade deviceApi;
    public final DelayedTaskScheduler checkInHandler;
    public boolean wifiConnected;

    public WifiConnectStep(DiySection model) {
        super(model);
        // Keeps the BLE provisioner that SetupState holds when the step is built; later changes to
        // SetupState.instance.helper do not reach this field.
        bleDevice = SetupState.instance.helper;
        HomeApiFacade deviceApi = new HomeApiFacade();
        HandlerUtilityCallback callback = new HandlerUtilityCallback(this);
        com.google.firebase.crashlytics.TaggedCallback timeoutCallback = new com.google.firebase.crashlytics.TaggedCallback(11, this);
        timeoutTask = new DiyEventListener(this, 0);
        // timeoutHandler runs the flow events posted through postFlowEvent and also holds the
        // "WLDTimeout" task that handleErrors2 cancels.
        timeoutHandler = new DelayedTaskScheduler(timeoutCallback);
        this.deviceApi = deviceApi;
        this.checkInHandler = new DelayedTaskScheduler(callback);
    }

    public final void postFlowEvent(DiyFlowEvent flowEvent) {
        String event = flowEvent.name();
        // The event name serves as the task's tag and the delay is zero.
        timeoutHandler.schedule(0, event);
    }

    public final void fetchDevice() {
        String locationId = DiySetupState.mSharedInstance.mLocation.locationId;

        // The SSID saved in SetupState is the identifier sent to getDevicesByDeviceId.
        String deviceIdentifier = SetupState.instance.ssid;

        // Passing this routes the reply to onData, or to onError when the call fails.
        deviceApi.getDevicesByDeviceId(deviceIdentifier, this);
    }

    public final void handleErrors2(boolean incorrectPassword) {
        // Cancelled first so the scheduled timeout cannot report a second outcome after this
        // method picks one.
        timeoutHandler.cancel("WLDTimeout");
        Logger2.debug("handleErrors(), isConnectedWifi:" + this.wifiConnected);
        // Without a Wi-Fi connection the password flag picks the error: false gives
        // WifiConnectionFailure with ON_WI_FI_CONNECTION_FAILURE, and true gives
        // WiFiPasswordIncorrect with ON_NETWORK_CONNECT_PASSWORD_INVALID.
        if (!this.wifiConnected) {
            Logger2.debug("handleErrors(), incorrectPassword:" + incorrectPassword);
            if (!incorrectPassword) {
                SetupState.instance.errorType = PairingError.WifiConnectionFailure;
                this.postFlowEvent(DiyFlowEvent.ON_WI_FI_CONNECTION_FAILURE);
            } else {
                SetupState.instance.errorType = PairingError.WiFiPasswordIncorrect;
                this.postFlowEvent(DiyFlowEvent.ON_NETWORK_CONNECT_PASSWORD_INVALID);
            }
        } else {
            // The lookup decides: onData posts ON_DIY_SUCCESS once the device has checked in, or
            // the failure; until then the finalizing step shows.
            this.fetchDevice();
            this.postFlowEvent(DiyFlowEvent.ON_FINALIZING);
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // A new fragment is built on every call.
        return new WifiProvisioningFragment();
    }

    @Override
    public final void onData(EmptyResponse response) {
        // Other response types are ignored and post no event; the cast requires the Titan response
        // to be a WldDeviceResponse.
        if (response instanceof DeviceResponse2) {
            WldDeviceResponse wldDeviceResponse = (WldDeviceResponse) ((DeviceResponse2) response).getTitanDeviceResponse();
            // A null WLD response, or a device that has not checked in, counts as a Wi-Fi
            // connection failure.
            if (wldDeviceResponse != null && wldDeviceResponse.getStatus().getHasDeviceCheckedIn()) {
                // A device that checked in but is not provisioned only logs a warning, and no flow
                // event is posted from here.
                if (wldDeviceResponse.getStatus().isProvisioned()) {
                    Logger2.info("WLD is Provisioned, Post WLD DIY Success");
                    DiySetupState diySetupState = DiySetupState.mSharedInstance;
                    CardType cardType = CardType.getCardType(diySetupState.mCardType);
                    DeviceType2 deviceType2 = DeviceType2.getDeviceType(diySetupState.mDeviceType);
                    String partnerReference = wldDeviceResponse.getIdentifier().getPartnerReference();
                    String deviceName = wldDeviceResponse.getDeviceName();
                    LocationModel location = LocationManager2.INSTANCE.locationStore.getLocation(diySetupState.mLocation.locationId);
                    WldDeviceStatus status = wldDeviceResponse.getStatus();
                    // The device counts as online unless its status reports it offline.
                    boolean isOnline = !status.isDeviceOffline();
                    boolean upgrading = wldDeviceResponse.getUpgrading();
                    DeviceServiceType type = DeviceServiceType.DeviceServiceUp;
                    SortableCard card = new SortableCard(cardType,
                            deviceType2,
                            wldDeviceResponse,
                            partnerReference,
                            deviceName,
                            location,
                            isOnline,
                            upgrading,
                            type);
                    card.subtitle = wldDeviceResponse.getDeviceId();
                    // The card is registered through WldDeviceHelper, and the cast requires the
                    // returned card to be a WldDevice; it is marked selected before being
                    // published.
                    SortableCard deviceCard = WldDeviceHelper.INSTANCE.addDevice(card);
                    ((WldDevice) deviceCard).selected = true;
                    // The device holder goes on the event bus before ON_DIY_SUCCESS is scheduled.
                    EventBus.instance.post(new DeviceHolder(deviceCard));
                    postFlowEvent(DiyFlowEvent.ON_DIY_SUCCESS);
                } else {
                    Logger2.warning("WLD is not Provisioned!!!");
                }
            } else {
                Logger2.info("WLD Device hasDeviceCheckedIn is false, Post WLD DIY Failure");
                SetupState.instance.errorType = PairingError.WifiConnectionFailure;
                postFlowEvent(DiyFlowEvent.ON_WI_FI_CONNECTION_FAILURE);
            }
        }
    }

    /**
     * Nothing happens here; this step reacts only through onData and onError.
     */
    @Override
    public final void onSuccess(final HasReadableName error) {
    }

    @Override
    public final void onError(final HasReadableName error, final ErrorResponse errorResponse) {
        // Every lookup failure posts the same internet-connection event, whatever the error, and
        // leaves SetupState's errorType unchanged.
        postFlowEvent(DiyFlowEvent.ON_DEVICE_STATUS_INTERNET_CONNECTION_FAILED);
    }
}
