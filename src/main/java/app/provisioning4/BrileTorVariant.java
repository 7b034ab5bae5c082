/*
 * Supplies the device-specific steps of a provisioning flow, picking the behaviour of each method
 * from the variant number given at construction. Methods that switch on case 0 treat every
 * non-zero variant like their default branch, while the three that switch on case 1 fall back to
 * the superclass for every other value, including 0. The inherited flow calls these overrides:
 * isNewRegistrationFlow stores the certificate and, outside variant 0, the device and MAC ids that
 * registerDevice later sends. Replies come back to this object, which is passed as the callback
 * with each request.
 */
package app.provisioning4;

import android.util.Base64;

import app.analytics3.StatApiLayer;
import app.card.SortableCard;
import device.api.DeviceRequestSender;
import device.api.ServiceSelector;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.config.ScanSettings2;
import app.model.DeviceHolder;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.provisioning5.JasperProvisioningFragment;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import com.honeywell.granite.framework.diy.common.provisioning.domain.ProvisioningPhase;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import device.flutter.FlutterDeviceBridge;

import events.EventBus;

import app.diyconfig.ConfigQuestionStore;

import logging.Logger2;

public final class BrileTorVariant extends DiyCommonProvisioningLogic {
    /**
     * Selects the branch in every override; 0 picks the first path, and only 1 picks the alternate
     * path in the methods that switch on case 1.
     */
    public final int variant;
    /**
     * Credential sent by registerDevice; it stays empty until isNewRegistrationFlow fills it with
     * a Base64 certificate or, for BLE devices outside variant 0, the current device name.
     */
    public String encodedCertificate = "";

    public BrileTorVariant(int variant, DiySection section) {
        super(section);
        this.variant = variant;
    }

    /**
     * Builds a card for the newly registered device from the shared setup state (card type, device
     * type, location) and the response, then runs it through StatApiLayer.updateStatDevice. It
     * marks the returned card selected, records the device id in the shared setup state and posts
     * the card wrapped in a DeviceHolder. Both cases perform the same steps.
     */
    @Override
    public final void addTheNewDeviceToModel(DeviceResponse deviceResponse) {
        boolean isUpgrading = false;
        SortableCard updatedCard;
        switch (variant) {
            case 0: {
                DiySetupState setupState = DiySetupState.mSharedInstance;
                CardType cardType = CardType.getCardType(setupState.mCardType);
                DeviceType2 deviceType = DeviceType2.getDeviceType(setupState.mDeviceType);
                String deviceId = deviceResponse.deviceID;
                String deviceName = deviceResponse.userDefinedDeviceName;
                LocationModel location = LocationManager2.INSTANCE.locationStore.getLocation(setupState.mLocation.locationId);
                // Unboxing means a response with no isAlive value throws NullPointerException
                // here, while a missing isUpgrading just leaves the card marked as not upgrading.
                boolean isAlive = deviceResponse.isAlive.booleanValue();
                Boolean upgrading = deviceResponse.isUpgrading;
                if (upgrading != null) {
                    isUpgrading = upgrading.booleanValue();
                }
                SortableCard sortableCard = new SortableCard(cardType, deviceType, deviceResponse, deviceId, deviceName, location, isAlive, isUpgrading, DeviceServiceType.DeviceServiceUp);
                updatedCard = StatApiLayer.updateStatDevice(sortableCard);
                updatedCard.selected = true;
                setupState.mDeviceID = deviceResponse.deviceID;
                break;
            }
            default: {
                DiySetupState setupState = DiySetupState.mSharedInstance;
                CardType cardType = CardType.getCardType(setupState.mCardType);
                DeviceType2 deviceType = DeviceType2.getDeviceType(setupState.mDeviceType);
                String deviceId = deviceResponse.deviceID;
                String deviceName = deviceResponse.userDefinedDeviceName;
                LocationModel location = LocationManager2.INSTANCE.locationStore.getLocation(setupState.mLocation.locationId);
                boolean isAlive = deviceResponse.isAlive.booleanValue();
                Boolean upgrading = deviceResponse.isUpgrading;
                if (upgrading != null) {
                    isUpgrading = upgrading.booleanValue();
                }
                SortableCard sortableCard = new SortableCard(cardType, deviceType, deviceResponse, deviceId, deviceName, location, isAlive, isUpgrading, DeviceServiceType.DeviceServiceUp);
                updatedCard = StatApiLayer.updateStatDevice(sortableCard);
                updatedCard.selected = true;
                setupState.mDeviceID = deviceResponse.deviceID;
                break;
            }
        }
        EventBus.EventBus.post(new DeviceHolder(updatedCard));
    }

