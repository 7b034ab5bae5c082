package com.honeywell.granite.services.domain.geofence;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.analytics.device.AmplitudeEventBase;
import app.analytics7.GeofenceCloudUpdateState;
import app.context.AppContext;
import app.device5.GeofenceNotifications;
import app.device5.GeofenceWatchDog;
import app.error.HasReadableName;
import app.geofence.log.GeofenceResponseLog;
import app.geofence.log.GeofenceResponseStatus;
import app.pelrotor.GeofenceEventResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.authentication.UserSessionInfo;
import com.honeywell.granite.restclient.geofence.request.PutGeofenceEventRequestModel;
import com.honeywell.granite.services.model.geofence.GeofenceEvent;
import com.honeywell.granite.services.model.geofence.GeofenceEventStore;
import com.honeywell.granite.services.model.geofence.GeofenceLog;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;
import com.honeywell.granite.services.model.geofence.GeofenceStatus;
import com.honeywell.granite.services.model.geofence.GeofenceTrigger;
import com.honeywell.granite.services.model.geofence.GeofenceType;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import json.JsonConverter;
import json.JsonConverterBuilder;

import androidx.work.WorkManager;

import logging.Logger2;

import network.ErrorResponse;

/**
 * Worker that sends the pending geofence events to the server and schedules retries.
 */

public class GeofenceSendWorker extends Worker {
  private static final String TAG = "GeofenceSendWorker";
  /**
   * Holds the events of this run that still await a response. Entries are removed as each one is
   * answered or skipped. The field is null until processWork runs.
   */
  private Map<String, GeofenceEvent> mEventsToSend = null;
  /**
   * Set while one request is in flight. The sendData loop stops while it is true, and each
   * response handler clears it before calling sendData again, so events go out one at a time.
   */
  private boolean mEventLock = false;
  private boolean mSendFailure = false;
  /**
   * Counted down once every event of this run has been answered or skipped. doWork waits for it at
   * most as long as WorkManager lets a worker run, since an error without retry gets no callback.
   */
  private final CountDownLatch mSendsDone = new CountDownLatch(1);
  private int mRetryCount;
  /**
   * Worker-level retries stop once the retry count reaches 3; after that only the watch dog
   * retries.
   */
  private static final int MAX_RETRY = 3;
  public static final String RETRY_CODE = "retry";
  private final Data mInputData;

  public GeofenceSendWorker(final Context context, final WorkerParameters workerParams) {
    super(context, workerParams);
    mInputData = workerParams.getInputData();
  }

  /**
   * Schedules a one-time run of this worker that waits for a network connection. The stored count
   * is one higher than the argument: enqueueWork(2) gives the next run a count of 3, which ends
   * worker-level retries.
   */
  public static void enqueueWork(final int retryCount) {
    Logger2.d(TAG, "scheduleWork");
    Data.Builder inputDataBuilder = new Data.Builder();
    inputDataBuilder.putInt(RETRY_CODE, retryCount + 1);
    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    Constraints constraints = constraintsBuilder.build();

    WorkRequest.Builder work = new OneTimeWorkRequest.Builder(GeofenceSendWorker.class);
    Data inputData = inputDataBuilder.build();
    work.setInputData(inputData);
    WorkRequest workRequest = work.setConstraints(constraints).build();

    WorkManager.getInstance(AppContext.INSTANCE.getContext()).enqueue(workRequest);

    final GeofenceLog geoLog = new GeofenceLog("", GeofenceType.UNKNOWN, GeofenceReason.Empty, GeofenceLogType.EVENT_WORK_SCHEDULED, "");
    GeofenceLogHandler2.getInstance().addLog(geoLog);
  }

