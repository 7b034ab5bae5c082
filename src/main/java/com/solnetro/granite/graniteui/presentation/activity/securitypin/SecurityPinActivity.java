/*
 * Hosts a SecurityPinFragment for creating or verifying the PIN, configured from the launching
 * intent. Both onCreate and onNewIntent pass their intent to handleIntent. It reads the extras and
 * updates the static screenType shared by every instance. It then builds a fresh fragment with
 * that screen type and back-button flag, tags the session end state and swaps the fragment into
 * the detail pane. onBackPressed reads the same screenType and backButton to decide whether back
 * closes the screen.
 */
package com.solnetro.granite.graniteui.presentation.activity.securitypin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import analytics.events.BeginSessionEvent;
import analytics.events.ScreenValue;
import analytics.events.SessionKey;

import app.biometric.SecurityPinFragment;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.model.ActivityType;
import app.model.LocationManager2;

import auth.SecurityPinListener;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.lyric.LyricHelper;

import security.SecurityPinUtils;

import support.Preconditions;

import logging.Logger2;

public final class SecurityPinActivity extends BaseActivity {
  public static SecurityPinListener authState;
  public boolean backButton;
  public Bundle extras;
  public boolean fromMfaFlow;
  public static final LyricHelper companion = new LyricHelper();
  /**
   * Static, so it keeps its last value, starting at 0, when a new intent carries neither screen
   * extra.
   */
  public static int screenType;
  public static String lastTag = "";
  public SecurityPinFragment pinFragment;

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
    } catch (ErrorException ex) {
      if (ex.reason == ErrorType.ModelsCleared) {
        Logger2.error("SecurityPinActivity", "Models got cleared", ex);
        return;
      } else {
        Logger2.logThrowable(ex);
      }
    }
    Intent intent = getIntent();
    Preconditions.checkNotNullExpressionValue(intent, "intent");
    handleIntent(intent);
  }

  @Override
  public void onNewIntent(Intent intent) {
    Preconditions.checkNotNullParameter(intent, "intent");
    super.onNewIntent(intent);
    // The new intent fully replaces the old settings, so an extra it lacks falls back to its
    // default, for example backButton becomes false.
    handleIntent(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    LocationManager2.INSTANCE.currentActivity = ActivityType.SecurityPinActivity;
    boolean flowActive = SecurityPinUtils.pinFlowActive;
    synchronized (SecurityPinUtils.class) {
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    boolean flowActive = SecurityPinUtils.pinFlowActive;
    synchronized (SecurityPinUtils.class) {
    }
  }

  @Override
  public void onBackPressed() {
    // Back finishes only when screenType is none of the three listed codes and the BackButton
    // extra was false; otherwise the press is only logged.
    int currentScreen = screenType;
    if (currentScreen != 10003
      && currentScreen != 10004
      && currentScreen != 10005
      && !backButton) {
      finish();
    } else {
      Logger2.info(
        "SecurityPinActivity",
        "Security Pin Back pressed - Verify pin screen || Verify pin screen on off ");
    }
  }

  public final void handleIntent(Intent intent) {
    extras = intent.getExtras();
    int verifyPinScreen = intent.getIntExtra("VERIFY_PIN_SCREEN", -1);
    int createPinScreen = intent.getIntExtra("CREATE_PIN_SCREEN", -1);
    backButton = intent.getBooleanExtra("BackButton", false);
    fromMfaFlow = intent.getBooleanExtra("IS_FROM_MFA_FLOW", false);
    if (verifyPinScreen != -1) {
      screenType = verifyPinScreen;
    }
    // Checked after the verify extra, so the create value wins when both are present:
    // VERIFY_PIN_SCREEN 5 with CREATE_PIN_SCREEN 7 leaves screenType at 7.
    if (createPinScreen != -1) {
      screenType = createPinScreen;
    }
    LyricHelper lyricHelper = SecurityPinFragment.defaultHolder;
    int currentScreenType = screenType;
    boolean showBackButton = backButton;
    SecurityPinFragment frag = new SecurityPinFragment();
    Bundle args = new Bundle();
    args.putInt("screenType", currentScreenType);
    args.putBoolean("BackButton", showBackButton);
    frag.setArguments(args);
    pinFragment = frag;
    BeginSessionEvent.getInstance().tags.put(SessionKey.EndState, ScreenValue.SecurityEnterThermostatPin.toString());
    updateDetailPane(pinFragment);
  }
}
