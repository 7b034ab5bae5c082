/*
 * Queues geofence logs and uploads them in batches from its own HandlerThread, which is kept as a
 * lazily started singleton. restoreLogs fills mLogsInQueue from the encrypted "geofence_log_pref"
 * preference. initiateSendLogs sets isSendLogsInProgress and posts SEND_INITIATE; each sendLogs
 * step then takes up to 50 logs, groups them by reason into one GeoFenceLog with device details,
 * and sends it through GraniteRestFacade with a GeofenceLogSendCallback. While the chain runs,
 * sendNextBatch posts SEND_NEXT_BATCH, and clearAndSendNext removes the sent logs from the queue
 * and the GeofenceLogStore before calling sendLogs again. mHandler exists only after
 * onLooperPrepared, so release either posts RELEASE to it or calls releaseHandler directly.
 */
package com.honeywell.granite.services.domain.geofence;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppContext;
import app.lyric.util.AppHelper;

import app.model.LocationManager2;
import app.model.LocationModel;

import logutil.LogHelper;

import logging.Logger;

import dial.PermissionUtils;

import presence.LocationPresence;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.restclient.base.authentication.UserSessionInfo;
import com.honeywell.granite.restclient.geofence.request.PutGeofenceLogsRequestModel;
import com.honeywell.granite.restclient.geofence.request.model.CrossInOutEvent;
import com.honeywell.granite.restclient.geofence.request.model.GeoFenceLog;
import com.honeywell.granite.restclient.geofence.request.model.LoginLogoutEvent;
import com.honeywell.granite.restclient.geofence.request.model.OpenCloseEvent;
import com.honeywell.granite.services.domain.geofence.register.GeofenceLocationIdCache;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.services.model.GeofenceLogStore;
import com.honeywell.granite.services.model.geofence.GeofenceIdMap;
import com.honeywell.granite.services.model.geofence.GeofenceLog;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;
import com.honeywell.granite.services.model.geofence.GeofenceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

