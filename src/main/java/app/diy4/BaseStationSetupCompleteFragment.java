/*
 * Shows the base-station setup-complete screen of the DIY flow and records the user's answer. Yes
 * tags and reports the answer, points the config2 device state at the device from the registry and
 * turns the BLE sensor flow on. No tags and reports the answer, resets the BLE session and marks
 * the sensor flow skipped, while Back only tags the end state. Yes and No both clear the shared
 * setup's mCynotraType and navigate onward, and all three handlers share the
 * BaseStationSetupCompleteState singleton.
 */
package app.diy4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import alerts.AlertsDataSource;

import app.model.DeviceType2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.analytics.device.DeviceTypeName;

import app.event.rebate.CommonResponse;

import app.integration.LocalyticsTracker;


import app.setup.hero.SetUpEntryReport;
import app.setup.hero.SetupMenuItem;

import app.setup4.BaseStationSetupCompleteState;
import app.setup4.SetupCompleteKey;
import app.setup4.SetupCompleteResult;

import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;

import device.switchmap.BleSensorSession;

import security.api.SkipType;

public class BaseStationSetupCompleteFragment extends DiyStepFragment {

    /**
     * Sends one setup entry report for the base station menu item, with device and card names read
     * from the shared DIY setup state. The answer is NO's string unless yesButtonTapped is set, so
     * reportSetupComplete(true) sends YES.
     */
    public static void reportSetupComplete(boolean yesButtonTapped) {
        String report = CommonResponse.NO.toString();
        if (yesButtonTapped) {
            report = CommonResponse.YES.toString();
        }
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        // The stored device type goes through DeviceType2 and then DeviceTypeName to give the name
        // placed in the report.
        String deviceName = DeviceTypeName.getDeviceName(DeviceType2.getDeviceType(diySetupState.mDeviceType));
        String cardName = diySetupState.mCardType;
        String setupMenuItem = SetupMenuItem.BASE_STATION_SETUP.toString();
        SetUpEntryReport.INSTANCE.update(deviceName, cardName, report, setupMenuItem);
    }

    public BaseStationSetupCompleteFragment() {
        // The UI model is built for the SETUP_COMPLETE screen in the constructor, before any view
        // is created.
        initUiModel(new DiyStepProperties(DiyScreen.SETUP_COMPLETE, 0).getDiyUIModel());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The timestamp is marked on every view creation, before any button handler below tags an
        // end state.
        BaseStationSetupCompleteState.getInstance().markTimestamp();
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_setup_complete, container, false);

        ImageView tickImageView = (ImageView) view.findViewById(R.id.diy_setup_complete_img);
        tickImageView.setImageResource(AlertsDataSource.getSetupCompleteIconResId());

        LyricTextView footerTextView = (LyricTextView) view.findViewById(R.id.diy_setup_complete_footer);
        footerTextView.setText(getString(R.string.diy_setup_complete_footer_msg));

        updateActivityUI();
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_setup_complete_das_diy));

        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        /**
         * Record "yes" as the end state of the setup complete screen
         */
        BaseStationSetupCompleteState state = BaseStationSetupCompleteState.getInstance();
        SetupCompleteResult result = SetupCompleteResult.YES;
        state.tags.put(SetupCompleteKey.END_STATE, result.name);
        state.tagEvent();
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        // The device is looked up by the ID stored in the shared setup state and may be absent,
        // which is handled below.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(diySetupState.mDeviceID);

        reportSetupComplete(true);

        // Without a device, the sensor setup state keeps its earlier values, while the sensor flow is still
        // enabled.
        if (device != null) {
            // This is the config2 DeviceStateManager singleton, a different class from the
            // imported devicestate2 one that the registry result is cast to.
            app.config2.DeviceStateManager.getInstance().currentState = device;
            app.config2.DeviceStateManager.getInstance().deviceType = SetupFlowType.Diy;
            app.config2.DeviceStateManager.getInstance().executor = SensorSetupStep.SensorInstructions;
        }

        BleSensorSession session = BleSensorSession.instance;
        // These session fields and the cleared mCynotraType are set whether or not the device was
        // found.
        session.skipType = SkipType.NA;
        session.sensorFlowEnabled = true;
        diySetupState.mCynotraType = null;
        navigateToNext();
        return true;
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        /**
         * Record "no" as the end state of the setup complete screen
         */
        BaseStationSetupCompleteState state = BaseStationSetupCompleteState.getInstance();
        SetupCompleteResult result = SetupCompleteResult.NO;
        state.tags.put(SetupCompleteKey.END_STATE, result.name);
        state.tagEvent();
        reportSetupComplete(false);
        BleSensorSession session = BleSensorSession.instance;
        // reset() runs before the fields are written, so the skip type and disabled flag set here
        // are the values the session is left with.
        session.reset();
        session.skipType = SkipType.SENSOR_FLOW_SKIP;
        session.sensorFlowEnabled = false;
        DiySetupState.mSharedInstance.mCynotraType = null;
        navigateToNext();
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        /**
         * Record "back" as the end state of the setup complete screen
         */
        BaseStationSetupCompleteState state = BaseStationSetupCompleteState.getInstance();
        SetupCompleteResult result = SetupCompleteResult.BACK;
        state.tags.put(SetupCompleteKey.END_STATE, result.name);
        state.tagEvent();
        // Back only tags the end state: it sends no setup entry report, doesn't navigate and
        // leaves the BLE session untouched.
        return true;
    }

    @Override
    public final boolean showBackButton() {
        /**
         * setup completion state page does not requires back button
         * hence return false.
         */
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The host activity is cast to BaseActivity; hiding the up arrow matches
            // showBackButton returning false.
            androidx.appcompat.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }
}
