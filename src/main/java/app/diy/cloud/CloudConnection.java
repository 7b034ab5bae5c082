/*
 * Turns device-session callbacks at the end of device Wi-Fi setup into scheduled events and
 * handles them on the step's fragment. onStart must run first, because it creates the
 * DelayedTaskScheduler and registers this object with the subclass's network connection. Until
 * then, sendCallback and sendCallbackWithDelay do nothing. A DeviceStatusAck, or a
 * WIFI_CONFIG_TIMEOUT with no ack, leads to notifyWifiDone, and a device disconnect leads to
 * ON_BLE_DISCONNECT. Events are scheduled under their enum names and mapped back with valueOf in
 * onHandlerUtilitComplete, which either shows an error dialog or advances to the next step.
 */
package app.diy.cloud;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.socket.domain.DiySocketCommunicator;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.wifi3.WifiConnectedFragment;
import app.editor.ActionDispatcher;
import app.diy3.JsonUtils;
import app.ui.progress.ProgressDialogs;
import app.crash.report.DeviceHelper;
import wifi.WifiStateEvent;
import socket.SocketError;
import logging.Logger2;

import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatusAck;
import diy.device.session.Message2;

public abstract class CloudConnection extends DiyStepLogic implements HandlerCompleteListener, DeviceListener
{

   /**
    * Used only by notifyWifiDone for socket connections; its log says the phone leaves the
    * device's access point during this wait.
    */
   public final int sendDelayMillis = 10000;
   public final int shortDelayMillis = 3000;
   /**
    * When false, a Disconnected status raises no ON_BLE_DISCONNECT event.
    */
   public boolean bleDisconnectEnabled = true;
   /**
    * Set once a DeviceStatusAck arrives, so a later WIFI_CONFIG_TIMEOUT does not call
    * notifyWifiDone a second time.
    */
   public boolean configDoneReceived;
   /**
    * Must be a WifiConnectedFragment when an event is handled, since onHandlerUtilitComplete casts
    * it; while it is null, every event is dropped.
    */
   public CloudListener target;
   public Context context;

   /**
    * Null until onStart runs, and the scheduling methods skip silently while it is null.
    */
   public DelayedTaskScheduler listener;

   public CloudConnection(@NonNull DiySection diySection)
   {
      super(diySection);
   }

   @Override
   public void onStart()
   {
      this.listener = new DelayedTaskScheduler(this);
      // Registered after the scheduler exists, so a callback that arrives at once can already
      // schedule events.
      getNetworkConnection().setDiySocketCommunicationListener(this);
   }

   @NonNull
   public abstract CommonCommunicationLogic getNetworkConnection();

   @Override
   public void onMessageReceived(@NonNull final Message2 message)
   {
      Logger2.log("onMessageReceived : " + message);
      if (message instanceof DeviceStatusAck)
      {
         configDoneReceived = true;
         if (listener != null)
         {
            // Stops a pending timeout from firing after the ack; configDoneReceived handles a
            // timeout that was already dispatched.
            listener.cancel(ConfigEvent.WIFI_CONFIG_TIMEOUT.name());
         }
         notifyWifiDone();
      }
   }

   @Override
   public void onNetworkChange(@NonNull final WifiStateEvent networkStatus)
   {
   }

   @Override
   public void onRemoteConfiguration(@Nullable final DiySocketDeviceConfigurationMessageParser.RemoteConfiguration data)
   {
      Logger2.log("onRemoteConfiguration");
      // Only logging happens here, whatever data and target hold.
      if (data == null || target == null)
      {
         Logger2.log("null data");
      }
   }

   @Override
   public void onDataSendFailed(@NonNull final SocketError error)
   {
      Logger2.log("onDataSendFailed SocketError : " + error);
   }

   @Override
   public void onDeviceStatus(@NonNull final ConnectionState2 state)
   {
      Logger2.log("onDeviceStatus SocketState : " + state);
      // Only a Disconnected state raises an event; other states are just logged.
      if (ConnectionState2.Disconnected == state && bleDisconnectEnabled)
      {
         sendCallback(ConfigEvent.ON_BLE_DISCONNECT);
      }
   }

