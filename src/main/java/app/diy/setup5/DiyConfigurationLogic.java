/*
 * Watches the device link during the configuration step and turns cancellation and disconnection
 * into reactions on the configure fragment. onStart registers this object as listener on the
 * shared communication logic and creates a DelayedTaskScheduler. Device callbacks queue a DiyEvent
 * name through sendCallback; the scheduler then calls onHandlerUtilitComplete, which parses the
 * name back and acts on configureView. Cancellation can span several device replies: an open
 * session is answered with a DIY-cancelled status, a cancelled status closes the session, and a
 * closed session reaches the fragment as DIY_CANCELLED_CONFIG.
 */
package app.diy.setup5;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.pairing4.DiyConfigureFragment;
import app.setup3.SetupMessageListener;
import logging.Logger2;
import socket.SocketError;
import dialog.DialogParams;
import renmevex.DismissListener;
import app.ui.progress.ProgressDialogs;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import wifi.WifiStateEvent;

public final class DiyConfigurationLogic extends DiyStepLogic implements HandlerCompleteListener, DeviceListener
{
  public boolean disconnected = false;
  /**
   * Both handled events cast this to DiyConfigureFragment, so it must be one when set; while it is
   * null, scheduled events are logged and dropped.
   */
  public SetupMessageListener configureView;

  /**
   * Taken from the shared setup state when the object is built, so it is the communication
   * instance held there.
   */
  public final CommonCommunicationLogic communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
  public DelayedTaskScheduler callbackHandler;

  public DiyConfigurationLogic(DiySection diySection)
  { super(diySection); }

  @Override public DiyStepFragment getUIFragment()
  { return new DiyConfigureFragment(); }

  @Override public void onMessageReceived(Message2 message)
  { /*NO-OP*/ }

  @Override public void onNetworkChange(WifiStateEvent event)
  { /*NO-OP*/ }

  @Override public void onDataSendFailed(SocketError result)
  {
    /*NO-OP*/
  }

  @Override public void onStart()
  {
    Logger2.log("onStart");
    communicationLogic.setDiySocketCommunicationListener(this);
    // sendCallback posts through this scheduler, so events can be queued only after onStart has
    // run.
    callbackHandler = new DelayedTaskScheduler(this);
    super.onStart();
  }

  @Override public void onDeviceStatus(ConnectionState2 status)
  {
    if(ConnectionState2.Disconnected == status)
    {
      // Set before the event is queued and not reset anywhere in this class.
      disconnected = true;
      sendCallback(DiyEvent.BLE_DISCONNECTED);
    }
  }

  @Override public void onRemoteConfiguration(RemoteConfiguration configurationSignedBlocks)
  {

    Logger2.log("onRemoteConfiguration");


    RemoteConfiguration remoteConfiguration = configurationSignedBlocks;

    if (remoteConfiguration == null)
    {
      Logger2.log("null data");
      return;
    }

    // A session response with the open flag makes this side send a DIY-cancelled status. Any other
    // session response is taken as the session ending and is reported to the fragment.
    if (remoteConfiguration.isSessionResponse())
    {
      if (remoteConfiguration.isSessionOpenResponse())
      {
        communicationLogic.sendDiyConfigStatusDiyCancelled();
      }
      else if (!remoteConfiguration.isSessionOpenResponse())
      {
        sendCallback(DiyEvent.DIY_CANCELLED_CONFIG);
      }
    }

    else if (remoteConfiguration.isResponseInstanceOf(ResponseDiyConfigStatus.class))
    {
      // Assumes the response carries at least one config block and that the first one is the
      // status.
      ResponseDiyConfigStatus status =
              (ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0];
      ConfigStatus cfgStatus = new ConfigStatus(status.getModule());
      if (cfgStatus.isDiyCanceled())
      {
        communicationLogic.closeConfigurationSession();
      }
    }

  }

  // Hands the event to the callback handler, which calls back onHandlerUtilitComplete
  private void sendCallback(DiyEvent data)
  {
    Logger2.print("sendCallback : " + data);
    // Even with zero delay the event goes through the scheduler, so the fragment is touched in
    // onHandlerUtilitComplete rather than inside the device callback; the enum name is the
    // payload.
    callbackHandler.schedule(0, data.name());
  }

  @Override public void onHandlerUtilitComplete(String param)
  {
    if (configureView == null)
    {
      Logger2.print("onHandlerUtilitComplete callback null");
      return;
    }

    // valueOf throws IllegalArgumentException for any string that is not a DiyEvent name, so only
    // names produced by sendCallback parse here.
    DiyEvent eventType = DiyEvent.valueOf(param);
    Logger2.print("onHandlerUtilitComplete callback : " + eventType);

    switch (eventType)
    {
      case DIY_CANCELLED_CONFIG:
        DiyConfigureFragment configureFragment = (DiyConfigureFragment) configureView;
        configureFragment.onDIYCanceled();
          break;

      case BLE_DISCONNECTED:
        configureFragment = (DiyConfigureFragment) configureView;
        Logger2.printTagged("[DIYREG-Configure]", "Callback -> onBleDisconnect");
        // The dialog is shown only while the fragment is attached to an activity; otherwise the
        // disconnect passes with no UI change.
        if (configureFragment.getActivity() != null && configureFragment.isAdded())
        {
          ProgressDialogs.dismiss();
          // Any earlier error dialog is dismissed so only the Bluetooth error remains on screen.
          if (configureFragment.errorDialog != null)
          {
            configureFragment.errorDialog.dismiss();
          }
          // Show a non-cancelable error dialog for the lost Bluetooth connection
          DialogParams params = new DialogParams();
          params.title = configureFragment.getString(R.string.error);
          params.message = configureFragment.getString(R.string.ble_connection_error_message);
          params.buttons = new DialogButton(configureFragment.getString(R.string.err_dialog_cancel_install), null, null);
          (configureFragment.errorDialog = MessageDialogFragment.newInstance(params)).setCancelable(false);
          MessageDialogFragment errorDialog = configureFragment.errorDialog;
          errorDialog.dialogListener = new DismissListener(18, configureFragment);
          errorDialog.show(configureFragment.getActivity().getSupportFragmentManager(), "ble_error", true);
        }

        break;

    }

  }
}
