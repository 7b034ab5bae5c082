/*
 * Shows the DIY setup-complete screen with a four-step progress indicator whose first step is
 * highlighted, and records whether the user continues to sensor setup. Yes points the config2
 * device state at the registered device and enables the BLE sensor flow. No resets the BLE session
 * and marks the flow skipped, while Back only tags the end state. Each answer is written to the
 * BaseStationSetupCompleteState singleton as an END_STATE tag followed by tagEvent. The button
 * labels, the hidden cancel button and the action bar title come from the overrides below.
 */
package app.diy4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import alerts.AlertsDataSource;

import app.model.DiyProgressItem;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.DiyProgressIndicator;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.integration.LocalyticsTracker;


import app.setup4.BaseStationSetupCompleteState;
import app.setup4.SetupCompleteKey;
import app.setup4.SetupCompleteResult;

import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;

import device.switchmap.BleSensorSession;

import security.api.SkipType;

import java.util.ArrayList;

public class DiyProgressSetupCompleteFragment extends DiyStepFragment {
    /**
     * Assigned from the layout in onCreateView, so it is null before the first view is created and
     * is replaced each time the view is recreated.
     */
    public DiyProgressIndicator progressIndicator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The timestamp is marked on every view creation, before a button handler tags the end
        // state.
        BaseStationSetupCompleteState.getInstance().markTimestamp();
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.diy_pro_setup_complete, container, false);

        ImageView tickImageView = (ImageView) view.findViewById(R.id.diy_setup_complete_img);
        tickImageView.setImageResource(AlertsDataSource.getSetupCompleteIconResId());

        LyricTextView textView = (LyricTextView) view.findViewById(R.id.diy_setup_complete_text);
        textView.setText(getString(R.string.diy_setup_complete_text));

        LyricTextView footerTextView = (LyricTextView) view.findViewById(R.id.diy_setup_complete_footer);
        footerTextView.setVisibility(View.VISIBLE);
        footerTextView.setText(getString(R.string.diy_setup_complete_footer_msg));

        progressIndicator = (DiyProgressIndicator) view.findViewById(R.id.diy_progress_indicator);
        ArrayList<DiyProgressItem> progressItems = new ArrayList<>();
        // Only the first item uses the selected icon and green for all three colours. Items 2 to 4
        // use the pending icon and light grey, so the first step is the only highlighted one.
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), R.drawable.ic_progress_item_selected, R.color.green, R.color.green, R.color.green));
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_progress_item_pending, R.color.light_grey, R.color.light_grey, R.color.light_grey));
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), R.drawable.ic_progress_item_pending, R.color.light_grey, R.color.light_grey, R.color.light_grey));
        progressItems.add(new DiyProgressItem(getString(R.string.diy_progress_item_4), R.drawable.ic_progress_item_pending, R.color.light_grey, R.color.light_grey, R.color.light_grey));
        // The list is built fresh in each onCreateView, so the indicator always starts from this
        // fixed state.
        progressIndicator.setIndicators(progressItems);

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
        // Unlike BaseStationSetupCompleteFragment, this handler doesn't call reportSetupComplete,
        // so no setup entry report is sent; the answer is recorded through the END_STATE tag
        // event.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(diySetupState.mDeviceID);

        // The sensor setup state is only pointed at the device when it is found. Otherwise it keeps its
        // earlier values, but the sensor flow is still enabled below.
        if (device != null) {
            // Fully qualified because this is the config2 DeviceStateManager singleton, not the
            // devicestate2 class the registry result is cast to.
            app.config2.DeviceStateManager.getInstance().currentState = device;
            app.config2.DeviceStateManager.getInstance().deviceType = SetupFlowType.Diy;
            app.config2.DeviceStateManager.getInstance().executor = SensorSetupStep.SensorInstructions;
        }
        BleSensorSession session = BleSensorSession.instance;
        session.skipType = SkipType.NA;
        session.sensorFlowEnabled = true;
        // The cleared mCynotraType and the enabled sensor flow apply whether or not the device was
        // found.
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
        BleSensorSession session = BleSensorSession.instance;
        // reset() comes first, so the skip type and disabled flag written after it are the values
        // the session keeps.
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

        // Back tags the end state but doesn't navigate, clear mCynotraType or touch the BLE
        // session.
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
    public final int getNextButtonTextResId() {
        // The next button reads as the yes answer, matching onNextButtonClicked recording YES.
        return R.string.das_diy_setup_yes;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        // The previous button reads as no, matching onPreviousButtonClicked recording NO.
        return R.string.das_diy_setup_no;
    }

    @Override
    public final boolean getCancelButtonVisibility() {

        /**
         * setup completion state page does not requires cancel button
         * hence return false.
         */
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The host activity is cast to BaseActivity; the up arrow is hidden, matching
            // showBackButton returning false.
            androidx.appcompat.app.ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_pro_setup_complete_action_bar_title));

        }
    }
}
