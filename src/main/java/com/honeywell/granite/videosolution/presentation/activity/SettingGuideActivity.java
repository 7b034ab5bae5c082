/*
 * Runs a step-by-step guide to motion and sound detection settings for one device. onCreate reads
 * the device id and guide type from the launching intent, or from the bundle saved under "data"
 * when the activity is recreated. It hides the header and the previous button, then shows the
 * intro for the first detection type. Each press of next goes through advance, which either shows
 * the second intro of a two-step guide or finishes. finish reports RESULT_OK only when
 * hasCompletedGuide sees the last detail fragment for the chosen guide.
 */
package com.honeywell.granite.videosolution.presentation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.camera.settings2.DetectionType;

import app.camera.settings3.MotionDetectionFragment;
import app.camera.settings3.SoundDetectionFragment;
import app.camera.settings3.SettingGuideIntroFragment;

import logging.Logger2;

import app.errors.ErrorException;
import app.errors.ErrorType;

public class SettingGuideActivity extends BaseActivity {

    public final String logTag = "SettingGuideActivity";
    public Bundle arguments;
    /**
     * The sequence chosen by the caller. MOTION and SOUND have one step. MOTION_SOUND and
     * SOUND_MOTION have two steps, in the order their names give.
     */
    public DetectionType guideType;
    public Toolbar toolbar;
    public LyricButton previousButton;
    public LyricButton nextButton;
    /**
     * advance compares this with guideType to decide whether a second intro follows. While it is
     * null, advance always finishes.
     */
    public DetectionType displayType;
    public String deviceId;
    public MotionDetectionFragment detailFragment;
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.info(logTag, "OnCreate");
        // super.onCreate may throw ErrorException. For ModelsCleared the method returns before any
        // layout is set. Any other reason is only logged, and setup goes on.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.error(logTag, "Models got cleared, Unable to proceed", e);
                return;
            } else {
                Logger2.logException(e);
            }
        }

        setContentView(R.layout.diy_base_layout);

        // On a fresh launch the intent extras are the source. After recreation, the bundle that
        // onSaveInstanceState stored under "data" is used instead.
        if (savedInstanceState == null) {
            arguments = getIntent().getExtras();
        } else {
            arguments = savedInstanceState.getBundle("data");
        }
        if (arguments != null) {
            deviceId = arguments.getString("SettingsGuideActivity.DeviceId");
            String detectionType = arguments.getString("SettingsGuideActivity.guideType");
            // valueOf throws NullPointerException when the extra is missing and
            // IllegalArgumentException for an unknown name. Both cases end in MOTION_SOUND. For
            // example, "SOUND" gives SOUND, while a missing extra gives MOTION_SOUND.
            try {
                guideType = DetectionType.valueOf(detectionType);
            } catch (IllegalArgumentException | NullPointerException e) {
                guideType = null;
            }
            if (guideType == null) {
                guideType = DetectionType.MOTION_SOUND;
            }
            toolbar = (Toolbar) findViewById(R.id.diy_toolbar);
            HeaderLayout header = (HeaderLayout) findViewById(R.id.diy_header);
            header.setVisibility(View.GONE);

            previousButton = (LyricButton) findViewById(R.id.horizontal_button_previous);
            nextButton = (LyricButton) findViewById(R.id.horizontal_button_next);
            previousButton.setVisibility(View.GONE);
            nextButton.setOnClickListener(nextClickListener);
            // Motion-first guides open with the motion intro and sound-first guides open with the
            // sound intro. The whole guide type still reaches the intro through showGuide.
            switch (guideType) {
                case MOTION:
                case MOTION_SOUND:
                    showGuide(DetectionType.MOTION);
                    break;
                case SOUND:
                case SOUND_MOTION:
                    showGuide(DetectionType.SOUND);
                    break;
            }
        } else {
            // Without arguments there is no guide to show, so the activity closes at once.
            finish();
        }

    }

    public final View.OnClickListener nextClickListener = view -> advance();

    /**
     * The local bundle shadows the arguments field, so the saved state is left unchanged. The
     * intro receives the current step's type as guideType and the whole guide's type as
     * displayType. For example, the second step of MOTION_SOUND passes SOUND and MOTION_SOUND.
     */
    public final void showGuide(DetectionType type) {
        DetectionType originalType = guideType;
        final SettingGuideIntroFragment introFragment = new SettingGuideIntroFragment();
        Bundle arguments = new Bundle();
        arguments.putString("guideType", type.name());
        arguments.putString("displayType", originalType.name());
        introFragment.setArguments(arguments);
        updateDetailPane(introFragment);
    }

    /**
     * Example: with guideType MOTION_SOUND and displayType MOTION, the sound intro follows. With
     * guideType MOTION, or once SOUND is displayed, the activity finishes.
     */
    public final void advance() {
        if (displayType == DetectionType.MOTION && guideType == DetectionType.MOTION_SOUND) {
            showGuide(DetectionType.SOUND);
        } else if (displayType == DetectionType.SOUND && guideType == DetectionType.SOUND_MOTION) {
            showGuide(DetectionType.MOTION);
        } else {
            finish();
        }
    }

    @Override
    public final void finish() {
        // If the guide is not complete, no result is set, so the caller receives the platform
        // default RESULT_CANCELED.
        if (hasCompletedGuide()) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * Each guide counts as complete only on its last detail fragment. MOTION_SOUND and SOUND end
     * on SoundDetectionFragment, while MOTION and SOUND_MOTION end on MotionDetectionFragment.
     */
    public final boolean hasCompletedGuide() {
        boolean doneMotionSound = (getCurrentDetailFragment() instanceof SoundDetectionFragment) && guideType == DetectionType.MOTION_SOUND;
        boolean doneSound = (getCurrentDetailFragment() instanceof SoundDetectionFragment) && guideType == DetectionType.SOUND;
        boolean doneMotion = (getCurrentDetailFragment() instanceof MotionDetectionFragment) && guideType == DetectionType.MOTION;
        boolean doneSoundMotion = (getCurrentDetailFragment() instanceof MotionDetectionFragment) && guideType == DetectionType.SOUND_MOTION;
        return doneMotionSound || doneSound || doneMotion || doneSoundMotion;
    }

    /**
     * Storing the arguments lets onCreate rebuild the same guide after the activity is recreated.
     * This overload runs only for persistable activities; the one below covers normal saves.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBundle("data", arguments);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("data", arguments);
    }

    @Override
    public final void updateActionBar(String title, String categoryTitle) {
        // A null title hides the toolbar title. Otherwise the title is shown, and the next button
        // reads "done" on the last step and "next" before it. The button label changes only when a
        // title is given. The device-name view is hidden in every case.
        final LyricTextView headerView = toolbar.findViewById(R.id.toolbar_title);
        if (headerView != null) {
            if (title != null) {
                headerView.setText(title);
                headerView.setVisibility(View.VISIBLE);
                if (hasCompletedGuide()) {
                    nextButton.setText(getText(R.string.done));
                } else {
                    nextButton.setText(getText(R.string.next));
                }
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
        final LyricTextView deviceIdView = toolbar.findViewById(R.id.toolbar_device_name);
        deviceIdView.setVisibility(View.GONE);
    }


    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }
}