    /**
     * Asks for the status of a comm task through the HoneyBadger service in variant 0 and the
     * Jasper service otherwise, with this object receiving the callback.
     */
    @Override
    public final void getCommTaskStatus(String commTaskId) {
        DeviceRequestSender deviceRequestSender;
        ServiceSelector selector = ServiceSelector.instance;
        switch (variant) {
            case 0:
                Logger2.info("[DIYREG-Registration]", "Action -> GetCommTaskStatus");
                deviceRequestSender = selector.getServiceForDevice(DeviceType2.HoneyBadger);
                break;
            default:
                deviceRequestSender = selector.getServiceForDevice(DeviceType2.Jasper);
                break;
        }
        deviceRequestSender.getDeviceStatus(commTaskId, this, this.mNetworkLayerImpl);
    }

    /**
     * Returns the MAC id only when the response is a StatDeviceResponse and null for any other
     * type; outside variant 0 it also copies that MAC into SetupState.INSTANCE.deviceCode.
     */
    @Override
    public final String getMacId(DeviceResponse deviceResponse) {
        String macId = null;
        switch (variant) {
            case 0:
                if (deviceResponse instanceof StatDeviceResponse) {
                    return ((StatDeviceResponse) deviceResponse).macID;
                }
                break;
            default:
                if (deviceResponse instanceof StatDeviceResponse) {
                    StatDeviceResponse statDeviceResponse = (StatDeviceResponse) deviceResponse;
                    SetupState setupState = SetupState.INSTANCE;
                    String statMacId = statDeviceResponse.macID;
                    setupState.deviceCode = statMacId;
                    return statMacId;
                }
                break;
        }
        return macId;
    }

    /**
     * Every variant gets a new JasperProvisioningFragment.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        switch (variant) {
            case 0:
                return new JasperProvisioningFragment();
            default:
                return new JasperProvisioningFragment();
        }
    }

    /**
     * Marks the pending request as DATA_SYNC so the response can be told apart, and counts one
     * more attempt in mDataSyncRetryCount. It then triggers the sync for mDeviceId at the shared
     * location; variant 0 also passes the Blackbeard device type name.
     */
    @Override
    public final void initiateDataSyncRequest() {
        switch (variant) {
            case 0:
                this.mRequestType = ProvisioningPhase.DATA_SYNC;
                Logger2.info("[DIYREG-Registration]", "BB data sync API call...");
                mDataSyncRetryCount++;
                this.mNetworkLayerImpl.triggerDataSync(this.mDeviceId, DeviceType2.Blackbeard.toString(), DiySetupState.mSharedInstance.mLocation.locationId, this);
                return;
            default:
                this.mRequestType = ProvisioningPhase.DATA_SYNC;
                Logger2.info("[DIYREG-Registration]", "Sending data sync request for Jasper device to cloud");
                mDataSyncRetryCount++;
                this.mNetworkLayerImpl.triggerDataSync(this.mDeviceId, DiySetupState.mSharedInstance.mLocation.locationId, this);
                return;
        }
    }

    /**
     * Returns false only for variant 0, which encodes the certificate bytes from the communication
     * logic with Base64 flags 0, the default encoding. Other variants take both the device id and
     * the MAC id from the shared new-registration MAC id. They then store the encoded certificate
     * for non-BLE devices, or the bridge's current device name for BLE devices, and return true.
     */
    @Override
    public final boolean isNewRegistrationFlow() {
        switch (variant) {
            case 0:
                this.encodedCertificate = Base64.encodeToString(this.mCommunicationLogic.getCertificateByte(), 0);
                return false;
            default:
                DiySetupState diy = DiySetupState.mSharedInstance;
                this.mDeviceId = diy.mNewRegistrationMacId;
                String newMacId = this.mDeviceId;
                this.mMacId = newMacId;
                if (!diy.isBleEnabledDevice()) {
                    this.encodedCertificate = Base64.encodeToString(this.mCommunicationLogic.getCertificateByte(), 0);
                    return true;
                }
                this.encodedCertificate = FlutterDeviceBridge.currentDeviceName;
                return true;
        }
    }