public final class GeofenceLogHandler2 extends HandlerThread
        implements HandlerCompleteListener {
    static final String TAG = "e";
    /**
     * Delay of 20000 ms between an APP_FG trigger and the send it starts; it is handed to
     * DelayedTaskScheduler.schedule in startTimer.
     */
    private static final int DURATION_IN_MILLS = 20000;
    /**
     * Task name used to schedule and cancel the delay timer, and compared ignoring case in
     * onHandlerUtilitComplete to recognise that same task finishing.
     */
    private static final String HANDLER_TAG = "APP_FG_TIMER";
    /**
     * Largest batch createBatch will cut from the front of mLogsInQueue.
     */
    private static final int LOG_CACHE_LIMIT = 50;
    /**
     * Store size at which cutBackOnLimitReached starts trimming the oldest logs.
     */
    private static final int CHIL_LOG_LIMIT = 50;
    /**
     * These values are the Message.what codes posted to mHandler by initiateSendLogs,
     * sendNextBatch, onLooperPrepared and release.
     */
    private static final int SEND_INITIATE = 2;
    private static final int SEND_NEXT_BATCH = 3;
    private static final int ADD_LOG = 1;
    private static final int RESTORE_LOGS = 4;
    private static final int RELEASE = 5;
    /**
     * Key name shared by the encryption in saveLog and cutBackOnLimitReached and the decryption in
     * restoreLogs, so all three must use the same value for saved logs to be read back.
     */
    private static final String KEYSTORE_APP_DATA_KEY =
            "GeofenceLogHandler.app_data";
    /**
     * Sets both the index whose time ends the cleared range (49) and the end bound of the sublist
     * removed in cutBackOnLimitReached.
     */
    private static final int LOG_CLEAR_SIZE = 50;
    /**
     * Single shared instance, written only through the synchronized setInstance; releaseHandler
     * resets it to null so the next getInstance builds and starts a fresh thread.
     */
    private static GeofenceLogHandler2 mInstance;
    @NonNull
    final List<GeofenceLog> mLogsInQueue = new ArrayList<>();
    @NonNull
    final List<GeofenceLog> mLogsInBuffer = new ArrayList<>();
    /**
     * Keeps a single send chain running; sendLogs clears it on an empty batch or when it cannot send.
     */
    boolean isSendLogsInProgress;
    /**
     * Set once onLooperPrepared has built mHandler; release uses it to decide between posting
     * RELEASE and tearing down at once.
     */
    boolean mIsLooperPrepared;
    /**
     * End index of the last batch, equal to the smaller of LOG_CACHE_LIMIT and the queue size at
     * that moment.
     */
    int mLogsEndLimitIndex = 0;
    /**
     * Non-null only while an APP_FG delay is pending, so a second APP_FG trigger during the delay
     * schedules nothing new.
     */
    private DelayedTaskScheduler mTimerUtility;
    /**
     * Created on this thread's looper in onLooperPrepared, and set back to null by releaseHandler.
     */
    private Handler mHandler;
    /**
     * When true, onLooperPrepared clears it and posts RESTORE_LOGS ahead of every other queued
     * message.
     */
    private boolean mIsLogRestorationPending;

    /**
     * Private, so instances come only from getInstance; the name given becomes the thread name.
     */
    private GeofenceLogHandler2(@NonNull String str) {
        super(str);
    }

    /**
     * Sorts each log into one of three event lists by its reason; reasons outside the listed ones
     * are dropped. For example, logs with FenceCrossed, UserLoggedIn and AppClosed yield one event
     * in each list. The result is null whenever logEntry finds no device token.
     */
    private GeoFenceLog filterGeofenceLogs(@NonNull List<GeofenceLog> geofenceLogs) {
        List<CrossInOutEvent> geofenceEvents = new ArrayList<>();
        List<LoginLogoutEvent> loginLogoutEvents = new ArrayList<>();
        List<OpenCloseEvent> openCloseEvents = new ArrayList<>();

        for (GeofenceLog geofenceLog : geofenceLogs) {
            if (geofenceLog.getReason() == GeofenceReason.FenceCrossed) {
                geofenceEvents.add(createCrossInOutEvent(geofenceLog));
            } else if (geofenceLog.getReason() == GeofenceReason.UserLoggedIn ||
                    geofenceLog.getReason() == GeofenceReason.UserLoggedOut) {
                loginLogoutEvents.add(createLoginLogOutLog(geofenceLog.getReason().name()));
            } else if (geofenceLog.getReason() == GeofenceReason.OpenedFromForceClosed ||
                    geofenceLog.getReason() == GeofenceReason.OpenedFromPoweredOff ||
                    geofenceLog.getReason() == GeofenceReason.UserOpenedApp ||
                    geofenceLog.getReason() == GeofenceReason.AppClosed) {
                openCloseEvents.add(createOpenCloseLog(geofenceLog.getReason().name()));
            }
        }
        return logEntry(geofenceEvents, loginLogoutEvents, openCloseEvents);
    }

    /**
     * Builds the upload body. It returns null, not a partial object, when no device token exists,
     * and sendLogs treats that null as a reason not to send.
     */
    private GeoFenceLog logEntry(
            @NonNull List<CrossInOutEvent> geofenceEvents,
            @NonNull List<LoginLogoutEvent> loginEvents,
            @NonNull List<OpenCloseEvent> appEvents) {
        @NonNull final GeoFenceLog errorLog = new GeoFenceLog();

        // The carrier name is read from TelephonyManager, and an empty name is reported as
        // "unknown" below.
        final String mobileDeviceCarrier =
                ((TelephonyManager) AppContext.INSTANCE.getContext().
                        getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkOperatorName();

        errorLog.mobileOperatingSystemVersion = Build.VERSION.RELEASE;
        errorLog.mobileDeviceCarrier = !TextUtils.isEmpty(mobileDeviceCarrier) ?
                mobileDeviceCarrier
                : "unknown";

        // The in-memory token in RestClientConfig wins; the copy stored in shared preferences is
        // used only when the in-memory token is empty.
        if (!TextUtils.isEmpty(RestClientConfig.getInstance().mFCMRegistrationToken)) {
            Logger.debug(TAG, "logEntry()::mobileDeviceToken found in NetworkConfig.");
            errorLog.mobileDeviceToken = RestClientConfig.getInstance().mFCMRegistrationToken;
        } else if (!TextUtils.isEmpty(SharedPrefManager.getInstance().preferences
                .getString("SharedPrefManager.fcm.mobileDeviceToken", null))) {
            Logger.debug(TAG, "logEntry()::mobileDeviceToken found in SharedPrefs.");
            errorLog.mobileDeviceToken = SharedPrefManager.getInstance().preferences
                    .getString("SharedPrefManager.fcm.mobileDeviceToken", null);
        } else {
            Logger.debug(TAG, "logEntry()::mobileDeviceToken not found anywhere. Return null.");
            return null;
        }
        errorLog.appVersion = AppHelper.getAppVersionWithCode(AppContext.INSTANCE.getContext());
        errorLog.locationServicesEnabled = PermissionUtils.isLocationServiceEnabled();
        // This flag is always sent as true; no device setting is read for it.
        errorLog.backgroundAppRefreshEnabled =
                true;
        errorLog.geofenceEvents = geofenceEvents;
        errorLog.openCloseEvents = appEvents;
        errorLog.loginLogoutEvents = loginEvents;

        return errorLog;
    }

    @NonNull
    private CrossInOutEvent createCrossInOutEvent(@NonNull GeofenceLog geofenceLog) {

        @NonNull CrossInOutEvent crossInOutEvent = new CrossInOutEvent();
        // The event data is embedded as a JSON string built by a new Gson instance.
        @NonNull final String geofenceEventData = new Gson().toJson(geofenceLog.mEventData);

        Logger.debug("EventData : " + geofenceEventData);
        crossInOutEvent.setEventData(geofenceEventData);
        crossInOutEvent.setEventTime(geofenceLog.getTime());
        crossInOutEvent.setGeofenceEventID(geofenceLog.getGeoFenceEventID());
        // A null or empty location id is sent as -1; a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        if (geofenceLog.getLocationId() != null && !geofenceLog.getLocationId().isEmpty()) {
            crossInOutEvent.setLocationId(Integer.parseInt(geofenceLog.getLocationId()));
        } else {
            crossInOutEvent.setLocationId(-1);
        }
        crossInOutEvent.setCorrelationID(geofenceLog.getCorrelationID());
        crossInOutEvent.setStatusCode(geofenceLog.getStatusCode());
        crossInOutEvent.setRadius(geofenceLog.getRadius());
        crossInOutEvent.setType(geofenceLog.getType().name());
        crossInOutEvent.setTrigger(geofenceLog.triggerLogType);

        return crossInOutEvent;
    }

    @NonNull
    private OpenCloseEvent createOpenCloseLog(String type) {
        @NonNull OpenCloseEvent event = new OpenCloseEvent();
        event.setType(type);
        return event;
    }

    @NonNull
    private LoginLogoutEvent createLoginLogOutLog(String type) {
        @NonNull LoginLogoutEvent event = new LoginLogoutEvent();
        event.setType(type);
        return event;
    }

    /**
     * Static synchronized, so it shares the class lock with getInstance.
     */
    private static synchronized void setInstance(final GeofenceLogHandler2 geofenceLogHandler2) {
        mInstance = geofenceLogHandler2;
    }

    @NonNull
    public static synchronized GeofenceLogHandler2 getInstance() {
        if (null == mInstance) {
            setInstance(new GeofenceLogHandler2(GeofenceLogHandler2.class.getName()));
            mInstance.mIsLooperPrepared = false;
            mInstance.start();
        }
        return mInstance;
    }

    /**
     * Cancels before scheduling, so at most one HANDLER_TAG task is pending; it does nothing when
     * no scheduler exists.
     */
    private void startTimer() {
        if (mTimerUtility != null) {
            mTimerUtility.cancel(HANDLER_TAG);
            mTimerUtility.schedule(DURATION_IN_MILLS, HANDLER_TAG);
        }
    }

    /**
     * To Stop 20 Seconds SendLog Delay Timer.
     */
    private void stopTimer() {
        // Setting the scheduler to null lets the next APP_FG trigger create a new one.
        if (mTimerUtility != null) {
            mTimerUtility.cancel(HANDLER_TAG);
            mTimerUtility = null;
        }
    }

    /**
     * Maps the trigger string to a GeofenceLogType. EVENT_STATUS, CLEAR_LOG and MONITORING_STATUS
     * start a send at once, APP_FG starts a 20 s delay only if none is pending, and every other
     * type does nothing.
     */
    private void triggerSendLogs(@NonNull String logTrigger) {
        final GeofenceLogType geofenceLogType = GeofenceLogType.getGeofenceLogType(logTrigger);
        if (logTrigger != null) {
            switch (geofenceLogType) {
                case EVENT_STATUS:
                case CLEAR_LOG:
                case MONITORING_STATUS:
                    initiateSendLogs();
                    break;
                case APP_FG:
                    if (mTimerUtility == null) {
                        mTimerUtility = new DelayedTaskScheduler(this);
                        Logger.debug(TAG, "addLog : Delayed Send trigger by " + DURATION_IN_MILLS
                                + "milliseconds.");
                        startTimer();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * setters.
     */
    public void setHandler(@NonNull Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Marks the looper ready without building mHandler; until mHandler is set, release would post
     * to null.
     */
    public void setLooperPrepared() {
        mIsLooperPrepared = true;
    }

    /**
     * Appends the log, then the buffered logs, to the store. It serialises and encrypts the whole
     * store into "geofence_log_pref", then empties both the queue and the buffer.
     */
    void saveLog(@NonNull final GeofenceLog log) {
        GeofenceLogStore.getInstance().geofenceLogs.add(log);
        GeofenceLogStore.getInstance().geofenceLogs.addAll(mLogsInBuffer);
        final GeofenceLogStore logStore = GeofenceLogStore.getInstance();
        final String logsJson;
        synchronized (logStore) {
            // Serialising while holding the store's monitor stops other code synchronized on the
            // same store from changing the list during conversion.
            logsJson = new Gson().toJson(logStore.geofenceLogs);
        }
        final String encryptedData = EncryptedCredentialsManager.mSharedInstance.getEncryptedData(
                logsJson,
                KEYSTORE_APP_DATA_KEY);
        SharedPrefManager.getInstance().saveString("geofence_log_pref", encryptedData);

        mLogsInQueue.clear();
        mLogsInBuffer.clear();
    }

    /**
     * Decrypts and parses the saved logs. A non-empty result replaces the queue, followed by the
     * buffered logs. A parsed result that is null or empty resets the preference to "", and an
     * empty decrypted string leaves the queue as it was.
     */
    void restoreLogs() {
        final String existingContents = EncryptedCredentialsManager.mSharedInstance
                .getDecryptedData(SharedPrefManager.getInstance().getStringOrNull("geofence_log_pref"),
                        KEYSTORE_APP_DATA_KEY);

        LogHelper.logWithPrefix("restoreLogs(), json: ", existingContents, TAG);
        if (existingContents != null && !existingContents.isEmpty()) {
            final List<GeofenceLog> logs = GeofenceLogStore.fromJson(existingContents);
            if (logs != null && !logs.isEmpty()) {
                mLogsInQueue.clear();
                mLogsInQueue.addAll(logs);
                mLogsInQueue.addAll(mLogsInBuffer);
                mLogsInBuffer.clear();
                // Removes every null entry, not just the first one.
                mLogsInQueue.removeAll(Collections.singleton(null));
            } else {
                SharedPrefManager.getInstance().saveString("geofence_log_pref", "");
            }
        }
        Logger.debug(TAG, "restoreLogs(), logs size: " +
                mLogsInQueue.size());
    }

    /**
     * Writes the log to the event log when the user is in a default location
     * or the app is not paused.
     */
    public void addLog(@NonNull GeofenceLog log) {
        // Scans the stored locations for a default location that the user is currently in.
        boolean isUserInAnyDefaultLocation = false;
        for (LocationModel location : (Iterable<LocationModel>) LocationManager2.INSTANCE.locationStore.getItems()) {
            if (location.isDefault && LocationPresence.isUserInLocation(location.locationId)) {
                isUserInAnyDefaultLocation = true;
                break;
            }
        }
        // For example, while the app is paused and the user is in no default location, nothing is
        // written.
        if (isUserInAnyDefaultLocation || !AppContext.INSTANCE.paused) {
            Logger.debug("GeofenceLog : " + new Gson().toJson(log));
            Logger.event("[GEOFENCE-EVENTLOG]", " - " + new Gson().toJson(log));
        }
    }

    /**
     * Posting RELEASE makes the teardown happen on this thread after the messages already queued.
     */
    public void release() {
        if (mIsLooperPrepared) {
            mHandler.sendEmptyMessage(RELEASE);
        } else {
            releaseHandler();
        }
    }

    final void cutBackOnLimitReached() {
        // Drops the oldest logs and records their time range in a clear log
        if (GeofenceLogStore.getInstance().geofenceLogs.size() >= CHIL_LOG_LIMIT) {
            @NonNull final GeofenceLog clearLog = new GeofenceLog("", GeofenceType.UserArrived
                    , GeofenceReason.FenceCrossed, GeofenceLogType.CLEAR_LOG, "");
            // The clear log records the times of entries 0 and 49, the oldest and the 50th log.
            clearLog.mEventData.setLogClearStatus(String.valueOf(((GeofenceLog) GeofenceLogStore.getInstance().geofenceLogs.
                            get(0)).getTime()),
                    String.valueOf(((GeofenceLog) GeofenceLogStore.getInstance().geofenceLogs.
                            get(LOG_CLEAR_SIZE - 1)).getTime()));
            // subList(0, 49).clear() removes the first 49 entries. With exactly 50 stored logs, 1
            // remains, and adding the clear log brings the count to 2.
            GeofenceLogStore.getInstance().geofenceLogs.subList(0, LOG_CLEAR_SIZE - 1).clear();
            Logger.debug(TAG, "GeofenceLog current log count after cutBack: " +
                    GeofenceLogStore.getInstance().geofenceLogs.size());
            GeofenceLogStore.getInstance().geofenceLogs.add(clearLog);
            final GeofenceLogStore logStore = GeofenceLogStore.getInstance();
            final String logsJson;
            synchronized (logStore) {
                logsJson = new Gson().toJson(logStore.geofenceLogs);
            }
            final String encryptedData = EncryptedCredentialsManager.mSharedInstance.getEncryptedData
                    (logsJson, KEYSTORE_APP_DATA_KEY);
            SharedPrefManager.getInstance().saveString("geofence_log_pref", encryptedData);
            // The clear log's trigger type is CLEAR_LOG, so triggerSendLogs starts a send at once.
            triggerSendLogs(clearLog.triggerLogType);
            Logger.debug(TAG, "GeofenceLog current log count after clear log: " +
                    GeofenceLogStore.getInstance().geofenceLogs.size());
        }
    }

    /**
     * Quits the looper first so no further messages run. It then drops the singleton, the handler
     * and the timer, and empties and discards the shared GeofenceLogStore.
     */
    final void releaseHandler() {
        this.quit();
        setInstance(null);
        mHandler = null;
        mIsLooperPrepared = false;
        stopTimer();
        GeofenceLogStore.getInstance().geofenceLogs.clear();
        synchronized (GeofenceLogStore.class) {
            GeofenceLogStore.instance = null;
        }
    }

    @Override
    public void onLooperPrepared() {
        mHandler = new GeofenceLogHandler(this, this.getLooper());
        mIsLooperPrepared = true;
        if (mIsLogRestorationPending) {
            Logger.debug(TAG, "onLooperPrepared(), initiating restore logs.");
            mIsLogRestorationPending = false;
            Message msg = mHandler.obtainMessage(RESTORE_LOGS);
            mHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * Copies the batch first so the removal loop does not depend on the caller's list. With clear
     * true, each sent log is removed from both the queue and the store, one matching entry per
     * log. With clear false, nothing is removed, so the next sendLogs picks the same front logs
     * again.
     */
    final synchronized void clearAndSendNext(final boolean clear, @NonNull final List<GeofenceLog> batchSentLogList) {
        Logger.debug(TAG, "clearAndSendNext, current Logs count before clearing sent logs : " +
                mLogsInQueue.size());
        @NonNull final List<GeofenceLog> sentList = new ArrayList<>(batchSentLogList);

        if (clear) {
            for (@NonNull final GeofenceLog geofenceLog : sentList) {
                mLogsInQueue.remove(geofenceLog);
                GeofenceLogStore.getInstance().geofenceLogs.remove(geofenceLog);
            }
        }
        Logger.debug(TAG, "clearAndSendNext, current Logs count after clearing sent logs : " +
                mLogsInQueue.size());
        sendLogs();
    }

    @NonNull
    private synchronized List<GeofenceLog> createBatch() {
        mLogsEndLimitIndex = LOG_CACHE_LIMIT;
        if (LOG_CACHE_LIMIT > mLogsInQueue.size()) {
            mLogsEndLimitIndex = mLogsInQueue.size();
        }
        @NonNull final List<GeofenceLog> logsList = new ArrayList<>(mLogsInQueue.subList(0, mLogsEndLimitIndex));
        logsList.removeAll(Collections.singleton(null));

        return logsList;
    }

    /**
     * The user id is looked up again here and wrapped, together with the body, into the PUT
     * request model.
     */
    private void sendLog(@NonNull final GeoFenceLog geoFenceLog,
                         @Nullable final RequestCallback callback, @NonNull final GraniteRestFacade graniteRestFacade) {
        @NonNull final PutGeofenceLogsRequestModel geofenceLogsRequestModel =
                new PutGeofenceLogsRequestModel(getUserId(), geoFenceLog);
        graniteRestFacade.putGeofenceLogs(geofenceLogsRequestModel, callback);
    }

    /**
     * The id from RestClientConfig is tried first, then the session credentials' id parsed as an
     * int, then 0. sendLogs treats 0 as no user; a non-numeric session id makes Integer.parseInt
     * throw NumberFormatException.
     */
    @NonNull
    private Integer getUserId() {
        UserSessionInfo useSessionInfo = null;

        if (RestClientConfig.getInstance().mUserID != null) {
            return RestClientConfig.getInstance().mUserID;
        } else {
            useSessionInfo = RestClientConfig.getInstance().getSessionCredentials();
        }

        if (useSessionInfo != null && useSessionInfo.getUserId() != null) {
            return Integer.parseInt(useSessionInfo.getUserId());
        }

        Logger.debug(TAG, "No valid user id in saved credential");
        return 0;
    }

    @Override
    public void onHandlerUtilitComplete(@NonNull String taskName) {
        if (HANDLER_TAG.equalsIgnoreCase(taskName)) {
            stopTimer();
            Logger.debug(TAG, "addLog : Initiating Send trigger after " + DURATION_IN_MILLS
                    + "milliseconds.");
            initiateSendLogs();
        }
    }

    /**
     * One step of the send chain. An empty batch ends the chain: the flag is cleared and the
     * persisted logs are emptied. A request goes out only with a user id above 0 and a device
     * token. Otherwise no callback follows and isSendLogsInProgress is cleared, keeping the logs.
     */
    final void sendLogs() {
        @NonNull final List<GeofenceLog> logs = createBatch();

        Logger.debug(TAG, "sendLogList logs.size = " + logs.size());

        if (logs.isEmpty()) {
            Logger.debug(TAG, "sendLogList logs.size = " + logs.size()
                    + ", isSendLogsInProgress = false");
            isSendLogsInProgress = false;
            SharedPrefManager.getInstance().saveString("geofence_log_pref", "");
            return;
        }

        final GeoFenceLog geoFenceLog = filterGeofenceLogs(logs);
        // The callback is given this instance and the batch, so the logs it covers travel with the
        // request.
        if (getUserId() > 0 && geoFenceLog != null) {
            sendLog(geoFenceLog, new GeofenceLogSendCallback(this, logs),
                    new GraniteRestFacade());
        } else {
            isSendLogsInProgress = false;
        }
    }

    /**
     * The flag is set before posting, so a second trigger arriving before the handler runs is only
     * logged. The method needs mHandler, so the looper must be prepared first.
     */
    private void initiateSendLogs() {
        if (!isSendLogsInProgress) {
            isSendLogsInProgress = true;
            Logger.debug(TAG, "GeofenceLogs initiate request received. SEND_INITIATE"
                    + " message sent. Log count : " + GeofenceLogStore.getInstance().geofenceLogs.size());
            mHandler.sendEmptyMessage(SEND_INITIATE);
        } else {
            Logger.debug(TAG, "Sending logs already in-progress...");
        }
    }

    /**
     * Runs only while a chain is active; otherwise the request is just logged and the batch list
     * is not posted.
     */
    final void sendNextBatch(final boolean isFailure, final List<GeofenceLog> sendLogsList) {
        if (sendLogsList != null) {
            Logger.debug(TAG, "GeofenceLogs batch request received. " +
                    "previous batch log count : " + sendLogsList.size());
        }

        if (isSendLogsInProgress) {
            Logger.debug(TAG, "GeofenceLogs batch request received. " +
                    "SEND_NEXT_BATCH message sent.");
            final Message msg =
                    mHandler.obtainMessage(SEND_NEXT_BATCH, sendLogsList);
            // The arg1 value is 1 for success and 0 for failure; the batch travels as the
            // message's obj.
            msg.arg1 = isFailure ? 0 : 1;
            mHandler.sendMessage(msg);
        } else {
            Logger.debug(TAG, "Sending logs not in-progress... could not send next batch. "
                    + "Current log count : " + mLogsInQueue.size());
        }
    }

    @NonNull
    public GeofenceCardSelector getPlatformModelInstance() {
        return GeofenceCardSelector.INSTANCE;
    }

    /**
     * Finds a location id and a geofence id, first from the selected location, otherwise from the
     * cached id map in "locations_pref". It builds a GeofenceLog from them and passes it to
     * addLog, which only writes it to the event log.
     */
    public void updateLogEvents(GeofenceReason reason, GeofenceLogType geofenceLogType) {
        GeofenceLog geofenceLog;
        String locationId = "";
        String geofenceId = "";

        Logger.debug(TAG, "updateLogEvents()" + reason);

        // A selected location without a geofence leaves both ids as "". In that case the listed
        // switch types return before addLog, while other types still log with empty ids.
        if (LocationManager2.INSTANCE.getSelectedLocation() != null) {
            String locatioinId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
            LocationModel location = LocationManager2.INSTANCE.locationStore.getLocation(locatioinId);
            if (location != null && location.geofence != null) {
                locationId = location.locationId;
                geofenceId = location.geofence.geoFenceID;
            }
        } else {
            final GeofenceLocationIdCache geofenceLocationIdCache = new GeofenceLocationIdCache();
            GeofenceIdMap geofenceIdMap = geofenceLocationIdCache.toObj(
                    SharedPrefManager.getInstance().getStringOrNull("locations_pref"));

            // Only the map's first key is used, in whatever order GeofenceIdMap yields its keys.
            if (geofenceIdMap != null && geofenceIdMap.getKeys().iterator().hasNext()) {
                geofenceId = (String) geofenceIdMap.getKeys().iterator().next();
                locationId = geofenceIdMap.get(geofenceId).toString();
            }
            if (geofenceId.isEmpty() || locationId.isEmpty()) {
                return; /*no location to capture*/
            }
        }
        geofenceLog = new GeofenceLog(geofenceId, GeofenceType.UNKNOWN,
                reason, geofenceLogType,
                locationId);

        switch (geofenceLogType) {
            case MONITORING_STATUS:
                // For monitoring logs, updateMonitoringStatus fills the event data before the type
                // is set to UserArrived.
                geofenceLog.mEventData.updateMonitoringStatus();
                geofenceLog.setType(GeofenceType.UserArrived);
                if (TextUtils.isEmpty(geofenceId) || TextUtils.isEmpty(locationId)) {
                    Logger.debug(TAG, "updateLogEvents no geofence and location id");
                    return;
                }
                break;
            case LOCATION_SERVICE_DISABLED:
            case LOCATION_SERVICE_ENABLED:
            case BOOT_COMPLETE:
            case BOOT_COMPLETE_STORED_REREGISTER:
                geofenceLog.setType(GeofenceType.UserArrived);
                if (TextUtils.isEmpty(geofenceId) || TextUtils.isEmpty(locationId)) {
                    Logger.debug(TAG, "updateLogEvents no geofence and location id");
                    return;
                }
                break;
            default:
                break;
        }
        getInstance().addLog(geofenceLog);
    }
}
