/*
 * Wi-Fi help step that sends the user to the system Wi-Fi settings screen. On view creation it
 * sends any pending tracker event and opens one for the Wi-Fi help flow with placeholder values.
 * It also picks a connect or a change heading, depending on whether the flow model id equals the
 * NO_WI_FI provision stage. Next launches settings through an activity-result launcher only when
 * the fine location permission is granted and location services are on. Every Next press reports
 * the CTA to InstWifiSelectionReport and returns false.
 */
package app.diy.fragment;

import org.json.JSONException;

import app.deviceflow.LogUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import app.adapter.ActionDispatcher;
import app.analytics.device.AmplitudeEventBase;
import app.analytics5.InstWifiSelectionAttribute;
import app.analytics5.InstWifiSelectionReport;
import app.analytics6.EventName;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.analytics7.WifiKey;
import app.event.rebate.CommonResponse;
import app.integration.LocalyticsTracker;
import app.setup.model.ProvisionStage;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import dial.PermissionUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.HashMap;

import logging.Logger2;

public class WifiHelpFragment extends DiyStepFragment {
    public static final int STATE_NONE = 0;

    /**
     * Registering in a field initializer happens at construction, which AndroidX requires before
     * the fragment is created. The result goes to an ActionDispatcher built with code 26 and this
     * fragment.
     */
    public final ActivityResultLauncher wifiSettingsLauncher = registerForActivityResult(new StartActivityForResult(),
            new ActionDispatcher(26, this));

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean onBackPressed() {
        String analyticsEvents = CommonResponse.BACK.toString();
        AmplitudeEventBase analyticsEvents2 = InstWifiSelectionReport.INSTANCE;
        AmplitudeEventBase baseEvent = analyticsEvents2;
        if (analyticsEvents != null) {
            try {
                // A JSONException is only logged, and the event is still sent without the CTA.
                baseEvent.userProperties.put(InstWifiSelectionAttribute.CTA.toString(), analyticsEvents);
            } catch (JSONException ex) {
                LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
            }
        }
        analyticsEvents2.setDeviceProperties();
        baseEvent.trackEventWithProperties(analyticsEvents2.userProperties);
        return super.onBackPressed();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_diy_connect_device_settings, container, false);
        DeviceSetupTracker tracker = DeviceSetupTracker.getInstance();
        if (!tracker.tags.isEmpty()) {
            tracker.tagEvent();
        }
        tracker.markTimestamp();
        EventName eventName = tracker.currentFlow = EventName.DIY_WIFI_HELP;
        HashMap properties = tracker.tags;
        WifiKey notAvailable = WifiKey.NA;
        properties.put(WifiKey.DEVICE_TYPE, notAvailable.toString());
        tracker.tags.put(WifiKey.DURATION, String.valueOf(0));
        tracker.tags.put(WifiKey.END_STATE, notAvailable.toString());
        // Besides the keys used by the other steps, WIFI_STATE also starts as NA.
        tracker.tags.put(WifiKey.WIFI_STATE, notAvailable.toString());
        LocalyticsTracker.INSTANCE.trackEvent(eventName.toString());
        // equals is called on the stage string, so a null mId safely selects the change heading,
        // as does any id other than NO_WI_FI.
        String headerText = getString(ProvisionStage.NO_WI_FI.toString().equals(mViewLogic.getDiyFlowModel().mId) ? R.string.diy_fcna_wifi_connect_heading : R.string.diy_fcna_wifi_change_heading);
        ((BaseActivity)getActivity()).setActionBarTitle(headerText);
        HeaderLayout header = view.findViewById(R.id.connect_device_header);
        header.setSubHeaderText(getString(R.string.diy_fcna_wifi_connect_title));
        header.enableHeaderView(false, true, false);
        Logger2.logInfo("[DIYREG-WifiHelp]", "Screen -> Change Wi-Fi Network");
        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // If the location permission is refused, only a toast is shown and settings are not
        // opened.
        if (checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3)) {
            if (PermissionUtils.isLocationServiceEnabled()) {
                DeviceSetupTracker analyticsEvents = DeviceSetupTracker.getInstance();
                // The WIFI_LIST step is recorded before the settings screen opens.
                analyticsEvents.trackWifiStep(SetupStepValue.WIFI_LIST.toString());
                wifiSettingsLauncher.launch(new Intent("android.settings.WIFI_SETTINGS"));
            } else {
                // If location services are off, the base check runs instead and settings are not
                // launched.
                checkLocationServiceEnabled();
            }
        } else {
            ToastUtils.showToast(R.string.location_not_allowed);
        }
        // The CTA report runs on every Next press, whichever branch above was taken.
        String str = CommonResponse.NEXT.toString();
        AmplitudeEventBase analyticsEvents2 = InstWifiSelectionReport.INSTANCE;
        AmplitudeEventBase baseEvent = analyticsEvents2;
        if (str != null) {
            try {
                baseEvent.userProperties.put(InstWifiSelectionAttribute.CTA.toString(), str);
            } catch (JSONException ex) {
                LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
            }
        }
        analyticsEvents2.setDeviceProperties();
        baseEvent.trackEventWithProperties(analyticsEvents2.userProperties);
        // Always returns false, without calling the base handler, unlike PrepareStatFragment.
        return false;
    }

    @Override
    public final void onResume() {
        DeviceSetupTracker analyticsEvents = DeviceSetupTracker.getInstance();
        // The WIFI_HELP step is recorded on every resume, including the return from the settings
        // screen.
        analyticsEvents.trackWifiStep(SetupStepValue.WIFI_HELP.toString());
        super.onResume();
    }

    /**
     * Fragments are re-created by the framework through a public no-argument constructor.
     */
    public WifiHelpFragment() {
    }
}
