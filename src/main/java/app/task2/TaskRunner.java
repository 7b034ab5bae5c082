/*
 * Runs one of many small deferred jobs, chosen by an integer taskId, on three untyped slots
 * (owner, primary, secondary) that each job casts to the types it needs. run() switches on taskId.
 * Most jobs act inline, while 26, 28 and every unlisted id go to private helpers. Job 2 computes a
 * value and posts a new runner with id 1 to a Handler, so its consumer receives the value on that
 * Handler's thread. The other private helpers (marketing dialogs, campaign records, default event
 * parameters) read the same slots with their own casts, so a caller must fill each slot with the
 * type its job expects, or the cast throws ClassCastException.
 */
package app.task2;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.appcenter.crashes.model.ErrorReport;
import androidx.fragment.app.m_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.z1_2;

import common.ClientRegistry;
import common.LifecycleState;
import support.Preconditions;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.b0_2;
import com.localytics.androidx.c1_2;
import com.localytics.androidx.InAppDisplayTask;
import com.localytics.androidx.EventManager;
import com.localytics.androidx.InAppCampaign;
import com.localytics.androidx.MessageHandler;
import com.localytics.androidx.k1_2;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.m1_2;
import com.localytics.androidx.s_2;
import com.localytics.androidx.t0_2;
import com.localytics.androidx.t1_2;
import com.microsoft.appcenter.crashes.Crashes;

import app.analytics3.AppLogger;
import app.analytics3.AppMetadataParcel;
import app.analytics3.AppServices;
import dialog.DialogParams;
import app.analytics3.LogEmitter;
import app.analytics3.MeasurementService;
import app.analytics3.ServiceConnectionHandler;
import app.analytics3.ServiceHolder;
import app.analytics3.TaskScheduler;

import app.dispatch2.BaseReceiverHolder;

import app.lyric.util2.LyricUtils;

import app.core.MessengerIpcClient;

import app.support2.AppEnvironment;

import registry.AddressUtils;
import registry.ListenerRegistration;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import json.AnalyticsManager;

import hub.ErrorListener;
import channels.EventSink;

import java.util.concurrent.Future;

import model.HttpStack;

import processing.NetworkDispatcher;
import processing.ResponseEvent;

import referrer.ReferrerRequest;

import font.FontRequestHolder;

import android.widget.TextView;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.HandledErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import crashtasks.CrashRunnable;
import workers.WorkerPool;

import renmevex.DismissListener;


