/*
 * Routes the buttons of many confirmation and error dialogs back to the screen that opened them.
 * In each handler the int kind picks a case, that case casts target to the fragment or activity it
 * expects, and flag picks between two actions within the case or is passed on into a request.
 * doPositiveClick acts for kinds 0 to 20 except 10, and sends every other kind to the device
 * delete of CaspianConfigFragment. doNegativeClick acts only for kinds 3, 7, 9, 10, 12 and 13.
 * doNeutralClick has no body, so the neutral button does nothing for any kind.
 */
package app.diy.discovery;

import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.diy.sensor.ComboWalkTestFragment;
import app.diy.sensor.SmokeWalkTestFragment;
import app.diy.sensor.SensorWalkTestFragment;

import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.TokenHolder;

import app.camera.settings3.CameraSettingsConfigFragment;
import app.camera.settings4.BaseStationConfigFragment;
import app.diy.registration.ConnectToWifiFragment;
import app.diy.wifi2.DiyEvrilixWifiConnectFragment;
import app.diy.connect.CreateLocationNameFragment;
import app.zipcode.LocationNameFragment;
import diy.location.LocationNamingLogic;
import diy.wifisetup.CloudConnectFragment;
import app.settings2.AccountNameFragment;
import app.tasks2.ThermostatFragment;
import thermostat.settings.ThermostatSettingsFragment;
import app.ui.progress.ProgressDialogs;
import app.setup.analytics.CloudConnectionAnalytics;
import app.setup.analytics.WifiSetupKey;
import app.setup.analytics.WifiSetupResult;
import app.setup.hero.SearchBaseStationsReport;
import app.analytics5.CancelDrEvent;
import app.analytics5.CtaAttributeKey;
import app.analytics5.CtaMessageType2;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.TaggedEvent;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;
import app.errors2.ConnectionFailureReason;
import diy.setup2.DiySensorTestButton;
import diy.setup2.DiySensorTestState;
import diy.setup2.SensorTestAnalyticsKey;
import app.device.api.DeviceApiRouter;
import device.api.ServiceSelector;
import app.card.SortableCard;
import app.caspian.LogicRequestCallback;
import app.caspian.WaterLeakViewModel;
import app.caspian.CaspianLeakProtectionCallback;
import app.caspian.settings.CaspianConfigFragment;
import app.caspian.settings.CaspianDeleteCallback;
import app.caspian.hero.CallbackObserver;
import app.api.HomeApiFacade;
import app.devicesettings.DeleteDeviceObserver;
import app.devicesettings.DeviceConfigFragment;
import app.delegate.ResultCallbacks;
import app.ble.MultiCallbackHandler;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.HvacRuntimeActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardModeMenuListActivity;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.partnersolutions.pelvovik.PelvovikMainActivity;
import com.solnetro.granite.graniteui.presentation.activity.ClientTimeErrorDialogActivity;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;

import app.crash.report.DeviceHelper;
import callbacks.WifiConfigCallback;
import renmevex.DismissListener;
import auth.IdaasAuthListener;
import app.session.SessionClient;
import ui.dialog.DialogListener;
import wifi.WifiNetworkMode;
import events.EventBus;
import app.camera.api.CameraClipApi;
import logging.Logger2;

import support.Preconditions;

import org.json.JSONException;

/**
 * Dialog button handler shared by several screens; {@link #kind} selects the screen
 * and {@link #target} is that screen.
 */
public final class DialogClickListener implements DialogListener {
    /**
     * Cast in each case to the one type that case expects, so a kind paired with a target of
     * another type throws ClassCastException on click instead of acting.
     */
    public final Object target;
    /**
     * What it means depends on kind: start versus stop for the walk tests, go back versus cancel
     * for the setup screens, retry versus finish for the runtime screen, or the value passed
     * straight into a delete or state request.
     */
    public final boolean flag;
    public final int kind;