  @Override
  public Result doWork() {
    final Data inputData = mInputData;
    // Without input data the retry count stays 0.
    if(inputData != null) {
      mRetryCount = inputData.getInt(RETRY_CODE, 0);
    }
    Logger2.d(TAG, "Start job with retry count = " + mRetryCount);
    processWork();
    if (mEventsToSend != null) {
      try {
        mSendsDone.await(10, TimeUnit.MINUTES);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    final GeofenceLog geoLog =
            new GeofenceLog("", GeofenceType.UNKNOWN, GeofenceReason.Empty, GeofenceLogType.EVENT_WORK_EXECUTED, "");
    GeofenceLogHandler2.getInstance().addLog(geoLog);
    // The result does not depend on whether the sends succeeded; retries go through enqueueWork
    // and the watch dog instead.
    return Result.success();
  }

  /**
   * Prefers the configured user id, then the session's id string, and returns 0 when neither
   * exists. parseInt throws on a non-numeric session id.
   */
  private Integer getUserId() {
    if (RestClientConfig.getInstance().mUserID != null) {
      // fetch Details from NetworkConfig
      Logger2.d(TAG, "getUserId() fetched from NetworkConfig");
      return RestClientConfig.getInstance().mUserID;
    } else {
      // fetch Details from SessionCredentials
      final UserSessionInfo userSessionInfo = RestClientConfig.getInstance().getSessionCredentials();
      if (userSessionInfo != null && userSessionInfo.getUserId() != null) {
        Logger2.d(TAG, "getUserId() fetched from SessionCredentials");
        return Integer.parseInt(userSessionInfo.getUserId());
      } else {
        Logger2.d(TAG, "No valid user id in saved credential");
        return 0;
      }
    }
  }

  /**
   * Method to be called when server response is onError
   * @param key key the Geo event id
   * @param currentEvent the Geo event that has happened
   * @param networkError the network error received for the request
   * @param errorResponse the error code and message from the server
   */
  final void processErrorResponse(final String key, final GeofenceEvent currentEvent,  final HasReadableName networkError, final ErrorResponse errorResponse) {
    Logger2.e(TAG, "onError: " + networkError.toString() + ": " + errorResponse.code + ", " + errorResponse.message);
    // Set status, and position for the geo event
    currentEvent.setStatus(GeofenceStatus.Failed);
    // Status code "0" marks a failed send. The event stays in the store as Failed, so the next
    // processWork sends it again.
    currentEvent.setStatusCode("0");
    final GeofenceEventStore eventStore = GeofenceEventStore.sharedInstance;
    eventStore.updateEvent(key, currentEvent);

    String errorMessage = "Code: " + errorResponse.code + ", Message: " + errorResponse.message;
    final GeofenceLog geoLog =
            new GeofenceLog(currentEvent.getGeofenceId(), currentEvent.getType(),
                    currentEvent.getReason(), GeofenceLogType.EVENT_STATUS, currentEvent.getLocationId());
    geoLog.setCorrelationID(currentEvent.getCorrelationID());
    geoLog.mEventData.setResponseState(errorMessage);
    GeofenceLogHandler2.getInstance().addLog(geoLog);

    // update send lock, remove the current object from current sending list
    mEventLock = false;
    // The lock must be released and the key removed before sendData runs at the end; otherwise the
    // loop would not start or would resend this key.
    mEventsToSend.remove(key);

    // Makes retryOptions schedule a worker retry once the remaining events are done.
    mSendFailure = true;

    // Show a onError notification to user
    GeofenceNotifications.showGeofenceSendFailNotification(AppContext.INSTANCE.getContext(), currentEvent);

    // persist the event details
    eventStore.storeEventDetails();

    // Update the cloud status
    final String homeCloudKey;
    // Only UserArrived counts as "home"; every other event type updates the "away" status.
    if (currentEvent.getType() == GeofenceType.UserArrived) {
      homeCloudKey = "home";
    } else {
      homeCloudKey = "away";
    }
    final GeofenceCloudUpdateState cloudUpdateState;
    // Creates the shared cloud state on first use under the class lock, so two callbacks cannot
    // create two instances.
    synchronized (GeofenceCloudUpdateState.class) {
      if (GeofenceCloudUpdateState.instance == null) {
        GeofenceCloudUpdateState.instance = new GeofenceCloudUpdateState();
      }
      cloudUpdateState = GeofenceCloudUpdateState.instance;
    }
    cloudUpdateState.updateCloudStatus(homeCloudKey, "fail");
    tagFailureEventResponse(currentEvent, errorMessage);
    // Continues with the next pending event of this run.
    sendData();
  }

  /**
   * Method to be called when server response is onSuccess
   * @param key key the Geo event id
   * @param currentEvent the Geo event that has happened
   * @param response response from onSuccess
   */
  final void processSuccessResponse(final String key, final GeofenceEvent currentEvent, final EmptyResponse response) {
    currentEvent.setStatus(GeofenceStatus.Success);
    currentEvent.setStatusCode("200");
    // The response must be a GeofenceEventResponseParser; any other type throws ClassCastException
    // here and below.
    currentEvent.setGeoFenceEventID(((GeofenceEventResponseParser) response).response.geoFenceEventID);
    final GeofenceEventStore eventStore = GeofenceEventStore.sharedInstance;
    eventStore.updateEvent(key, currentEvent);

    // Log the response from server
    final GeofenceLog geoLog =
            new GeofenceLog(currentEvent.getGeofenceId(), currentEvent.getType(),
                    currentEvent.getReason(), GeofenceLogType.EVENT_STATUS, currentEvent.getLocationId());
    geoLog.setCorrelationID(currentEvent.getCorrelationID());
    final JsonConverterBuilder converterBuilder = new JsonConverterBuilder();
    // Null fields are kept in the logged JSON, so the log shows every field of the response.
    converterBuilder.serializeNulls = true;
    final JsonConverter converter = converterBuilder.create();
    geoLog.mEventData.setResponseState(converter.toJson(((GeofenceEventResponseParser) response).response));
    GeofenceLogHandler2.getInstance().addLog(geoLog);

    // update send lock, remove the current object from current sending list
    mEventLock = false;
    mEventsToSend.remove(key);

    // persist the event details
    eventStore.storeEventDetails();

    // Update the cloud status
    final String homeCloudKey;
    if (currentEvent.getType() == GeofenceType.UserArrived) {
      homeCloudKey = "home";
    } else {
      homeCloudKey = "away";
    }
    final GeofenceCloudUpdateState cloudUpdateState;
    synchronized (GeofenceCloudUpdateState.class) {
      if (GeofenceCloudUpdateState.instance == null) {
        GeofenceCloudUpdateState.instance = new GeofenceCloudUpdateState();
      }
      cloudUpdateState = GeofenceCloudUpdateState.instance;
    }
    cloudUpdateState.updateCloudStatus(homeCloudKey, "No Error");

    String eventType = ((GeofenceEventResponseParser) response).response.eventType;
    tagSuccessEventResponse(currentEvent, eventType);
    sendData();
  }

  /**
   * Schedules a worker level retry once all events were handled and one of them failed,
   * otherwise leaves further retries to the watch dog task.
   */
  private void retryOptions() {

    // This runs at the start of every sendData call. It fires only after the last event of the run
    // is answered and at least one event has failed. With MAX_RETRY at 3, runs with counts 0, 1
    // and 2 can each enqueue one more run.
    final boolean retryLater = (mEventsToSend.size() == 0) && mSendFailure && (mRetryCount < MAX_RETRY);
    if(retryLater) { // this case covers worker level retry

      Logger2.i(TAG, "Scheduling after 20 sec... retryCount : " + mRetryCount);
      // Cleared so that later sendData calls in this run do not enqueue a second retry.
      mSendFailure = false;
      enqueueWork(mRetryCount);
      // Changes only this worker's copy; the new run gets its count from its input data.
      mRetryCount++;
      cancelWatchDog();
      scheduleWatchDog();
    } else {
      Logger2.i(TAG, "RetryOptions : 1");
      // The watch dog is stopped on every other pass, including while events are still pending. It
      // is restarted only after the worker retries are used up.
      cancelWatchDog();
      Logger2.i(TAG, "RetryOptions : 2");
      if(mRetryCount >= MAX_RETRY) { // this case covers watch dog retry
        Logger2.i(TAG, "RetryOptions : 3, RetryCount: " + mRetryCount);
        scheduleWatchDog();
      }
      Logger2.i(TAG, "RetryOptions : 4");
    }
  }

  private void cancelWatchDog() {
    final GeofenceWatchDog watchDog = GeofenceWatchDog.mSharedInstance;
    final AppContext appContext = AppContext.INSTANCE;
    watchDog.stopGeofenceWatchDogTask(appContext.getContext());
    GeofenceNotifications.clearNotifications(appContext.getContext(), 2);
    Logger2.i(TAG, "RetryOptions : 5");
  }
  private void scheduleWatchDog() {
    GeofenceWatchDog.mSharedInstance.startGeofenceWatchDogTask(AppContext.INSTANCE.getContext());
  }

  /**
   * Sends all geofence events that were not yet delivered successfully to the server.
   */
  public void processWork() {
    Logger2.d(TAG, "processWork()");
    // Without a user id nothing is sent, and the events stay in the store for a later run.
    if (getUserId() <= 0) {
      Logger2.d(TAG, "Event dropped, userId: " + getUserId());
      return;
    }
    // A failure from an earlier run must not trigger a retry for this one.
    mSendFailure = false;
    final GeofenceEventStore eventStore = GeofenceEventStore.sharedInstance;
    // Reloads persisted events first, so events stored by an earlier process are sent too.
    eventStore.restoreEventDetails();
    // collect the events that were not sent successfully
    final ConcurrentHashMap<String, GeofenceEvent> pendingEvents;
    // Copies under the store's lock into a separate map. Failed events are included, because only
    // Success events are skipped.
    synchronized (eventStore) {
      Logger2.d(GeofenceEventStore.logTag, "getAllEvent()" + eventStore.eventsByLocation.size());
      pendingEvents = new ConcurrentHashMap<>();
      for (Map.Entry<String, GeofenceEvent> entry : eventStore.eventsByLocation.entrySet()) {
        final GeofenceEvent geofenceEvent = entry.getValue();
        Logger2.i(GeofenceEventStore.logTag, "getAllEvent() GeoID: " + geofenceEvent.getGeofenceId() + "GeoStatus:" + geofenceEvent.getStatus());
        if (geofenceEvent.getStatus() != GeofenceStatus.Success) {
          Logger2.i(GeofenceEventStore.logTag, "getAllEvent() GeoStatus; key: " + entry.getKey() + ", value: " + geofenceEvent.getGeofenceId());
          pendingEvents.put(entry.getKey(), geofenceEvent);
        }
      }
      Logger2.i(GeofenceEventStore.logTag, "getAllEvent(): " + pendingEvents.toString());
    }
    mEventsToSend = pendingEvents;
    sendData();
  }

  /**
   * Synchronized because the response handlers call it again after each response. Each call takes
   * a fresh iterator over the remaining events.
   */
  private synchronized void sendData() {
    Iterator<Map.Entry<String, GeofenceEvent>> eventIterator = null;
    if (mEventsToSend != null) {
      retryOptions();
      Logger2.i(TAG, "sendData(), EventsToSend: " + mEventsToSend.size());
      eventIterator = mEventsToSend.entrySet().iterator();
    }
    if (eventIterator != null) {
      Logger2.i(TAG, "sendData(), eventIterator: " + eventIterator.hasNext() + "EventLock: " + mEventLock);
      // Entries may be removed from the ConcurrentHashMap while iterating; its iterator does not
      // throw ConcurrentModificationException.
      while (eventIterator.hasNext() && !mEventLock) {
        Logger2.i(TAG, "sendData(), has next");
        mEventLock = true;
        // ok, now find the next object to process
        final Map.Entry<String, GeofenceEvent> entry  = eventIterator.next();
        final String key = entry.getKey();
        final GeofenceEvent geofenceEvent = entry.getValue();
        // Fills a missing user id from the config, which may itself be null.
        if (geofenceEvent.getUserId() == null) {
          geofenceEvent.setUserId(RestClientConfig.getInstance().mUserID);
        }
        Logger2.d(TAG, "key : " + key + ", locationId =  " + geofenceEvent.getLocationId() +
                ", geofenceId =  " + geofenceEvent.getGeofenceId() +
                ", status : " + geofenceEvent.getStatus() +
                ", type : " + geofenceEvent.getType() +
                ", reason : " + geofenceEvent.getReason());
        sendCurrentEvent(key, geofenceEvent);
      }
      if (mEventsToSend.isEmpty()) {
        mSendsDone.countDown();
      }
    } else {
      Logger2.i(TAG, "sendData(), eventIterator is null");
    }
  }

  private void sendCurrentEvent(final String key, final GeofenceEvent currentEvent) {
    // An event that already succeeded is dropped from the run and the lock released, so the loop
    // moves on without sending a request.
    if (currentEvent.getStatus() != GeofenceStatus.Success) {
      Logger2.i(TAG, "sendCurrentEvent() geoID: " + currentEvent.getGeofenceId() + ", locID: " + currentEvent.getLocationId());
      sendEvent(currentEvent, new GeofenceSendCallback(this, key, currentEvent), new GraniteRestFacade());
    } else {
      Logger2.i(TAG, "sendCurrentEvent(), EventsToSend = " + mEventsToSend.size());
      mEventLock = false;
      mEventsToSend.remove(key);
      Logger2.i(TAG, "sendCurrentEvent(), GeoID: " + currentEvent.getGeofenceId() + "GeoStatus: " + currentEvent.getStatus());
    }
  }

  private void sendEvent(final GeofenceEvent currentEvent,
                         final RequestCallback callback, GraniteRestFacade restFacade) {

    // The location id must be numeric, or parseInt throws. The event type is sent as its enum
    // name.
    PutGeofenceEventRequestModel putGeofenceEventRequestModel = new PutGeofenceEventRequestModel(Integer.parseInt(currentEvent.getLocationId()),
            currentEvent.getGeofenceId(),
            getUserId(),
            new com.honeywell.granite.restclient.geofence.request.model.GeofenceEvent(currentEvent.getTime(), currentEvent.getType().name()),
            currentEvent.getCorrelationID()
    );
    restFacade.putGeofenceEvent(putGeofenceEventRequestModel, callback);
  }

  /**
   * Tracks the success response from the cloud for the Geofence trigger
   * @param currentEvent GeofenceEvent for which the response is received
   * @param eventType enum string for the type of event
   */
  private void tagSuccessEventResponse(final GeofenceTrigger currentEvent, final String eventType) {
    // Records the response, then tracks it with the log's user properties. The failure variant
    // below does the same, with an error message in place of the event type.
    GeofenceResponseLog.getInstance().recordResponse(currentEvent, GeofenceResponseStatus.STATUS_SUCCESS.getValue(), eventType, "");
    final AmplitudeEventBase responseLog = GeofenceResponseLog.getInstance();
    responseLog.trackEventWithProperties(responseLog.userProperties);
  }

  /**
   * Tracks the failure response from the cloud for the Geofence trigger
   * @param currentEvent GeofenceEvent for which the response is received
   * @param errorMessage error message received
   */
  private void tagFailureEventResponse(final GeofenceTrigger currentEvent, final String errorMessage) {
    GeofenceResponseLog.getInstance().recordResponse(currentEvent, GeofenceResponseStatus.STATUS_FAILURE.getValue(), "", errorMessage);
    final AmplitudeEventBase responseLog = GeofenceResponseLog.getInstance();
    responseLog.trackEventWithProperties(responseLog.userProperties);
  }
}
