/*
 * Drives the naming step of device setup: it waits for the device's reply to a set-name command
 * and reports the outcome to a NameCallbackListener. onStart registers this object on the shared
 * BLE communication logic and creates the scheduler. Device callbacks queue a SetNameEvent name
 * through sendCallback, and onHandlerUtilitComplete maps each name to one listener call. On
 * disconnection a SocketError is stored in connectionStatus before queuing, so the listener
 * receives that value when the event is delivered.
 */
package app.diy.setup5;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdSetName;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.diy.storm.SetNameFragment;
import logging.Logger2;
import socket.SocketError;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import wifi.WifiStateEvent;

public final class SetNameLogic extends DiyStepLogic implements HandlerCompleteListener, DeviceListener
{
  public boolean socketDisconnected = false;
  public SocketError connectionStatus;
  /**
   * While null, scheduled events are logged and dropped.
   */
  public NameCallbackListener callbackListener;
  public DelayedTaskScheduler callbackHandler;

  public SetNameLogic(DiySection section)
  { super(section); }

  @Override public DiyStepFragment getUIFragment()
  { return new SetNameFragment(); }

  @Override public void onMessageReceived(Message2 message)
  { /*NO-OP*/ }

  @Override public void onNetworkChange(WifiStateEvent event)
  {
    Logger2.logTagged("g", "onNetworkChange");
  }

  @Override public void onDataSendFailed(SocketError result)
  {
    Logger2.logTagged("g", "onDataSendFailed");
  }

  @Override public void onStart()
  {
    // Here the parent's onStart runs before the listener and scheduler are set up, the reverse of
    // the configuration step.
    super.onStart();
    DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(this);
    callbackHandler = new DelayedTaskScheduler(this);
  }

  @Override public void onDeviceStatus(ConnectionState2 status)
  {
    Logger2.logTagged("g", "onDeviceStatus");
    if (ConnectionState2.Disconnected == status)
    {
      socketDisconnected = true;
      // A disconnect is always reported with this fixed value, which the SOCKET_ERROR case later
      // reads.
      connectionStatus = SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED;
      sendCallback(SetNameEvent.SOCKET_ERROR);
    }
  }

  @Override public void onRemoteConfiguration(RemoteConfiguration configurationSignedBlocks)
  {

    Logger2.log("onRemoteConfiguration");


    RemoteConfiguration remoteConfiguration =
            configurationSignedBlocks;

    if (remoteConfiguration == null)
    {
      Logger2.log("null data");
      return;
    }

    if (remoteConfiguration.isSessionResponse())
    {
      // Only a session response without the open flag counts as cancellation; an open response is
      // ignored here.
      if (!remoteConfiguration.isSessionOpenResponse())
      {
        sendCallback(SetNameEvent.DIY_CANCELLED);
      }
    }

    else if (remoteConfiguration.isResponseInstanceOf(ResponseCmdSetName.class))
    {
      ResponseCmdSetName response = (ResponseCmdSetName) remoteConfiguration.getCfg()[0];

      // Result 0 counts as success; any other value, negative ones included, counts as failure.
      if (response.result == 0)
      {
        sendCallback(SetNameEvent.SET_NAME_SUCCESS);
      }

    else
      {
        sendCallback(SetNameEvent.SET_NAME_FAIL);
      }

    }

    else if (remoteConfiguration.isResponseInstanceOf(ResponseDiyConfigStatus.class))
    {

      ResponseDiyConfigStatus status =
              (ResponseDiyConfigStatus) remoteConfiguration.getCfg()[0];
      ConfigStatus cfgStatus = new ConfigStatus(status.getModule());
      // A cancelled status closes the configuration session. If the device then answers with a
      // session response that is not open, the listener receives DIY_CANCELLED.
      if (cfgStatus.isDiyCanceled())
      {
        DiySetupState.mSharedInstance.getBleCommLogic().closeConfigurationSession();
      }
    }

  }

  public void sendCallback(SetNameEvent data)
  {
    Logger2.log("sendCallback :" + data);
    // toString of this enum returns the constant name, so valueOf in onHandlerUtilitComplete can
    // parse it back; a zero delay still defers delivery to the scheduler.
    callbackHandler.schedule(0, data.toString());
  }

  @Override public void onHandlerUtilitComplete(String param)
  {
    if (callbackListener == null)
    {
      Logger2.print("mCallbackListener null");
      return;
    }

    // Throws IllegalArgumentException for any string that is not a SetNameEvent name.
    SetNameEvent eventType = SetNameEvent.valueOf(param);
    Logger2.log("onHandlerUtilitComplete callback :" + eventType);

    switch (eventType)
    {
      case SET_NAME_SUCCESS:
        callbackListener.onStepDone();
        break;
      case SOCKET_ERROR:
        callbackListener.onSocketError(connectionStatus);
        break;
      // A failed name command is reported through onNameListReady.
      case SET_NAME_FAIL:
        callbackListener.onNameListReady();
        break;
      case DIY_CANCELLED:
        callbackListener.onDiyCancelled();
        break;
    }

  }

}
