/*
 * Asks the user to confirm the device's lock-screen credential as soon as the activity is created.
 * The constructor registers an activity-result launcher whose result goes to a callback built with
 * this activity. onCreate then gets the KeyguardManager, builds the system confirm-credential
 * intent and starts it through that launcher.
 */
package com.solnetro.granite.graniteui.presentation.activity.securitypin;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.errors.ErrorException;
import app.errors.ErrorType;
import app.geofence9.ScreenEventHandler;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import support.Preconditions;

import logging.Logger2;

/**
 * Phone Pin Activity to verify the device credential.
 */
public final class PhonePinActivity extends BaseActivity {

  public static final int DEFAULT_VALUE = 0;

  public final ActivityResultLauncher<Intent> credentialLauncher;

  /**
   * Registering during construction meets the platform rule that result launchers be registered
   * before the activity reaches the started state.
   */
  public PhonePinActivity() {
    ActivityResultLauncher<Intent> registerForActivityResult =
      registerForActivityResult(new StartActivityForResult(), new com.google.firebase.crashlytics.TaggedCallback(24, this));
    Preconditions.checkNotNullExpressionValue(
      registerForActivityResult, "registerForActivityResul\u2026log(this)\n        }\n    }");
    this.credentialLauncher = registerForActivityResult;
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // An ErrorException from the base setup is logged and creation carries on, so the credential
    // prompt is still requested.
    try {
      super.onCreate(savedInstanceState);
    } catch (final ErrorException ex) {
      if (ex.reason == ErrorType.ModelsCleared) {
        Logger2.logException("Message : " + ex.getMessage(), ex);
      }
      Logger2.logException("Message : " + ex.getMessage(), ex);
    }
    KeyguardManager keyGuardManager = (KeyguardManager) new ScreenEventHandler(this).target;
    Intent intent = keyGuardManager.createConfirmDeviceCredentialIntent(null, null);
    // The platform returns null when no secure lock screen is set, and then nothing is launched.
    if (intent != null) {
      credentialLauncher.launch(intent);
    }
  }
}
