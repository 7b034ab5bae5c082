/*
 * Packs a deferred step into one Runnable: a kind code picks the branch in run(), and the target
 * and argument objects are cast to whatever that branch needs. The branches are unrelated:
 * updating a Wi-Fi setup fragment from provisioning result codes or socket errors, completing
 * futures and task sources from callables, running work with a thread priority and StrictMode
 * policy, chaining serial-executor tasks, delivering request outcomes to callbacks, WorkManager
 * and window callback steps, view tagging and biometric success handling. Kind 14 creates new
 * instances of kinds 15 and 16 and posts them to the main thread. WorkManager fields without
 * getters are read through libraryField.
 */
package app.dispatch2;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.ListenableWorker;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import com.auth0.android.Auth0Exception;
import app.biometric.BiometricAuthDialogFragment;
import com.auth0.android.callback.Callback;
import components.PendingProvider;
import components.ProviderSetCollector;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.errors2.ConnectionFailureReason;
import app.event.rebate.CommonResponse;
import app.event.rebate.WifiSelectedEvent;
import executors.PriorityThreadFactory;
import androidx.biometric.BiometricPrompt;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import androidx.room.InvalidationTracker;
import com.google.common.util.concurrent.ListenableFuture;
import app.model.LocationManager2;
import logging.Logger2;
import app.analytics7.MfaLoginTracker;
import analytics2.DashboardTimingEvent;
import analytics2.MfaDisplayedEvent;
import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import diy.pin.PinAuthFragment;
import renmevex.DismissListener;
import app.ui.progress.ProgressDialogs;
import app.provision.status.ProvisionResultCode;
import app.diy.registration.ConnectToWifiFragment;
import app.diy.registration.ConnectionErrorTask;
import security.SecurityPinUtils;
import security.SecurityTimer;
import auth.SecurityPinListener;
import app.camera.settings4.SolutionCardFragment;
import app.device.setup.SetupState;
import socket.SocketError;
import support.Preconditions;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import transition.TagTransition;
import wifisetup.WifiConnectionState;
import androidx.work.impl.WorkerWrapper;
import prefs.PreferenceManager2;

