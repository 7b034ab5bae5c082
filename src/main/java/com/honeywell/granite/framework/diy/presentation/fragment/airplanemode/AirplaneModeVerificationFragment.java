/*
 * Runs one onboarding step that checks the phone's airplane mode state and then shows instructions
 * to turn it on or off, or moves on when neither is needed. onCreateView caches the view logic,
 * resolves the device type and registers an airplane-mode broadcast receiver, and onDestroyView
 * unregisters it. Each onResume resets the setup tracker's tags. It then calls
 * checkAirplaneModeAndShowUI, which asks the view logic which instructions apply, records that
 * choice and rebuilds the title, instruction list and bottom text. The
 * shouldShowAirplaneModeOffInstructions flag set there also decides whether the Next (skip) button
 * shows and which screen is reported on cancel.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.List;

import app.airplanemode.HelpStepRow;
import app.analytics6.EventName;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.analytics7.WifiKey;
import app.diy.airplanemode.AirplaneModeInstructionFlow;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;
import app.integration.LocalyticsTracker;
import logging.Logger2;

public class AirplaneModeVerificationFragment extends DiyStepFragment {
    private static final String TAG = "g";
    public static final String ANDROID_INTENT_ACTION_AIRPLANE_MODE = "android.intent.action.AIRPLANE_MODE";

    /**
     * True when the user is told to turn airplane mode off and false when told to turn it on. It
     * is read by initUI, getNextButtonVisibility and onDIYCanceled.
     */
    private boolean shouldShowAirplaneModeOffInstructions;

    private LyricTextView mBottomText;
    /**
     * Created once per fragment and handed to every adapter that setupStepsData builds.
     */
    private InstructionClickListener instructionClickListener = new VerificationInstructionListener(this);
    private InstructionAdapter mStepsAdapter;

    private BroadcastReceiver mAirplaneStatusReceiver;
    private RecyclerView mStepsList;
    AirplaneModeInstructionFlow mAirplaneModeVerificationViewLogic;
    View mRootView;
    String mDeviceType;

    /**
     * The "off" check runs before the "on" check, so if the view logic reports both, the off
     * instructions win. In the last branch neither is needed: the step is tracked as a success and
     * the flow advances, the flag keeps whatever value it had, and the UI below is still built.
     */
    final void checkAirplaneModeAndShowUI(View rootView) {
        if (mAirplaneModeVerificationViewLogic.shouldInstructForAirplaneModeOff(getActivity().getApplicationContext())) {
            shouldShowAirplaneModeOffInstructions = true;
            Logger2.logEvent("[DIYREG-AirplaneModeOn]", "View -> Instructions to turn Airplane mode Off");
            // Overwrites the NA placeholder that onResume stored under the same key just before
            // this call.
            DeviceSetupTracker.getInstance().tags.put(WifiKey.AIRPLANE_MODE, SetupStepValue.AIRPLANE_MODE_OFF.toString());
        } else if (mAirplaneModeVerificationViewLogic.shouldInstructForAirplaneModeOn(getActivity().getApplicationContext())) {
            Logger2.logEvent("[DIYREG-AirplaneModeOn]", "View -> Instructions to turn Airplane mode On");
            shouldShowAirplaneModeOffInstructions = false;
            DeviceSetupTracker.getInstance().tags.put(WifiKey.AIRPLANE_MODE, SetupStepValue.AIRPLANE_MODE_ON.toString());
        } else {
            DeviceSetupTracker.getInstance().trackDeviceEnd(mDeviceType, SetupStepValue.AIRPLANE_MODE_SUCCESS.toString());
            Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Action -> Auto Next");
            navigateToNext();
        }
        // Runs on every call, so each resume rebuilds the title, list and text from the current
        // flag.
        initUI(rootView);
        updateActivityUI();
    }

    private void initUI(View rootView) {
        ((BaseActivity) getActivity()).setActionBarTitle(shouldShowAirplaneModeOffInstructions ? getString(R.string.diy_turn_off_airplane_mode) : getString(R.string.diy_turn_on_airplane_mode));
        mBottomText = rootView.findViewById(R.id.bottom_text);
        mStepsList = rootView.findViewById(R.id.instr_set);
        mStepsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupStepsData();
        mBottomText.setText(mAirplaneModeVerificationViewLogic.getBottomText(getResources(), shouldShowAirplaneModeOffInstructions));
    }

    /**
     * Registered once per created view. onDestroyView unregisters the instance stored in
     * mAirplaneStatusReceiver, so this must run before the view is destroyed.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter(ANDROID_INTENT_ACTION_AIRPLANE_MODE);
        mAirplaneStatusReceiver = new AirplaneModeVerificationReceiver(this);
        getContext().registerReceiver(mAirplaneStatusReceiver, intentFilter);
        DeviceSetupTracker.getInstance().trackDeviceEnd(mDeviceType, SetupStepValue.REGISTER_RECEIVER.toString());
    }

    private void setupStepsData() {
        // The step rows depend on the flag, and each call builds a new adapter that replaces the
        // previous one.
        List<HelpStepRow> helpSteps = mAirplaneModeVerificationViewLogic.getDiyAirplaneModeChangeInstructions(getResources(), shouldShowAirplaneModeOffInstructions);
        mStepsAdapter = new InstructionAdapter(helpSteps, instructionClickListener);
        mStepsList.setAdapter(mStepsAdapter);
        mStepsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.diy_airplane_mode_skip;
    }

    @Override
    public int getNextButtonVisibility() {
        // Skip is offered only on the turn-off path and is hidden on the turn-on path.
        return shouldShowAirplaneModeOffInstructions ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Action -> Back");
        return super.onBackPressed();
    }

    @Override
    public void onCancelButtonClicked() {
        Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Action -> Cancel");
        DeviceSetupTracker.getInstance().trackDeviceEnd(mDeviceType, SetupStepValue.CANCEL.toString());
        super.onCancelButtonClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.logDebug(TAG, "onCreateView()");
        // The cast requires mViewLogic to be an AirplaneModeInstructionFlow; any other type throws
        // ClassCastException here.
        mAirplaneModeVerificationViewLogic = (AirplaneModeInstructionFlow) mViewLogic;
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_diy_airplane_mode_verification, container, false);
        DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        // Prefer the device variant, fall back to the device type
        mDeviceType = sharedInstance.mDeviceVariant;
        // TextUtils.isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(mDeviceType)) {
            mDeviceType = sharedInstance.mDeviceType;
        }
        registerReceiver();
        Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Screen -> Flight mode verification");
        sharedInstance.isDeviceRegistrationSuccess();
        return mRootView;
    }

    @Override
    public void onDIYCanceled() {
        OnboardingScreen currentScreen = OnboardingScreen.ENTER_FLIGHT_MODE;
        // Example: flag true reports EXIT_FLIGHT_MODE, and flag false reports ENTER_FLIGHT_MODE.
        if (shouldShowAirplaneModeOffInstructions) {
            currentScreen = OnboardingScreen.EXIT_FLIGHT_MODE;
        }
        CancelledDiyEvent.getInstance().submitScreenType(currentScreen.toString());
        super.onDIYCanceled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView and removes the same receiver instance.
        getContext().unregisterReceiver(mAirplaneStatusReceiver);
        DeviceSetupTracker.getInstance().trackDeviceEnd(mDeviceType, SetupStepValue.UNREGISTER_RECEIVER.toString());
    }

    @Override
    public boolean onNextButtonClicked() {
        // Logs the resolved button label rather than its resource id; that label is the skip text.
        Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Action -> " + Logger2.getContext().getString(getNextButtonTextResId()));
        // The Next button acts as skip, so the view logic is told the user skipped turning
        // airplane mode off before the normal next handling runs.
        mAirplaneModeVerificationViewLogic.onSkipAirplaneModeOff();
        return super.onNextButtonClicked();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Screen Paused");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logEvent("[DIYREG-AirplaneModeOn]", "Screen Resumed");
        DeviceSetupTracker tracker = DeviceSetupTracker.getInstance();
        // Flush whatever the previous screen left behind before starting this one
        if (!tracker.tags.isEmpty()) {
            tracker.tagEvent();
        }
        // The order matters: flush earlier tags, mark the start time, set the flow, seed
        // placeholders, and only then run the check that overwrites the airplane mode tag. Seeding
        // after the check would erase the recorded choice.
        tracker.markTimestamp();
        tracker.currentFlow = EventName.DIY_AIRPLANEMODE_VERIFICATION;
        tracker.tags.put(WifiKey.AIRPLANE_MODE, WifiKey.NA.toString());
        tracker.tags.put(WifiKey.DEVICE_TYPE, WifiKey.NA.toString());
        // Duration is seeded as the string "0".
        tracker.tags.put(WifiKey.DURATION, String.valueOf(0));
        tracker.tags.put(WifiKey.END_STATE, WifiKey.NA.toString());
        checkAirplaneModeAndShowUI(mRootView);
        LocalyticsTracker.INSTANCE.trackEvent(EventName.DIY_AIRPLANEMODE_VERIFICATION.toString());
    }
}
