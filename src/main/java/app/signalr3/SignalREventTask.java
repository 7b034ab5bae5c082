/*
 * Runs work for SignalRClient chosen by mode, and handles incoming hub events. Mode 0 posts the
 * live-feed registration when the hub is connected. Any other mode clears the stored connection id
 * once the hub reports DISCONNECTED, so the next connection is posted again. handleEvent
 * re-subscribes when the client is not connected, then parses and dispatches the event only while
 * the client's lifecycle state is STARTED or RESUMED.
 */
package app.signalr3;

import android.util.Log;

import app.diy3.JsonUtils;
import app.geo.ConnectionState2;
import app.util.fan.CommonUtils;

import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.signalr.SignalRNotification;

import app.features.FeatureFlags;

import functional.Action;

import lifecycle.LifecycleState;

import logging.Logger2;

public final class SignalREventTask implements Action {
  public final int mode;
  public final SignalRClient owner;

  public SignalREventTask(SignalRClient signalRClient, int i) {
    this.mode = i;
    this.owner = signalRClient;
  }

  public final void handleEvent(Object event) {
    SignalRClient signalRClient = this.owner;
    Logger2.debug("SignalR", "on SignalR Event Received" + event.toString());
    // subscribe checks the state again and skips while CONNECTING, so this only starts a
    // connection when the client reads as disconnected.
    if (signalRClient.getConnectionState() != ConnectionState2.CONNECTED) {
      signalRClient.subscribe();
    }
    LifecycleState lifecycleState = signalRClient.connectionState;
    switch (lifecycleState) {
      case STARTED:
      case RESUMED: {
        String obj = event.toString();
        Logger2.debug("SignalR", obj);
        boolean show = FeatureFlags.isDebugToastEnabled();
        if (show) {
          // Sends the raw event text as message 1 to ToastUtils' main-thread handler, and only
          // when the debug-toast flag is on.
          ToastUtils.mainHandler.obtainMessage(1, obj).sendToTarget();
        }
        if (obj != null) {
          signalRClient.eventCount++;
          SignalRNotification signalRNotification = JsonUtils.fromJson(SignalRNotification.class, obj);
          Logger2.debug("SignalRdevice info 1 ", signalRNotification.mDeviceInformation.toString());
          // A delay of 0 hands the parsed notification to its callback through the scheduler
          // instead of inside this call, keyed by the notification's text.
          DelayedTaskScheduler timeoutHandler = new DelayedTaskScheduler(new TaggedCallback(10, signalRNotification));
          timeoutHandler.schedule(0, signalRNotification.toString());
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void run() {
    int i = this.mode;
    SignalRClient signalRClient = this.owner;

    switch (i) {
      case 0:
        // Uses the hub's own state rather than getConnectionState, because connectionId is still
        // null before the first post and getConnectionState would then read DISCONNECTED, so the
        // post would never happen.
        if (signalRClient.connection.getConnectionState() == ConnectionState2.CONNECTED) {
          signalRClient.postLiveFeedEvents(new GraniteRestFacade());
        }
        return;
      default:
          if (signalRClient.connection.getConnectionState() == ConnectionState2.DISCONNECTED) {
            signalRClient.connectionId = null;
            if (!CommonUtils.logDisabled) {
              Log.d("SignalR", "UnSubscribe SignalR state:" + ConnectionState2.DISCONNECTED.name());
            }
          }
    }

  }
}
