/*
 * Onboarding step that offers a geofence or time-based comfort schedule, or skipping both. Each
 * button gets a ComfortScheduleClickListener with its action code. Geofence and time picks store a
 * pendingSelection and move to the next step. Skip writes an ignored preference and waits for
 * onSuccess or onFailure, which reach this fragment once onViewCreated registers it as the
 * FeaturePrefFlow callback. Both outcomes end the activity.
 */
package app.schedule5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.diy.flow3.ConfigureFlowLogic;
import app.diy.flow3.FeaturePrefFlow;
import app.diy.setup2.SetupStep;
import app.event.rebate.EntryPoint;
import app.event.rebate.GeofenceSettingSelectEvent;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;

import callbacks2.ResultCallback;

/**
 * A fragment to capture user's preference between Time-based schedule and Geo-Fencing
 */
public class ComfortScheduleSelectionFragment extends DiyStepFragment implements ResultCallback {
    /**
     * Simple class name, used as the log tag.
     */
    public static final String TAG = ComfortScheduleSelectionFragment.class.getSimpleName();

    /**
     * Codes 0, 1 and 2 select the listener's switch cases: geofence, time schedule, skip.
     */
    public final ComfortScheduleClickListener geofenceStartListener = new ComfortScheduleClickListener(this, 0);
    public final ComfortScheduleClickListener timeScheduleListener = new ComfortScheduleClickListener(this, 1);
    public final ComfortScheduleClickListener skipListener = new ComfortScheduleClickListener(this, 2);

    /**
     * Static so the click listener can reach the private startGeofenceSetup.
     */
    public static void handleGeofenceStart(ComfortScheduleSelectionFragment fragmentToView) {
        fragmentToView.startGeofenceSetup();
    }

    private void startGeofenceSetup() {
        // The geofence choice is reported with an onboarding entry point before the selection is
        // stored and the flow advances.
        GeofenceSettingSelectEvent.getInstance().setEntryPoint(EntryPoint.ON_BOARDING);
        GeofenceSettingSelectEvent.getInstance().submit();
        SetupStep step = SetupStep.GEOFENCE;
        if (mViewLogic.getDiyFlowModel().mDiyParentFlowLogic instanceof ConfigureFlowLogic) {
            ((ConfigureFlowLogic) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).pendingSelection = step;
        }
        navigateToNext();
    }

    /**
     * Initializes and shows all the view components
     *
     * @param inflater           to inflate the layout
     * @param container          to hold the view
     * @param savedInstanceState bundled information
     * @return view that is rendered
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        enableDisableMargin(false);
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.automate_comfort_schedule_selection, container, false);
        view.findViewById(R.id.geofence_start_btn).setOnClickListener(geofenceStartListener);
        view.findViewById(R.id.time_schedule_start_btn).setOnClickListener(timeScheduleListener);
        view.findViewById(R.id.skip_link).setOnClickListener(skipListener);
        ((BaseActivity) getActivity()).hideToolbar();
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // After super, this fragment registers as the FeaturePrefFlow callback, which routes the
        // skip request's result to onSuccess or onFailure below.
        super.onViewCreated(view, savedInstanceState);
        (((FeaturePrefFlow) mViewLogic)).callback = this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getNextButtonVisibility() {
        // Standard next and previous buttons are hidden; the screen's own three controls drive
        // navigation.
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean showBackButton() {
        // Back is disabled both here and in canMoveBackwards, so the choice can only move forward.
        return false;
    }

    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final void onSuccess() {
        // A result arriving after the fragment is detached does nothing, leaving dialog and
        // activity as they are.
        if (getActivity() != null && isAdded()) {
            ProgressDialogs.dismiss();
            finishActivity();
        }
    }

    @Override
    public final void onFailure(String errMessage) {
        // Same guard. On failure the error is logged and a toast is shown, then the activity
        // finishes anyway, so a failed save still ends the flow.
        if (getActivity() != null && isAdded()) {
            ProgressDialogs.dismiss();
            Logger2.error(TAG, "Unable to set the preference value due to error : " + errMessage);
            Toast.makeText(getActivity(), "Unable to set the preferences.", Toast.LENGTH_LONG).show();
            finishActivity();
        }
    }
}
