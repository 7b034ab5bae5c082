/*
 * Collects geofence triggers into a shared event store and handles them as one batch. Each trigger
 * reloads the stored events, takes the store's lock, adds an event and a log entry, and restarts a
 * 5-second timer. When the timer finally fires, the completion callback processes the events,
 * saves them, queues a send job and releases the lock. One instance is shared through a
 * synchronized getter and can be replaced with setSharedInstance. Logout removes the registered
 * geofences, clears the registry and the log handler, and saves null under five preference keys.
 */
package geofence5;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.services.domain.geofence.GeofenceLogHandler2;
import com.honeywell.granite.services.domain.geofence.GeofenceSendWorker;
import com.honeywell.granite.services.model.geofence.GeofenceEvent;
import com.honeywell.granite.services.model.geofence.GeofenceEventStore;
import com.honeywell.granite.services.model.geofence.GeofenceException;
import com.honeywell.granite.services.model.geofence.GeofenceLog;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceTrigger;
import com.honeywell.granite.services.model.geofence.GeofenceType;

import app.analytics7.GeofenceCallbackTracker;
import app.geofence.log.CrossedGeofenceLog;
import app.geofence11.GeofenceManager;
import app.geofence11.GeofenceRegistry;

import java.util.List;

import logging.Logger2;

/**
 * Implements HandlerCompleteListener so the consolidation timer can call back into
 * onHandlerUtilitComplete when its delay runs out.
 */
