/*
 * Runs the configuration step that follows WLD3 pairing. onStart wires the shared BLE
 * communication logic with read and write UUIDs, the network logic and the device picked during
 * discovery, then registers this object as its listener. initiateSocketCommunication then starts
 * the exchange. An auth reply either moves on to request device info or reports a socket error,
 * and a device info reply records the device id and is passed to the callback. Back press stops
 * pairing and resets both the WLD3 and the setup shared state.
 */
package app.security.wld3setup;

import app.diy.pairing4.DiyConfigureFragment;

import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import diy.device.session.AuthRequiredPayload;
import diy.device.session.DeviceInfo;
import diy.device.session.Message2;

import diy.ble2.BleDiyState;
import app.diy.setup4.BleCharacteristic;

import logging.Logger2;

public final class Wld3InitiateConfigurationLogic extends InitiateConfigViewLogic {

  protected Wld3InitiateConfigurationLogic(DiySection diySection) {
    super(diySection);
  }

  @Override
  public void onStart() {
    Logger2.log(" onStart() Setting READ/WRITE UUIDs for wld3 and registering for BLE notifications");
    DiySetupState diySetupState = DiySetupState.mSharedInstance;
    // The field and every setter below refer to the communication logic held by the single shared
    // DiySetupState.
    mCommunicationLogic = diySetupState.getBleCommLogic();
    // The command UUIDs come from BleCharacteristic, a different source from the Wld3BleUuid value
    // used to filter discovery.
    diySetupState.getBleCommLogic().setWriteUUID(BleCharacteristic.WRITE_CMD.getUUID());
    diySetupState.getBleCommLogic().setReadUUID(BleCharacteristic.READ_CMD.getUUID());
    diySetupState.getBleCommLogic().setBleNetworkLogic(BleDiyState.getDiyBleNetworkLogic());
    // Uses the device stored by the discovery step's setBleDevice.
    diySetupState.getBleCommLogic().setBleDevice(BleDiyState.deviceInfo);
    // Band data and the system check are both switched off for this device.
    diySetupState.getBleCommLogic().setBandDataRequired(false);
    diySetupState.getBleCommLogic().setSystemCheckRequired(false);
    diySetupState.getBleCommLogic().registerBleNotification();
    // The listener is set last, so replies to the exchange come back through onMessageReceived.
    diySetupState.getBleCommLogic().setDiySocketCommunicationListener(this);
  }

  @Override
  public void initiateSocketCommunication() {
    Logger2.trace("startSocketCommunication(); Initiated");
    // Relies on the same shared communication logic that onStart configured, so onStart must run
    // first.
    DiySetupState.mSharedInstance.getBleCommLogic().startSocketCommunication();
  }

  @Override
  public void onMessageReceived(Message2 diyMessage) {
    // Messages of any other type are ignored.
    if (diyMessage instanceof AuthRequiredPayload) {
      handleAuthResponse((AuthRequiredPayload) diyMessage);
    }
    else if (diyMessage instanceof DeviceInfo) {
      handleDeviceInfoResponse((DeviceInfo) diyMessage);
    }
  }

  private void handleAuthResponse(AuthRequiredPayload diyMessage) {
    DiySetupState setupState = DiySetupState.mSharedInstance;
    // The flag is kept in shared setup state, where later steps can read it.
    setupState.mIsAuthenticationRequired = diyMessage.isAuthRequired();

    Logger2.info("[DIYREG-Configure]", "Callback -> Connection request response, is auth required: " + setupState.mIsAuthenticationRequired);


    // When no auth is needed, the flow moves on to requesting device info. Otherwise pairing is
    // treated as failed and reported as a socket error, unless no callback is set.
    if (!setupState.mIsAuthenticationRequired) {
      Logger2.info("[DIYREG-Configure]", "Callback -> deliver message to listener");
      getDeviceInfo();
    }
    else {
      Logger2.info("[DIYREG-Configure]", "Callback -> Pairing Failed");

      if (mDiyInitiateConfigCallback != null) {
        mDiyInitiateConfigCallback.onSocketError();
      }
    }
  }

  private void handleDeviceInfoResponse(DeviceInfo diyMessage) {
    DiySetupState setupState = DiySetupState.mSharedInstance;
    // The device id becomes the MAC id for the new registration.
    setupState.mNewRegistrationMacId = diyMessage.getDeviceId();

    Logger2.debug("[DIYREG-Configure]", "Callback -> Device info response, mid: " + setupState.mNewRegistrationMacId + ", radio module version: " + diyMessage.getRadioModuleVersion());

    if (mDiyInitiateConfigCallback != null) {
      mDiyInitiateConfigCallback.onMessageReceived(diyMessage);

    }
  }

  /**
   * Called when consumer presses the back-arrow on this screen
   *
   */
  @Override
  public void onBackPressed() {
    Logger2.trace("onBackPressed");
    DiySetupState pairingState = DiySetupState.mSharedInstance;
    // Pairing is stopped before either shared state is reset, so nothing is left running against
    // cleared data.
    pairingState.getBleCommLogic().stopBlePairing();
    BleDiyState.resetWld3Data();
    pairingState.resetData();
  }


  @Override
  public DiyStepFragment getUIFragment() {
    return new DiyConfigureFragment();
  }
}