import androidx.core.util.Consumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public final class TaskRunner implements Runnable {
    /**
     * Ids 0 to 10, 26 and 28 have their own case; any other value, negatives included, falls to
     * the default branch and runs dispatchResult.
     */
    public final int taskId;
    /**
     * Holds the job's target or completion object: a Handler in job 2, a Future in job 5, the
     * completion Runnable in job 7, the lifecycle state in job 9.
     */
    public final Object owner;
    public final Object primary;
    public final Object secondary;

    /**
     * Takes the slots in the order owner, primary, secondary; job 2 uses this form for its
     * follow-up runner, passing itself as owner.
     */
    public TaskRunner(Object owner, Object primary, Object secondary, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Takes the same slots in the order primary, secondary, owner; run() picks the job from taskId
     * alone.
     */
    public TaskRunner(Object primary, Object secondary, Object owner, int taskId, int variant) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = owner;
    }

    /**
     * Passes the Bundle in secondary and the metadata parcel in primary to the bound measurement
     * service held by the owner's handler.
     */
    private final void sendDefaultEventParameters() {
        Object metadata = this.primary;
        ServiceConnectionHandler handler = (ServiceConnectionHandler) this.owner;
        MeasurementService service = handler.measurementService;
        // With no bound service, the parameters are dropped after logging an error; nothing is
        // kept for a later attempt.
        if(service == null) {
            AppLogger logger = handler.appServices.logger;
            // The logger must pass the initialization check before its error channel is used, here
            // and in the catch below.
            AppServices.requireInitialized(logger);
            logger.error.logMessage("Failed to send default event parameters to service");
            return;
        }

        try {
            Preconditions.checkNotNull(((AppMetadataParcel)metadata));
            service.setDefaultEventParameters(((Bundle)this.secondary), ((AppMetadataParcel)metadata));
            return;
        }
        catch(RemoteException exception) {
            AppLogger logger = handler.appServices.logger;
            AppServices.requireInitialized(logger);
            logger.error.logWithOne(exception, "Failed to send default event parameters to service");
            return;
        }
    }

    /**
     * Starts the in-app display task for the campaign in primary, at most once while the owner's
     * displaying flag stays true.
     */
    private void showMarketingDialog() {
        Object manager = this.owner;
        try {
            if(((EventManager)manager).fragmentManager == null) {
                return;
            }

            // The "marketing_dialog" tag is also used by showHtmlMarketingDialog, so a dialog
            // shown there blocks a new display task here.
            if(((EventManager)manager).fragmentManager.findFragmentByTag("marketing_dialog") != null) {
                return;
            }

            // displaying is set before the task starts, so repeated calls while it is still true
            // start no further tasks.
            if(!((EventManager)manager).displaying) {
                ((EventManager)manager).displaying = true;
                int campaignId = ((InAppCampaign)this.primary).campaignId;
                // The task gets this runner and the campaign id, so it works from the same owner
                // and campaign.
                new InAppDisplayTask(this, campaignId).execute(new Void[0]);
            }
        }
        catch(Exception exception) {
            ((EventManager)manager).inAppLogger.log(LogLevel2.ERROR, "Localytics library threw an uncaught exception", exception);
        }
    }

    /**
     * Shows the HTML dialog for the file path in primary with the config in secondary, but only
     * while the owner has a fragment manager.
     */
    private void showHtmlMarketingDialog() {
        Object manager = this.owner;
        if(((EventManager)manager).fragmentManager != null) {
            String htmlPath = (String)this.primary;
            t0_2 config = (t0_2)this.secondary;
            int dialogConstant = c1_2.B;
            Bundle arguments = new Bundle();
            arguments.putParcelable("arg_config", config);
            arguments.putString("arg_html_file", "file://" + htmlPath);
            c1_2 dialog = new c1_2();
            dialog.setArguments(arguments);
            // Shown under the "marketing_dialog" tag that showMarketingDialog checks before it
            // starts another display.
            dialog.show(((EventManager)manager).fragmentManager, "marketing_dialog");
            ((EventManager)manager).fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Builds one record of the campaign's id, campaign id and creative location, and hands it in a
     * one-element list, together with the completion callback from secondary, to the owner's
     * campaign store.
     */
    private void reportCampaignCreative() {
        t1_2 campaignStore = ((MessageHandler)this.owner).G;
        m1_2 campaign = (m1_2)this.primary;
        Runnable callback = (Runnable)this.secondary;
        campaignStore.getClass();
        HashMap map = new HashMap<>();
        map.put("_id", campaign.y);
        map.put("campaign_id", campaign.d);
        map.put("creative_location", campaign.G.toString());
        // The map goes to the store's own call first, and then into the list passed on with the
        // callback.
        campaignStore.B(map);
        LinkedList list = new LinkedList<>();
        list.add(map);
        campaignStore.d.e(list, callback);
    }

    /**
     * Primary chooses the path: true hands the campaign id to the owner's manager, false deletes
     * the latest display record of that campaign from "campaigns_displayed".
     */
    private void clearCampaignDisplayRecord() {
        boolean useManager = (Boolean)this.primary;
        Object campaignIdRef = this.secondary;
        Object handler = this.owner;
        if(useManager) {
            k1_2 manager = ((MessageHandler)handler).F;
            int campaignId = (Integer)campaignIdRef;
            manager.g.j(campaignId);
        }
        else {
            BaseReceiverHolder holder = ((MessageHandler)handler).F;
            int campaignId = (Integer)campaignIdRef;
            holder.getClass();
            String campaignIdText = String.valueOf(campaignId);
            Cursor cursor = null;
            try {
                // The formats produce "campaign_id = ?" and "date DESC", so the first row holds
                // the newest display date of the campaign.
                cursor = ((s_2)holder.store).h("campaigns_displayed", new String[]{"date"}, String.format("%s = ?", "campaign_id"), new String[]{campaignIdText}, String.format("%s DESC", "date"));
                if(cursor.moveToFirst()) {
                    // Deleting by id and that exact date removes only the newest display; if a
                    // campaign shows dates D1 and D2 with D2 newer, only the D2 rows go and D1
                    // stays.
                    String[] whereArgs = {campaignIdText, cursor.getString(cursor.getColumnIndex("date"))};
                    ((s_2)holder.store).i("campaigns_displayed", String.format("%s = ? AND %s = ?", "campaign_id", "date"), whereArgs);
                }
            }
            catch(Throwable throwable) {
                // The cursor is closed before the failure is rethrown; on success it is closed
                // after the try block, so both paths release it.
                if(cursor != null) {
                    cursor.close();
                }

                throw throwable;
            }

            cursor.close();
        }
    }

    /**
     * Only ManagedErrorLog entries become reports: the report is built on the calling thread and
     * then handed, with this runner, to a CrashRunnable on the worker pool.
     */
    private void reportCrashLog() {
        Object log = this.primary;
        if(((com.microsoft.appcenter.ingestion.models.Log)log) instanceof ManagedErrorLog) {
            ManagedErrorLog errorLog = (ManagedErrorLog)((com.microsoft.appcenter.ingestion.models.Log)log);
            ErrorReport result = CrashRunnable.buildReport(errorLog);
            WorkerPool.execute(new CrashRunnable(this, result));
        }
        else if(!(((com.microsoft.appcenter.ingestion.models.Log)log) instanceof HandledErrorLog) && !(((com.microsoft.appcenter.ingestion.models.Log)log) instanceof ErrorAttachmentLog)) {
            // HandledErrorLog and ErrorAttachmentLog pass through without any action; every other
            // log type produces this warning naming its class.
            LyricUtils.logWarn("AppCenterCrashes", "A different type of log comes to crashes: " + ((com.microsoft.appcenter.ingestion.models.Log)log).getClass().getName());
        }
    }

    /**
     * Holding the lock of the client in primary, converts the message in secondary to JSON and
     * sends it to the owner's event sink; with no sink, nothing is sent.
     */
    private void sendEncodedLog() {
        synchronized(((MessengerIpcClient)this.primary)) {
            Object client = this.owner;
            if(((EventSink)((MessengerIpcClient)client).state) != null) {
                try {
                    EventSink hub = (EventSink)((MessengerIpcClient)client).state;
                    AnalyticsManager manager = (AnalyticsManager)((MessengerIpcClient)client).data;
                    MessengerIpcClient message = (MessengerIpcClient)this.secondary;
                    manager.getClass();
                    // A JSONException from the conversion reaches the same sink as an error with
                    // code "-1", the exception message and its stack trace.
                    hub.success(AnalyticsManager.toJson(message));
                }
                catch(JSONException exception) {
                    ((EventSink)((MessengerIpcClient)this.owner).state).error("-1", exception.getMessage(), exception.getStackTrace());
                }
            }
        }
    }

    /**
     * The registration in primary is added under the shared AddressUtils lock, and the listener in
     * secondary is called only after the lock is released, always with a null result.
     */
    private void dispatchResult() {
        synchronized(AddressUtils.lock) {
            AddressUtils.register(((AddressUtils)this.owner), ((ListenerRegistration)this.primary));
        }

        ((ErrorListener)this.secondary).onResult(null);
    }

    // Each taskId selects a different deferred task to run.
    @Override  // java.lang.Runnable
    public final void run() {
        switch(this.taskId) {
            case 0: {
                // Applies the Typeface in secondary to the holder's target, which is skipped when
                // the target is null.
                FontRequestHolder holder = (FontRequestHolder)this.primary;
                Typeface typeface = (Typeface)this.secondary;
                TextView target = holder.target;
                if(target != null) {
                    target.setTypeface(typeface);
                }

                return;
            }
            case 1: {
                ((Consumer)this.primary).accept(this.secondary);
                return;
            }
            case 2: {
                // If the Callable throws, the exception is swallowed and the consumer still gets
                // called, with null.
                Object result = null;
                try {
                    result = ((Callable)this.primary).call();
                }
                catch(Exception ignored) {
                }

                Consumer consumer = (Consumer)this.secondary;
                ((Handler)this.owner).post(new TaskRunner(this, consumer, result, 1));
                return;
            }
            case 3: {
                List pending = (List)this.primary;
                z1_2 operation = (z1_2)this.secondary;
                // The static call runs only for an operation still in the pending list and removes
                // it first, so a second run for the same operation does nothing.
                if(pending.contains(operation)) {
                    pending.remove(operation);
                    ((n_2)this.owner).getClass();
                    n_2.j(operation);
                }

                return;
            }
            case 4: {
                ((m_2)this.primary).a();
                // The completion note is logged only when the "FragmentManager" tag is loggable at
                // VERBOSE.
                if(Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation " + (z1_2)this.secondary + "has completed");
                }

                return;
            }
            case 5: {
                // Starts as true, so an interrupted wait or a failed future is reported to the
                // listener as needing a reschedule, under the work id in secondary.
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean)((Future)this.owner).get();
                }
                catch(InterruptedException | ExecutionException ignored) {
                }

                ((androidx.work.impl.ExecutionListener)this.primary).onExecuted(((String)this.secondary), needsReschedule);
                return;
            }
            case 6: {
                ((NetworkDispatcher)this.primary).delivery.deliver(((ResponseEvent)this.secondary), ((HttpStack)this.owner));
                return;
            }
            case 7: {
                Request request = (Request)this.primary;
                boolean canceled;
                // The canceled flag is read under the request's lock (isCanceled takes it). A canceled
                // request finishes without delivering either a result or an error.
                synchronized(request) {
                    canceled = request.isCanceled();
                }

                if(canceled) {
                    // This overload takes no completion, so the Runnable in owner is not run for a
                    // canceled request.
                    new ExecutorDelivery(Runnable::run).postResponse((Request)this.primary, (Response)this.secondary);
                }
                else {
                    // Volley's own delivery, through its public API and run on this thread: a null
                    // error hands the result to the request's listener, any other error goes to its
                    // error listener (dropped when none is set); an intermediate response only adds
                    // a marker, any other finishes the request with "done"; the optional completion
                    // in owner runs last.
                    new ExecutorDelivery(Runnable::run).postResponse((Request)this.primary, (Response)this.secondary, (Runnable)this.owner);
                }

                return;
            }
            case 8: {
                ClientRegistry registry = (ClientRegistry)this.owner;
                registry.getClass();
                registry.getClass();
                registry.getClass();
                registry.getClass();
                registry.getClass();
                return;
            }
            case 9: {
                LifecycleState state = (LifecycleState)this.owner;
                int level = state.level;
                Object callbackRef = this.primary;
                // The callbacks are replayed cumulatively up to the recorded level. For example,
                // level 3 runs onCreate, then onStart, then onResume. Level 0 runs none of them.
                if(level > 0) {
                    LifecycleCallback callback = (LifecycleCallback)callbackRef;
                    Bundle savedState = state.savedState;
                    Bundle bundle = null;
                    // With no saved state, onCreate receives null rather than an empty Bundle.
                    if(savedState != null) {
                        bundle = savedState.getBundle((String)this.secondary);
                    }

                    callback.onCreate(bundle);
                }

                if(state.level >= 2) {
                    ((LifecycleCallback)callbackRef).onStart();
                }

                if(state.level >= 3) {
                    ((LifecycleCallback)callbackRef).onResume();
                }

                // Levels 4 and 5 add onStop and onDestroy, so a state recorded at level 5 replays
                // the whole chain from onCreate to onDestroy in one pass.
                if(state.level >= 4) {
                    ((LifecycleCallback)callbackRef).onStop();
                }

                if(state.level >= 5) {
                    ((LifecycleCallback)callbackRef).onDestroy();
                }

                return;
            }
            case 10: {
                ReferrerRequest request = (ReferrerRequest)this.owner;
                ServiceHolder holder = (ServiceHolder)request.holder;
                String packageName = (String)request.packageName;
                b0_2 referrerService = (b0_2)this.primary;
                AppServices appServices = holder.appServices;
                TaskScheduler scheduler = appServices.taskScheduler;
                // The scheduler has to pass the initialization check before start() is called on
                // it.
                AppServices.requireInitialized(scheduler);
                scheduler.start();
                Bundle requestBundle = null;
                return;
            }
            case 26: {
                // Primary must hold an App Center log; the helper branches on its concrete type.
                this.reportCrashLog();
                return;
            }
            case 28: {
                this.sendEncodedLog();
                return;
            }
            default: {
                // Also reached for ids 11 to 25, 27, 29 and above, and negative ids, so these all
                // need a registration in primary and an ErrorListener in secondary.
                this.dispatchResult();
                return;
            }
        }
    }
}
