package renmevex;

import android.content.Intent;
import android.location.Location;

import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardMenuListActivity;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiNetworkListener;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import java.util.ArrayList;
import java.util.List;

import activitylog.ProvisionController;
import activitylog.ProvisionEvent;
import app.camera.api.ProvisionManager;
import app.event.rebate.CommonResponse;
import app.model.LocationManager2;
import app.settings2.LocationDetailsFragment;
import app.zallator.MegaGetController;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import events.EventBus;
import app.camera.api.SetupState;
import app.card.SortableCard;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import callback3.Cancellable;
import app.geofence.GeofenceViewFragment;
import app.geofence10.BaseLocationFragment;
import app.geofence10.GeofenceMapFragment;
import app.integration.LocalyticsTracker;
import app.schedule11.TimeBasedScheduleFragment;
import app.ui.progress.ProgressDialogs;
import app.wifi.flow2.MacIdCheckFlow;
import app.wifi.model.WifiNetwork;
import comfort.ItemCounter;
import consent.ConsentStatus;
import fensadex.LoadListener;
import logging.Logger2;
import privacy.ConsentState;
import proanalytics.ProAnalyticsStatus;
import prodataconsent.ProDataConsentListener;
import ui.dialog.DialogListener;
import wifi.WifiNetworkMode;
import wifi.WifiStateEvent;
import app.diy3.JsonUtils;
import app.livefeed.LiveFeedFactory;
import app.signalr3.SignalRLogic;
import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.signalr.SignalRNotification;
import lifecycle.LifecycleState;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

/**
 * One small listener used in many places, told apart by {@code kind}, with the object it acts on
 * (a screen, a request payload) in {@code target}:
 * <ul>
 * <li>the button listener of message dialogs: the single button of a setup flow's error dialog,
 * or the "yes" of its cancel confirmation, ends the setup (the step's onDIYCanceled); the other
 * confirmations go on with what they confirmed;</li>
 * <li>the current-location callback of the geofence screens;</li>
 * <li>the pairing listener of the camera setup (ProvisionManager) and of the base station's Wi-Fi
 * change (ProvisionController), which turns pairing events into
 * setup states (the controller's provisioning events);</li>
 * <li>the listener of the switch back to the home Wi-Fi when the setup leaves the device's
 * network (handed on to the setup step when it handles network changes);</li>
 * <li>the listener of a pro data-sharing consent change, which closes the progress dialog;</li>
 * <li>the listener of the location details screen's delete (kind 1), handed the cloud's answer;</li>
 * <li>the listener of a silent re-login (IdaasAuthListener) run behind a progress dialog (the
 * Alexa linking page after a 401, the dashboard's session refresh): whatever its outcome, the
 * progress dialog closes;</li>
 * <li>the default title/description source of the ventilation timer widget (none: -1);</li>
 * <li>a request payload holder handed to the REST clients ({@code target} is the request);</li>
 * <li>the live feed hub's event handler (kind 18, {@code target} the LiveFeedFactory);</li>
 * <li>the data-consent and analytics settings (the static members), kept in the shared
 * preferences.</li>
 * </ul>
 */
