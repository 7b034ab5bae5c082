/*
 * Drives the live-feed subscription from app lifecycle events received on the event bus. Starting
 * or resuming subscribes through the LiveFeedFactory hub with session cookie headers; stopping
 * deletes the registration and sends the disconnect message to the factory's worker. Once the hub
 * id in hubProvider is known, postLiveFeedEvents registers it through GraniteRestFacade. onData
 * then schedules a reconnection for the feed's expiry and resets the retry budget, and onError
 * retries a failed post up to retryDelays.length times. connectionId, the last posted id, guards
 * both reposting and unsubscribing.
 */
package app.signalr3;

import android.os.Message;
import android.text.TextUtils;

import app.api.livefeed.LiveFeedAckApi;
import app.api.livefeed.LiveFeedPollApi;
import app.api.livefeed.SignalRLiveFeedResult;
import app.context.AppContext;
import app.dispatch2.TaggedHandler;
import app.error.HasReadableName;
import app.livefeed.LiveFeedFactory;
import app.model.MigrationInfo;
import app.signalr2.SignalRConnectionState;
import app.signalr5.SignalRApiType;
import app.util.fan.CommonUtils;

import network.ErrorResponse;

import activitylog.HandlerUtilityCallback;

import alerts.AlertsDataSource;

import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.notificationAPIs.liveNotifications.response.SignalRLiveFeedResponse;

import app.signalr.SignalRListener;
import events.EventSubscriber;
import lifecycle.LifecycleEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import lifecycle.LifecycleState;

import logging.Logger2;

public final class SignalRLogic implements RequestCallback, SignalRListener, EventSubscriber {
  public static final SignalRLogic INSTANCE = new SignalRLogic();

  public static final String TAG = "SignalRLogic";

  /**
   * Key of the connection-timeout task that unsubscribeFromLiveUpdates cancels; schedule and
   * cancel must use the same key to refer to one task.
   */
  private static final String MSG_SIGNALR_CONNECTION_TIMEOUT = "MSG_SIGNALR_CONNECTION_TIMEOUT";

  /**
   * Key of the reconnection task that onData schedules for the feed's expiry.
   */
  private static final String MSG_SIGNALR_RECONNECTION = "MSG_SIGNALR_RECONNECTION";

  /**
   * The last hub id that was posted; while it is null, unsubscribeFromLiveUpdates sends nothing.
   */
  public String connectionId;

  public int attemptCount = 0;
  public int errorCount = 0;
  public int reconnectCount = 0;
  public int pollCount = 0;
  public int subscribeCount = 0;
  public LifecycleState state;
  /**
   * Only its length is read here, which sets the retry budget to 2.
   */
  public final String[] retryDelays = {"5", "5"};

  public int timeoutCounter = 0;

  /**
   * Retry budget for failed posts: onData resets it to retryDelays.length and onError lowers it by
   * one per retry.
   */
  public  int retriesLeft = retryDelays.length ;
  public SignalRConnectionState connectionState;

  /**
   * Owns the hub subscription, the current hub id in hubProvider, and the worker thread and
   * handler used to unsubscribe.
   */
  public final LiveFeedFactory hubConnection = new LiveFeedFactory();


  /**
   * Runs the reconnection and timeout tasks by key. It is created in the field initializer with
   * this as owner, so it exists from construction.
   */
  public final DelayedTaskScheduler reconnectTimer =
      new DelayedTaskScheduler(new HandlerUtilityCallback(11,this));

  /**
   * Posts only when the hub id is non-empty and differs, ignoring case, from the stored id;
   * because the id is stored first, a repeat call with the same id does nothing. hubProvider must
   * hold a String, or the cast fails.
   */
  public final void postLiveFeedEvents(GraniteRestFacade obj) {
    Logger2.debug(TAG, "post SignalR Live FeedEvent to CHIL");
    LiveFeedFactory hubConnection = this.hubConnection;
    String connectionId = (String) hubConnection.hubProvider;

    if (!TextUtils.isEmpty(connectionId) && !connectionId.equalsIgnoreCase(this.connectionId)) {
      this.connectionId = (String) hubConnection.hubProvider;
      obj.postSignalRLiveFeedEvents(this.connectionId, this);
    }
  }

  public final void subscribeForLiveUpdates() {
    String user;
    HashMap hashMap = new HashMap();
    Object[] objArr = new Object[2];
    objArr[0] = RestClientConfig.getInstance().mSessionId;
    String[] split = (RestClientConfig.getInstance().mSignalRUrl + "signalr/hubs").split("//");
    objArr[1] = split[split.length - 1];
    hashMap.put("Cookie", String.format("___CHAPI_SESSION_ID___=%s;domain=%s", objArr));
    hashMap.put("Content-Type", "application/json");
    Integer version = MigrationInfo.INSTANCE.version;
    // The UserID header is added only when MigrationInfo.INSTANCE.version is set, as its decimal
    // string.
    if (version != null && (user = String.valueOf(version.intValue())) != null) {
      hashMap.put("UserID", user);
    }
    // Subscription failures are logged rather than thrown, so handling a lifecycle event does not
    // fail because of them.
    try {
      LiveFeedFactory liveFeedFactory = this.hubConnection;
      String stringBuilder = RestClientConfig.getInstance().mSignalRUrl +
              "signalr/hubs";
      liveFeedFactory.subscribe(stringBuilder, hashMap, this);
    } catch (Exception e) {
      Logger2.exception(TAG, "subscribeForLiveUpdates error:" + e.getMessage(), e);
    }
  }