   @Override
   public void onHandlerUtilitComplete(@NonNull final String tag)
   {
      if (target == null)
      {
         Logger2.log("callback null data");
         return;
      }
      // valueOf throws IllegalArgumentException for a tag that is not an event name, and
      // NullPointerException for a null tag.
      ConfigEvent Callback = ConfigEvent.valueOf(tag);
      Logger2.log("onHandlerUtilitComplete callback :  " + Callback);
      switch (Callback)
      {

         case ON_BLE_DISCONNECT:
            if (target != null){
               final WifiConnectedFragment fragment = (WifiConnectedFragment) target;
               Logger2.logStep("[DIYREG-Configure]", "Callback -> onBleDisconnect");
               // Skips the dialog when the fragment is detached, because getString and the
               // activity's fragment manager need an attached fragment.
               if (fragment.getActivity() != null && fragment.isAdded())
               {
                  ProgressDialogs.dismiss();
                  final DialogParams params = new DialogParams();
                  params.title = fragment.getErrorDialogTitle();
                  params.message = fragment.getErrorDialogMessage();
                  params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);
                  final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                  // Not cancelable, so the OK button is the only way to close it.
                  dialog.setCancelable(false);
                  // handler for the dialog's button, bound to the hosting fragment
                  dialog.dialogListener = new ActionDispatcher(26, fragment);
                  final FragmentActivity activity = fragment.getActivity();
                  if (activity != null)
                  {
                     final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                     if (supportFragmentManager != null)
                     {
                        dialog.show(supportFragmentManager, "bleErrorTag", true);
                     }
                  }
               }
            }
            break;

         case WIFI_CONFIG_TIMEOUT:
            Logger2.logStep("[DIYREG-CloudConnection]", "Config Done not received > auto navigate to success");
            // Guards against an ack that arrived after this timeout event was already scheduled.
            if (!configDoneReceived)
            {
               notifyWifiDone();
            }
            break;
         case WIFI_DONE_CONFIG:
            // Logs the network the phone is on at this point, for tracing the flow.
            JsonUtils.logConcatenated("Mobile Connected network: ", DeviceHelper.getConnectedNetworkName(this.context), "[DIYREG-CloudConnection]");
            if (target != null)
            {
               final DiyStepFragment fragment = (WifiConnectedFragment) target;
               Logger2.logStep("[DIYREG-CloudConnection]", "Callback -> onWifiConfigurationSuccess");
               ProgressDialogs.dismiss();
               // Moves the setup flow past this Wi-Fi step.
               fragment.navigateToNext();
            }
            break;
      }

   }

   public final void notifyWifiDone()
   {
      // Socket connections wait sendDelayMillis (10000 ms); other connection types schedule
      // WIFI_DONE_CONFIG with no delay.
      if (getNetworkConnection() instanceof DiySocketCommunicator)
      {
         Logger2.logStep("[DIYREG-CloudConnection]", "Send callback after delay , mobile disconnects from AP mode");
         sendCallbackWithDelay(ConfigEvent.WIFI_DONE_CONFIG, sendDelayMillis);
      }
      else
      {
         sendCallback(ConfigEvent.WIFI_DONE_CONFIG);
      }
   }


   public final void sendCallback(@Nullable final ConfigEvent callback)
   {
      JsonUtils.appendAndLog(new StringBuilder("sendCallback: "), callback != null ? callback.name() : null);

      if (listener != null)
      {
         // A null event schedules a null tag, which valueOf in onHandlerUtilitComplete cannot map
         // back to an event.
         listener.schedule(0, callback != null ? callback.name() : null);
      }

   }

   public final void sendCallbackWithDelay(@Nullable final ConfigEvent callback, final int duration)
   {
      Logger2.log("sendCallback: " + (callback != null ? callback.name() : null) + " , duration : " + duration);

      if (listener != null)
      {
         // Uses the event's name as the tag, the same name that onMessageReceived passes to
         // cancel.
         listener.schedule(duration, callback != null ? callback.name() : null);
      }

   }
}
