/*
 * Shows a prompt asking the user to add security, in one of three layouts. onCreate starts a
 * timing mark on the shared prompt analytics event and reads the title, message and flow flags
 * from the intent. It then inflates the dialog and sets button labels and visibility for the
 * mandatory flow, the active PIN flow or the optional flow. Finally it records which options were
 * shown and attaches a click listener to each button. onDestroy closes the timing mark by tagging
 * the event with the whole seconds spent on screen.
 */
package com.solnetro.granite.graniteui.presentation.activity.securitypin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import renmevex.DismissListener;

import security.ConnectivityUtils;
import auth.SecurityPinListener;

import app.analytics6.TaggedEvent;
import app.analytics7.MfaLoginTracker;
import app.analytics7.MfaValue;
import app.event.rebate.CommonResponse;
import app.support.AppUtils;

import analytics2.MfaDisplayedEvent;
import analytics2.ReminderValue;

import analytics.events.PromptIncreasedSecurityEvent;
import analytics.events.DurationKey;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.lyric.LyricHelper;

import security.SecurityPinUtils;
import security.pin.SecurityPinDialogClickListener;

import support.Preconditions;

import logging.Logger2;
import prefs.PreferenceManager2;

import java.util.ArrayList;

/**
 * Security Pin dialog presented in both the optional and the mandatory flow.
 */
public final class SecurityPinDialogActivity extends BaseActivity {

  static {
    new LyricHelper();
  }

  public static SecurityPinListener dialogAuthState;