  /**
   * The app's lifecycle events (LifecycleEvent on the event bus): the state asked for is kept (the hub's events are
   * handled only while STARTED or RESUMED); STARTED and RESUMED subscribe, STOPPED unsubscribes.
   */
  @Override
  public void onPostData(Object data) {
    if (!(data instanceof LifecycleEvent)) {
      return;
    }
    state = ((LifecycleEvent) data).state;
    if (state == LifecycleState.STARTED || state == LifecycleState.RESUMED) {
      subscribeForLiveUpdates();
    } else if (state == LifecycleState.STOPPED) {
      unsubscribeFromLiveUpdates(new GraniteRestFacade());
    }
  }

  public final void unsubscribeFromLiveUpdates(GraniteRestFacade graniteRestFacade) {
    String connectionId = this.connectionId;
    // Without a posted id, no delete is sent, no disconnect message is queued and the timeout task
    // is not cancelled.
    if (connectionId != null) {
      graniteRestFacade.deleteSignalRLiveFeedEvents(connectionId, this);
      try {
        connectionState = SignalRConnectionState.UNKNOWN;
        CommonUtils.logInfo("Unsubscribe SignalR events");
        // The worker thread must be started before its handler is used. Message 1 is the same
        // code SignalRClient.unsubscribe sends.
        hubConnection.startThread();
        Message message = ((TaggedHandler) hubConnection.handler).obtainMessage(1);
        ((TaggedHandler) hubConnection.handler).sendMessage(message);
      }catch (Exception e) {
        Logger2.exception(TAG, "subscribeForLiveUpdates error:" + e.getMessage(), e);
      }

      Logger2.debug(TAG, "stop timer");
      // Resets the timeout count and cancels any pending connection timeout so that it cannot fire
      // after the disconnect.
      timeoutCounter = 0;
      reconnectTimer.cancel(MSG_SIGNALR_CONNECTION_TIMEOUT);
    }
  }

  @Override
  public void onData(EmptyResponse response) {

    if (response instanceof SignalRLiveFeedResult) {
      Logger2.debug(TAG, "onData : Post SignalRLiveFeedEvents Response Received from CHIL");
      SignalRLiveFeedResponse feed = ((SignalRLiveFeedResult) response).feed;
      retriesLeft = retryDelays.length;
      Exception e;
      try {
        // A reconnection is scheduled only when AppContext.INSTANCE.paused is true.
        boolean okToProceed = AppContext.INSTANCE.paused;
        if (!okToProceed) {
          Logger2.info(TAG, "https:// SignalR re-connection not initiated as app in background");
        } else {
          int time;
          // Reconnect when the subscription expires, or after the default expiry
          if (feed != null && feed.mExpiresUtc != null) {
            String expiresUtc = feed.mExpiresUtc;
            Date expiresUtcConverted = AlertsDataSource.parseDate(expiresUtc, TimeZone.getDefault()).getDate();
            // The delay in milliseconds until expiry: an expiry four minutes away gives about
            // 240000, the same as the default below.
            time = (int) (expiresUtcConverted.getTime() - System.currentTimeMillis());
            Logger2.debug(TAG, "https:// expiresUtcConverted: " + time + " Milliseconds");
            reconnectTimer.schedule(time, MSG_SIGNALR_RECONNECTION);
          } else {
            Logger2.warn(TAG, "https:// SignalR re-connection initiated with default expiry: 240000");
            reconnectTimer.schedule(240000, MSG_SIGNALR_RECONNECTION);
          }
        }
      } catch (Exception e2) {
        // A failure while parsing the expiry or while scheduling is logged, and nothing is
        // scheduled.
        e = e2;
        Logger2.exception(TAG, "https:// SignalR re-connection not initiated as response is empty, exception: " + e.getMessage(), e);
      }
    } else if ((response instanceof LiveFeedPollApi)) {
      Logger2.debug(TAG, "onData : Delete SignalRLiveFeedEvents Response Received from CHIL");
    } else if ((response instanceof LiveFeedAckApi)) {
      Logger2.debug(TAG, "onData : Activate SignalRForNewDevice SignalRLiveFeedEvents Response Received from CHIL");
    } else {
      Logger2.debug(TAG, "onData : else block");
    }
  }

  @Override
  public void onSuccess(HasReadableName apiName) {

    Logger2.debug(TAG, "onSuccess : " + apiName.toString());
  }

  @Override
  public void onError(HasReadableName apiName, ErrorResponse errorResponse) {

    String apiType = String.valueOf(apiName);
    String errorMessage = errorResponse.message;
    int errorCode = errorResponse.code;
    Logger2.error(TAG, "onError :: apiType = " + apiType + "\n errorMessage = " + errorMessage + "\n errorcode = " + errorCode);
    boolean shouldRetry = false;
    if (apiName == SignalRApiType.POST_SIGNAL_R_LIVE_FEED_EVENTS) {
      // Codes 820 and 500 retry only while retriesLeft is positive.
      if (retriesLeft > 0 && (errorCode == 820 || errorCode == 500)) {
        shouldRetry = true;
      }

      if (shouldRetry) {
        Logger2.warn(TAG, "Retrying CHIL with Same connection ID.");
        this.retriesLeft--;
        // Retries reuse the stored id directly, without going through postLiveFeedEvents'
        // changed-id check. Two failures with code 500 are retried (2 to 1, then 1 to 0) and a
        // third is logged as exceeded.
        new GraniteRestFacade().postSignalRLiveFeedEvents(this.connectionId, this);
      } else {
        Logger2.warn(TAG, "Number of retries exceeded");
      }
    }
  }
}