public final class GeofenceTrackingManager
implements HandlerCompleteListener {

    /**
     * The debug log tag
     */
    private static final String TAG = "GeofenceTrackingManager";
    /**
     * Constant representing a Delay-timer-completion time in Millisecond
     * For every trigger we are starting the timer for 5 sec.
     */
    private static final int CONSOLIDATION_WINDOW_INTERVAL_IN_MILLS = 5000;
    /**
     * The singleton instance
     */
    private static GeofenceTrackingManager mSharedInstance;
    /**
     * Timer
     */
    private DelayedTaskScheduler mConsolidationTimer;

    /**
     * Constructor
     */
    private GeofenceTrackingManager() {
        // The scheduler is given this instance as its listener, so its completions reach
        // onHandlerUtilitComplete.
        mConsolidationTimer = new DelayedTaskScheduler(this);
    }

    /**
     * The two try blocks are independent. If adding the event fails, the failure is logged and
     * recorded as a crossed-geofence analytics event, and the EVENT log entry is still attempted.
     * The savedEvent argument is not read here.
     */
    private void addGeofenceEvtToList(final GeofenceEventStore gfeStore,
                                      final GeofenceTrigger trigger,
                                      final GeofenceEvent savedEvent,
                                      final String triggerSource) {
        try {
            final GeofenceEvent gfeEvent =
            new GeofenceEvent(trigger.getGeofenceId(),
                    trigger.getType(), trigger.getReason());
            gfeEvent.setCorrelationID(trigger.getCorrelationID());
            gfeEvent.setSourceType(triggerSource);
            gfeStore.addEvent(gfeEvent);
            Logger2.debug(TAG, "FenceCrossed Trigger, " +
                            "added to list successfully");
            // Every type other than UserDeparted is reported to the tracker as "home".
            String egeofenceObject = "home";
            if (gfeEvent.getType() == GeofenceType.UserDeparted) {
                egeofenceObject = "away";
            }
            // lazily creates the shared tracker
            final GeofenceCallbackTracker tracker;
            // Locking on the tracker class stops two callers on this path from each creating their
            // own tracker.
            synchronized (GeofenceCallbackTracker.class) {
                if (GeofenceCallbackTracker.mInstance == null) {
                    GeofenceCallbackTracker.mInstance = new GeofenceCallbackTracker();
                }
                tracker = GeofenceCallbackTracker.mInstance;
            }
            // The timestamp is the current wall-clock time in milliseconds, passed as a decimal
            // string.
            tracker.trackLocationResponse(
                            String.valueOf(System.currentTimeMillis()),
                            "No Error",
                            egeofenceObject);
        } catch (final GeofenceException ge) {
            Logger2.logError(TAG, ge.getMessage(), ge);
            Logger2.warn(TAG, "FenceCrossed Trigger, " +
                    "failed to add to list");
            tagCrossedGeofenceAmpEvent(trigger, triggerSource,
                    "GeofenceLocationMappingException");
        }

        // This runs whether or not the event was added, so each trigger gets an EVENT log attempt.
        try {
            final GeofenceLog gfelog =
            new GeofenceLog(trigger.getGeofenceId(),
                    trigger.getType(), trigger.getReason(),
                    GeofenceLogType.EVENT);
            gfelog.setCorrelationID(trigger.getCorrelationID());
            GeofenceLogHandler2.getInstance().addLog(gfelog);
        } catch (final GeofenceException ge) {
            Logger2.logError(TAG, ge.getMessage(), ge);
        }
    }

    /**
     * Creates the instance on first use. The method is synchronized, so callers that race on first
     * use still get the same object.
     */
    public static synchronized GeofenceTrackingManager getInstance() {

        if (mSharedInstance == null) {
            mSharedInstance = new GeofenceTrackingManager();
        }
        return mSharedInstance;
    }

    /**
     * Runs on the timer callback. It processes the events, saves them, queues the send job and
     * then releases the store lock taken in onTriggerReceived.
     */
    private void handleConsolidationWindowCompletion() {

        Logger2.info(TAG, "handleConsolidationWindowCompletion(), " +
                "process triggers...");
        processTriggers();
        storeMainEventAndTriggers();
        invokeSendManager();
        try {
            GeofenceEventStore.sharedInstance.releaseLock();
        } catch (final IllegalAccessException ile) {
            Logger2.logException("resetConsolidationWindow(): " +
                    ile.getMessage(), ile);
        }
    }

    /**
     * Reloads the persisted events before looking up the saved event for the trigger's location,
     * which is only logged. If the lock cannot be taken, the event is not added and the timer is
     * not restarted. That failure is recorded as a crossed-geofence analytics event with the
     * reason "IllegalAccessException".
     */
    private synchronized void onTriggerReceived(
    final GeofenceTrigger trigger, final String triggerSource) {

        Logger2.info(TAG, "https:// onTriggerReceived() trigger geofenceId :" +
                trigger.getGeofenceId() +
                ", trigger type : " + trigger.getType() +
                ", trigger reason : " + trigger.getReason() +
                ", locId = " + trigger.getLocationId());
        Logger2.info(TAG, "https:// onTriggerReceived(), type : " + trigger.getType());

        GeofenceEvent savedEvent = null;
        final GeofenceEventStore gfeStore = GeofenceEventStore.sharedInstance;
        try {
            gfeStore.restoreEventDetails();
            savedEvent = gfeStore.getEvent(trigger.getLocationId());
            if (savedEvent != null) {
                Logger2.debug(TAG, "https:// FenceCrossed Trigger, " +
                        "savedEvent: " + savedEvent + "\n" +
                        ", savedEvent.getStatus() = " +
                        savedEvent.getStatus());
                Logger2.info(TAG, "https:// savedEvent(), type : " +
                        savedEvent.getType());
            } else {
                Logger2.debug(TAG, "https:// FenceCrossed Trigger, " +
                        "savedEvent == null");
            }

            // The lock stays held until the consolidation window completes and releases it.
            gfeStore.acquireLock();
            addGeofenceEvtToList(gfeStore, trigger, savedEvent, triggerSource);
            // Each added trigger restarts the window, so a burst of triggers is handled in one
            // pass.
            startConsolidationWindow();
        } catch (final IllegalAccessException ile) {
            Logger2.logException("onTriggerReceived(): " +
                    ile.getMessage(), ile);
            tagCrossedGeofenceAmpEvent(trigger, triggerSource,
                    "IllegalAccessException");
        }
    }

    /**
     * Releases the store lock before processEvents.
     */
    private void processTriggers() {

        Logger2.debug(TAG, "processTriggers()");
        final GeofenceEventStore gfeStore = GeofenceEventStore.sharedInstance;
        try {
            gfeStore.releaseLock();
            gfeStore.processEvents();
        } catch (final IllegalAccessException ile) {
            Logger2.logException("processTriggers(): " + ile.getMessage(), ile);
        }
    }

    /**
     * Passing null makes the next getInstance call build a fresh instance.
     */
    public static synchronized void setSharedInstance(
    final GeofenceTrackingManager geofenceTrackingManager) {
        mSharedInstance = geofenceTrackingManager;
    }

    private void startConsolidationWindow() {

        // Re-creates the scheduler if it has been cleared, using this instance as the listener.
        if (mConsolidationTimer == null) {
            mConsolidationTimer = new DelayedTaskScheduler(this);
        }
        // The pending run is cancelled before a new one is scheduled under the same tag, so the
        // delay restarts on each trigger. For example, triggers at 0 s and 3 s lead to a single
        // completion at 8 s.
        mConsolidationTimer.cancel(TAG);
        Logger2.info(TAG, "Consolidation window started for 5 secs...");
        mConsolidationTimer.schedule(
                CONSOLIDATION_WINDOW_INTERVAL_IN_MILLS, TAG);
    }

    /**
     * Synchronized on this, like onGeofenceTriggersReceived, so saving cannot interleave with a
     * batch of triggers being added.
     */
    private synchronized void storeMainEventAndTriggers() {
        GeofenceEventStore.sharedInstance.storeEventDetails();
    }

    /**
     * Records the trigger, its source and the failure reason in the shared crossed-geofence log,
     * then sends an analytics event built from that log's current userProperties.
     */
    private void tagCrossedGeofenceAmpEvent(
    final GeofenceTrigger trigger, final String triggerSource,
    final String reason) {
        CrossedGeofenceLog.getInstance().recordTrigger(
                trigger, triggerSource, reason);
        final CrossedGeofenceLog crossedLog = CrossedGeofenceLog.getInstance();
        crossedLog.trackEventWithProperties(crossedLog.userProperties);
    }

    /**
     * Public, so a send can also be started outside the timer path.
     */
    public void invokeSendManager() {
        Logger2.debug(TAG, "invokeSendManager()");
        GeofenceSendWorker.enqueueWork(0);
    }

    /**
     * The whole list is handled under this instance's monitor. isAppRestart is only logged. An
     * empty list adds nothing and starts no timer.
     */
    public synchronized void onGeofenceTriggersReceived(
    final List<GeofenceTrigger> triggerList,
    final boolean isAppRestart,
    final String triggerSource) {
        Logger2.debug(TAG, "onGeofenceTriggersReceived() isAppRestarted :" +
                isAppRestart + ", triggerList - " + triggerList.size());

        for (final GeofenceTrigger trigger : triggerList) {
            onTriggerReceived(trigger, triggerSource);
        }
    }

    @Override
    public void onHandlerUtilitComplete(final String aTag) {
        // Compares tags ignoring case, so only completions scheduled under this class's tag
        // trigger consolidation.
        if (TAG.equalsIgnoreCase(aTag)) {
            Logger2.debug(TAG, "Consolidation window completed.");
            handleConsolidationWindowCompletion();
        }
    }

    /**
     * Clears the geofence state in memory first, then overwrites each stored preference with null.
     */
    public void userLogoutEvent() {

        Logger2.debug(TAG, "updateLogEvents() user logout");
        final GeofenceManager gm = GeofenceManager.getInstance();
        gm.removeAllGeofences();
        GeofenceRegistry.mInstance.storeClear();
        GeofenceLogHandler2.getInstance().release();

        // clearing stored data from local storage
        SharedPrefManager.getInstance().saveString(
                "geofence_event_pref", null);
        SharedPrefManager.getInstance().saveString(
                "geofence_event_buffer_pref", null);
        SharedPrefManager.getInstance().saveString(
                "locations_pref", null);
        SharedPrefManager.getInstance().saveString(
                "locations_registration_store_pref", null);
        SharedPrefManager.getInstance().saveString(
                "geofence_log_pref", null);
    }
}
