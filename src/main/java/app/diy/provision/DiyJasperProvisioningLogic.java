/*
 * Runs the DIY provisioning steps for this device using the setup state's BLE communication logic.
 * The station mode, device info and configuration-complete steps are answered at once with their
 * success handlers. Registration goes to the service chosen from the setup variant, data sync goes
 * through the network layer, and the new device card is posted on the event bus. Config status
 * replies and BLE disconnects become DiyConfigStatus values, which are scheduled by name and
 * turned back into fragment calls in onHandlerUtilitComplete. State is shared through the
 * DiySetupState and SetupState singletons, and onStart must run before the status paths because it
 * creates the scheduler.
 */
package app.diy.provision;

import android.util.Base64;

import app.analytics3.StatApiLayer;
import app.card.SortableCard;
import device.api.ServiceSelector;
import app.diy.model2.DiyScreenState;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy3.JsonUtils;
import app.briletor.ProvisioningFragment;
import events.EventBus;
import logging.Logger2;
import app.model.DeviceHolder;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import socket.SocketError;
import app.registration2.DiyEvent;
import app.ui.progress.ProgressDialogs;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.common.provisioning.domain.DiyCommonProvisioningLogic;
import com.honeywell.granite.framework.diy.common.provisioning.domain.ProvisioningPhase;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import diy.device.session.ConnectionState2;

public final class DiyJasperProvisioningLogic extends DiyCommonProvisioningLogic implements HandlerCompleteListener
{
    /**
     * Must be a ProvisioningFragment for the complete and cancel statuses, since
     * onHandlerUtilitComplete casts it; while it is null, scheduled statuses are logged and
     * dropped.
     */
    public DiyViewCallback uiCallback;
    /**
     * Stays empty until isNewRegistrationFlow fills it with the Base64 certificate; registerDevice
     * sends whatever it holds.
     */
    public String certificate = "";
    public boolean bleDisconnected = false;
    /**
     * Created in onStart, so sendCallbackStatus and the disconnect path need onStart to have run.
     */
    public DelayedTaskScheduler sendHandler;
    /**
     * Picks whether onDataSendFail resends the completed or the cancelled status.
     */
    public boolean diyCompleted;

    public DiyJasperProvisioningLogic(DiySection section)
    {
        super(section);
    }

    @Override
    public final void sendConfigurationCompleteCommand(boolean completeCommand)
    {
        Logger2.debug("DIYJasperProvisioningLogic","sendConfigurationCompleteCommand onConfigurationDoneReceived");
        // The completeCommand flag is ignored; the base class is told at once that configuration
        // is done.
        onConfigurationDoneReceived();
    }

    @Override
    public final boolean isNewRegistrationFlow()
    {
        // This has side effects: the device id and the MAC id both come from the shared
        // new-registration MAC, and the certificate is encoded here, so this must run before
        // registerDevice.
        mDeviceId =  DiySetupState.mSharedInstance.mNewRegistrationMacId;
        mMacId = mDeviceId;
        // The DEFAULT flag inserts line breaks into the encoded certificate.
        certificate = Base64.encodeToString(mCommunicationLogic.getCertificateByte(), Base64.DEFAULT);
        return true;
    }


    @Override
    public final void switchToStationMode()
    {
        // No command is sent; station mode is reported as succeeded directly.
        onStationModeSucceeded();
    }

    @Override
    public final void requestDeviceInfo()
    {
        // Skips any device info request and goes straight to the base onDeviceCreatedInLCC step.
        onDeviceCreatedInLCC();
    }


    @Override
    public final void handleDeviceStatus(ConnectionState2 connectionState)
    {
        // Only the Disconnected state is handled; every other state is ignored.
        if (ConnectionState2.Disconnected == connectionState) {
            bleDisconnected = true;
            // The UI status is scheduled first, and then the provisioning callback, if one is set,
            // gets SocketConnectionClosed.
            sendCallbackStatus(DiyConfigStatus.DIY_BLE_DISCONNECT);
            if (mProvCallback != null) {
                Logger2.warn("DIYJasperProvisioningLogic", "sendSocketConnectionFailed  : mProvCallback is null do nothing.");
                mProvCallback.onProvisioningStatusCallBack(DiyEvent.SocketConnectionClosed);
            }
        }
    }


