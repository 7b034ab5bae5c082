/*
 * Welcome step for schedule setup that lets the user start, defer or decline it. onCreateView
 * binds mViewLogic as a ScheduleFlow and registers this fragment as its callback. It wires the
 * four buttons to HeroFeatureClickListener codes and picks first-visit or returning text from the
 * stored schedule preference. Deferring or declining sends a preference through ScheduleFlow and
 * shows a loading dialog. onSuccess or onFailure then dismisses it and finishes the activity,
 * while get started just advances.
 */
package app.schedule5;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diy.flow3.ScheduleFlow;
import logging.Logger2;
import app.preference.PreferenceRepository;
import app.reminder.ActionStatus;
import app.reminder.EntityPreference;
import app.reminder.PreferenceStore;
import app.reminder.TriggerType;
import app.ui.progress.ProgressDialogs;

import callbacks2.ResultCallback;

/**
 * Fragment to capture welcome screen and get settings preference of the customers.
 */
public class HeroFeatureWelcomeFragment extends DiyStepFragment implements ResultCallback {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreateView and read by the click listeners, so it is null until the view is
     * created.
     */
    public ScheduleFlow scheduleFlow;
    /**
     * Not now and remind later share code 0 (defer), get started is 1, and don't ask is 2
     * (ignore).
     */
    public final HeroFeatureClickListener notNowListener = new HeroFeatureClickListener(this, 0);
    public final HeroFeatureClickListener getStartedListener = new HeroFeatureClickListener(this, 1);
    public final HeroFeatureClickListener dontAskListener = new HeroFeatureClickListener(this, 2);
    private static final String TAG = "HeroFeatureWelcomeFragment";

    public static void handleRemindLater(HeroFeatureWelcomeFragment fragmentToView) {
        fragmentToView.deferSetup();
    }

    private void deferSetup() {
        scheduleFlow.setSchedulePreference(ActionStatus.DEFERRED.getValue());
        String string = getString(R.string.loading);
        ProgressDialogs.show(getContext(), string, true);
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

        View view = inflater.inflate(R.layout.hero_feature_intro, container, false);
        // The cast assumes this step's view logic is a ScheduleFlow. The callback set next routes
        // preference results to onSuccess and onFailure.
        scheduleFlow = (ScheduleFlow) mViewLogic;
        scheduleFlow.callback = this;
        LyricTextView welcomeText = view.findViewById(R.id.welcome_text);
        LyricTextView welcomeMsgText = view.findViewById(R.id.welcome_msg);
        view.findViewById(R.id.btn_not_now).setOnClickListener(notNowListener);
        // Remind later reuses the not-now listener, so both record DEFERRED.
        view.findViewById(R.id.btn_remind_later).setOnClickListener(notNowListener);
        view.findViewById(R.id.btn_dont_ask).setOnClickListener(dontAskListener);
        view.findViewById(R.id.btn_get_started).setOnClickListener(getStartedListener);

        // Null when the device has no schedule preference yet, which counts as a first visit.
        EntityPreference pref = PreferenceStore.INSTANCE.findPref(
                DiySetupState.mSharedInstance.mDeviceID, TriggerType.SCHEDULE);

        // Example: a user whose stored value is DEFERRED sees the welcome-back text with
        // remind-later and don't-ask. A null preference or any other value shows the first-visit
        // text with only not-now.
        if (pref != null && pref.value == ActionStatus.DEFERRED.getValue()) {
            welcomeText.setText(R.string.hero_feature_intro_welcome_title);
            welcomeMsgText.setText(R.string.hero_feature_intro_msg_back);
            view.findViewById(R.id.btn_not_now).setVisibility(View.GONE);
            view.findViewById(R.id.btn_remind_later).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_dont_ask).setVisibility(View.VISIBLE);
        } else {
            welcomeText.setText(getString(R.string.hero_feature_intro_title));
            welcomeMsgText.setText(R.string.hero_feature_intro_msg);
            view.findViewById(R.id.btn_not_now).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_remind_later).setVisibility(View.GONE);
            view.findViewById(R.id.btn_dont_ask).setVisibility(View.GONE);
        }
        // Keeps the current typeface and only adds bold.
        welcomeText.setTypeface(welcomeText.getTypeface(), Typeface.BOLD);
        ((BaseActivity) getActivity()).updateActionBar("", "");
        Logger2.trace(TAG, "Screen -> onCreateView");

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }


    @Override
    public final int getNextButtonTextResId() {
        return R.string.get_started_button_text;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The repository singleton outlives this fragment, so its presenter reference is cleared
        // when the fragment is destroyed.
        PreferenceRepository.INSTANCE.presenter = null;
    }


    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final void onSuccess() {
        // Preference saved: the dialog shown by the click listener is dismissed and the activity
        // ends.
        ProgressDialogs.dismiss();
        finishActivity();
    }

    @Override
    public final void onFailure(String errMessage) {
        ProgressDialogs.dismiss();
        Logger2.error(TAG, "Unable to set the preference value due to error : " + errMessage);
        // The toast needs an activity. Logging and finishActivity run either way, so a failed save
        // still ends the flow.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Unable to set the preferences.", Toast.LENGTH_LONG).show();
        }
        finishActivity();
    }

}
