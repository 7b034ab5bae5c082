/*
 * Setup step that reports whether airplane mode is currently on or off, then moves on by itself
 * after three seconds. onCreateView opens a new analytics event on the shared DeviceSetupTracker,
 * then initUI plays the check-mark animation, shows and tracks the current airplane mode state and
 * schedules a delayed callback. onAutoAdvance forwards to handleAutoAdvance, which clears the
 * shared airplane-mode flags in DiySetupState and navigates to the next step. The Next and
 * Previous buttons are hidden, and the Cancel button, the back button and the back stack are all
 * turned off for this step.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import app.analytics6.EventName;
import app.lyric.util.AppHelper;
import app.integration.LocalyticsTracker;
import app.diy3.JsonUtils;
import logging.Logger2;
import app.analytics7.DeviceSetupTracker;
import app.analytics7.SetupStepValue;
import app.analytics7.WifiKey;

public class AirplaneModeCompleteFragment extends DiyStepFragment {

    /**
     * Delay in milliseconds handed to the scheduler in initUI; 3000 gives the three-second pause
     * before moving on.
     */
    public static final int DELAY_AUTO_ADVANCE_MILLIS = 3000;
    private static final String TAG = "a";
    private LyricTextView lAirplaneModeStatusText;
    private ImageView mCheckMarkImage;

    /**
     * Performs the actions on auto advance. Invoked by the delayed auto-advance callback.
     *
     * @param currentFragment
     * @param tag
     */
    public static void onAutoAdvance(AirplaneModeCompleteFragment currentFragment, String tag) {
        // currentFragment must be non-null; the tag is passed on but handleAutoAdvance does not
        // read it.
        currentFragment.handleAutoAdvance(tag);
    }

    private void initUI(View view) {
        lAirplaneModeStatusText = (LyricTextView) view.findViewById(R.id.airplane_mode_status_text);

        mCheckMarkImage = (ImageView) view.findViewById(R.id.img_check);
        // The cast on the next line requires the img_check drawable to implement Animatable, such
        // as an animated vector; a plain bitmap would throw ClassCastException.
        Drawable drawable = mCheckMarkImage.getDrawable();
        ((Animatable) drawable).start();
        String screenName = "";

        // getActivity() must be non-null, which holds because initUI runs from onCreateView while
        // the fragment is attached.
        if (AppHelper.isAirplaneModeOn(getActivity().getApplicationContext())) {
            DeviceSetupTracker.getInstance().trackAirplaneMode(SetupStepValue.AIRPLANE_MODE_ON.toString());
            lAirplaneModeStatusText.setText(R.string.diy_airplane_mode_is_on);
            screenName = Logger2.getAppContext().getString(R.string.diy_airplane_mode_is_on);
        } else {
            DeviceSetupTracker.getInstance().trackAirplaneMode(SetupStepValue.AIRPLANE_MODE_OFF.toString());
            lAirplaneModeStatusText.setText(R.string.diy_airplane_mode_is_off);
            screenName = Logger2.getAppContext().getString(R.string.diy_airplane_mode_is_off);
        }
        // The logged screen name is the same localized text that was just set on the status label.
        JsonUtils.logScreen("Screen -> " , screenName,"[DIYREG-AirplaneModeOn]");

        DiySetupState.mSharedInstance.isDeviceRegistrationSuccess();
        // Auto advance to the next step after 3 seconds
        DelayedTaskScheduler delayedTaskScheduler = new DelayedTaskScheduler(new com.google.firebase.crashlytics.TaggedCallback(7, this));
        delayedTaskScheduler.schedule(DELAY_AUTO_ADVANCE_MILLIS, TAG);
    }


    private void handleAutoAdvance(String tag) {
        // Both flags on the shared DiySetupState instance are reset before navigating, so the next
        // step reads them as false.
        DiySetupState.mSharedInstance.misAirplaneModeOnSkipped = false;
        DiySetupState.mSharedInstance.misAirplaneModeHelpClicked = false;
        Logger2.logDebug("[DIYREG-AirplaneModeOn]", "Action -> Auto Next");
        navigateToNext();
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    /**
     * Next and Previous are hidden because this step advances on its own timer.
     */
    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Fragments in this flow should not be added to the back stack.
     *
     * @return - true if fragment should be added to the back stack, false otherwise
     */
    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_diy_airplane_mode_complete, container, false);

        // Start a new tracking event for the airplane mode status screen
        DeviceSetupTracker tracker = DeviceSetupTracker.getInstance();
        // tagEvent is called only when the shared tracker still holds tags, so those are reported
        // before the keys below are overwritten with this screen's placeholder values.
        if (!tracker.tags.isEmpty()) {
            tracker.tagEvent();
        }
        tracker.markTimestamp();
        // The chained assignment makes this screen the tracker's current flow and keeps the same
        // value for the Localytics event name.
        EventName eventName = tracker.currentFlow = EventName.DIY_AIRPLANEMODE_STATUS;
        tracker.tags.put(WifiKey.DEVICE_TYPE, WifiKey.NA.toString());
        // The duration starts at "0" and the device type and airplane mode start as NA until
        // initUI records the actual mode.
        tracker.tags.put(WifiKey.DURATION, String.valueOf(0));
        tracker.tags.put(WifiKey.AIRPLANE_MODE, WifiKey.NA.toString());
        LocalyticsTracker.INSTANCE.trackEvent(eventName.toString());

        // initUI needs the freshly inflated root view, since it looks up the status text and
        // check-mark image in it.
        initUI(rootView);
        updateActivityUI();
        return rootView;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

}
