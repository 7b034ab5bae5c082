/*
 * Shows one consent screen whose image, title, description and button texts depend on an integer
 * feature type read from the FEATURE_KEY intent extra, which defaults to 1. Types 0 and 1 share
 * the location layout, 2 covers app hibernation, 3 Bluetooth, and 4 notifications with an extra
 * remind-later button. Type 5 takes its title and body from a DeviceSummary parcelable, and any
 * other value finishes the activity. Once the texts are set, all three controls get a
 * ButtonClickListener built with this activity and a distinct index.
 */
package com.solnetro.granite.framework.permissioncompliance.presentation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.card.DeviceSummary;
import app.errors.ErrorException;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import compliance.ScheduleOptionsProvider;

import complianceui.ButtonClickListener;

import logging.Logger2;
import android.view.View;

public final class PermissionComplianceActivity extends BaseActivity {
  /**
   * Static, so one value is shared by every instance of this activity and outlives any single one
   * of them.
   */
  public static ScheduleOptionsProvider sharedNavigator;
  /**
   * Starts at 1, the plain location consent, so a missing intent or a missing FEATURE_KEY extra
   * shows that screen.
   */
  public int featureType = 1;

  @Override
  public final Toolbar getToolbar() {
    // Always null, so this activity offers no toolbar to callers of this method.
    return null;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // If base setup throws ErrorException, the activity logs it, finishes and returns before
    // setContentView, so none of the view lookups below run.
    try {
      super.onCreate(savedInstanceState);
    } catch (ErrorException e) {
      Logger2.warn("PermissionComplianceActivity", "Models got cleared");
      finish();
      return;
    }
    setContentView(R.layout.fragment_location_compliance);
    ImageView imageView = (ImageView) findViewById(R.id.image_view);
    LyricButton button1 = (LyricButton) findViewById(R.id.button_allow);
    LyricButton secondaryButton = (LyricButton) findViewById(R.id.button_secondary);
    LyricTextView button2 = (LyricTextView) findViewById(R.id.button_dont_allow);
    LyricTextView titleView = (LyricTextView) findViewById(R.id.title_view);
    LyricTextView descView = (LyricTextView) findViewById(R.id.desc_view);
    Intent data = getIntent();
    if (data != null) {
      this.featureType = data.getIntExtra("FEATURE_KEY", 1);
    }
    int i = featureType;
    // Types 0 and 1 share the location image, title and buttons and differ only in the
    // description. Type 0 formats a device-specific text with the FEATURE_DEVICE_TYPE_KEY string,
    // while type 1 uses the fixed text.
    if (1 == i || i == 0) {
      if (i == 0) {
        Intent data2 = getIntent();
        if (data2 != null) {
          descView.setText(getString(R.string.location_consent_device_diy_desc, new Object[]{data2.getStringExtra("FEATURE_DEVICE_TYPE_KEY")}));
        }
      }
      imageView.setImageResource(R.drawable.ic_location);
      titleView.setText(getString(R.string.location_consent_title));
      // Skipped for type 0 so the device-specific description set above is kept.
      if (i != 0) {
        descView.setText(getString(R.string.location_consent_desc));
      }
      button1.setText(getString(R.string.location_consent_title));
      button2.setText(getString(R.string.location_consent_no_thanks));
      // This check runs after the default texts are set, so on API 31 and above the Android 12
      // title replaces the default one, and for type 1 the Android 12 description does too.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        titleView.setText(getString(R.string.location_consent_title_android_12));
        if (i != 0) {
          descView.setText(getString(R.string.location_consent_desc_android_12));
        }
      }
    } else if (2 == i) {
      titleView.setText(getString(R.string.feature_app_hibernation_permission_title));
      descView.setText(getString(R.string.feature_app_hibernation_permission_desc));
      button1.setText(getString(R.string.feature_app_hibernation_button_text));
      button2.setText(getString(R.string.feature_app_hibernation_permission_not_now));
    } else if (3 == i) {
      titleView.setText(getString(R.string.turn_on_bluetooth));
      // The Bluetooth description is formatted with the device type string taken from the intent.
      descView.setText(getString(R.string.bluetooth_consent_desc, new Object[]{getIntent().getStringExtra("FEATURE_DEVICE_TYPE_KEY")}));
      button1.setText(getString(R.string.turn_on_bluetooth));
      button2.setText(getString(R.string.location_consent_no_thanks));
    } else if (4 == i) {
      titleView.setText(getString(R.string.notification_consent_title));
      descView.setText(getString(R.string.notification_consent_desc));
      button1.setText(getString(R.string.notification_consent_title));
      button2.setText(getString(R.string.notification_consent_action_never));
      // Only type 4 makes the secondary button visible; every other type leaves it as the layout
      // defines it.
      secondaryButton.setVisibility(View.VISIBLE);
      secondaryButton.setText(getString(R.string.notification_consent_action_remind_later));
    } else if (5 == i) {
      Intent data3 = getIntent();
      if (data3 != null) {
        // Type 5 fills the title and description from the parcelable's description and name fields
        // and hides the decline text, leaving only an okay button. Without the parcelable, the
        // layout's own texts stay.
        DeviceSummary parcelableExtra = (DeviceSummary) data3.getParcelableExtra("PushNotification");
        if (parcelableExtra != null) {
          titleView.setText(parcelableExtra.description);
          descView.setText(parcelableExtra.name);
          button1.setText(getString(R.string.okay));
          button2.setVisibility(View.GONE);
        }
      }
    } else {
      // finish() does not return from onCreate, so the listeners below are still attached.
      finish();
    }
    // Each control gets its own listener carrying this activity and an index: 0 for the allow
    // button, 1 for the decline text and 2 for the secondary button.
    button1.setOnClickListener(new ButtonClickListener(this, 0));
    button2.setOnClickListener(new ButtonClickListener(this, 1));
    secondaryButton.setOnClickListener(new ButtonClickListener(this, 2));
  }
}
