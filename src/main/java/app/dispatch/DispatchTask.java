/*
 * Defers many unrelated UI, setup and messaging callbacks behind one Runnable. A DispatchTask
 * holds a target, an integer kind and an argument, and does nothing until run() is called. run()
 * casts target and argument to the types that kind expects and then acts on them. Several branches
 * write shared singletons such as DiySetupState.mSharedInstance, SetupState.instance and
 * CloudConnectionAnalytics, or fragment fields such as pendingList, detailFragment and
 * coachMarkDialog, and they do so before they navigate or show a dialog. A kind that does not
 * match the runtime types throws ClassCastException inside run(), and any kind outside 0 to 28
 * falls to the default image-loading branch.
 */
package app.dispatch;

import app.geo.AnalyticsHolder;
import app.geo.AnalyticsTracker;
import app.geo.AuthSession;
import app.geo.MonitorType;
import app.geo.ReceivedData;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import alerts.AlertsDataSource;

import app.diy.config.CWireAdapterFragment;
import app.diy.config.InvalidWiringFragment;
import app.diy.config.IriMultiSelectFragment;
import app.diy.config.IriSeekBarFragment;
import app.diy.config.IriSelectableButtonFragment;
import app.diy.config.IriSummaryFragment;
import app.diy.config.WireConfigFragment;

import app.model.CoachMark;
import app.model.TextResPair;
import app.model.CoachMarkType;
import app.model.DeviceType2;
import app.model.Placement;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.comfortsolution.presentation.view.DHWDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.ConnectToDeviceFragment;
import com.honeywell.granite.framework.diy.common.provisioning.presentation.ProvisioningFragment;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.ButtonClickListener;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardWeatherFragment;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.videosolution.presentation.view.CameraView;

import app.analytics5.ScheduleStatus;

import app.camera2.CameraSolutionCardFragment;
import app.camera2.CameraToggleHandler;

import app.camera.overlay.CoachMarkFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.diy.flow2.BleDiscoveryFragment;

import app.setup.analytics.WifiSetupKey;
import app.setup.analytics.WifiSetupResult;
import app.setup.analytics.CloudConnectionAnalytics;

import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;

import app.errors2.ConnectionFailureReason;

import app.provision.status.ProvisionResultCode;

import app.dhw.DhwSettings;

import app.registration2.DiyEvent;

import app.schedule6.ViewScheduleFragment;
import app.schedule8.NoScheduleFragment;
import app.schedule8.ScheduleBaseFragment;
import app.schedule.partner.PartnerScheduleFragment;
import devicecache.DeviceRegistry;
import app.schedulestate.ScheduleStates;
import app.analytics3.StatApiLayer;
import app.geofence9.GeofenceScheduleFragment;
import app.geofence10.BaseLocationFragment;

import app.ui.list.NotificationRowHolder;
import app.obvovik.ActivityHistoryAdapter;
import app.ui.widget.ImageLoader;
import app.ui.widget.LayoutInfo;
import app.ui.progress.ProgressDialogs;
import app.webview.IdaasWebViewClient;
import app.jalvatix.devices.ProgressBarHider;
import drenrollment.DrEnrollmentState;

import app.diy.setup4.SetupState;
import cards.CardHandler;
import logging.Logger2;
import app.card.SortableCard;
import dialog.DialogParams;
import app.features.FeatureFlags;
import renmevex.DismissListener;
import pro.consent.FileInfo;
import wifi2.WifiSession;
import socket.SocketError;
import app.model.DeviceHolder;
import app.util.StringHelper;
import app.wifisetup.WifiProvisioningFragment;
import dial.PermissionUtils;

import diy.device.session.Message2;
import diy.wifisetup.CloudConnectFragment;
import diy.wifisetup.WifiNetworkListFragment;

import schedule5.ScheduleType;

import thermostat.ThermostatDevice;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.Subject;

// Runs one of several deferred callbacks; kind selects which one and how target and argument are used.
public final class DispatchTask implements Runnable {

    /**
     * Payload for the chosen branch, and its expected type depends on kind. Kinds 1 to 7 and 10
     * expect a SocketError, kinds 0 and 9 a ProvisionResultCode, kind 11 any object, and the
     * default branch a ProgressBar.
     */
    public final Object argument;
    /**
     * Object the branch acts on, such as a fragment, view, scheduler or monitor. It is cast
     * without any instanceof check in every branch, so its class must match what kind expects.
     */
    public final Object target;
    /**
     * Branch selector. Values 0 through 28 pick a named case, and every other value, negatives
     * included, reaches the default branch.
     */
    public final int kind;