    /**
     * Variant 1 decides from the variant held in SetupState; any other value keeps the superclass
     * answer.
     */
    @Override
    public final boolean isTitanSupportedDevice() {
        switch (variant) {
            case 1:
                return StatVariant.isTitanSupportedDevice(SetupState.INSTANCE.variant);
            default:
                return super.isTitanSupportedDevice();
        }
    }

    /**
     * Sends the registration request, setting the request type to REGISTRATION first so the
     * callback can match the reply.
     */
    @Override
    public final void registerDevice() {
        SetupState setupState = SetupState.INSTANCE;
        ServiceSelector selector = ServiceSelector.instance;
        switch (this.variant) {
            case 0: {
                this.mRequestType = ProvisioningPhase.REGISTRATION;
                Logger2.info("[DIYREG-Registration]", "BB registration API call...");
                // Variant 0 registers through the HoneyBadger service's putHoldSettings call. It
                // sends the four hold settings from ConfigQuestionStore and the scan retry count
                // and timeout seconds, together with the stored certificate.
                DeviceRequestSender service = selector.getServiceForDevice(DeviceType2.HoneyBadger);
                String deviceId = this.mDeviceId;
                String deviceName = setupState.deviceName;
                DiySetupState sharedState = DiySetupState.mSharedInstance;
                String deviceType = sharedState.mDeviceType;
                String locationId = sharedState.mLocation.locationId;
                ConfigQuestionStore questionStore = ConfigQuestionStore.INSTANCE;
                int holdSetting1 = questionStore.holdSetting1;
                int holdSetting2 = questionStore.holdSetting2;
                int holdSetting3 = questionStore.holdSetting3;
                int holdSetting4 = questionStore.holdSetting4;
                ScanSettings2 scanSettings = ScanSettings2.INSTANCE;
                service.putHoldSettings(deviceId, deviceName, deviceType, locationId, holdSetting1, holdSetting2, holdSetting3, holdSetting4, scanSettings.retryCount, scanSettings.timeoutSeconds, this.encodedCertificate, this, this.mNetworkLayerImpl);
                return;
            }
            default: {
                this.mRequestType = ProvisioningPhase.REGISTRATION;
                Logger2.info("[DIYREG-Registration]", "Sending registration request to cloud");
                // Chil type names are the default. When the setup variant is Titan-supported, both
                // the stat type and the variant type switch to their Titan names, and the chosen
                // stat type also picks the service; a Titan-supported variant therefore sends
                // getTitanType values for both and looks up the service by the stat type's Titan
                // name.
                String statType = setupState.statType.getChilType();
                String chilType = setupState.variant.getChilType();
                if (StatVariant.isTitanSupportedDevice(setupState.variant)) {
                    statType = setupState.statType.getTitanType();
                    chilType = setupState.variant.getTitanType();
                }
                DeviceRequestSender service = selector.getServiceForDevice(DeviceType2.getDeviceType(statType));
                String deviceId = this.mDeviceId;
                String macId = this.mMacId;
                String deviceName = setupState.deviceName;
                DiySetupState sharedState = DiySetupState.mSharedInstance;
                String cardType = sharedState.mCardType;
                String locationId = sharedState.mLocation.locationId;
                String certificate = this.encodedCertificate;
                // mMacId and encodedCertificate hold whatever isNewRegistrationFlow last stored;
                // if it never ran, the certificate is the empty initial string.
                service.putDeviceConfig(deviceId, macId, deviceName, chilType, statType, cardType, locationId, certificate, this, this.mNetworkLayerImpl);
                return;
            }
        }
    }

    /**
     * Variant 1 skips the device-info request and goes straight to onDeviceCreatedInLCC; other
     * variants use the superclass request.
     */
    @Override
    public final void requestDeviceInfo() {
        switch (variant) {
            case 1:
                onDeviceCreatedInLCC();
                return;
            default:
                super.requestDeviceInfo();
                return;
        }
    }

    /**
     * In variant 1 the flag is ignored and configuration counts as done at once through
     * onConfigurationDoneReceived; other variants send the command through the superclass.
     */
    @Override
    public final void sendConfigurationCompleteCommand(boolean z) {
        switch (variant) {
            case 1:
                Logger2.debug("[DIYREG-Registration]", "sendConfigurationCompleteCommand onConfigurationDoneReceived");
                onConfigurationDoneReceived();
                return;
            default:
                super.sendConfigurationCompleteCommand(z);
                return;
        }
    }
}
