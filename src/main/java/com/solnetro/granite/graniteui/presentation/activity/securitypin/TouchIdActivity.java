/*
 * Sends the user to biometric authentication or to enrolment, depending on the device. When
 * biometric hardware exists and biometrics are enrolled, onCreate shows a
 * BiometricAuthDialogFragment in the detail pane. When hardware exists but nothing is enrolled, it
 * opens system settings and finishes. With no hardware it only logs a warning and the activity
 * stays open.
 */
package com.solnetro.granite.graniteui.presentation.activity.securitypin;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import auth.SecurityPinListener;

import app.biometric.BiometricAuthDialogFragment;
import app.support.AppUtils;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import logging.Logger2;

/**
 * Manage biometric authentication events
 */
public final class TouchIdActivity extends BaseActivity {

  public static SecurityPinListener biometricAuthState;
  public boolean fromMfa;

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
    } catch (final ErrorException ex) {
      // ErrorExceptions from the base setup are logged and the biometric checks still run.
      if (ex.reason == ErrorType.ModelsCleared) {
        Logger2.logException("Message : " + ex.getMessage(), ex);
      }
      Logger2.logException("Message : " + ex.getMessage(), ex);
    }
    fromMfa = getIntent().getBooleanExtra("INTENT_IS_FROM_MFA", false);
    FragmentManager manager = getSupportFragmentManager();
    if (AppUtils.isBiometricAvailable()) {
      Logger2.info("BiometricViewUtil", "device support biometric hardware");
      if (AppUtils.isBiometricEnrolled()) {
        Logger2.info("BiometricViewUtil", "Device has enrolled biometrics");
        BiometricAuthDialogFragment frag = new BiometricAuthDialogFragment();
        if (manager != null) {
          updateDetailPane(frag);
        }
      } else {
        Logger2.info("BiometricViewUtil", "No Fingerprints added in OS settings");
        // Below API 31 the general security settings screen opens. From API 31 on, the biometric
        // enrolment screen opens, allowing strong biometrics or a device credential to be
        // enrolled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
          Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
          startActivity(intent);
          finish();
        } else {
          Intent enrollIntent = new Intent("android.settings.BIOMETRIC_ENROLL");
          enrollIntent.putExtra(
            "android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED",
            BiometricManager.Authenticators.BIOMETRIC_STRONG
              | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
          startActivity(enrollIntent);
        }
        finish();
      }
    } else {
      Logger2.warning("BiometricViewUtil", "Biometric hardware not available");
    }
  }
}