    @Override
    public final void onRemoteConfigReceived(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfig)
    {
        Logger2.info("onRemoteConfiguration");
        // Null configurations, and responses that are not a DIY config status, are ignored.
        if (remoteConfig == null)
        {
            Logger2.info("null data");
            return;
        }

        if (remoteConfig.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class))
        {
            // Reads only the first cfg entry, so a status response is expected to carry at least
            // one.
            ConfigStatus status = new ConfigStatus(((DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus) remoteConfig.getCfg()[0]).getModule());
            // Any status other than DIY-complete is reported as a cancel.
            if (status.isDiyComplete())
            {
                sendCallbackStatus(DiyConfigStatus.DIY_COMPLETE_CONFIG_SUCCESS);
            }
            else
            {
                sendCallbackStatus(DiyConfigStatus.DIY_CANCEL_CONFIG_SUCCESS);
            }
        }
    }

    public final void sendCallbackStatus(DiyConfigStatus status)
    {
        Logger2.debug("sendCallback : " + status);
        // Zero delay. The scheduler was built with this object as its listener, and
        // onHandlerUtilitComplete maps the name back with valueOf.
        sendHandler.schedule(0, status.name());
    }

    @Override
    public final void onDataSendFail(SocketError e)
    {
        Logger2.info("onDataSendFail  : " + e);
        // On a send failure, the final DIY status is resent through the BLE logic, chosen by
        // diyCompleted.
        if (diyCompleted)
        {
            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCompleted();
        }
        else
        {
            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
        }
    }

    @Override
    public final void onHandlerUtilitComplete(String data)
    {
        if (uiCallback == null)
        {
            Logger2.debug("onHandlerUtilitComplete callback null");
            return;
        }

        // data must be an exact DiyConfigStatus name, as produced by sendCallbackStatus; any other
        // string makes valueOf throw IllegalArgumentException.
        DiyConfigStatus status = DiyConfigStatus.valueOf(data);
        Logger2.debug("onHandlerUtilitComplete callback : " + status);
        switch (status)
        {
            case DIY_COMPLETE_CONFIG_SUCCESS:
                ((ProvisioningFragment)uiCallback).handleCompleteConfigDone();
                break;
            case DIY_CANCEL_CONFIG_SUCCESS:
                ((ProvisioningFragment) uiCallback).handleCancelledConfigDone();
                break;
            case DIY_BLE_DISCONNECT:
                // A disconnect only closes the progress dialog; the fragment is not called.
                ProgressDialogs.dismiss();
                Logger2.debug("onBleDisconnect");
                Logger2.warn("[DIYREG-Registration]", "Callback  -> onBleDisconnect");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStart()
    {
        Logger2.info("onStart");
        DiySetupState mSetupState = DiySetupState.mSharedInstance;
        // The communication logic and the scheduler are set before super.onStart(), so they exist
        // for anything the base start triggers.
        mCommunicationLogic = mSetupState.getBleCommLogic();
        sendHandler = new DelayedTaskScheduler(this);
        // When there is no DIY location yet, SetupState's connection info is used.
        if (mSetupState.mLocation == null)
        {
            mSetupState.mLocation = SetupState.INSTANCE.connectionInfo;
        }
        super.onStart();
    }

    @Override
    public final void registerDevice()
    {
        mRequestType = ProvisioningPhase.REGISTRATION;
        Logger2.debug("DIYJasperProvisioningLogic", "Sending Storm registration request to CHIL");
        SetupState setupState = SetupState.INSTANCE;
        // The device name comes from the current DIY screen title and is stored in SetupState
        // before sending.
        setupState.deviceName = DiyScreenState.INSTANCE.title;
        String statChilType = setupState.statType.getChilType();
        String variantChilType = setupState.variant.getChilType();
        // Titan-capable variants register with their Titan type
        String registrationType = isTitanSupportedDevice() ? setupState.variant.getTitanType() : statChilType;

        // The service is picked by registrationType, while variantChilType is passed as its own
        // argument. For a Titan-supported variant, for example, the service and the type are the
        // variant's Titan type, but the variant's CHIL type is still sent. This object receives
        // the response.
        ServiceSelector.instance.getServiceForDevice(DeviceType2.getDeviceType(registrationType))
                .putDeviceConfig(mDeviceId, mMacId, setupState.deviceName, variantChilType, registrationType,
                        setupState.accountId, setupState.connectionInfo.name, certificate, this, mNetworkLayerImpl);
    }

    @Override
    public final DiyStepFragment getUIFragment()
    {
        return new ProvisioningFragment();
    }

    @Override
    public final boolean isTitanSupportedDevice() {
        return StatVariant.isTitanSupportedDevice(SetupState.INSTANCE.variant);
    }

    @Override
    public final void getCommTaskStatus(String deviceId)
    {
        DeviceType2 deviceType = DeviceType2.STORM;
        // Status is always queried through the STORM service, whatever type registerDevice used.
        ServiceSelector.instance.getServiceForDevice(deviceType).getDeviceStatus(deviceId, this, mNetworkLayerImpl);
    }

    @Override
    public final void initiateDataSyncRequest()
    {
        mRequestType = ProvisioningPhase.DATA_SYNC;
        String deviceId = mDeviceId;
        JsonUtils.log(new StringBuilder("Sending data sync request for storm device to CHIL:\tmDeviceId "), deviceId, "DIYJasperProvisioningLogic");
        // Incremented on every request, the first one included, so it counts the attempts sent.
        mDataSyncRetryCount++;
        mNetworkLayerImpl.triggerDataSync(mDeviceId, SetupState.INSTANCE.connectionInfo.name, this);

    }

    @Override
    public final void addTheNewDeviceToModel(DeviceResponse response)
    {
        SortableCard sapphireDevice;
        DiySetupState mSetupState = DiySetupState.mSharedInstance;
        // The card and device types come from the shared setup codes, and the location is looked
        // up by the connection name. isAlive is unboxed directly, while a null isUpgrading counts
        // as false.
        sapphireDevice = new SortableCard(CardType.getCardType(mSetupState.mCardType), DeviceType2.getDeviceType(mSetupState.mDeviceType),
                response, response.deviceID, response.userDefinedDeviceName,
                LocationManager2.INSTANCE.locationStore.getLocation(SetupState.INSTANCE.connectionInfo.name), response.isAlive.booleanValue(), Boolean.TRUE.equals(response.isUpgrading),
                DeviceServiceType.DeviceServiceUp);
        // The card returned by updateStatDevice replaces the one just built. It is marked selected
        // before being posted in a DeviceHolder on the default event bus.
        sapphireDevice = StatApiLayer.updateStatDevice(sapphireDevice);
        sapphireDevice.selected = true;
        DeviceHolder deviceHolder = new DeviceHolder(sapphireDevice);
        EventBus.DEFAULT.post(deviceHolder);

    }

    @Override
    public final String getMacId(DeviceResponse response) {
        if(response instanceof StatDeviceResponse) {
            // Stores the MAC in SetupState.deviceCode as well as returning it; other response
            // types return null and leave deviceCode unchanged.
            return SetupState.INSTANCE.deviceCode = ((StatDeviceResponse) response).macID;
        }
        return null;
    }

}
