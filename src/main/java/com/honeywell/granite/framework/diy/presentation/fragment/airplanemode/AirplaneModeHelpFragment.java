/*
 * Step that lists how to turn airplane mode on or off and leaves as soon as the phone is in the
 * wanted state. onCreateView inflates the layout, takes the step's view logic as an
 * AirplaneModeHelpFlow, seeds the instruction direction from the current airplane mode and
 * registers an AirplaneModeHelpReceiver for mode-change broadcasts. checkAirplaneModeAndShowUI
 * runs from onResume and from that receiver: it asks the view logic whether the user still needs
 * instructions for the target state, navigates on if not, and then rebuilds the instruction list.
 * The receiver stays registered from onCreateView until onDestroyView.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.adapter.InstructionAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.List;

import app.lyric.util.AppHelper;
import app.diy.airplanemode.AirplaneModeHelpFlow;
import logging.Logger2;
import app.airplanemode.HelpStepRow;

/**
 * {@link DiyStepFragment} implementation used to show the steps for turning airplane mode on or off.
 */
public class AirplaneModeHelpFragment extends DiyStepFragment {

    private static final String TAG = "c";

    private RecyclerView mStepsList;
    private InstructionAdapter mStepsAdapter;
    /**
     * Package-private so AirplaneModeHelpReceiver can hand this root view back to
     * checkAirplaneModeAndShowUI.
     */
    View mRootView;
    private BroadcastReceiver mAirplaneStatusReceiver;
    // View logic of the airplane mode help flow.
    private AirplaneModeHelpFlow mAirplaneModeHelpViewLogic;
    /**
     * True selects the steps for turning airplane mode off, false those for turning it on; the
     * view logic reads it when building the list.
     */
    private boolean shouldShowAirplaneModeOffInstructions;
    /**
     * Example: in the "turn on" help with airplane mode still off, shouldInstructForAirplaneModeOn
     * is true, the flag becomes false and the turn-on steps are listed; once the mode is on, the
     * same call navigates to the next step.
     */
    final void checkAirplaneModeAndShowUI(View rootView) {
        if (mAirplaneModeHelpViewLogic.isAirplaneModeOnHelp()) {
            if (mAirplaneModeHelpViewLogic.shouldInstructForAirplaneModeOn(getActivity().getApplicationContext())) {
                Logger2.logDebug("[DIYREG-AirplaneModeOn]", "View -> Instructions to turn Airplane mode On");
                shouldShowAirplaneModeOffInstructions = false;
            } else {
                Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Action -> Airplane mode turned On");
                navigateToNext();
            }
        } else {
            // The "turn off" help mirrors the branch above, with the flag set to true while
            // airplane mode is still on.
            if (mAirplaneModeHelpViewLogic.shouldInstructForAirplaneModeOff(getActivity().getApplicationContext())) {
                Logger2.logDebug("[DIYREG-AirplaneModeOn]", "View -> Instructions to turn Airplane mode Off");
                shouldShowAirplaneModeOffInstructions = true;
            } else {
                Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Action -> Airplane mode turned Off");
                navigateToNext();
            }
        }
        // Set the UI for the fragment.
        initUI(rootView);
        updateActivityUI();
    }

    private void initUI(View view) {
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_airplane_mode_help_title));
        mStepsList = (RecyclerView) view.findViewById(R.id.instr_set);
        mStepsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupStepsData();
    }

    private void registerReceiver() {
        // Registering an airplane mode status receiver
        final IntentFilter filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        mAirplaneStatusReceiver = new AirplaneModeHelpReceiver(this);
        getContext().registerReceiver(mAirplaneStatusReceiver, filter);
    }

    /**
     * Builds the data for the steps and passes them to the RecyclerView's adapter
     */
    private void setupStepsData() {
        // Passes the current direction flag, so the rows always match the latest result of
        // checkAirplaneModeAndShowUI.
        List<HelpStepRow> stepRowList = mAirplaneModeHelpViewLogic.getDiyAirplaneModeChangeInstructions(getResources(),
                shouldShowAirplaneModeOffInstructions);
        mStepsAdapter = new InstructionAdapter(stepRowList);
        mStepsList.setAdapter(mStepsAdapter);
        // notify list of data change
        mStepsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean getCancelButtonVisibility() {
        // Do not show the cancel button
        return false;
    }


    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    /**
     * Instantiates fragment UI
     *
     * @param inflater LayoutInflater to use to create/inflate the view
     * @param container View container to hold the fragment components
     * @return View instance, the root view of the layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_diy_airplane_mode_help, container, false);

        // mViewLogic must be an AirplaneModeHelpFlow, and this cast has to happen before the
        // receiver is registered, because a broadcast leads to checkAirplaneModeAndShowUI, which
        // uses this field.
        mAirplaneModeHelpViewLogic = (AirplaneModeHelpFlow) mViewLogic;
        // Only a starting value; checkAirplaneModeAndShowUI overwrites it on every resume.
        shouldShowAirplaneModeOffInstructions = AppHelper.isAirplaneModeOn(getContext());
        // Paired with the unregister call in onDestroyView; each view creation registers a new
        // receiver.
        registerReceiver();
        String screenName = Logger2.getAppContext().getString(R.string.diy_airplane_mode_help_title);

        Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Screen -> " + screenName);
        if(!DiySetupState.mSharedInstance.isDeviceRegistrationSuccess()) {
            Logger2.getAppContext().getString(R.string.diy_airplane_mode_help_title);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(mAirplaneStatusReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Screen Paused");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Screen Resumed");
        // The first display happens here, and because the receiver ignores broadcasts while the
        // fragment is not resumed, this call also catches changes made while the user was in the
        // system settings.
        checkAirplaneModeAndShowUI(mRootView);
    }
}
