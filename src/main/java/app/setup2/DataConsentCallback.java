/*
 * Handles the server response to a data consent change: kind 0 applies a grant, and any other kind
 * applies a withdrawal. On success it sets the consent flags, resumes or pauses Localytics
 * tracking, saves and syncs the consent state, then reports success to the dispatch callback. On
 * error it only logs and reports failure.
 */
package app.setup2;

import tracking.SetOptOutTask;
import app.diy3.JsonUtils;
import app.integration.LocalyticsTracker;

import app.error.HasReadableName;
import app.ui.dispatch.DispatchCallback;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import renmevex.DismissListener;
import logging.Logger2;
import privacy.ConsentState;
import network.ErrorResponse;
import sharing.ResultHandler;
import tracking.TaskQueue;
import tracking.TaskQueueProvider;

public final class DataConsentCallback implements RequestCallback {
    public final int kind;
    public final DismissListener consentManager;
    /**
     * Declared as ResultHandler but always set from the DispatchCallback constructor argument, so
     * the casts below hold.
     */
    public final ResultHandler listener;

    public DataConsentCallback(DismissListener consentManager, DispatchCallback dispatchCallback, int kind) {
        this.kind = kind;
        this.consentManager = consentManager;
        this.listener = dispatchCallback;
    }

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        // Both kinds only log; the response body is ignored.
        switch (this.kind) {
            case 0:
                Logger2.mLog("DataConsentLogic", "onData");
                return;
            default:
                Logger2.mLog("DataConsentLogic", "onData");
                return;
        }
    }

    @Override
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        int i = this.kind;
        ResultHandler callback = this.listener;
        switch (i) {
            case 0:
                // errorResponse must not be null, because its message is read before failure is
                // dispatched.
                JsonUtils.logWithTag(new StringBuilder("onError"), errorResponse.message, "DataConsentLogic");
                ((DispatchCallback) callback).dispatchFailure();
                return;
            default:
                JsonUtils.logWithTag(new StringBuilder("onError"), errorResponse.message, "DataConsentLogic");
                ((DispatchCallback) callback).dispatchFailure();
                return;
        }
    }

    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
        int i = this.kind;
        ResultHandler callback = this.listener;
        DismissListener consentManager = this.consentManager;
        switch (i) {
            case 0:
                // Consent granted
                Logger2.mLog("DataConsentLogic", "onSuccess" + hasReadableName.toString());
                // Throws NullPointerException if no consent manager was supplied, even though the
                // calls that follow are static.
                consentManager.getClass();
                DismissListener.setDataConsent(true);
                LocalyticsTracker tracker = LocalyticsTracker.INSTANCE;
                tracker.getClass();
                LocalyticsTracker.setDebugLogging(false);
                tracker.setPaused(false);
                DismissListener.setConsentConfirmed(true);
                DismissListener.saveConsent(new ConsentState(true, true));
                // Sync is the last step before success is dispatched, so the caller is notified
                // only once the consent state is saved.
                DismissListener.syncConsent();
                ((DispatchCallback) callback).dispatchSuccess();
                return;
            default:
                // Consent withdrawn: pause tracking and opt out
                Logger2.mLog("DataConsentLogic", "onSuccess" + hasReadableName.toString());
                consentManager.getClass();
                DismissListener.setDataConsent(false);
                LocalyticsTracker.INSTANCE.setPaused(true);
                TaskQueue taskQueue = TaskQueueProvider.getInstance();
                // The opt-out task is queued only when the queue reports ready; otherwise tracking
                // is still paused but no opt-out is queued.
                if (taskQueue.checkReady("setOptOut()")) {
                    taskQueue.enqueue(new SetOptOutTask(taskQueue, taskQueue, true));
                }
                DismissListener.saveConsent(new ConsentState(false, false));
                DismissListener.syncConsent();
                ((DispatchCallback) callback).dispatchSuccess();
                return;
        }
    }
}