    public DialogClickListener(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Takes flag before target. It sets the same three fields as the first constructor, so equal
     * values give equal listeners in either argument order.
     */
    public DialogClickListener(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public void doPositiveClick() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            // The error dialog is dismissed whatever flag is. Only with flag set does the code
            // report a cancel CTA and then abandon the setup flow.
            case 0: {
                BaseStationDiscoveryFragment fragment = (BaseStationDiscoveryFragment) target;
                fragment.errorDialog.dismiss();
                if (flag) {
                    String cancelText = CommonResponse.CANCEL.toString();
                    SearchBaseStationsReport.INSTANCE.reportCta(cancelText);
                    fragment.onDIYCanceled();
                }
                return;
            }
            case 1: {
                Logger2.logVerbose("Re-initiate the test api (start/stop): " + flag);
                // flag true restarts the combo walk test and false stops it.
                if (flag) {
                    ComboWalkTestFragment fragment = (ComboWalkTestFragment) target;
                    int i = ComboWalkTestFragment.DEFAULT_VALUE;
                    fragment.startWalkTest();
                } else {
                    ComboWalkTestFragment fragment = (ComboWalkTestFragment) target;
                    int i = ComboWalkTestFragment.DEFAULT_VALUE;
                    fragment.stopWalkTest();
                }
                return;
            }
            case 2: {
                Logger2.logVerbose("Re-initiate the test api (start/stop): " + flag);
                // Same split for the smoke sensor: true starts the walk test, false stops it.
                if (flag) {
                    SmokeWalkTestFragment fragment = (SmokeWalkTestFragment) target;
                    int i = SmokeWalkTestFragment.DEFAULT_STATE;
                    fragment.startWalkTest();
                } else {
                    SmokeWalkTestFragment fragment = (SmokeWalkTestFragment) target;
                    int i = SmokeWalkTestFragment.DEFAULT_STATE;
                    fragment.stopWalkTest();
                }
                return;
            }
            case 3: {
                Logger2.logVerbose("Re-initiate the test api (start/stop): " + flag);
                // RETRY is recorded under the start or the stop key before the retry runs, so the
                // analytics show which operation the user retried.
                TaggedEvent tagged = DiySensorTestState.getInstance();
                DiySensorTestButton button = DiySensorTestButton.RETRY;
                if (flag) {
                    tagged.tags.put(SensorTestAnalyticsKey.UNABLE_TO_START_SENSO_TEST, button.toString());
                } else {
                    tagged.tags.put(SensorTestAnalyticsKey.UNABLE_TO_STOP_SENSO_TEST, button.toString());
                }
                // Uses the same flag split as the tagging above: true retries start and false
                // retries stop.
                if (flag) {
                    SensorWalkTestFragment fragment = (SensorWalkTestFragment) target;
                    int i = SensorWalkTestFragment.DEFAULT_FLAG;
                    fragment.startWalkTest();
                } else {
                    SensorWalkTestFragment fragment = (SensorWalkTestFragment) target;
                    int i = SensorWalkTestFragment.DEFAULT_FLAG;
                    fragment.stopWalkTest();
                }
                return;
            }
            case 4: {
                EventBus eventBus = EventBus.INSTANCE;
                // The fragment subscribes to TokenHolder events before the request is sent; the
                // returned request is kept on the fragment, and isDeleting is set only
                // after the progress dialog shows.
                BaseStationConfigFragment fragment = (BaseStationConfigFragment) target;
                eventBus.subscribe(TokenHolder.class, fragment);
                // The device type picks the API that serves the call. flag is sent as the
                // requested state for this device id and partition name.
                fragment.renameRequest = DeviceApiRouter.INSTANCE.selectApi(fragment.device.deviceType)
                        .setDeviceState(fragment, fragment.deviceId, fragment.partitionName, flag);
                String msg = fragment.getString(R.string.settings_alert_progress_deleting);
                ProgressDialogs.show(fragment.getContext(), msg, true);
                fragment.isDeleting = true;
                return;
            }
            case 5: {
                Resources res = Logger2.getResources();
                ConnectToWifiFragment fragment = (ConnectToWifiFragment) target;
                // Logs the label that is currently on the fragment's next button, read from its
                // resource id.
                String actionText = res.getString(fragment.getNextButtonTextResId());
                Logger2.logInfo("[DIYREG-CloudConnection]", "View Action -> " + actionText);
                DiySetupState state = DiySetupState.mSharedInstance;
                // The socket failure reason goes into the shared setup state before the branch, so
                // later screens see it whichever way the user goes.
                state.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
                // flag true gives up on setup and marks the connected network as the device's own.
                // false hides the progress bar and returns to the Wi-Fi discovery screen.
                if (flag) {
                    int i = ConnectToWifiFragment.ZERO_CODE;
                    Logger2.logWarning("ah.e", "Reconnect to Home Network error");
                    fragment.hideProgressbar();
                    state.mConnectedNetworkType = WifiNetworkMode.Device;
                    fragment.onDIYCanceled();
                } else {
                    Logger2.logDebug("[DIYREG-CloudConnection]", "Navigate to Wi-Fi discovery");
                    int i = ConnectToWifiFragment.ZERO_CODE;
                    fragment.hideProgressbar();
                    fragment.navigateToPrevious();
                }
                return;
            }
            case 6: {
                // flag true goes back a screen. false first tags a FAILURE end state and then
                // records completion, so the completed analytics event carries that tag before
                // setup is cancelled.
                if (flag) {
                    ((CloudConnectFragment) target).navigateToPrevious();
                    Logger2.logInfo("[DIYREG-CloudConnection]", "Action -> NavigateToPrevious");
                } else {
                    CloudConnectionAnalytics analytics = CloudConnectionAnalytics.getInstance();
                    analytics.tags.put(WifiSetupKey.END_STATE, WifiSetupResult.FAILURE.toString());
                    CloudConnectionAnalytics.getInstance().recordCompletion();
                    Logger2.logInfo("[DIYREG-CloudConnection]", "Action -> onDIYCanceled");
                    ((CloudConnectFragment) target).onDIYCanceled();
                }
                return;
            }
            case 7: {
                // flag true shows a progress dialog and asks the thermostat for its preferences
                // over the shared BLE link. false carries on as if Next were pressed.
                if (flag) {
                    ThermostatSettingsFragment fragment = (ThermostatSettingsFragment) target;
                    int i = ThermostatSettingsFragment.DEFAULT_MODE;
                    String msg = fragment.getString(R.string.contacting_stat);
                    ProgressDialogs.show(fragment.getContext(), msg, true);
                    DiySetupState.mSharedInstance.getBleCommLogic().sendGetPreferences();
                } else {
                    ((ThermostatSettingsFragment) target).onNextButtonClicked();
                }
                return;
            }
            case 8: {
                // flag true closes the runtime screen and false fetches the runtime data again.
                if (flag) {
                    ((HvacRuntimeActivity) target).finish();
                } else {
                    ((HvacRuntimeActivity) target).fetchRuntimeData();
                }
                return;
            }
            case 9: {
                // flag true finishes with the current selection. false restores the initial item
                // only when its key differs from the selected one, ignoring case, and then
                // finishes. For example, keys "Heat" and "heat" count as the same, so nothing
                // changes and the activity stays open.
                if (flag) {
                    PrimaryCardModeMenuListActivity activity = (PrimaryCardModeMenuListActivity) target;
                    int i = PrimaryCardModeMenuListActivity.DEFAULT_VALUE;
                    activity.finishWithResult();
                } else {
                    PrimaryCardModeMenuListActivity activity = (PrimaryCardModeMenuListActivity) target;
                    if (!activity.selectedItem.key.equalsIgnoreCase(activity.initialItem.key)) {
                        activity.selectItem(activity.initialItem);
                        activity.finishWithResult();
                    }
                }
                return;
            }
            // The positive button does nothing for this kind; its action sits on the negative
            // button.
            case 10:
                break;
            case 11: {
                app.alerts3.ThermostatSettingsFragment fragment = (app.alerts3.ThermostatSettingsFragment) target;
                // The loading dialog is shown before the request is sent. This case ends with
                // break rather than return, which has the same effect because nothing follows the
                // switch.
                String msg = fragment.getString(R.string.str_loading);
                ProgressDialogs.show(fragment.getContext(), msg, true);
                // The delete names the currently selected location by its id, and flag is passed
                // through as the last argument.
                ServiceSelector.instance.getServiceForDevice(fragment.device.deviceType)
                        .setBooleanValue(LocationManager2.INSTANCE.getSelectedLocation().locationId, fragment.device.getDeviceId(), flag);
                break;
            }
            case 12: {
                DashBoardActivity activity = (DashBoardActivity) target;
                int i = DashBoardActivity.INITIAL_VALUE;
                // The splash screen is shown first in both branches.
                activity.showSplashScreen();
                DismissListener listener = activity.dismissListener;
                // flag true only dismisses the progress dialog. false starts a new session fetch
                // whose auth listener wraps the activity's dismissListener.
                if (flag) {
                    ProgressDialogs.dismiss(activity);
                } else {
                    SessionManager mgr = new SessionManager();
                    // One listener instance is stored on the new SessionManager and also handed to
                    // fetchSessionV2, so both hold the same object.
                    IdaasAuthListener authListener = mgr.authListener = new IdaasAuthListener(listener);
                    new SessionClient().fetchSessionV2(authListener);
                }
                return;
            }
            case 13: {
                DeviceType2 dt = DeviceType2.Pelvovik;
                // Whether Pelvovik is in the isTitanSupportedDevice set decides which of the two
                // callback holders receives the Wi-Fi setting.
                WifiConfigCallback cb = DeviceType2.isTitanSupportedDevice(dt)
                        ? MultiCallbackHandler.rpcCallbacks
                        : DeviceHelper.sentinelH;
                PelvovikMainActivity activity = (PelvovikMainActivity) target;
                SortableCard card = activity.device;
                // flag is reported with the card's location id and device id. The dialog is then
                // dismissed and the activity finished, in that order.
                cb.onWifiConfigured(card.category.locationId, card.deviceId, flag);
                activity.dismissDialog();
                activity.finish();
                return;
            }
            case 14: {
                CameraSettingsConfigFragment fragment = (CameraSettingsConfigFragment) target;
                String msg = fragment.getString(R.string.camera_settings_config_delete_camera_progress);
                ProgressDialogs.show(fragment.getContext(), msg, true);
                // The camera is deleted by its original name and device id, with the fragment as
                // the listener and flag passed through. The returned object is kept on resettable.
                fragment.resettable = (app.lyric.util.AppHelper) CameraClipApi.instance
                        .deleteCameraDevice(fragment.originalName, fragment.deviceId, fragment, flag);
                return;
            }
            case 15: {
                DeviceConfigFragment fragment = (DeviceConfigFragment) target;
                int i = DeviceConfigFragment.DEFAULT_ZERO;
                // hasConnectedServices is called once for the log and once more for the branch.
                boolean connected = fragment.hasConnectedServices();
                Logger2.logInfo("WLDConfigFragment", "check device is associated with caspian :" + connected);
                // When services are connected, the association is deleted first. The device delete
                // is left to DeleteDeviceObserver, which is given the fragment and flag.
                if (fragment.hasConnectedServices()) {
                    String msg = fragment.getString(R.string.loading);
                    ProgressDialogs.show(fragment.getContext(), msg, true);
                    String titanId = fragment.device.responseDeviceId;
                    Preconditions.checkNotNull(titanId, "deviceID");
                    ResultCallbacks mapper = ResultCallbacks.COMPONENT_FACTORY;
                    HomeApiFacade api = new HomeApiFacade();
                    MutableLiveData liveData = new MutableLiveData();
                    api.deleteWldAssociation(titanId, new CaspianLeakProtectionCallback(mapper, liveData, 0), true);
                    // Because the view lifecycle owner is used, LiveData stops sending results
                    // once the fragment's view is destroyed.
                    liveData.observe(fragment.getViewLifecycleOwner(), new DeleteDeviceObserver(fragment, flag));
                } else {
                    // With no connected services, the device is deleted at once with flag.
                    fragment.deleteDevice(flag);
                }
                return;
            }
            case 16:
                // flag true goes back a screen and false cancels setup.
                if (flag) ((DiyEvrilixWifiConnectFragment) target).navigateToPrevious();
                else ((DiyEvrilixWifiConnectFragment) target).onDIYCanceled();
                return;
            case 17:
                // The OK action is logged for both flag values, but only true moves on. If the
                // fragment has no flow logic, null is passed as the next logic.
                Logger2.logInfo("[DIYREG-LocationNaming]", "View Action -> OK");
                if (flag) {
                    Logger2.logInfo("[DIYREG-LocationNaming]", "Navigate to zipcode screen");
                    CreateLocationNameFragment fragment = (CreateLocationNameFragment) target;
                    LocationNamingLogic lm = fragment.getFlowLogic();
                    fragment.navigateToNext(lm != null ? lm.getNextLogicFor(FlowStep.Zipcode) : null);
                }
                return;
            case 18:
                // Only flag true advances; false does nothing here.
                if (flag) ((LocationNameFragment) target).navigateToNext();
                return;
            case 19:
                // flag true shows the loading dialog and then retries sign-in. false closes the
                // activity.
                if (flag) {
                    ClientTimeErrorDialogActivity activity = (ClientTimeErrorDialogActivity) target;
                    int i = ClientTimeErrorDialogActivity.defaultFlag;
                    ProgressDialogs.show(activity, activity.getString(R.string.loading), true);
                    // Retry signs in again silently; the activity hears the outcome as a LoadListener.
                    ProgressDialogs.silentLogin(activity);
                } else {
                    ((ClientTimeErrorDialogActivity) target).finish();
                }
                return;
            case 20:
                // Only flag true closes the account name screen.
                if (flag) {
                    AccountNameFragment fragment = (AccountNameFragment) target;
                    int i = AccountNameFragment.NO_VALUE;
                    fragment.close();
                }
                return;
            // Every kind not listed above, negative numbers included, ends up in this delete.
            default: {
                CaspianConfigFragment fragment = (CaspianConfigFragment) target;
                int i = CaspianConfigFragment.DEFAULT_MODE;
                Logger2.logInfo("CaspianConfigurationFragment", "deleting the caspian device");
                String msg = fragment.getString(R.string.please_wait);
                // The please-wait dialog appears before the null checks. With no device or no
                // viewModel, no request follows it.
                ProgressDialogs.show(fragment.getContext(), msg, true);
                SortableCard card = fragment.device;
                if (card != null && fragment.viewModel != null) {
                    String titanId = card.subtitle;
                    // The card keeps its Titan device id in subtitle; an empty one fails the check
                    // before any request.
                    Preconditions.checkNotEmpty(titanId, "caspianDevice1.titanDeviceID");
                    WaterLeakViewModel holder = new WaterLeakViewModel();
                    HomeApiFacade api = new HomeApiFacade();
                    Logger2.logInfo("CaspianLogic", "delete Caspian Device Name");
                    // flag goes as the last argument of the delete. The LogicRequestCallback is
                    // built around holder, and holder's statusData is read right after the call.
                    api.deleteDevice(titanId, new LogicRequestCallback(holder, 0), true, flag);
                    LiveData liveData = holder.statusData;
                    // A null statusData means no observer is attached and the fragment gets no
                    // delete result.
                    if (liveData != null) {
                        CaspianDeleteCallback callback = new CaspianDeleteCallback(fragment, 1);
                        // The fragment is the lifecycle owner here, so the observer is removed
                        // when the fragment is destroyed rather than when its view is.
                        liveData.observe(fragment, new CallbackObserver(2, (kotlin.jvm.functions.Function1) callback));
                    }
                }
                return;
            }
        }
    }