  public LyricTextView titleText;
  public LyricTextView messageText;
  public LyricTextView dontUseText;
  public LyricTextView addSecurityText;
  public LyricTextView laterText;
  public int titleRes;
  public int messageRes;
  /**
   * Read from the dialogType extra; true selects the mandatory layout.
   */
  public boolean mandatoryFlow;
  public boolean fromMfaFlow;

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  /**
   * Back does nothing, and with setFinishOnTouchOutside(false) an outside touch doesn't close the
   * dialog either.
   */
  @Override
  public void onBackPressed() {
    // Disabled
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Logger2.debug("SecurityPinDialogActivity", "onCreate");
    TaggedEvent inst = PromptIncreasedSecurityEvent.getInstance();
    // Marked first, so the duration tagged in onDestroy covers the whole setup.
    inst.markTimestamp();
    // Feature id 1 is Window.FEATURE_NO_TITLE; window features must be requested before content is
    // added, so this comes before setContentView.
    getWindow().requestFeature(1);
    try {
      super.onCreate(savedInstanceState);
    } catch (final ErrorException ex) {
      if (ex.reason == ErrorType.ModelsCleared) {
        Logger2.error("SecurityPinDialogActivity", "Models got cleared", ex);
        // With cleared models the method stops here, leaving the layout unset and no listeners
        // attached.
        return;
      } else {
        Logger2.logThrowable(ex);
      }
    }
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra leaves -1; with no intent at all the fields keep their defaults of 0 and
      // false.
      titleRes = intent.getIntExtra("title", -1);
      messageRes = intent.getIntExtra("message", -1);
      mandatoryFlow = intent.getBooleanExtra("dialogType", false);
      fromMfaFlow = intent.getBooleanExtra("IS_FROM_MFA_FLOW", false);
      Logger2.info("SecurityPinDialogActivity", "isMandatoryFlag : " + mandatoryFlow);
    }
    setContentView(R.layout.activity_security_pin_dialog);
    setFinishOnTouchOutside(false);
    titleText = (LyricTextView) findViewById(R.id.title_security_txt);
    messageText = (LyricTextView) findViewById(R.id.message_security_txt);
    dontUseText = (LyricTextView) findViewById(R.id.dont_use_txt);
    addSecurityText = (LyricTextView) findViewById(R.id.add_security_txt);
    laterText = (LyricTextView) findViewById(R.id.later_security_txt);
    LinearLayout layout = (LinearLayout) findViewById(R.id.action_buttons_layout);
    TextView textView = titleText;
    if (textView != null) {
      textView.setText(titleRes);
    }
    TextView textView2 = messageText;
    if (textView2 != null) {
      textView2.setText(messageRes);
    }
    // The mandatory flow relabels the add button as create-passcode, hides the don't-use and later
    // buttons and sets the button row's weight sum to 2.
    if (mandatoryFlow) {
      TextView textView3 = addSecurityText;
      if (textView3 != null) {
        textView3.setText(getText(R.string.create_passcode_dialog_button));
      }
      TextView textView4 = dontUseText;
      if (textView4 != null) {
        textView4.setVisibility(View.GONE);
      }
      TextView textView5 = laterText;
      if (textView5 != null) {
        textView5.setVisibility(View.GONE);
      }
      layout.setWeightSum(2.0f);
    } else if (SecurityPinUtils.pinFlowActive) {
      TextView textView6 = laterText;
      if (textView6 != null) {
        textView6.setVisibility(View.VISIBLE);
      }
      TextView textView7 = dontUseText;
      if (textView7 != null) {
        textView7.setText(R.string.global_alert_button_no);
      }
      TextView textView8 = addSecurityText;
      if (textView8 != null) {
        textView8.setText(R.string.global_alert_button_yes);
      }
      TextView laterTxtView = laterText;
      if (laterTxtView != null) {
        laterTxtView.setText(R.string.mfa_setup_later);
      }
      MfaLoginTracker.getInstance().setMode(MfaValue.SETUP);
    } else {
      TextView textView9 = addSecurityText;
      if (textView9 != null) {
        textView9.setText(getText(R.string.add_security));
      }
      TextView textView10 = dontUseText;
      if (textView10 != null) {
        textView10.setVisibility(View.VISIBLE);
      }
    }
    MfaDisplayedEvent mfaDisplayedEvent = MfaDisplayedEvent.INSTANCE;
    boolean showOtp = SecurityPinUtils.pinFlowActive;
    String source;
    // Read under the SecurityPinUtils class lock: if lastPromptType equals the name of
    // AFTER_2W_50U, that value is reported; any other value, including null, reports RELAUNCH.
    synchronized (SecurityPinUtils.class) {
      ReminderValue afterTwoWeeks = ReminderValue.AFTER_2W_50U;
      if (afterTwoWeeks.name().equals(SecurityPinUtils.lastPromptType)) {
        source = afterTwoWeeks.toString();
      } else {
        source = ReminderValue.RELAUNCH.toString();
      }
    }
    Preconditions.checkNotNullExpressionValue(source, "getMfaAmplitudeSource()");
    String no = CommonResponse.NO.toString();
    Preconditions.checkNotNullExpressionValue(no, "NO.toString()");
    String setup = ReminderValue.SETUP.toString();
    boolean shouldUserSeePin = ConnectivityUtils.instance.isConnected();
    ArrayList mfaOptions = MfaDisplayedEvent.getMfaOptions();
    String biometricType = AppUtils.getBiometricType();
    boolean biometricEnrolled = AppUtils.isBiometricEnrolled();
    boolean euSingleEnterKwikSet = PreferenceManager2.getInstance().isPasscodeEnabled();
    mfaDisplayedEvent.recordMfaOptions(
      source, no, setup, shouldUserSeePin, mfaOptions, biometricType, biometricEnrolled,
      euSingleEnterKwikSet);
    TextView textView11 = dontUseText;
    if (textView11 != null) {
      // Each button gets a listener built with this activity and its own code: 0 for don't-use, 1
      // for add, 2 for later.
      textView11.setOnClickListener(new SecurityPinDialogClickListener(this, 0));
    }
    TextView textView12 = addSecurityText;
    if (textView12 != null) {
      textView12.setOnClickListener(new SecurityPinDialogClickListener(this, 1));
    }
    TextView textView13 = laterText;
    if (textView13 != null) {
      textView13.setOnClickListener(new SecurityPinDialogClickListener(this, 2));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    TaggedEvent inst = PromptIncreasedSecurityEvent.getInstance();
    inst.getClass();
    // Elapsed milliseconds since markTimestamp are cast to int and divided by 1000, truncating:
    // 4,999 ms is tagged as 4 and 65,200 ms as 65.
    long timeOnScreen = System.currentTimeMillis() - inst.timestamp;
    int duration = (int) timeOnScreen;
    inst.tags.put(DurationKey.DURATION, String.valueOf(duration / 1000));
    inst.tagEvent();
  }
}
