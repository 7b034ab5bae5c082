/*
 * Drives cloud registration of a FlyCatcher thermostat on top of the common provisioning logic.
 * The path depends on whether FlyCatcher supports the new registration and whether QR scan data is
 * held in the shared setup state. With support, the registration-information request is answered
 * locally by calling the next callback at once. With support and scan data, the device-info and
 * configuration-complete requests are answered the same way. Other cases fall back to the parent.
 * registerDevice sends the ids, MAC address and certificate that isNewRegistrationFlow stores, so
 * its values depend on that call having run.
 */
package app.diy.flow;

import android.util.Base64;

import app.analytics3.StatApiLayer;
import app.card.SortableCard;
import device.api.ServiceSelector;
import app.device4.DeviceInfo;
import app.model.DeviceHolder;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.provisioning5.HbProvisioningFragment;
import app.device.setup.SetupState;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import com.honeywell.granite.framework.diy.common.provisioning.domain.ProvisioningPhase;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import events.EventBus;

import logging.Logger2;

public final class FlyCatcherRegistrationFlow extends DiyCommonProvisioningLogic {
    /**
     * Filled only on the supported path without QR data. It stays empty otherwise and is still
     * sent by registerDevice.
     */
    public String certificateBase64 = "";
    /**
     * Filled only from QR scan data. It stays empty otherwise and is still sent by registerDevice.
     */
    public String macAddress = "";

    public FlyCatcherRegistrationFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new HbProvisioningFragment();
    }

    @Override
    public final void switchToStationMode() {
        // Station mode is not entered here. Success is reported immediately so provisioning moves
        // on.
        onStationModeSucceeded();
    }

    @Override
    public final void getCommTaskStatus(String str) {
        // Status is requested from the FlyCatcher service, with this flow as the callback.
        ServiceSelector.instance.getServiceForDevice(DeviceType2.FlyCatcher).getDeviceStatus(str, this, this.mNetworkLayerImpl);
    }

    @Override
    public final boolean isNewRegistrationFlow() {
        if (DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher)) {
            DiySetupState diySharedState = DiySetupState.mSharedInstance;
            DeviceInfo deviceInfo = diySharedState.mQrCodeScanData;
            // With QR data, both the device id and the MAC id come from the scanned device id, and
            // the room name becomes the device name. Without it, both ids are the stored
            // new-registration MAC id, and the communication logic's certificate is Base64-encoded
            // with default flags.
            if (deviceInfo != null) {
                this.mDeviceId = deviceInfo.getDeviceId();
                this.mMacId = diySharedState.mQrCodeScanData.getDeviceId();
                SetupState.INSTANCE.deviceName = diySharedState.mQrCodeScanData.getRoomName();
                this.macAddress = diySharedState.mQrCodeScanData.getMac();
            } else {
                String str = diySharedState.mNewRegistrationMacId;
                this.mDeviceId = str;
                this.mMacId = str;
                this.certificateBase64 = Base64.encodeToString(this.mCommunicationLogic.getCertificateByte(), 0);
            }
            // Returns true for any supported device, with or without QR data. Only unsupported
            // devices defer to the parent.
            return true;
        }
        return super.isNewRegistrationFlow();
    }

    @Override
    public final void registerDevice() {
        Logger2.log("[DIYREG-Registration]", "FC NA device registration API call...");
        this.mRequestType = ProvisioningPhase.REGISTRATION;
        String deviceTypeValue = DeviceType2.FlyCatcher.getDeviceTypeValue();
        // The device type string is turned back into a DeviceType2 to pick the service. The
        // location id is read from the shared setup state, so a location must already be set
        // there.
        ServiceSelector.instance.getServiceForDevice(DeviceType2.getDeviceType(deviceTypeValue)).putAccountSettings(this.mDeviceId, this.mMacId, SetupState.INSTANCE.deviceName, deviceTypeValue, CardType.Thermostat.getValue(DeviceType2.FlyCatcher), DiySetupState.mSharedInstance.mLocation.locationId, this.certificateBase64, this.macAddress, this, this.mNetworkLayerImpl);
    }

    @Override
    public final void requestDeviceInfo() {
        // Without support or without QR scan data, the parent performs the request. Otherwise the
        // device is treated as already created and the next callback runs directly.
        if (!DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher) || DiySetupState.mSharedInstance.mQrCodeScanData == null) {
            super.requestDeviceInfo();
            return;
        }
        Logger2.log("[DIYREG-Registration]", "Callback -> Device created in LCC");
        onDeviceCreatedInLCC();
    }

    @Override
    public final void sendDeviceRegistrationInformationRequest() {
        // Unlike the neighbouring overrides, this checks only support and not QR scan data. A
        // supported device without a scan therefore also skips the parent request.
        if (DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher)) {
            Logger2.log("[DIYREG-Registration]", "Callback -> Device created in LCC");
            onDeviceCreatedInLCC();
            return;
        }
        super.sendDeviceRegistrationInformationRequest();
    }

    @Override
    public final void addTheNewDeviceToModel(DeviceResponse deviceResponse) {
        DiySetupState diySharedState = DiySetupState.mSharedInstance;
        // A null isUpgrading counts as false, while isAlive is unboxed directly and so must be
        // present. The card takes its card type, device type and location from the shared setup
        // state.
        SortableCard updateStatDevice = StatApiLayer.updateStatDevice(new SortableCard(CardType.getCardType(diySharedState.mCardType), DeviceType2.getDeviceType(diySharedState.mDeviceType), deviceResponse, deviceResponse.deviceID, deviceResponse.userDefinedDeviceName, LocationManager2.INSTANCE.locationStore.getLocation(diySharedState.mLocation.locationId), deviceResponse.isAlive.booleanValue(), deviceResponse.isUpgrading != null ? deviceResponse.isUpgrading.booleanValue() : false, DeviceServiceType.DeviceServiceUp));
        // The card is marked selected, and its id is saved in shared state before the card is
        // posted on the event bus.
        updateStatDevice.selected = true;
        diySharedState.mDeviceID = deviceResponse.deviceID;
        EventBus.EventBus.post(new DeviceHolder(updateStatDevice));
    }

    @Override
    public final void sendConfigurationCompleteCommand(boolean z) {
        if (!DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher) || DiySetupState.mSharedInstance.mQrCodeScanData == null) {
            super.sendConfigurationCompleteCommand(z);
            return;
        }
        Logger2.log("[DIYREG-Registration]", "Callback -> Configuration done received");
        onConfigurationDoneReceived();
    }

    @Override
    public final void initiateDataSyncRequest() {
        Logger2.log("[DIYREG-Registration]", "FC NA data sync API call...");
        this.mRequestType = ProvisioningPhase.DATA_SYNC;
        // The retry counter rises on every call, including the first, so after n calls it has
        // grown by n.
        this.mDataSyncRetryCount++;
        this.mNetworkLayerImpl.triggerDataSync(this.mDeviceId, DeviceType2.FlyCatcher.toString(), DiySetupState.mSharedInstance.mLocation.locationId, this);
    }

    @Override
    public final String getMacId(DeviceResponse deviceResponse) {
        // Only stat responses carry a MAC id. Any other response type, or null, gives null.
        if (deviceResponse instanceof StatDeviceResponse) {
            return ((StatDeviceResponse) deviceResponse).macID;
        }
        return null;
    }
}
