package app.biometric;

import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricPromptCallback;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity;

import analytics.AnalyticsKey;
import analytics2.DashboardTimingEvent;
import analytics2.MfaDisplayedEvent;
import app.analytics7.MfaLoginTracker;
import auth.SecurityPinListener;
import prefs.PreferenceManager2;

import app.analytics6.AttributeKey;
import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.support.AppUtils;

import app.device5.DeviceStatus;
import logging.Logger2;
import security.SecurityPinUtils;
import security.SecurityTimer;

import java.util.concurrent.Executor;

public final class BiometricAuthDialogFragment extends BaseLocationFragment
{
    public Executor executor;
    public BiometricPrompt biometricPrompt;
    public boolean isAuthStarted;
    public SecurityTimer securityTimer;

    /**
     * Falls back to PIN entry. Passcode-fallback mode is used only when the host is a
     * TouchIdActivity opened from MFA and a biometric auth state exists; that state then moves to
     * SecurityPinActivity and the MFA mode tag records the fallback.
     */
    public final void finishAuthentication() {
        boolean isBiometricPassCodeAuth = false;
        if (TouchIdActivity.biometricAuthState != null && getActivity() instanceof TouchIdActivity) {
            TouchIdActivity touchIdActivity = (TouchIdActivity) getActivity();
            if (touchIdActivity != null && touchIdActivity.fromMfa) {
                isBiometricPassCodeAuth = true;
                SecurityPinActivity.authState = TouchIdActivity.biometricAuthState;
                MfaEvent.getInstance().tags.put(AttributeKey.MODE, TagValue.TOUCH_ID_FAIL_PASS_CODE_FALLBACK.toString());
            }
        }
        // The shared PIN counter restarts at 0 before the verify screen opens.
        SecurityPinUtils.pinCount = 0;
        SecurityPinUtils.launchVerifyPinScreen(getActivity(), isBiometricPassCodeAuth);
        // The host activity closes once the verify screen has been launched.
        requireActivity().finish();
    }

    /**
     * A biometric success: the MFA state (when the host is a TouchIdActivity opened for it) is
     * told, retry counts and lockout are cleared, the 24-hour timer restarts and a TouchIdActivity
     * host is finished. Runs only while attached to an activity.
     */
    public final void onAuthenticated() {
        Logger2.debug("BiometricPromptFragment", "onSuccess");
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof TouchIdActivity && TouchIdActivity.biometricAuthState != null) {
            MfaEvent.getInstance().setStatus(TagValue.SUCCESS);
            MfaEvent.getInstance().tagEvent();
            final SecurityPinListener securityPinListener = TouchIdActivity.biometricAuthState;
            if (securityPinListener != null) {
                securityPinListener.onAuthenticated();
            }
        }
        MfaLoginTracker.getInstance();
        MfaLoginTracker.logMfaLogin();
        // Pin and biometric retry counts and the static pin count are all reset to 0.
        PreferenceManager2.getInstance().setPinRetryCount(0);
        PreferenceManager2.getInstance().setBiometricRetryCount(0);
        SecurityPinUtils.pinCount = 0;
        // A scheduled timer is stopped before a new one is scheduled, so at most one
        // twenty-four-hour timer is active after each unlock.
        if (securityTimer.scheduled) {
            securityTimer.stopTwentyFourHourTimer();
        }
        securityTimer.scheduleTwentyFourHourTimer();
        PreferenceManager2.getInstance().clearLockout();
        PreferenceManager2.getInstance().setLastUnlockTime(System.currentTimeMillis());
        PreferenceManager2.getInstance().setLocked(false);
        // Only a TouchIdActivity host is finished; other hosts stay open.
        if (getActivity() instanceof TouchIdActivity) {
            requireActivity().finish();
        }
        final MfaDisplayedEvent displayedEvent = MfaDisplayedEvent.INSTANCE;
        displayedEvent.setStatusAndRetries((PreferenceManager2.getInstance().storage).getInt(0, "PreferenceManager.touchPinFailureCount"), CommonResponse.SUCCESS.toString());
        displayedEvent.send();
        // The MFA time is recorded and the timing event is sent once all its timings are in.
        final DashboardTimingEvent timingEvent = DashboardTimingEvent.INSTANCE;
        timingEvent.recordMfaTime();
        timingEvent.reportIfComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        securityTimer = SecurityTimer.getInstance(getContext());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_biometric_auth_dialog, container, false);
        view.setBackgroundColor(Color.TRANSPARENT);

        // The PIN failure and throttle counts, and the PIN counter, are reset each time the prompt is shown.
        PreferenceManager2.getInstance().setUserPinFailureCount(0);
        PreferenceManager2.getInstance().setPinThrottledCount(0);
        SecurityPinUtils.pinCount = 0;
        Logger2.debug("BiometricPrompt displayed..");
        Executor newExecutor = androidx.core.content.ContextCompat.getMainExecutor(requireActivity());
        executor = newExecutor;

        MfaDisplayedEvent.INSTANCE.recordMfaState(AnalyticsKey.RELAUNCH.toString(), CommonResponse.SUCCESS.toString(), AnalyticsKey.AUTHENTICATION.toString(), AnalyticsKey.BIOMETRIC.toString(), 0,
                DeviceStatus.isInternetEnabled(), AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(), SharedPrefManager.getInstance().getPrefBoolean("PreferenceManager.unlockWithTouch"));

        Executor executor = this.executor;
        BiometricPromptCallback authCallback = new BiometricPromptCallback(1, this);
        biometricPrompt = new BiometricPrompt(this, executor, authCallback);

        // 15 is BIOMETRIC_STRONG. Device credential is not included, so a cancel text is required.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_dialog_prompt_title))
                .setDescription(getString(R.string.biometric_dialog_prompt_desc))
                .setNegativeButtonText(getText(R.string.cancel_txt))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        // Without a fragment manager, or after state is saved, the prompt cannot start; the
        // prompt only logs this and the view is still returned.
        this.biometricPrompt.authenticate(promptInfo);

        // The view is returned whether or not authentication could start.
        return view;
    }
}