public class DismissListener implements DialogListener, BlePairingListener, WifiNetworkListener,
        ProDataConsentListener, ItemCounter, OnCompleteListener, app.callback3.ResultCallback,
        app.ui.widget.GifFrameListener, LoadListener, SubscriptionHandler1<Object> {

    private static final String TAG = "DismissListener";

    private static final String KEY_DATA_CONSENT = "DataConsentLogic.dataConsent";
    private static final String KEY_CONSENT_CONFIRMED = "DataConsentLogic.consentConfirmed";
    private static final String KEY_LOCATION_CONSENT = "DataConsentLogic.locationConsent";
    private static final String KEY_ANALYTICS_CONSENT = "DataConsentLogic.analyticsConsent";
    private static final String KEY_ANALYTICS_ENABLED = "DataConsentLogic.analyticsEnabled";
    private static final String KEY_DATA_USAGE_ENABLED = "DataConsentLogic.dataUsageEnabled";
    private static final String KEY_LOCATION_ENABLED = "DataConsentLogic.locationEnabled";
    private static final String KEY_CONSENTED = "DataConsentLogic.consented";
    private static final String KEY_CRASH_LOGS = "DataConsentLogic.crashLogs";
    private static final String KEY_ANALYTICS = "DataConsentLogic.analytics";
    private static final String KEY_PRO_ANALYTICS = "ProAnalyticStatusLogic.analyticsEnabled";

    /** The consent values set by setCrashLogs/setAnalytics, written by persist(). */
    private static boolean pendingCrashLogs;
    private static boolean pendingAnalytics;

    private static ProAnalyticsStatus proAnalytics;

    /** What this listener is for; see the class comment. */
    public final int kind;

    /** The screen or request this listener acts on. */
    public final Object target;

    /** Set once dismiss() has run. */
    public boolean dismissed;

    public DismissListener() {
        this(0, null);
    }

    public DismissListener(int kind) {
        this(kind, null);
    }

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // ---- dismissal ----

    /** Marks this listener as done; later calls do nothing. */
    public void dismiss() {
        dismissed = true;
    }

    /**
     * Hands over the data that the waiting screen asked for. Kind 1 on the location details screen: the answer to its
     * delete (the api type, or the LyricError).
     */
    public void dismiss(Object data) {
        dismiss();
        if (kind == 1 && target instanceof LocationDetailsFragment) {
            locationDeleted((LocationDetailsFragment) target, data);
        }
    }

    /**
     * A deleted location leaves the store and the selection, the locations are fetched again and the screen closes;
     * a failed delete shows its error.
     */
    private static void locationDeleted(LocationDetailsFragment fragment, Object data) {
        ProgressDialogs.dismiss();
        if (fragment.getActivity() == null) {
            return;
        }
        if (data instanceof LyricError) {
            fragment.showDeleteErrorDialog(fragment.getString(R.string.location_delete_error_title),
                    fragment.getString(R.string.location_delete_error_message), true);
            return;
        }
        LocationDetailsFragment.Companion.recordStatus(CommonResponse.SUCCESS.toString(), null);
        LocationManager2.INSTANCE.locationStore.store.remove(fragment.location.locationId);
        LocationManager2.INSTANCE.setSelectedLocation(null);
        GeofenceCardSelector.INSTANCE.reset();
        MegaGetController.start();
        EventBus.INSTANCE.post(LocationManager2.INSTANCE.locationStore);
        fragment.finishActivity();
    }

    /**
     * Kind 1: the task that a pending request serves has completed, so the request (the
     * Cancellable target) is cancelled.
     */
    @Override
    public void onComplete(Task task) {
        if (kind == 1) {
            ((Cancellable) target).cancel();
        }
    }

    // ---- dialog buttons ----

    /**
     * The positive (or only) button: in the setup flow's error and cancel-confirmation dialogs it
     * ends the setup; after the confirmation of leaving a geofence schedule it goes on to copy a
     * time schedule; after the set point change warning it returns the chosen fan mode; in the
     * "location services are off" dialog of a location screen it opens the location settings.
     */
    @Override
    public void doPositiveClick() {
        if (target instanceof DiyStepFragment) {
            DiyStepFragment step = (DiyStepFragment) target;
            if (step.isAdded()) {
                step.onDIYCanceled();
            }
        } else if (target instanceof TimeBasedScheduleFragment) {
            TimeBasedScheduleFragment.showCopyScheduleDialog((TimeBasedScheduleFragment) target);
        } else if (target instanceof PrimaryCardMenuListActivity) {
            ((PrimaryCardMenuListActivity) target).returnResult();
        } else if (target instanceof BaseLocationFragment) {
            // The "location services are off" dialog: its button opens the location settings.
            BaseLocationFragment fragment = (BaseLocationFragment) target;
            if (fragment.getActivity() != null) {
                fragment.requireActivity().startActivityForResult(
                        new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), BaseLocationFragment.REQUEST_CHECK_SETTINGS);
            }
        }
    }

    /** The negative button only closes the dialog (MessageDialogFragment dismisses it). */
    @Override
    public void doNegativeClick() {
        dismiss();
    }

    /** The neutral button only closes the dialog (MessageDialogFragment dismisses it). */
    @Override
    public void doNeutralClick() {
        dismiss();
    }

    // ---- current location ----

    /** A location was found: the geofence screen centres on it and redraws its map. */
    public void onLocationFetched(Location location) {
        if (target instanceof GeofenceViewFragment) {
            GeofenceViewFragment fragment = (GeofenceViewFragment) target;
            fragment.latitude = location.getLatitude();
            fragment.longitude = location.getLongitude();
            if (fragment.waitingForLocation) {
                fragment.waitingForLocation = false;
                ProgressDialogs.dismiss();
            }
        } else if (target instanceof GeofenceMapFragment) {
            GeofenceMapFragment fragment = (GeofenceMapFragment) target;
            fragment.latitude = location.getLatitude();
            fragment.longitude = location.getLongitude();
            ProgressDialogs.dismiss();
        }
    }

    /** The guide screen's animation is decoded: the loading dialog it showed meanwhile is closed. */
    @Override
    public void onGifDecoded() {
        ProgressDialogs.dismiss();
    }

    /** The guide animation needs nothing done when it ends. */
    @Override
    public void onAnimationEnded() {
    }

    /** No location could be had: the waiting screen stops waiting. */
    public void onLocationFetchFailed() {
        if (target instanceof GeofenceViewFragment) {
            ((GeofenceViewFragment) target).waitingForLocation = false;
        }
        ProgressDialogs.dismiss();
    }

    /** The location service answered with the last known location. */
    public void onLocationAvailable(Location location) {
        onLocationFetched(location);
    }

    /** The location service is off or has no location. */
    public void onLocationUnavailable() {
        onLocationFetchFailed();
    }

    // ---- camera pairing (target: ProvisionManager); base station pairing (target: ProvisionController) ----

    @Override
    public void onPaired() {
        if (target instanceof ProvisionManager) {
            ProvisionManager.onCallback((ProvisionManager) target, SetupState.DEVICE_PAIRED);
        } else if (target instanceof ProvisionController) {
            ((ProvisionController) target).dispatchEvent(ProvisionEvent.DEVICE_PAIRED);
        }
    }

    @Override
    public void onPairingFailed() {
        if (target instanceof ProvisionManager) {
            ProvisionManager.onCallback((ProvisionManager) target, SetupState.DEVICE_PAIRING_FAILED);
        } else if (target instanceof ProvisionController) {
            ((ProvisionController) target).dispatchEvent(ProvisionEvent.DEVICE_PAIRING_FAILED);
        }
    }

    /** A pairing that timed out counts as a failed one. */
    @Override
    public void onTimedOut() {
        onPairingFailed();
    }

    @Override
    public void onDisconnected() {
        if (target instanceof ProvisionManager) {
            ProvisionManager.onCallback((ProvisionManager) target, SetupState.BLE_DISCONNECTED);
        } else if (target instanceof ProvisionController) {
            ((ProvisionController) target).dispatchEvent(ProvisionEvent.BLE_DISCONNECTED);
        }
    }

    // ---- rejoining the home Wi-Fi ----

    /**
     * A setup step that handles the change itself (MacIdCheckFlow checks the MAC id once home, a
     * WifiNetworkListener step) gets it; otherwise, once the phone is back on the home network,
     * the setup stops watching network changes.
     */
    @Override
    public void onWifiNetworkChange(WifiStateEvent event, WifiNetwork wifiNetwork) {
        Logger2.log(TAG, "Home network change: " + event.name());
        if (target instanceof MacIdCheckFlow) {
            ((MacIdCheckFlow) target).onWifiNetworkChange(event, wifiNetwork);
            return;
        }
        if (target instanceof WifiNetworkListener) {
            ((WifiNetworkListener) target).onWifiNetworkChange(event, wifiNetwork);
            return;
        }
        if (event == WifiStateEvent.PostConnected) {
            DiySetupState state = DiySetupState.mSharedInstance;
            WifiReachabilityManager manager = state.mWifiNetworkLogic;
            if (manager != null) {
                manager.unregisterForNetworkChangeReciever();
            }
            state.mConnectedNetworkType = WifiNetworkMode.Home;
        }
    }

    @Override
    public void onWifiScanComplete(WifiStateEvent event, List<WifiNetwork> scanResultsList) {
        if (target instanceof WifiNetworkListener) {
            ((WifiNetworkListener) target).onWifiScanComplete(event, scanResultsList);
            return;
        }
        Logger2.log(TAG, "Wi-Fi scan complete: " + scanResultsList.size() + " networks");
    }

    @Override
    public void onWifiNetworkError(WifiStateEvent event, WifiNetwork wifiNetwork) {
        if (target instanceof WifiNetworkListener) {
            ((WifiNetworkListener) target).onWifiNetworkError(event, wifiNetwork);
            return;
        }
        Logger2.error(TAG, "Could not rejoin the home network: " + event.name());
        WifiReachabilityManager manager = DiySetupState.mSharedInstance.mWifiNetworkLogic;
        if (manager != null) {
            manager.unregisterForNetworkChangeReciever();
        }
    }

    // ---- pro data-sharing consent ----

    // ---- silent re-login (IdaasAuthListener) ----

    /** Activation is pending: the re-login ends here. */
    @Override
    public void onLoadStarted() {
        ProgressDialogs.dismiss();
        dismiss();
    }

    @Override
    public void onLoadFinished() {
        ProgressDialogs.dismiss();
        dismiss();
    }

    /** EULAs wait for acceptance: the re-login ends with their list. */
    @Override
    public void onListLoaded(ArrayList items) {
        ProgressDialogs.dismiss();
        dismiss(items);
    }

    @Override
    public void onLoadError(LyricError lyricError) {
        Logger2.error(TAG, "Silent login failed: " + lyricError.mMessage);
        ProgressDialogs.dismiss();
        dismiss();
    }

    @Override
    public void onLoadCancelled() {
        ProgressDialogs.dismiss();
        dismiss();
    }

    @Override
    public void onProDataConsentFetchSuccess(SortableCard device) {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onProDataConsentFetchFailure(SortableCard device, LyricError error) {
        Logger2.error(TAG, "Pro data consent fetch failed: " + error.mMessage);
        ProgressDialogs.dismiss();
    }

    @Override
    public void onProDataConsentChangeSuccess() {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onProDataConsentChangeFailure(LyricError error) {
        Logger2.error(TAG, "Pro data consent change failed: " + error.mMessage);
        ProgressDialogs.dismiss();
    }

    /**
     * The analytics setting of the pro sub-branding popup is written (kind 3, target the popup): the progress
     * dialog closes, and so does the popup.
     */
    @Override
    public void onSuccess() {
        ProgressDialogs.dismiss();
        if (target instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) target).dismiss();
        }
    }

    /** The write failed: the same as onSuccess, as the popup offers no retry. */
    @Override
    public void onFailure() {
        onSuccess();
    }

    // ---- ventilation timer labels: no resources of its own ----

    /** The description resource: none (-1), so the widget keeps its text. */
    @Override
    public int getCount() {
        return -1;
    }

    /** The title resource: none (-1), so the widget keeps its text. */
    @Override
    public int getSelectedIndex() {
        return -1;
    }

    // ---- data consent and analytics settings ----

    private static SharedPrefManager prefs() {
        return SharedPrefManager.getInstance();
    }

    public static void setDataConsent(boolean consent) {
        prefs().putBoolean2(consent, KEY_DATA_CONSENT);
    }

    /** The user has answered the consent screen. */
    public static void setConsentConfirmed(boolean confirmed) {
        prefs().putBoolean2(confirmed, KEY_CONSENT_CONFIRMED);
    }

    /** Keeps the location and analytics consent pair. */
    public static void saveConsent(ConsentState state) {
        prefs().putBoolean2(state.locationConsent, KEY_LOCATION_CONSENT);
        prefs().putBoolean2(state.analyticsConsent, KEY_ANALYTICS_CONSENT);
    }

    /** Brings the analytics tracker in line with the saved analytics consent. */
    public static void syncConsent() {
        boolean optedOut = !prefs().getBooleanOrDefault(KEY_ANALYTICS_CONSENT, false);
        LocalyticsTracker.setDebugLogging(false);
        LocalyticsTracker.INSTANCE.setPaused(optedOut);
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        prefs().putBoolean2(enabled, KEY_ANALYTICS_ENABLED);
    }

    public static void setDataUsageEnabled(boolean enabled) {
        prefs().putBoolean2(enabled, KEY_DATA_USAGE_ENABLED);
    }

    public static void setLocationEnabled(boolean enabled) {
        prefs().putBoolean2(enabled, KEY_LOCATION_ENABLED);
    }

    /** Records whether the user has given consent, as the cloud reported it. */
    public static void recordConsent(ConsentStatus status) {
        prefs().putBoolean2(status.isConsented(), KEY_CONSENTED);
    }

    public static void setCrashLogs(boolean crashLogs) {
        pendingCrashLogs = crashLogs;
    }

    public static void setAnalytics(boolean analytics) {
        pendingAnalytics = analytics;
    }

    /**
     * Kind 18: the live feed hub's event handler (target: the LiveFeedFactory). While its listener (SignalRLogic)
     * asks for live updates (STARTED or RESUMED), an event goes, as the Core client's do (SignalREventTask), to the
     * card handler of its device class.
     */
    @Override
    public void run(Object event) {
        if (kind != 18 || event == null) {
            return;
        }
        SignalRLogic logic = (SignalRLogic) ((LiveFeedFactory) target).executor;
        if (logic == null || (logic.state != LifecycleState.STARTED && logic.state != LifecycleState.RESUMED)) {
            return;
        }
        SignalRNotification notification = JsonUtils.fromJson(SignalRNotification.class, event.toString());
        new DelayedTaskScheduler(new TaggedCallback(10, notification)).schedule(0, notification.toString());
    }

    /** Writes the values given to setCrashLogs and setAnalytics. */
    public static void persist() {
        prefs().putBoolean2(pendingCrashLogs, KEY_CRASH_LOGS);
        prefs().putBoolean2(pendingAnalytics, KEY_ANALYTICS);
    }

    /** The pro analytics setting, read once from the preferences. */
    public static synchronized ProAnalyticsStatus getProAnalytics() {
        if (proAnalytics == null) {
            proAnalytics = new ProAnalyticsStatus(prefs().getBooleanOrDefault(KEY_PRO_ANALYTICS, true));
        }
        return proAnalytics;
    }
}
