/*
 * Setup screen that introduces the what-to-expect step for the current device and measures how
 * long the user stays on it. onCreateView logs a screen tag, lazily creates the shared
 * DiyQrScreenState report under a class lock and stamps its start time. onNextButtonClicked
 * fetches the same report, tags the end state and the elapsed seconds, and sends it, so the
 * measurement relies on onCreateView having stamped the time first. The panel image and the
 * analytics device details both come from the device type held in DiySetupState's shared instance.
 */
package app.diy.whattoexpect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alerts.AlertsDataSource;

import app.model.DeviceType2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;

import analytics2.ClickedHelpLinkEvent;
import analytics2.SensorSetupStep;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;
import app.integration.LocalyticsTracker;
import app.setup.hero.WhatToExpectReport;

import diy.setup2.DiyNavigationButton;
import diy.setup2.DiyQrScreenState;
import diy.setup2.DiyQrStateKey;

import app.analytics6.TaggedEvent;

public class WhatToExpectVideoFragment extends DiyStepFragment {

   /**
    * Address passed to the video activity under the videoID extra when the link text is tapped.
    */
   private static final String VIDEO_URL = "https://video.example/what-to-expect";

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      super.onCreateView(inflater, container, savedInstanceState);

      String tag = getString(R.string.tag_screen_install_start_das_diy);
      LocalyticsTracker.INSTANCE.trackEvent(tag);
      TaggedEvent report;
      // Locking on the class lets concurrent callers create at most one DiyQrScreenState;
      // onNextButtonClicked repeats this lookup so both methods work on the same report.
      synchronized (DiyQrScreenState.class) {
         if (DiyQrScreenState.instance == null) {
            DiyQrScreenState.instance = new DiyQrScreenState();
         }
         report = DiyQrScreenState.instance;
      }
      // Marks the start of this screen. The duration sent on Next is measured from
      // report.timestamp.
      report.markTimestamp();

      View view = inflater.inflate(R.layout.das_diy_what_to_expect, container, false);
      final View wtePanel = view.findViewById(R.id.what_to_expect_panel_img);
      // Picks the device's icon from the type string stored in the shared setup state.
      int panelDrawable = AlertsDataSource.getIconResId(DiySetupState.mSharedInstance.mDeviceType);

      /* The base station icon is replaced by the panel image */
      if (panelDrawable == R.drawable.springboard_basestation) {
         panelDrawable = R.drawable.diy_what_to_expect_panel;
      }

      wtePanel.setBackgroundResource(panelDrawable);

      return view;
   }

   @Override
   public final boolean getCancelButtonVisibility() {
      return false;
   }

   @Override
   public final int getLinkTextViewVisibility() {
      return View.VISIBLE;
   }

   @Override
   public final int getLinkTextViewTextResourceId() {
      return R.string.diy_what_to_expect_video_link;
   }

   @Override
   public final int getNextButtonTextResId() {
      return R.string.diy_get_started_btn;
   }

   @Override
   public final int getPreviousButtonVisibility() {
      return View.GONE;
   }

   /**
    * Handles Next Button clicks. Records the end state and the time spent on this screen.
    */
   @Override
   public final boolean onNextButtonClicked() {

      TaggedEvent report;
      // Same lazy lookup as in onCreateView, so the tags written here land on the report whose
      // timestamp was marked there.
      synchronized (DiyQrScreenState.class) {
         if (DiyQrScreenState.instance == null) {
            DiyQrScreenState.instance = new DiyQrScreenState();
         }
         report = DiyQrScreenState.instance;
      }
      DiyNavigationButton button = DiyNavigationButton.NEXT;
      // Records that the screen was left through the Next button, using the enum's string form.
      report.tags.put(DiyQrStateKey.END_STATE, button.toString());
      // seconds spent on this screen
      int duration = (int) ((System.currentTimeMillis() - report.timestamp) / 1000L);
      report.tags.put(DiyQrStateKey.DURATION, String.valueOf(duration));
      // Sent only after both tags are in place, so the end state and the duration go out together
      // in this event.
      report.tagEvent();

      // The screen is tracked before the base class moves the flow to the next step.
      return super.onNextButtonClicked();
   }

   @Override
   public final void onLinkTextClicked() {

      // Help-link details combine the screen name, a readable device name derived from the stored
      // type string, and the card type as device class; the last argument is null.
      String currentScreen = SensorSetupStep.WHAT_TO_EXPECT.toString();
      DiySetupState setupState = DiySetupState.mSharedInstance;
      String deviceTypeStr = setupState.mDeviceType;
      DeviceType2 deviceType = DeviceType2.getDeviceType(deviceTypeStr);
      String deviceTypeName = DeviceTypeName.getDeviceName(deviceType);
      String deviceClass = setupState.mCardType;
      ClickedHelpLinkEvent.INSTANCE.setHelpDetails(deviceTypeName, deviceClass, currentScreen, null);
      Intent intent = new Intent(getContext(), VideoWebViewActivity.class);
      intent.putExtra("videoID", VIDEO_URL);
      startActivity(intent);
   }

   @Override
   public final void onResume() {
      super.onResume();
      ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_what_to_expect_action_bar_title));
      DiySetupState setupState = DiySetupState.mSharedInstance;
      String deviceTypeStr = setupState.mDeviceType;
      DeviceType2 deviceType = DeviceType2.getDeviceType(deviceTypeStr);
      String deviceTypeName = DeviceTypeName.getDeviceName(deviceType);
      String deviceClass = setupState.mCardType;
      // Runs on every resume, so coming back from the video activity reports the device info
      // again.
      AmplitudeEventBase event = WhatToExpectReport.INSTANCE;
      event.putDeviceInfo(deviceTypeName, deviceClass);
      event.trackEventWithProperties(event.userProperties);
   }
}
