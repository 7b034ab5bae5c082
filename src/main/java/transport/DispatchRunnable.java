/*
 * Runs one of four jobs picked by kind, casting its four Object fields to the types that job
 * needs. The jobs are: handing a transport event to its backend and store, launching a URI once a
 * session exists, opening a custom tab, or showing a socket error dialog. Arguments must arrive in
 * the constructor order owner, target, payload, extra, with types that match the kind, or run
 * fails with ClassCastException.
 */
package transport;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.sort.UriHolder;

import app.diy3.JsonUtils;

import app.wifi6.DiyWld3WifiConnectFragment;
import app.wifi6.ErrorDialogActions;

import dialog.DialogParams;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import app.location2.MultiCallbackHandler;

import session.SessionManager;
import session.TabLauncher;

import eventstore.EventStore;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import com.google.android.datatransport.runtime.time.Clock;

import scheduling.SchedulingTask;

import java.util.logging.Logger;

/**
 * Runs one of several small tasks, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public final Object owner;
    public final Object extra;

    public DispatchRunnable(Object owner, Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Here owner is the TransportRuntime, target the TransportContext, payload the
            // TransportScheduleCallback and extra the EventInternal.
            case 0:
                TransportRuntime runtime = (TransportRuntime) owner;
                TransportContext ctx = (TransportContext) target;
                TransportScheduleCallback callback = (TransportScheduleCallback) payload;
                EventInternal eventData = (EventInternal) extra;

                Logger logger = TransportRuntime.logger;
                try {
                    // The backend is looked up by the context's backend name. An unregistered name
                    // is not thrown; it is reported to the callback as an
                    // IllegalArgumentException.
                    TransportBackend backend = runtime.backendRegistry.get(ctx.getBackendName());
                    if (backend == null) {
                        String message =
                                String.format("Transport backend '%s' is not registered", ctx.getBackendName());
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The event goes through the backend's decorate first, and the returned
                        // event is the one scheduled.
                        EventInternal eventData2 = backend.decorate(eventData);
                        Clock clock = runtime.clock;
                        SchedulingTask action = new SchedulingTask(runtime, ctx, eventData2, (int) 1);
                        ((EventStore) clock).schedule(action);
                        // Passing null tells the callback that scheduling succeeded.
                        callback.onSchedule(null);
                    }
                } catch (Exception ex) {
                    // Any exception from lookup, decoration or scheduling is logged and passed to
                    // the callback instead of propagating out of run.
                    logger.warning("Error scheduling event " + ex.getMessage());
                    callback.onSchedule(ex);
                }
                break;
            case 1:
                SessionManager sessionManager = (SessionManager) owner;
                UriHolder uriHolder = (UriHolder) target;
                // The payload is checked for null before the session check, so a missing payload
                // fails first.
                JsonUtils.checkNotNull(payload);
                Runnable runnable = (Runnable) extra;
                // This job requires an established session and throws instead of waiting for one.
                if (sessionManager.session == null) {
                    throw new IllegalStateException(
                            "mSession is null in launchWhenSessionEstablished");
                }
                sessionManager.launch(uriHolder, runnable);
                break;
            case 2:
                SessionManager tabSessionManager = (SessionManager) owner;
                TabLauncher tabLauncher = (TabLauncher) target;
                uriHolder = (UriHolder) payload;
                Runnable launchListener = (Runnable) extra;
                // The context and URL both come from the session manager. The tab launcher must be
                // a MultiCallbackHandler.
                Context context = tabSessionManager.context;
                String str = tabSessionManager.url;
                ((MultiCallbackHandler) tabLauncher).launchCustomTab(context, uriHolder, str, launchListener);
                break;
            default:
                String title = (String) owner;
                String msg = (String) target;
                String button_label = (String) payload;
                DiyWld3WifiConnectFragment diyWld3WifiConnectFragment = (DiyWld3WifiConnectFragment) extra;

                int STATE_NONE = DiyWld3WifiConnectFragment.STATE_NONE;

                // Show a non-cancelable error dialog on the fragment's activity
                DialogParams params = new DialogParams();
                params.title = title;
                params.message = msg;
                // The dialog has a single button that carries only the label.
                params.buttons = new DialogButton(button_label, null, null);

                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
                dialogFragment.setCancelable(false);
                // The listener is ErrorDialogActions in mode 1 bound to the fragment, so the
                // button's handling goes back to that fragment.
                dialogFragment.dialogListener = new ErrorDialogActions(diyWld3WifiConnectFragment, 1);
                FragmentActivity activity = diyWld3WifiConnectFragment.getActivity();
                // If the fragment has no activity or no fragment manager, the dialog is built but
                // never shown.
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        dialogFragment.show(fragmentManager, "Socket_Error", true);
                    }
                }
                break;
        }
    }
}