/**
 * Deferred action whose behaviour is selected by {@code kind}; {@code target} and
 * {@code argument} are the values the selected action works on.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * Branch selector read by run(); a value with no matching case (for example 4, 20, 23 or
     * anything above 28) falls into the default branch, which treats target as a
     * ConnectToWifiFragment.
     */
    public final int kind;
    /**
     * Second operand of the chosen branch, cast in run() to the type that branch expects; a
     * mismatched object fails there with a ClassCastException, not at construction.
     */
    public final Object argument;
    /**
     * First operand of the chosen branch, usually the object whose method is invoked; like
     * argument, it is only cast when run() executes.
     */
    public final Object target;

    /**
     * Fixes kind 7, so the runnable is executed and the executor's scheduleNext() is then called
     * from the finally block.
     */
    public TaggedRunnable(final SerialExecutor target, final Runnable argument) {
        this.kind = 7;
        this.argument = argument;
        this.target = target;
    }

    /**
     * General constructor; the parameter order (target, kind, argument) differs from the field
     * order, and kind 14 uses it to build its kind 15 and 16 follow-up tasks.
     */
    public TaggedRunnable(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        // Loop counter for the clearsTag loop in kind 2, declared at the top of run() and still 0
        // when that loop starts, because the setsTag loop uses its own counter j.
        int i = 0;
        switch (kind) {
            default: {
                final ConnectToWifiFragment connectToWifiFragment = (ConnectToWifiFragment)this.target;
                final ProvisionResultCode provisionResultCode = (ProvisionResultCode)this.argument;
                // Once the fragment's activity is destroyed the result code is dropped completely,
                // so no view, dialog or navigation call touches a dead screen.
                if (!connectToWifiFragment.isActivityDestroyed()) {
                    // The progress bar is hidden before the ordinal is examined, so codes with no
                    // case (such as 3, 4 or 10) leave only this visible effect; cases 21 to 23
                    // show it again.
                    connectToWifiFragment.hideProgressbar();
                    // Dispatch on the enum's ordinal, not its constant, so reordering
                    // ProvisionResultCode would silently change which branch runs for each code.
                    switch (provisionResultCode.ordinal()) {
                        case 23: {
                            Logger2.info("[DIYREG-CloudConnection]", "onDiyStatMessageReceived ::POST_DEVICE_WIFI_CONNECTION_INTERVAL_3");
                            final View progressBar = connectToWifiFragment.progressBar;
                            // The bar can be absent from the layout, so visibility is changed only
                            // when the view exists; the description text is used without such a
                            // check.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            connectToWifiFragment.descriptionText.setText(connectToWifiFragment.getString(R.string.thermostat_wifi_conn_interval_3));
                            break;
                        }
                        case 22: {
                            Logger2.info("[DIYREG-CloudConnection]", "onDiyStatMessageReceived ::POST_DEVICE_WIFI_CONNECTION_INTERVAL_2");
                            final View progressBar2 = connectToWifiFragment.progressBar;
                            if (progressBar2 != null) {
                                progressBar2.setVisibility(View.VISIBLE);
                            }
                            connectToWifiFragment.descriptionText.setText(connectToWifiFragment.getString(R.string.thermostat_wifi_conn_interval_2));
                            break;
                        }
                        case 21: {
                            Logger2.info("[DIYREG-CloudConnection]", "onDiyStatMessageReceived ::POST_DEVICE_WIFI_CONNECTION_INTERVAL_1");
                            final View progressBar3 = connectToWifiFragment.progressBar;
                            if (progressBar3 != null) {
                                progressBar3.setVisibility(View.VISIBLE);
                            }
                            // Only this first interval makes the description visible; the later
                            // intervals rely on it already being shown.
                            connectToWifiFragment.descriptionText.setVisibility(View.VISIBLE);
                            connectToWifiFragment.descriptionText.setText(connectToWifiFragment.getString(R.string.thermostat_wifi_conn_interval_1));
                            break;
                        }
                        case 20: {
                            Logger2.info("[DIYREG-CloudConnection]", "onDiyStatMessageReceived ::POST_CHECK_MANUAL_WIFI");
                            // The description is hidden while the manual Wi-Fi dialog is up; the
                            // dialog message is filled with the SSID of the device network from
                            // the shared setup state.
                            connectToWifiFragment.descriptionText.setVisibility(View.INVISIBLE);
                            connectToWifiFragment.showManualWifiDialog(connectToWifiFragment.getString(R.string.thermostat_check_for_wifi_manual_title), connectToWifiFragment.getString(R.string.thermostat_check_for_wifi_manual, DiySetupState.mSharedInstance.mDeviceNetwork.getSSID()));
                            break;
                        }
                        case 18: {
                            Logger2.info("[DIYREG-CloudConnection]", "::POST_THERMOSTAT_NETWORK_DISCOVERY_TIMEOUT");
                            connectToWifiFragment.hideProgressbar();
                            // The failure reason is stored in the shared setup state before
                            // recordFailure, so later screens that read mDiyJasperErrorType see a
                            // socket connection failure.
                            DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                            connectToWifiFragment.recordFailure("Failed - Thermostat network discovery timeout");
                            break;
                        }
                        case 17: {
                            Logger2.info("[DIYREG-CloudConnection]", "::POST_PIN_VALIDATION_FAILURE");
                            // The failed result is reported first, then the password attempt is
                            // logged as FAILED and the thermostat event is closed with a PIN
                            // failure status before the dialog appears.
                            ConnectToWifiFragment.reportWifiConnectResult(false);
                            ThermostatSetupTracker.getInstance().logPasswordAttempt(UiScreenOption.FAILED.name());
                            DiyThermostatEvent.getInstance().updateDuration();
                            DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.PIN_FAIL.toString());
                            final String string = Logger2.appContext().getString(R.string.jasper_pin_alert_title);
                            final String string2 = connectToWifiFragment.getString(R.string.jasper_pin_alert_title);
                            final String string3 = connectToWifiFragment.getString(R.string.diy_jasper_pin_expired);
                            // The final argument true is passed by this case and cases 16 and 14;
                            // only the invalid-password case 9 passes false.
                            connectToWifiFragment.showHomeWifiFailureDialog(string2, string3, true);
                            break;
                        }
                        case 16: {
                            Logger2.info("[DIYREG-CloudConnection]", "::POST_HOME_WIFI_STATION_MODE_FAILURE");
                            ConnectToWifiFragment.reportWifiConnectResult(false);
                            final SetupState instance2 = SetupState.INSTANCE;
                            // Appends a comma and the option name to the running message, so a
                            // lastMessage of "A" becomes "A," followed by the option name;
                            // repeated failures keep growing the string.
                            instance2.lastMessage = instance2.lastMessage + "," + UiScreenOption.UNABLE_TO_RECONNECT_TO_WIFI.toString();
                            ThermostatSetupTracker.getInstance().logPasswordAttempt(UiScreenOption.FAILED.name());
                            DiyThermostatEvent.getInstance().updateDuration();
                            // The event is finished with the dialog title text as its reason, so
                            // the analytics reason matches what the user sees.
                            DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), Logger2.appContext().getString(R.string.jasper_service_discovery_dialog_tittle));
                            Logger2.appContext().getString(R.string.jasper_service_discovery_dialog_tittle);
                            connectToWifiFragment.recordFailure(UiScreenOption.UNABLE_TO_RECONNECT_TO_WIFI.toString());
                            final String string4 = connectToWifiFragment.getString(R.string.jasper_service_discovery_dialog_tittle);
                            final String string5 = connectToWifiFragment.getString(R.string.jasper_service_resolve_failed_dialog_message);
                            connectToWifiFragment.showHomeWifiFailureDialog(string4, string5, true);
                            break;
                        }
                        case 14: {
                            Logger2.info("[DIYREG-CloudConnection]", "::POST_RECONNECT_HOME_WIFI_NETWORK_FAILURE");
                            ConnectToWifiFragment.reportWifiConnectResult(false);
                            final SetupState instance3 = SetupState.INSTANCE;
                            instance3.lastMessage = instance3.lastMessage + "," + UiScreenOption.UNABLE_TO_RECONNECT_TO_WIFI.toString();
                            // Same failure sequence as case 16, but the reason and dialog text are
                            // the unable-to-reconnect message with the user's chosen home SSID
                            // substituted.
                            ThermostatSetupTracker.getInstance().logPasswordAttempt(UiScreenOption.FAILED.name());
                            DiyThermostatEvent.getInstance().updateDuration();
                            DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), Logger2.appContext().getString(R.string.jasper_unable_to_reconnect_to_wifi_network));
                            final String string7 = Logger2.appContext().getString(R.string.jasper_unable_to_reconnect_to_wifi_network);
                            final Object[] array = new Object[1];
                            array[0] = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID();
                            final String format = String.format(string7, array);
                            connectToWifiFragment.recordFailure(UiScreenOption.UNABLE_TO_RECONNECT_TO_WIFI.toString());
                            final String string10 = connectToWifiFragment.getString(R.string.error);
                            final String string11 = connectToWifiFragment.getString(R.string.jasper_unable_to_reconnect_to_wifi_network);
                            final Object[] array2 = new Object[1];
                            array2[0] = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID();
                            // The title here is the generic error string, and the message uses the
                            // home network SSID, not the device network SSID used in case 20.
                            connectToWifiFragment.showHomeWifiFailureDialog(string10, String.format(string11, array2), true);
                            break;
                        }
                        case 9: {
                            Logger2.info("[DIYREG-CloudConnection]", "::POST_DEVICE_HOME_WIFI_NETWORK_FAILURE");
                            ConnectToWifiFragment.reportWifiConnectResult(false);
                            final SetupState instance4 = SetupState.INSTANCE;
                            instance4.lastMessage = instance4.lastMessage + "," + UiScreenOption.UNABLE_TO_RECONNECT_TO_WIFI.toString();
                            ThermostatSetupTracker.getInstance().logPasswordAttempt(UiScreenOption.FAILED.name());
                            // Unlike cases 14 and 16, updateDuration is not called before
                            // finishEvent here.
                            DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), Logger2.appContext().getString(R.string.jasper_invalid_home_wifi_password));
                            final String string13 = connectToWifiFragment.getString(R.string.error);
                            final String string14 = connectToWifiFragment.getString(R.string.jasper_invalid_home_wifi_password);
                            final Object[] array3 = new Object[1];
                            array3[0] = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID();
                            final String format2 = String.format(string14, array3);
                            // false is passed here, unlike the other failure dialogs, and the
                            // failure is recorded only after the dialog is requested.
                            connectToWifiFragment.showHomeWifiFailureDialog(string13, format2, false);
                            final String string15 = Logger2.appContext().getString(R.string.jasper_invalid_home_wifi_password);
                            final Object[] array4 = new Object[1];
                            array4[0] = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID();
                            final String format3 = String.format(string15, array4);
                            connectToWifiFragment.recordFailure("Failed - Send Wifi Credentials");
                            break;
                        }
                        case 8: {
                            Logger2.info("[DIYREG-CloudConnection]", "::POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS");
                            // Marks the setup state as changed before the success path; case 6
                            // shares the rest of this path but does not set isDirty.
                            SetupState.INSTANCE.isDirty = true;
                            connectToWifiFragment.hideProgressbar();
                            ThermostatSetupTracker.getInstance().logPasswordAttempt(UiScreenOption.CORRECT.name());
                            ThermostatSetupTracker.getInstance().logConfigIsuScreen(UiScreenOption.CONNECT.name());
                            connectToWifiFragment.reportWifiStepState();
                            final long currentTimeMillis = System.currentTimeMillis();
                            final long startTime = connectToWifiFragment.startTime;
                            // Elapsed time in whole seconds by integer division: a startTime of
                            // 1000 ms and a current time of 13500 ms give 12500 / 1000 = 12, with
                            // the fraction dropped.
                            WifiSelectedEvent.getInstance().setTimeTaken((currentTimeMillis - startTime) / 1000L);
                            WifiSelectedEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
                            WifiSelectedEvent.getInstance().send();
                            // Success is reported and the Wi-Fi step marked complete in the shared
                            // state before navigation, so the next screen already sees the
                            // completed step.
                            ConnectToWifiFragment.reportWifiConnectResult(true);
                            DiySetupState.mSharedInstance.setDeviceWiFiConnCompleted(true);
                            connectToWifiFragment.navigateToNext();
                            break;
                        }
                        case 7: {
                            final String string16 = connectToWifiFragment.getString(R.string.error_stat_registred_different_user);
                            // Cases 7, 5 and 2 all go through showRegistrationError with the
                            // string resource id, a fixed tag and the resolved message text.
                            connectToWifiFragment.showRegistrationError(R.string.error_stat_registred_different_user, "REGISTERED_TO_DIFFERENT_USER", string16);
                            break;
                        }
                        case 6: {
                            Logger2.info("[DIYREG-CloudConnection]", "NOT_REGISTERED");
                            // This code is handled as a success: the same timing, event and
                            // navigation steps as case 8 run, without the password and
                            // configuration tracker logs.
                            ConnectToWifiFragment.reportWifiConnectResult(true);
                            connectToWifiFragment.reportWifiStepState();
                            final long currentTimeMillis2 = System.currentTimeMillis();
                            final long startTime2 = connectToWifiFragment.startTime;
                            WifiSelectedEvent.getInstance().setTimeTaken((currentTimeMillis2 - startTime2) / 1000L);
                            WifiSelectedEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
                            WifiSelectedEvent.getInstance().send();
                            DiySetupState.mSharedInstance.setDeviceWiFiConnCompleted(true);
                            connectToWifiFragment.navigateToNext();
                            break;
                        }
                        case 5: {
                            final String string17 = connectToWifiFragment.getString(R.string.error_stat_already_registred);
                            connectToWifiFragment.showRegistrationError(R.string.error_stat_already_registred, "ALREADY_REGISTERED", string17);
                            break;
                        }
                        case 2: {
                            final String string18 = connectToWifiFragment.getString(R.string.error_request_cancelled);
                            connectToWifiFragment.showRegistrationError(R.string.error_request_cancelled, "CHECK_MAC_ID_ERROR", string18);
                            break;
                        }
                        case 1: {
                            Logger2.info("[DIYREG-CloudConnection]", "POST_WIFI_CONNECT_FAILURE");
                            // A generic long toast is shown, the failure recorded, and the user
                            // sent back a step instead of being shown a dialog.
                            ToastUtils.showLongToast(connectToWifiFragment.getString(R.string.error_something_went_wrong));
                            final String string19 = Logger2.appContext().getString(R.string.jasper_unable_to_reconnect_to_wifi_network);
                            final String ssid = Preconditions.formatSsid(DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID());
                            String.format(string19, ssid);
                            connectToWifiFragment.recordFailure("WIFI CONNECT FAILURE");
                            connectToWifiFragment.navigateToPrevious();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                return;
            }
            case 28: {
                final ConnectToWifiFragment connectToWifiFragment2 = (ConnectToWifiFragment)this.target;
                final SocketError socketError = (SocketError)this.argument;
                // The socket error's enum name is part of the recorded failure text, and the view
                // logic is detached before the error screen is scheduled.
                connectToWifiFragment2.recordFailure("Socket error: " + socketError.name());
                connectToWifiFragment2.detachViewLogic();
                Logger2.info("[DIYREG-CloudConnection]", "View -> Show error dialog, " + String.format(Logger2.appContext().getString(R.string.jasper_unable_to_reconnect_to_wifi_network), DiySetupState.mSharedInstance.mDeviceNetwork.getSSID()));
                // The error task is posted through runOnUiThread because this runnable may run off
                // the UI thread; requireActivity requires the fragment to still be attached.
                connectToWifiFragment2.requireActivity().runOnUiThread(new ConnectionErrorTask(connectToWifiFragment2, 1));
                return;
            }
            case 27: {
                final PinAuthFragment pinAuthFragment = (PinAuthFragment)this.target;
                final Object argument = this.argument;
                // Arguments that are not a WifiConnectionState are ignored, as are all states
                // except the two listed below.
                if (argument instanceof WifiConnectionState) {
                    Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> DiyWifiStatus");
                    switch ((WifiConnectionState)argument) {
                        case ConnectedToHomeWifi:
                        case ConnectToHomeWifiFailed: {
                            // Both the connected and the failed outcome take the same path: the
                            // progress dialog is closed, a socket failure is stored and the flow
                            // moves to the Install section.
                            ProgressDialogs.dismiss();
                            DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                            // The next view logic is chosen by the parent flow logic from a
                            // DiySection whose two names are both the Install step name.
                            pinAuthFragment.navigateToNext(pinAuthFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null, FlowStep.Install.name(), FlowStep.Install.name())));
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                return;
            }
            case 26: {
                final SolutionCardFragment solutionCardFragment = (SolutionCardFragment)this.target;
                Logger2.info("wc.b", "onPost for security device");
                final Object argument2 = this.argument;
                final DeviceStateManager deviceStateManager = (DeviceStateManager)argument2;
                // Updates for other devices are ignored; for the shown device the fragment's
                // reference is replaced by a fresh lookup in the registry.
                if (deviceStateManager.deviceId.equals(solutionCardFragment.device.deviceId)) {
                    solutionCardFragment.device = (DeviceStateManager)DeviceRegistry.getInstance().getDevice(deviceStateManager.deviceId);
                    if (solutionCardFragment.device != null) {
                        // A non-sensor device leaves programming mode: status messages are
                        // refreshed, the panic buttons shown and the alert text hidden; a sensor
                        // shows programming mode.
                        if (!solutionCardFragment.device.isSensor()) {
                            Logger2.log("Security Device not in programming mode");
                            solutionCardFragment.updateStatusMessages();
                            Logger2.info("wc.b", "disabling programing mode");
                            solutionCardFragment.panicButtonLayout.setVisibility(View.VISIBLE);
                            solutionCardFragment.systemAlertText.setVisibility(View.INVISIBLE);
                        }
                        else {
                            solutionCardFragment.showProgrammingMode();
                        }
                        // The progress dialog stays up until the refreshed device reports a valid
                        // command.
                        if (solutionCardFragment.device.hasValidCommand()) {
                            ProgressDialogs.dismiss();
                        }
                    }
                    else if (argument2 instanceof TenantId) {
                        final TenantId tenantId = (TenantId)argument2;
                        // The stored device is gone, so the payload's id (equal to it) is used.
                        if (LocationManager2.INSTANCE.findLocationIndex(deviceStateManager.deviceId) == tenantId.tenantId) {
                            solutionCardFragment.showPrimaryCardImage();
                        }
                    }
                    else {
                        // With no device in the registry for the id, the fragment closes itself.
                        Logger2.warn("wc.b", "Security device null : Closing the fragment");
                        solutionCardFragment.close();
                    }
                }
                return;
            }
            case 25: {
                final Callable resultProducer = (Callable)this.target;
                final TaskCompletionSource resultSink = (TaskCompletionSource)this.argument;
                try {
                    // Any Exception from call() becomes the task's exception instead of its
                    // result; errors that are not Exceptions escape run().
                    resultSink.setResult(resultProducer.call());
                }
                catch (final Exception exception) {
                    // The caught exception is stored on the task, so waiters on its Task see it as
                    // a failure instead of it escaping run().
                    resultSink.setException(exception);
                }
                return;
            }
            case 24: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.target;
                final TaskCompletionSource resultSink2 = (TaskCompletionSource)this.argument;
                try {
                    // Same pattern as kind 25: the token (waited for here, off the main thread)
                    // is the result, any Exception the task's exception.
                    resultSink2.setResult(Tasks.await(firebaseMessaging.getToken()));
                }
                catch (final Exception exception) {
                    resultSink2.setException(exception);
                }
                return;
            }
            case 22: {
                final Callable callable = (Callable)this.target;
                final ResolvableFuture future = (ResolvableFuture)this.argument;
                try {
                    // The value is stored only if the future is not done yet, so a future already
                    // completed or cancelled keeps its first outcome and is not completed twice.
                    future.set(callable.call());
                }
                catch (final Exception exception) {
                    // Mirrors kind 25 for a ResolvableFuture: the callable's exception completes
                    // the future exceptionally.
                    future.setException(exception);
                }
                return;
            }
            case 21: {
                final PriorityThreadFactory threadFactory = (PriorityThreadFactory)this.target;
                final Runnable runnable = (Runnable)this.argument;
                // Process.setThreadPriority and StrictMode.setThreadPolicy act on the calling
                // thread, so both settings stay in force on that thread after the wrapped runnable
                // returns.
                android.os.Process.setThreadPriority(threadFactory.priority);
                final StrictMode.ThreadPolicy policy = threadFactory.threadPolicy;
                // Without a configured policy the thread keeps whatever StrictMode policy it
                // already had.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                // Any exception from the wrapped runnable propagates out of run() after priority
                // and policy are applied.
                runnable.run();
                return;
            }
            case 19: {
                final ProviderSetCollector collector = (ProviderSetCollector)this.target;
                final Provider providerValue = (Provider)this.argument;
                // The check and the add happen under the collector's monitor, so they do not
                // interleave with other code synchronized on the same collector.
                synchronized (collector) {
                    // While values is null the provider is queued in pendingProviders; once values
                    // exists the provider's value is fetched at once and added.
                    if (collector.values == null) {
                        collector.pendingProviders.add(providerValue);
                    }
                    else {
                        collector.values.add(providerValue.get());
                    }
                }
                return;
            }
            case 18: {
                final PendingProvider pendingProvider = (PendingProvider)this.target;
                final Provider providerValue2 = (Provider)this.argument;
                // Only a provider still holding the EMPTY marker may be completed; a second call
                // throws before any state is changed.
                if (pendingProvider.delegate != PendingProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                final Deferred.DeferredHandler readyHandler;
                // The handler is taken and cleared and the delegate set in one locked step, so the
                // handler is read exactly once.
                synchronized (pendingProvider) {
                    readyHandler = pendingProvider.readyHandler;
                    pendingProvider.readyHandler = null;
                    pendingProvider.delegate = providerValue2;
                }
                // The handler is called after the lock is released, so its code does not run while
                // holding the provider's monitor.
                readyHandler.handle(providerValue2);
                return;
            }
            case 17: {
                ((JobInfoSchedulerService)this.target).jobFinished((JobParameters)this.argument, false);
                return;
            }
            case 16: {
                final Callback callback = (Callback)this.target;
                final Auth0Exception authException = (Auth0Exception)this.argument;
                // Reached when kind 14 posts a failure; the callback gets the Auth0Exception on
                // the main thread.
                callback.onFailure(authException);
                return;
            }
            case 15: {
                ((Callback)this.target).onSuccess(this.argument);
                return;
            }
            case 14: {
                final com.auth0.android.request.internal.BaseRequest request = (com.auth0.android.request.internal.BaseRequest)this.target;
                final Callback callback2 = (Callback)this.argument;
                // The switcher is fetched before execute(), so both the success and the failure
                // task are posted through the same instance.
                final com.auth0.android.request.internal.ThreadSwitcher threadSwitcher = com.auth0.android.request.internal.CommonThreadSwitcher.Companion.getInstance();
                try {
                    // Only Auth0Exception is turned into a kind-16 failure task; any other
                    // exception escapes run() and neither callback is posted.
                    final Object result = request.execute();
                    // The result is handed to threadSwitcher wrapped as kind 15, so onSuccess is
                    // called on the switcher's main thread, not on this one.
                    threadSwitcher.mainThread(new TaggedRunnable(callback2, 15, result));
                }
                catch (final Auth0Exception exception) {
                    threadSwitcher.mainThread(new TaggedRunnable(callback2, 16, exception));
                }
                return;
            }
            case 13: {
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker)this.target;
                final ListenableFuture innerFuture = (ListenableFuture)this.argument;
                // The choice between f and the inner future is made under e, so it cannot
                // interleave with other code that holds the same lock.
                // mLock, mAreConstraintsUnmet and mFuture are the worker's package-private fields.
                final SettableFuture<ListenableWorker.Result> workerFuture = (SettableFuture<ListenableWorker.Result>) libraryField(ConstraintTrackingWorker.class, constraintTrackingWorker, "mFuture");
                synchronized (libraryField(ConstraintTrackingWorker.class, constraintTrackingWorker, "mLock")) {
                    if ((Boolean) libraryField(ConstraintTrackingWorker.class, constraintTrackingWorker, "mAreConstraintsUnmet")) {
                        // With unmet constraints the worker's future completes with a retry result
                        // and the inner future is not attached.
                        workerFuture.set(ListenableWorker.Result.retry());
                    }
                    else {
                        // Otherwise the worker's future is linked to the inner future, so it
                        // completes with whatever the inner work produces.
                        workerFuture.setFuture(innerFuture);
                    }
                }
                return;
            }
            case 12: {
                final WorkForegroundRunnable foregroundInfoTask = (WorkForegroundRunnable)this.target;
                final SettableFuture settableTask = (SettableFuture)this.argument;
                // Cancellation of the foreground task's future is passed on to the settable
                // future, and the worker is then not asked for foreground info.
                if (foregroundInfoTask.getFuture().isCancelled()) {
                    settableTask.cancel(true);
                }
                else {
                    // mWorker is the runnable's package-private field.
                    settableTask.setFuture(((ListenableWorker) libraryField(WorkForegroundRunnable.class, foregroundInfoTask, "mWorker")).getForegroundInfoAsync());
                }
                return;
            }
            case 11: {
                final List list = (List)this.target;
                final ConstraintTracker stateTracker = (ConstraintTracker)this.argument;
                // The tracker state is read again on every iteration, so each listener gets the
                // value current at the moment it is notified.
                final Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    final ConstraintListener condition = (ConstraintListener)iterator.next();
                    // Every condition's latest value is overwritten with the tracker's current
                    // state (its package-private mCurrentState) before its callback is notified;
                    // an empty list does nothing.
                    final Object state = libraryField(ConstraintTracker.class, stateTracker, "mCurrentState");
                    condition.onConstraintChanged(state);
                }
                return;
            }
            case 10: {
                final WorkerWrapper workerRunner = (WorkerWrapper)this.target;
                final Future future2 = (ListenableFuture)this.argument;
                // Only cancellation is propagated: a cancelled wrapper future cancels the argument
                // future with interruption allowed; otherwise nothing happens.
                if (workerRunner.getFuture().isCancelled()) {
                    future2.cancel(true);
                }
                return;
            }
            case 9: {
                // Hands the new layout to the wrapped callback (on the wrapper's executor).
                ((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper)this.target).getCallback().accept((WindowLayoutInfo)this.argument);
                return;
            }
            case 8: {
                ((ExtensionEmbeddingBackend.SplitListenerWrapper)this.target).getCallback().accept((List)this.argument);
                return;
            }
            case 7: {
                final Runnable runnable2 = (Runnable)this.argument;
                final SerialExecutor executor = (SerialExecutor)this.target;
                // The finally block makes executor.scheduleNext() run whether or not the wrapped runnable
                // throws; the exception still propagates afterwards.
                try {
                    runnable2.run();
                }
                finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 6: {
                final InvalidationTracker tracker = (InvalidationTracker)this.target;
                final String[] array = (String[])this.argument;
                // A copy of the table names is passed, so later changes to the caller's array do
                // not alter what the tracker notifies.
                final String[] tables = Arrays.copyOf(array, array.length);
                // Another instance invalidated these tables: every observer of them is told.
                tracker.notifyObserversByTableNames(tables);
                return;
            }
            case 5: {
                final String fragmentName = (String)this.target;
                final RuntimeException violation = (RuntimeException)this.argument;
                // The violation is logged with the fragment name and then rethrown, so it
                // propagates out of run() and onto whatever thread executes this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            case 3: {
                ((Preconditions) this.target).onTypefaceLoaded((Typeface) this.argument);
                return;
            }
            case 2: {
                final TagTransition tagTransition = (TagTransition)this.target;
                final View[] views = (View[])this.argument;
                // A tag id of -1 disables that pass, so the set and clear passes are independent
                // and either or both can run.
                if (tagTransition.setsTag != -1) {
                    for (int length = views.length, j = 0; j < length; ++j) {
                        // Each view gets the current System.nanoTime() value under the setsTag
                        // key; with three views, three timestamps are stored, possibly equal.
                        views[j].setTag(tagTransition.setsTag, (Object)System.nanoTime());
                    }
                }
                if (tagTransition.clearsTag != -1) {
                    for (int length2 = views.length; i < length2; ++i) {
                        // The clear pass stores null under clearsTag on every view; when both ids
                        // are equal, a tag set just above is removed again.
                        views[i].setTag(tagTransition.clearsTag, (Object)null);
                    }
                }
                return;
            }
            case 1: {
                // The prompt's callback and the successful result it is told of.
                final androidx.biometric.BiometricPromptCallback authCallback = (androidx.biometric.BiometricPromptCallback)this.target;
                final BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult)this.argument;
                // Only the case 1 branch acts; any other value returns without using the result.
                switch (authCallback.W) {
                    case 1: {
                        Logger2.log("BiometricPrompt onAuthenticationSucceeded, result: " + result);
                        final BiometricAuthDialogFragment biometricAuthDialogFragment = (BiometricAuthDialogFragment)authCallback.X;
                        Logger2.debug("BiometricPromptFragment", "onSuccess");
                        // Without an attached activity, nothing beyond the two log lines happens.
                        if (biometricAuthDialogFragment.getActivity() != null) {
                            // The MFA success event and the listener call are made only when
                            // hosted by TouchIdActivity and its static biometricAuthState is set;
                            // the listener is read again before it is used.
                            if (biometricAuthDialogFragment.getActivity() instanceof TouchIdActivity && TouchIdActivity.biometricAuthState != null) {
                                MfaEvent.getInstance().setStatus(TagValue.SUCCESS);
                                MfaEvent.getInstance().tagEvent();
                                final SecurityPinListener securityPinListener = TouchIdActivity.biometricAuthState;
                                if (securityPinListener != null) {
                                    securityPinListener.onAuthenticated();
                                }
                            }
                            MfaLoginTracker.getInstance();
                            MfaLoginTracker.logMfaLogin();
                            // Both stored retry counters and the static PIN counter are reset to 0
                            // after a successful authentication.
                            PreferenceManager2.getInstance().setPinRetryCount(0);
                            PreferenceManager2.getInstance().setBiometricRetryCount(0);
                            SecurityPinUtils.pinCount = 0;
                            final SecurityTimer mSecurityTimerObj = biometricAuthDialogFragment.securityTimer;
                            // An already scheduled timer is stopped first, so scheduling below
                            // starts the 24-hour period from this unlock.
                            if (mSecurityTimerObj.scheduled) {
                                mSecurityTimerObj.stopTwentyFourHourTimer();
                            }
                            final SecurityTimer mSecurityTimerObj2 = biometricAuthDialogFragment.securityTimer;
                            mSecurityTimerObj2.scheduleTwentyFourHourTimer();
                            // Lockout is cleared, the unlock time stored as the current epoch
                            // milliseconds and the locked flag reset, in that order.
                            PreferenceManager2.getInstance().clearLockout();
                            PreferenceManager2.getInstance().setLastUnlockTime(System.currentTimeMillis());
                            PreferenceManager2.getInstance().setLocked(false);
                            if (biometricAuthDialogFragment.getActivity() instanceof TouchIdActivity) {
                                // Only a TouchIdActivity host is finished; other hosts stay open
                                // after success.
                                biometricAuthDialogFragment.requireActivity().finish();
                            }
                            final MfaDisplayedEvent instance = MfaDisplayedEvent.INSTANCE;
                            final String string20 = CommonResponse.SUCCESS.toString();
                            // The displayed event carries the stored touch-PIN failure count with
                            // a SUCCESS status and is sent right away.
                            instance.setStatusAndRetries((PreferenceManager2.getInstance().storage).getInt(0, "PreferenceManager.touchPinFailureCount"), string20);
                            instance.send();
                            final DashboardTimingEvent instance2 = DashboardTimingEvent.INSTANCE;
                            // The MFA time is recorded and the timing event is sent once all its
                            // timings are in.
                            instance2.recordMfaTime();
                            instance2.reportIfComplete();
                            return;
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 0: {
                final SerialExecutor executor2 = (SerialExecutor)this.target;
                final Runnable runnable3 = (Runnable)this.argument;
                // Same as kind 7: executor2.scheduleNext() runs in finally, even when the runnable throws.
                try {
                    // The wrapped runnable runs on the calling thread; the next task is scheduled
                    // only after it returns or throws.
                    runnable3.run();
                }
                finally {
                    executor2.scheduleNext();
                }
                return;
            }
        }
    }

    /** Reads a WorkManager field that has no public getter (kinds 11-13 run WorkManager's own steps). */
    private static Object libraryField(Class<?> owner, Object instance, String name) {
        try {
            // getDeclaredField searches only the given class, not its superclasses, so owner must
            // be the class that declares the field.
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            // Access checks are disabled so non-public fields can be read.
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a field that is absent or unreadable, becomes an
            // unchecked IllegalStateException, so callers in run() need no checked-exception
            // handling.
            throw new IllegalStateException(e);
        }
    }
}