    /**
     * Only stores the three values and validates nothing. A wrong pairing of kind with target or
     * argument types surfaces only when run() executes.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // In each case the casts of target and argument come before that case's first side effect.
        // A wrong pairing therefore fails before any shared state or UI changes.
        switch (this.kind) {
            // Kind 0 hands the fragment and the provisioning result code to the static
            // handleAction, which decides everything.
            case 0:ConfigActionFragment.handleAction((ConfigActionFragment)this.target, (ProvisionResultCode)this.argument);break;
            case 1:{
                InvalidWiringFragment fragment = (InvalidWiringFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Only CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED triggers work. Any other
                // SocketError, or null, leaves the fragment untouched, because the constant sits
                // on the left of == and no method is called on the argument.
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSocketError " + error);
                    // The failure reason goes into the shared DIY setup state and the device state
                    // is marked DisConnected before navigation. The next screen therefore reads
                    // both values already set.
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    SetupState.instance.deviceState = BleStatus2.DisConnected;
                    Logger2.logEvent("[DIYREG-Configure]", "Action -> Auto Next");
                    fragment.navigateToNext();
                }
            }break;
            case 2:{
                CWireAdapterFragment wireAdapterFragment = (CWireAdapterFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Unlike kinds 1 and 6, the progress dialog is dismissed for every error value,
                // not only for the auth-required one.
                ProgressDialogs.dismiss();
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    // Here the fragment's own onBleDisconnect handles the failure, instead of
                    // moving forward through navigateToNext as kinds 1 and 6 do.
                    wireAdapterFragment.onBleDisconnect();
                }
            }break;
            case 3:{
                IriSeekBarFragment fragment = (IriSeekBarFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Same shape as kind 2, for the seek bar fragment. Progress is always dismissed,
                // and the failure reason and onBleDisconnect follow only for the auth-required
                // error.
                ProgressDialogs.dismiss();
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    fragment.onBleDisconnect();
                }
            }break;
            case 4:{
                IriMultiSelectFragment multiSelectFragment = (IriMultiSelectFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Same shape as kind 2, for the multi-select fragment. Progress is dismissed
                // first, whatever the error value.
                ProgressDialogs.dismiss();
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    multiSelectFragment.onBleDisconnect();
                }
            }break;
            case 5:{
                IriSelectableButtonFragment fragment_ci_controls_common_selectablebutton = (IriSelectableButtonFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Same shape as kind 2, for the selectable button fragment. The failure reason is
                // written before onBleDisconnect runs, so the disconnect handling sees it.
                ProgressDialogs.dismiss();
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    fragment_ci_controls_common_selectablebutton.onBleDisconnect();
                }
            }break;
            case 6:{
                WireConfigFragment wireConfigFragment = (WireConfigFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Mirrors kind 1 without its logging. The failure reason and the DisConnected
                // state are set, then the flow moves on through navigateToNext, and no progress
                // dialog is dismissed.
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    SetupState.instance.deviceState = BleStatus2.DisConnected;
                    wireConfigFragment.navigateToNext();
                }
            }break;
            case 7:{
                IriSummaryFragment fragment_ci_summary = (IriSummaryFragment)this.target;
                SocketError error = (SocketError)this.argument;
                ProgressDialogs.dismiss();
                if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == error) {
                    DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                    Logger2.logEvent("[DIYREG-Configure]", "View -> onBleDisconnect");
                    // The dialog is built only while the fragment is added and has an activity.
                    // That activity also supplies the support fragment manager that show() needs
                    // below.
                    if (fragment_ci_summary.getActivity() != null && fragment_ci_summary.isAdded()) {
                        ProgressDialogs.dismiss();
                        DialogFragment previousDialog = fragment_ci_summary.pendingList;
                        // The earlier dialog gets dismiss() before pendingList is overwritten. After
                        // that, the fragment no longer holds a reference to the old one.
                        if (previousDialog != null) {
                            previousDialog.dismiss();
                        }
                        DialogParams params = new DialogParams();
                        params.title = fragment_ci_summary.getString(R.string.error);
                        params.message = fragment_ci_summary.getString(R.string.ble_connection_error_message);
                        params.buttons = new DialogButton(fragment_ci_summary.getString(R.string.err_dialog_cancel_install), null, null);
                        // The new dialog replaces the old one in pendingList, so a later kind 7
                        // run can find and dismiss it. With setCancelable(false), back presses and
                        // outside taps do not close it.
                        fragment_ci_summary.pendingList = MessageDialogFragment.newInstance(params);
                        fragment_ci_summary.pendingList.setCancelable(false);
                        MessageDialogFragment dialog = fragment_ci_summary.pendingList;
                        // The listener is built with the value 13 and the summary fragment. Kind
                        // 10 builds the same listener type with 15 and its own fragment.
                        dialog.dialogListener = new DismissListener(13, fragment_ci_summary);
                        dialog.show(fragment_ci_summary.getActivity().getSupportFragmentManager(), "ble_error", true);
                    }
                }
            }break;
            case 8:{
                BleDiscoveryFragment fragment = (BleDiscoveryFragment)this.target;
                // The argument is passed uncast, and retryOnScanError decides how to interpret it.
                BleDiscoveryFragment.retryOnScanError(fragment, this.argument);
            }break;
            case 9:{
                CloudConnectFragment fragment = (CloudConnectFragment)this.target;
                ProvisionResultCode resultCode = (ProvisionResultCode)this.argument;
                // Nothing runs once the fragment reports its activity destroyed, so neither the
                // progress view nor any dialog is touched on a dead screen.
                if (!fragment.isActivityDestroyed()) {
                    View progressView = fragment.progressBar;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    // Only the four home-network failure codes and the success code act. Every
                    // other ProvisionResultCode reaches the empty default after the progress view
                    // has been hidden.
                    switch (resultCode) {
                        case POST_DEVICE_HOME_WIFI_NETWORK_FAILURE:
                        case POST_DEVICE_HOME_WIFI_NOT_AVAILABLE:
                        case POST_DEVICE_HOME_WIFI_PASSWORD_INVALID:
                        case POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE: {
                            app.device.setup.SetupState errors = app.device.setup.SetupState.INSTANCE;
                            // The option's toString() text is appended after a comma. A stored
                            // value X becomes X, a comma, then that text, and a null stored value
                            // becomes the text null followed by a comma and the option.
                            errors.lastMessage = errors.lastMessage + "," + UiScreenOption.UNABLE_TO_RECONNECT_TO_WIFI.toString();
                            // The FAILED end state is logged for all four failure codes before the
                            // message text is chosen.
                            ThermostatSetupTracker.getInstance().logEndState(UiScreenOption.FAILED.name());
                            String template = fragment.getString(R.string.jasper_invalid_home_wifi_password);
                            DiySetupState state = DiySetupState.mSharedInstance;
                            // The generic invalid-password template stays as the message only for
                            // POST_DEVICE_HOME_WIFI_NETWORK_FAILURE. The other three codes replace
                            // it with their own string, and each is formatted with the SSID of the
                            // network the user selected, which must be non-null here.
                            String message = String.format(template, state.mUserSelectedHomeNetwork.getSSID());
                            if (ProvisionResultCode.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE == resultCode) {
                                message = String.format(fragment.getString(R.string.invalid_home_wifi_not_found),
                                        state.mUserSelectedHomeNetwork.getSSID());
                            } else if (ProvisionResultCode.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID == resultCode) {
                                message = String.format(fragment.getString(R.string.invalid_home_wifi_password_wrong),
                                        state.mUserSelectedHomeNetwork.getSSID());
                            } else if (ProvisionResultCode.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE == resultCode) {
                                message = String.format(fragment.getString(R.string.invalid_home_wifi_auth_error),
                                        state.mUserSelectedHomeNetwork.getSSID());
                            }
                            fragment.showConnectionFailedDialog(fragment.getString(R.string.wifi_error_tittle), message, true);
                            break;
                        }
                        case POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS: {
                            View successProgressView = fragment.progressBar;
                            if (successProgressView != null) {
                                successProgressView.setVisibility(View.GONE);
                            }
                            // CORRECT is logged as the end state and CONNECT as the screen before
                            // analytics completion is recorded.
                            ThermostatSetupTracker.getInstance().logEndState(UiScreenOption.CORRECT.name());
                            ThermostatSetupTracker.getInstance().logConfigIsuScreen(UiScreenOption.CONNECT.name());
                            // END_STATE is put into the tags before recordCompletion(), so the
                            // event that is sent carries the success result.
                            CloudConnectionAnalytics.getInstance().tags.put(WifiSetupKey.END_STATE, WifiSetupResult.SUCCESS.toString());
                            CloudConnectionAnalytics.getInstance().recordCompletion();
                            // Navigation is the last step, so the analytics completion above is
                            // already recorded when the next screen starts.
                            fragment.navigateToNext();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }break;
            case 10:{
                WifiNetworkListFragment networkListFragment = (WifiNetworkListFragment)this.target;
                SocketError error = (SocketError)this.argument;
                // Cleanup runs unconditionally: progress is hidden, the Wi-Fi session is
                // disconnected and BLE pairing is stopped. Only after that does the attachment
                // check decide whether a dialog can be shown.
                networkListFragment.hideProgressbar();
                WifiSession.instance.disconnect();
                DiySetupState.mSharedInstance.getBleCommLogic().stopBlePairing();
                error.name();
                // Kind 10 keeps the dialog only in a local variable. Unlike kind 7's pendingList,
                // no earlier dialog is looked up or dismissed before this one is shown.
                if (networkListFragment.getActivity() != null && networkListFragment.isAdded()) {
                    DialogParams params = new DialogParams();
                    params.title = networkListFragment.getString(R.string.error);
                    params.message = networkListFragment.getString(R.string.ble_connection_error_message);
                    params.buttons = new DialogButton(networkListFragment.getString(R.string.err_dialog_cancel_install), null, null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.setCancelable(false);
                    dialog.dialogListener = new DismissListener(15, networkListFragment);
                    dialog.show(networkListFragment.getActivity().getSupportFragmentManager(), "Socket_Error", true);
                }
            }break;
            case 11:{
                ScheduleActivity activity = (ScheduleActivity)this.target;
                if (this.argument instanceof ThermostatDevice) {
                    // The registry's current receiver is wrapped in a DeviceHolder, and
                    // ThermostatDevice.equals decides whether it is the same thermostat as the
                    // argument.
                    DeviceHolder holder = new DeviceHolder((SortableCard) DeviceRegistry.instance.receiver);
                    // Updates for any device other than the one held by DeviceRegistry are ignored,
                    // as are arguments that are not a ThermostatDevice.
                    if (((ThermostatDevice) holder.device).equals(this.argument)) {
                        ProgressDialogs.dismiss();
                        ThermostatDevice device = (ThermostatDevice) this.argument;
                        // With no detail pane yet, the trigger state picks which fragment to
                        // create. With a pane already present, only a ScheduleBaseFragment is
                        // refreshed, and other fragment types are left as they are.
                        BaseLocationFragment detailFragment = activity.detailFragment;
                        if (detailFragment == null) {
                            ScheduleType scheduleType = device.triggerState;
                            // A Timed schedule opens only if isTriggerMatched() is true. Otherwise
                            // a long toast is shown and the activity finishes instead of getting a
                            // fragment assigned.
                            if (scheduleType == ScheduleType.Timed) {
                                if (device.isTriggerMatched()) {
                                    ScheduleActivity.saveScheduleState(ScheduleStatus.SCHEDULE_TIMED);
                                    activity.detailFragment = new ViewScheduleFragment();
                                } else {
                                    ToastUtils.showLongToast(activity.getString(R.string.platform_access_forbidden_msg));
                                    activity.finish();
                                }
                            } else if (scheduleType == ScheduleType.Geofence) {
                                // For Geofence, the GEOFENCE state is saved before the trigger
                                // check, so it is stored even when the activity then finishes. For
                                // Timed, the state is saved only after the check passes.
                                ScheduleActivity.saveScheduleState(ScheduleStatus.SCHEDULE_GEOFENCE);
                                if (device.isTriggerMatched()) {
                                    // With the new-schedule flag on, the geofence case reuses
                                    // ViewScheduleFragment with IS_GEOFENCE set to true in its
                                    // arguments, in place of GeofenceScheduleFragment.
                                    if (FeatureFlags.isNewScheduleEnabled()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("IS_GEOFENCE", true);
                                        ViewScheduleFragment scheduleFragment = new ViewScheduleFragment();
                                        scheduleFragment.setArguments(bundle);
                                        activity.detailFragment = scheduleFragment;
                                    } else {
                                        activity.detailFragment = new GeofenceScheduleFragment();
                                    }
                                } else {
                                    ToastUtils.showLongToast(activity.getString(R.string.platform_access_forbidden_msg));
                                    activity.finish();
                                }
                            } else if (scheduleType == ScheduleType.Partner) {
                                ScheduleActivity.saveScheduleState(ScheduleStatus.SCHEDULE_PARTNER);
                                activity.detailFragment = new PartnerScheduleFragment();
                            } else {
                                // Any other trigger state, null included, maps to
                                // NoScheduleFragment with the SCHEDULE_NO status.
                                ScheduleActivity.saveScheduleState(ScheduleStatus.SCHEDULE_NO);
                                activity.detailFragment = new NoScheduleFragment();
                            }
                            activity.updateDetailPane(activity.detailFragment);
                        } else if (detailFragment instanceof ScheduleBaseFragment) {
                            ScheduleBaseFragment scheduleFragment = (ScheduleBaseFragment) detailFragment;
                            // A fragment whose menuSuppressed flag is set keeps its current
                            // schedule and paused state unchanged.
                            if (!scheduleFragment.menuSuppressed) {
                                // The device comes from the registry holder, which equals() has
                                // just matched to the argument.
                                scheduleFragment.schedule = (ThermostatDevice) holder.device;
                                scheduleFragment.paused = ScheduleStates.isPaused(scheduleFragment.schedule);
                                // If the schedule is not paused, a device that is off still
                                // counts as paused. The overlay gets true when either check
                                // finds it.
                                if (!scheduleFragment.paused) {
                                    scheduleFragment.paused = StatApiLayer.isDeviceOff(scheduleFragment.schedule.deviceId);
                                }
                                scheduleFragment.updatePausedState(scheduleFragment.paused);
                            }
                        }
                    }
                }
            }break;
            case 12:{
                DHWDeviceView deviceView = (DHWDeviceView)this.target;
                // The argument must be a ThermostatDevice. A null zoneConfig leaves the view
                // showing its previous settings.
                DhwSettings dhwSettings = ((ThermostatDevice) this.argument).zoneConfig;
                if (dhwSettings != null) {
                    deviceView.setDevice(dhwSettings);
                }
            }break;
            case 13:{
                ThermostatDeviceView deviceView = (ThermostatDeviceView) this.target;
                // A nonzero userOperationFlag makes this branch drop the update and only log it.
                // The card is not applied later by this task.
                if (deviceView.temperatureWidget.userOperationFlag == 0) {
                    deviceView.setDevice((SortableCard) this.argument);
                } else {
                    Logger2.log("com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView",
                            "UserOperationInProgress, UI NOT Updated");
                }
            }break;

            case 14:{
                ConnectToDeviceFragment fragment = (ConnectToDeviceFragment)this.target;
                Message2 message = (Message2)this.argument;
                // How the received message is handled is left entirely to the static
                // runMessageReceived.
                ConnectToDeviceFragment.runMessageReceived(fragment, message);
            }break;
            case 15:{
                ProvisioningFragment fragment = (ProvisioningFragment)this.target;
                DiyEvent event = (DiyEvent)this.argument;
                // The DIY event goes straight to the fragment's provisioning status callback, with
                // no filtering here.
                fragment.onProvisioningStatusCallBack(event);
            }break;
            case 16:{
                BaseLocationFragment locationFragment = (BaseLocationFragment) this.target;
                // Arguments that are not a LyricError, null included, are ignored. The error
                // dialog opens only while the activity exists, and getActivity() must be a
                // BaseActivity for the cast to succeed.
                if (this.argument instanceof LyricError) {
                    LyricError error = (LyricError) this.argument;
                    if (!locationFragment.isActivityDestroyed()) {
                        ((BaseActivity) locationFragment.getActivity()).openErrorDialog(error);
                    }
                }
            }break;
            case 17:{
                DelayedTaskScheduler scheduler = (DelayedTaskScheduler) this.target;
                String key = (String) this.argument;
                // Without a handler, nothing is cancelled or reported. Otherwise the Runnable
                // stored under the key is removed from the handler queue first. Only if the key
                // had an entry is that entry dropped and the listener told, so an unknown key
                // produces no callback.
                Handler handler = scheduler.handler;
                if (handler != null) {
                    HashMap tasks = scheduler.pending;
                    handler.removeCallbacks((Runnable) tasks.get(key));
                    if (tasks.get(key) != null) {
                        tasks.remove(key);
                        HandlerCompleteListener listener = scheduler.listener;
                        if (listener != null) {
                            listener.onHandlerUtilitComplete(key);
                        }
                    }
                }
            }break;
            case 18:{
                app.ui.text.TextItemList notificationfragment_head_helper = (app.ui.text.TextItemList)this.target;
                NotificationRowHolder notification_head_row_holder = (NotificationRowHolder)this.argument;
                // The arrow shows only when the title is ellipsized and the play icon is GONE. For
                // example, a truncated title with a VISIBLE or INVISIBLE play icon still hides the
                // arrow.
                notification_head_row_holder.arrowIcon.setVisibility(notificationfragment_head_helper.isEllipsized(notification_head_row_holder.titleView) && notification_head_row_holder.playIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }break;
            case 19:{
                DashboardFragment fragment = (DashboardFragment)this.target;
                FileInfo param = (FileInfo)this.argument;
                DashboardFragment.displayPartnerProfile(fragment, param);
            }break;
            case 20:{
                DashboardFragment fragment = (DashboardFragment)this.target;
                View view = (View)this.argument;
                if (fragment.getActivity() != null) {
                    // The argument must be a DashboardDeviceView. Its device's card value is the
                    // key into GeofenceCacheSingleton.cardHandlers.
                    SortableCard device = ((DashboardDeviceView) view).getDevice();
                    ArrayList coachMarks = new ArrayList<>();
                    // GeofenceCacheSingleton must hold a handler for device.card. The quick
                    // controls come from that handler.
                    List quickControls = ((CardHandler) GeofenceCacheSingleton.cardHandlers.get(device.card))
                            .getDashboardCards(fragment.getContext(), device);
                    if (quickControls != null && !quickControls.isEmpty()) {
                        for (LayoutInfo info : (List<LayoutInfo>) quickControls) {
                            int anchorId = info.anchorId;
                            CoachMark coachMark;
                            // An anchorId of -1 anchors the coach mark on the whole device view.
                            // Any other id anchors it on the child that findViewById finds inside
                            // that view.
                            if (anchorId != -1) {
                                TextResPair anchor = Logger2.targetFor(view.findViewById(anchorId));
                                coachMark = new CoachMark(anchor, info.container, info.titleRes, info.descriptionRes, R.string.back, Placement.BELOW);
                            } else {
                                TextResPair anchor = Logger2.targetFor(view);
                                coachMark = new CoachMark(anchor, info.container, info.titleRes, info.descriptionRes, R.string.back, Placement.BELOW);
                            }
                            coachMarks.add(coachMark);
                        }
                    } else {
                        // With no quick controls, the quick-control coach mark is marked seen
                        // through Logger2 before the shown checks below run.
                        Logger2.markSeen(CoachMarkType.Dashboard_Quick_Control);
                    }
                    ArrayList coachMarkTypes = new ArrayList<>();
                    CoachMarkType quickControlType = CoachMarkType.Dashboard_Quick_Control;
                    // coachMarkTypes collects the types reported with this display. The
                    // quick-control type is added whenever it is not yet shown, even if no
                    // quick-control marks were built.
                    if (!Logger2.isCoachMarkShown(quickControlType)) {
                        coachMarkTypes.add(quickControlType);
                    }
                    CoachMarkType weatherType = CoachMarkType.Weather;
                    if (!Logger2.isCoachMarkShown(weatherType)) {
                        ViewPager pager = fragment.weatherViewPager;
                        // Weather marks are added only when the pager's current page is a
                        // DashboardWeatherFragment. instantiateItem is asked again for the current
                        // item each time a mark is built.
                        if (fragment.weatherViewPager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof DashboardWeatherFragment) {
                            DashBoardActivity activity = (DashBoardActivity) fragment.getActivity();
                            ViewPager weatherPager = fragment.weatherViewPager;
                            coachMarks.add(activity.createWeatherMarker(((DashboardWeatherFragment) fragment.weatherViewPager.getAdapter().instantiateItem(weatherPager,
                                    weatherPager.getCurrentItem())).getView(), R.string.back));
                            DashBoardActivity detailActivity = (DashBoardActivity) fragment.getActivity();
                            ViewPager detailPager = fragment.weatherViewPager;
                            coachMarks.add(detailActivity.createWeatherDetailMarker(((DashboardWeatherFragment) fragment.weatherViewPager.getAdapter().instantiateItem(detailPager,
                                    detailPager.getCurrentItem())).getView()));
                            // Pagination joins the weather marks only when the pager has more than
                            // one child view. With one child, only the weather and weather-detail
                            // marks are added.
                            if (fragment.weatherViewPager.getChildCount() > 1) {
                                coachMarks.add(((DashBoardActivity) fragment.getActivity()).createPaginationMarker(fragment.dotsLayout));
                                coachMarkTypes.add(CoachMarkType.DASHBOARD_PAGINATION);
                            }
                            // The weather type is added after pagination. When all apply, the
                            // types end up in the order quick control, pagination, weather.
                            coachMarkTypes.add(weatherType);
                        }
                    } else {
                        // When weather is already shown, pagination can still be offered alone if
                        // it is unseen and the pager has more than one child.
                        CoachMarkType paginationType = CoachMarkType.DASHBOARD_PAGINATION;
                        if (!Logger2.isCoachMarkShown(paginationType) && fragment.weatherViewPager.getChildCount() > 1) {
                            coachMarks.add(((DashBoardActivity) fragment.getActivity()).createPaginationMarker(fragment.dotsLayout));
                            coachMarkTypes.add(paginationType);
                        }
                    }
                    // The overlay opens only if at least one mark was built. A non-empty types
                    // list alone never opens it.
                    if (!coachMarks.isEmpty()) {
                        fragment.showCoachMark2(coachMarks, coachMarkTypes);
                    }
                    // The location-service check runs whether or not any coach marks were shown.
                    if (!PermissionUtils.isLocationServiceEnabled()) {
                        fragment.checkLocationServiceEnabled();
                    }
                }
            }break;
            case 21:{
                ButtonClickListener clickListener = (ButtonClickListener)this.target;
                MessageDialogFragment rebateDialog = (MessageDialogFragment)this.argument;
                Logger2.logEvent("[REBATE-EVENT-LOG]", "View -> Rebate Dialog closed");
                // The rebate dialog is dismissed before the preference write and the dashboard
                // refresh.
                rebateDialog.dismiss();
                SharedPrefManager prefManager = SharedPrefManager.getInstance();
                // The shown flag is stored against the active location's id before the
                // dashboard refreshes, so the refresh runs with the flag already set.
                prefManager.addRebateStatusLocationId(GeofenceCardSelector.getActiveCard().locationId);
                clickListener.fragment.refresh();
            }break;
            case 22:{
                IdaasWebViewClient webViewClient = (IdaasWebViewClient) this.target;
                String url = (String) this.argument;
                WebviewActivity activity = webViewClient.activity;
                View progressView = activity.backgroundView;
                // The background view is hidden only when it exists and is currently VISIBLE.
                if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
                    activity.backgroundView.setVisibility(View.GONE);
                }
                // A URL without a scheme, such as a relative path, gives a null scheme.
                // TextUtils.isEmpty treats that as empty, so it takes the dismiss branch.
                String scheme = Uri.parse(url).getScheme();
                NetworkLog.logDebug("https:// scheme() : " + scheme);
                // Only a non-empty scheme other than https, compared case-insensitively, shows the
                // loading progress. For example, http shows it, while https or HTTPS dismisses the
                // progress dialog.
                if (!TextUtils.isEmpty(scheme) && !scheme.equalsIgnoreCase("https")) {
                    activity.showProgress(activity.getString(R.string.idaas_loading));
                } else {
                    ProgressDialogs.dismiss();
                }
            }break;

            case 23:{
                CameraSolutionCardFragment cardFragment = (CameraSolutionCardFragment) this.target;
                // Interpretation of the uncast argument is left to handlePostData.
                CameraSolutionCardFragment.handlePostData(cardFragment, this.argument);
            }break;
            case 24:{
                CameraSolutionCardFragment cardFragment = (CameraSolutionCardFragment) this.target;
                View quickActionView = (View)this.argument;
                ArrayList coachMarks = new ArrayList<>();
                TextResPair anchor = Logger2.targetFor(quickActionView);
                // The layout is inflated with a null parent. attachToRoot then has no effect, and
                // the inflated root itself is returned and used as the mark's view.
                View coachMarkView = LayoutInflater.from(cardFragment.getContext()).inflate(R.layout.layout_cm_normal, null, true);
                ((ImageView) coachMarkView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_attention);
                coachMarks.add(new CoachMark(anchor, coachMarkView, R.string.str_attention, R.string.str_attention_description,
                        R.string.back, Placement.TOP));
                FragmentManager supportFragmentManager = cardFragment.getActivity().getSupportFragmentManager();
                // The dialog is stored in cardFragment.coachMarkDialog and given a
                // CameraToggleHandler as its dismiss listener before show(). The listener is
                // therefore in place before the first dismissal can happen.
                CoachMarkFragment coachMarkDialog = CoachMarkFragment.newInstance(coachMarks, CoachMarkType.getCoachMarkDeviceType(DeviceType2.DASCamera));
                cardFragment.coachMarkDialog = coachMarkDialog;
                coachMarkDialog.dismissListener = new CameraToggleHandler(cardFragment);
                coachMarkDialog.show(supportFragmentManager, "CoachMarkDialog");
            }break;
            case 25:{
                CameraView fragment = (CameraView)this.target;
                SortableCard device1 = (SortableCard) this.argument;
                fragment.setDevice(device1);
            }break;

            case 26:{
                AnalyticsHolder fragment = (AnalyticsHolder)this.target;
                AuthSession authSession = (AuthSession) this.argument;
                fragment.update(authSession);
            }break;
            case 27:{
                MonitorType monitor = (MonitorType) this.target;
                ReceivedData receivedData = (ReceivedData) this.argument;
                ByteBuffer buffer = receivedData.buffer;
                // The buffer reaches the monitor's consumer first. The debug line is written only
                // after accept returns without throwing.
                monitor.consumer.accept(buffer);
                monitor.logger.debug("OnReceived callback has been invoked.");
            }break;
            case 28:{
                MonitorType monitor = (MonitorType) this.target;
                String payload = (String) this.argument;
                // Every run of this kind assigns a fresh single-thread executor to
                // monitor.executor, replacing whatever reference that field held before.
                monitor.executor = Executors.newSingleThreadExecutor();
                Scheduler scheduler = Schedulers.computation();
                Subject<String> trigger = monitor.subject;
                // Flowable.bufferSize() supplies the default buffer size used for observeOn below.
                int bufferSize = Flowable.bufferSize();
                Objects.requireNonNull(scheduler, "scheduler is null");
                // A non-positive size throws IllegalArgumentException before anything subscribes,
                // and a null scheduler fails the requireNonNull above with the message scheduler
                // is null.
                if (bufferSize <= 0) {
                    throw new IllegalArgumentException(StringHelper.concat("bufferSize > 0 required but it was ", bufferSize));
                }
                // observe the subject on the scheduler before subscribing
                Observable<String> result = trigger.observeOn(scheduler, false, bufferSize);
                // The three trackers share the monitor and differ only in selector, 4, 5 and 6. In
                // subscribe's argument order they serve as the value, error and completion
                // handlers.
                AnalyticsTracker mainAction = new AnalyticsTracker(monitor, 4);
                AnalyticsTracker errorHandler = new AnalyticsTracker(monitor, 5);
                AnalyticsTracker onComplete = new AnalyticsTracker(monitor, 6);
                // Values are delivered on a computation-pool thread. mainAction therefore runs
                // after onNext has handed off the payload, not necessarily inside this run().
                result.subscribe(mainAction, errorHandler, onComplete);
                // The payload is emitted only after result.subscribe has attached the three trackers, so
                // the subscription already exists when the value goes into the subject.
                trigger.onNext(payload);
            }break;
            default:{
                // Any kind not listed above, such as 29 or -1, lands here and expects an ImageView
                // target and a ProgressBar argument.
                ImageView image = (ImageView)this.target;
                ProgressBar progressBar = (ProgressBar) this.argument;
                // The selected offer's image URL is passed twice, in two argument positions of
                // loadFromMemory.
                String imageUrl = DrEnrollmentState.instance.selectedOffer.imageUrl;
                // The image view and the wrapped progress bar are both handed to loadFromMemory.
                // This branch itself never changes the progress bar's visibility.
                ImageLoader.instance.loadFromMemory(
                    imageUrl, image, -1,
                    imageUrl,
                    new ProgressBarHider(progressBar, 1)
                );
            }break;
        }
    }
}
