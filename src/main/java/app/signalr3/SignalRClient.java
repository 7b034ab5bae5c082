/*
 * Keeps one SignalR hub connection for live-feed events and a background HandlerThread whose
 * TaggedHandler receives message 0 from subscribe, carrying the server URL, hub name, event name
 * and headers in a Bundle, and message 1 from unsubscribe. Once the hub has an id,
 * postLiveFeedEvents registers it through GraniteRestFacade. The responses come back to onData,
 * which schedules a reconnection for when the feed expires, and to onError, which retries a failed
 * post a bounded number of times. connectionId also works as a flag: getConnectionState reports
 * DISCONNECTED until it is set.
 */
package app.signalr3;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.api.livefeed.LiveFeedAckApi;
import app.api.livefeed.LiveFeedPollApi;
import app.api.livefeed.SignalRLiveFeedResult;
import app.context.AppContext;
import app.dispatch2.TaggedHandler;
import app.error.HasReadableName;
import com.microsoft.signalr.HubConnection;
import app.geo.ConnectionState2;
import app.model.MigrationInfo;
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

import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import lifecycle.LifecycleState;

import logging.Logger2;

public final class SignalRClient implements RequestCallback {
  /**
   * Shared instance; building it starts the worker thread.
   */
  public static final SignalRClient INSTANCE = new SignalRClient();
  public  HubConnection connection;
    /**
     * Holds the last hub id that was posted. While it is null, getConnectionState reports
     * DISCONNECTED.
     */
    public String connectionId = null;

    public HandlerThread handlerThread= null;
    public int timeoutCounter ;
    public TaggedHandler handler = null;


    public int errorCount ;
    public int stopCount ;
    public int eventCount;
    public int retryCounter ;
    /**
     * Retry budget for failed live-feed posts: it starts at 2, is reset to 2 whenever onData
     * receives a SignalRLiveFeedResult, and onError lowers it by one per retry.
     */
    public int retriesLeft ;
    /**
     * Read by SignalREventTask, which handles events only in STARTED or RESUMED; unsubscribe sets
     * it to STOPPED.
     */
    public LifecycleState connectionState;



  public final DelayedTaskScheduler reconnectTimer;

  public SignalRClient(){
    timeoutCounter = 0;

    errorCount = 0;
    stopCount = 0;
    eventCount = 0;
    retryCounter = 0;
    retriesLeft= 2;
    startWorkerThread();
    reconnectTimer = new DelayedTaskScheduler(new HandlerUtilityCallback(12,this));
  }

    /**
     * Replaces any running worker: the old handler's queued messages are dropped and its thread is
     * quit before a new thread named BGH and a new handler are made, so each subscribe or
     * unsubscribe starts from an empty queue.
     */
    public final synchronized void startWorkerThread() {
       stopWorkerThread();
        handlerThread = new HandlerThread("BGH");
        handlerThread.start();
        handler = new TaggedHandler(this, handlerThread.getLooper(), 7);
    }


  public final void subscribe() {
      CommonUtils.logInfo("Subscribe SignalR events");
      // Returns without doing anything when the connection is already CONNECTED or CONNECTING, so
      // repeated calls do not queue a second connect.
      if (getConnectionState() != ConnectionState2.CONNECTED) {
          if (getConnectionState() != ConnectionState2.CONNECTING) {
              Logger2.debug("SignalR", "SignalR - subscribe state:" + getConnectionState());
            // Restarting the worker discards an unsubscribe message that is still queued on the
            // old thread.
            startWorkerThread();
              Message msg = handler.obtainMessage(0);
              msg.what = 0;
              Bundle bundle = new Bundle();
              bundle.putString("serverURL", RestClientConfig.getInstance().mSignalRUrl + "CHILServerHub");
              bundle.putString("hubUrl", "CHILServerHub");
              bundle.putString("eventName", "sendLiveFeedMessage");
              HashMap credentialHeader = new HashMap();
          Object[] objArr = new Object[2];
          objArr[0] = RestClientConfig.getInstance().mSessionId;
          String[] split = (RestClientConfig.getInstance().mSignalRUrl + "signalr/hubs").split("//");
          objArr[1] = split[split.length - 1];
          credentialHeader.put("Cookie", String.format("___CHAPI_SESSION_ID___=%s;domain=%s", objArr));
          credentialHeader.put("Content-Type", "application/json");
          Integer version = MigrationInfo.INSTANCE.version;
          if (version != null) {
            String uSerID = String.valueOf(version.intValue());
            if (uSerID != null) {
              credentialHeader.put("UserID", uSerID);
            }
          }
              bundle.putSerializable("credentialHeader", credentialHeader);
              msg.setData(bundle);
              handler.sendMessage(msg);
              return;
          }
      }

  }
  public final void unsubscribe() {
    CommonUtils.logInfo("Unsubscribe SignalR events");
    // Skipped when the connection is already DISCONNECTED; otherwise each call adds one to
    // stopCount.
    if (getConnectionState() != ConnectionState2.DISCONNECTED) {
        startWorkerThread();
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
        connectionState = LifecycleState.STOPPED;

      stopCount++;
    }
  }