    @Override
    public void doNegativeClick() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        // Only kinds 3, 7, 9, 10, 12 and 13 act on the negative button; any other kind returns
        // with no effect.
        switch (kind) {
            case 3: {
                // CANCEL is recorded under the start or the stop key. A report is then sent with
                // the matching reason text, such as "Unable to start test" when flag is true, and
                // false as its second argument.
                TaggedEvent tagged = DiySensorTestState.getInstance();
                DiySensorTestButton button = DiySensorTestButton.CANCEL;
                if (flag) {
                    tagged.tags.put(SensorTestAnalyticsKey.UNABLE_TO_START_SENSO_TEST, button.toString());
                } else {
                    tagged.tags.put(SensorTestAnalyticsKey.UNABLE_TO_STOP_SENSO_TEST, button.toString());
                }
                SensorWalkTestFragment fragment = (SensorWalkTestFragment) target;
                int i = SensorWalkTestFragment.DEFAULT_FLAG;
                SensorWalkTestFragment.sendWalkTestReport(flag ? "Unable to start test" : "Unable to stop test", false);
                return;
            }
            case 7: {
                // The negative button cancels setup whatever flag is.
                ThermostatSettingsFragment listener = (ThermostatSettingsFragment) target;
                listener.onDIYCanceled();
                return;
            }
            case 9: {
                // Applies the same revert as the positive button with flag false: it restores and
                // finishes only when the selected key differs from the initial one.
                PrimaryCardModeMenuListActivity activity = (PrimaryCardModeMenuListActivity) target;
                if (!activity.selectedItem.key.equalsIgnoreCase(activity.initialItem.key)) {
                    activity.selectItem(activity.initialItem);
                    activity.finishWithResult();
                }
                return;
            }
            case 10: {
                ThermostatFragment fragment = (ThermostatFragment) target;
                int i = ThermostatFragment.DEFAULT_VALUE;
                AmplitudeEventBase analytics = CancelDrEvent.INSTANCE;
                // The cancel event is tagged with the thermostat's name and type, then its id and
                // CTA type. flag picks the temperature-change CTA over the status-message one.
                analytics.putDeviceInfo(fragment.thermostat.getName(), fragment.thermostat.deviceType.getValue());
                String deviceId = fragment.thermostat.deviceId;
                Preconditions.checkNotNull(deviceId, "deviceId");
                try {
                    String key = CtaAttributeKey.DEVICE_ID.toString();
                    analytics.userProperties.put(key, deviceId);
                    String statusKey = CtaAttributeKey.CTA.toString();
                    CtaMessageType2 msgType = flag ? CtaMessageType2.CTA_TEMP_CHANGE : CtaMessageType2.CTA_STATUS_MSG;
                    analytics.userProperties.put(statusKey, msgType.toString());
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                analytics.trackEventWithProperties(analytics.userProperties);
                // After tracking, the device service sends the cancel request for the
                // thermostat's DR event; the fragment gets the answer.
                ServiceSelector.instance.getServiceForDevice(fragment.thermostat.deviceType)
                        .sendRequest(fragment.thermostat, fragment);
                return;
            }
            case 12: {
                // The activity's static helper logs the user out whatever flag is.
                DashBoardActivity.logoutUser((DashBoardActivity) target);
                return;
            }
            case 13: {
                // Closes without reporting anything, unlike the positive button, which calls
                // onWifiConfigured first.
                PelvovikMainActivity activity = (PelvovikMainActivity) target;
                int n = PelvovikMainActivity.defaultCode;
                activity.dismissDialog();
                activity.finish();
                return;
            }
            default:
                return;
        }
    }

    /**
     * The neutral button is ignored for every kind.
     */
    @Override
    public void doNeutralClick() {
    }
}