  /**
   * Reports DISCONNECTED whenever there is no connection or no posted id, so a hub that is
   * connected but not yet registered still reads as DISCONNECTED.
   */
  public final ConnectionState2 getConnectionState() {
    HubConnection connectionConfig = this.connection;
    return (connectionConfig == null || this.connectionId == null) ? ConnectionState2.DISCONNECTED : connectionConfig.getConnectionState();
  }

  /**
   * Needs connection to be non-null. Posts only when the hub id is non-empty and differs, ignoring
   * case, from the stored id, and it stores the id before posting, so a second call with the same
   * id posts nothing.
   */
  public final void postLiveFeedEvents(GraniteRestFacade obj) {
      String id;
      Logger2.debug("SignalR", "post SignalR Live FeedEvent to CHIL");
      id = this.connection.getConnectionId();
      if (!TextUtils.isEmpty(id) && !id.equalsIgnoreCase(this.connectionId)) {
          this.connectionId = this.connection.getConnectionId();
          obj.postSignalRLiveFeedEvents(this.connectionId, this);
      }

  }

  /**
   * When either field is null it only logs a warning, as happens on the first call from the
   * constructor.
   */
  public final synchronized void stopWorkerThread() {
    if (handler != null && handlerThread != null) {
      CommonUtils.logInfo("quit() invoked on thread");
      handler.removeCallbacksAndMessages(null);
      handlerThread.quit();
      handlerThread = null;
      handler = null;
    } else {
      CommonUtils.logWarning("Could not invoke quit() on thread");
    }
  }

  @Override
  public final void onData(EmptyResponse response) {
    if (response instanceof SignalRLiveFeedResult) {
      Logger2.debug("SignalR","onData : Post SignalRLiveFeedEvents Response Received from CHIL");
      retriesLeft = 2;
      SignalRLiveFeedResponse signalRLiveFeedResponse =   ((SignalRLiveFeedResult)response).feed;
      Exception e;
    try {
      // A reconnection is scheduled only when AppContext.INSTANCE.paused is true; otherwise only
      // the log line is written.
      boolean okToProceed = AppContext.INSTANCE.paused;
      if (!okToProceed) {
        Logger2.info("SignalR","https:// SignalR re-connection not initiated as app in background");
      } else {
        int time;
        // Reconnect when the subscription expires, or after the default expiry
        if (signalRLiveFeedResponse != null && signalRLiveFeedResponse.mExpiresUtc != null) {
          String expiresUtc = signalRLiveFeedResponse.mExpiresUtc;
          Date expiresUtcConverted = AlertsDataSource.parseDate(expiresUtc, TimeZone.getDefault()).getDate();
          // The delay in milliseconds until expiry: an expiry four minutes ahead gives about
          // 240000, the same as the default below.
          time = (int) (expiresUtcConverted.getTime() - System.currentTimeMillis());
          Logger2.debug("SignalR","https:// expiresUtcConverted: " + time + " Milliseconds");
          reconnectTimer.schedule(time, "MSG_SIGNALR_RECONNECTION");
        } else {
          Logger2.warn("SignalR","https:// SignalR re-connection initiated with default expiry: 240000");
          reconnectTimer.schedule(240000, "MSG_SIGNALR_RECONNECTION");
        }
      }
    } catch (Exception e2) {
      // A failure while parsing the expiry or while scheduling is logged, and in that case no
      // reconnection is scheduled.
      e = e2;
      Logger2.exception("SignalR","https:// SignalR re-connection not initiated as response is empty, exception: " + e.getMessage(), e);
    }
  }else if (response instanceof LiveFeedPollApi) {
      Logger2.debug("SignalR","onData : Delete SignalRLiveFeedEvents Response Received from CHIL");
    } else if (response instanceof LiveFeedAckApi) {
      Logger2.debug("SignalR","onData : Activate SignalRForNewDevice SignalRLiveFeedEvents Response Received from CHIL");
    } else {
      Logger2.debug("SignalR","onData : else block");
    }
  }

    @Override
    public void onSuccess(HasReadableName apiName) {

    }

    @Override
    public void onError(HasReadableName apiName, ErrorResponse errorResponse) {
      String apiType = String.valueOf(apiName);
      String errorMessage = errorResponse.message;
      int errorCode = errorResponse.code;
      Logger2.error("SignalR","onError :: apiType = " + apiType + "\n errorMessage = " + errorMessage + "\n errorCode = " + errorCode);
      boolean shouldRetry = false;
      // Only failures of the live-feed post are retried; errors from any other call are only
      // logged.
      if (apiName == SignalRApiType.POST_SIGNAL_R_LIVE_FEED_EVENTS) {
        // Codes 820 and 500 retry only while retriesLeft is positive.
        if (retriesLeft > 0 && (errorCode == 820 || errorCode == 500)) {
          shouldRetry = true;
        }

        if (shouldRetry) {
          Logger2.warn("SignalR","Retrying CHIL with Same connection ID.");
          // With a budget of 2, two failures with code 500 are retried (2 to 1, then 1 to 0) and a
          // third is logged as exceeded, until onData resets the budget.
          this.retriesLeft--;
          // Clearing the stored id lets postLiveFeedEvents pass its changed-id check and post the
          // same hub id again.
          this.connectionId = null;
          postLiveFeedEvents(new GraniteRestFacade());
        } else {
          Logger2.warn("SignalR","Number of retries exceeded");
        }
      }
    }

}
