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

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.a0_2;
import androidx.biometric.l0_2;
import androidx.biometric.m0_2;
import androidx.biometric.n_2;
import androidx.biometric.r_2;
import androidx.biometric.s_2;
import androidx.biometric.v_2;
import androidx.biometric.x_2;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity;

import analytics.AnalyticsKey;
import analytics2.MfaDisplayedEvent;

import app.analytics6.AttributeKey;
import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.support.AppUtils;

import connectivity.ConnectivityUtils;
import renmevex.DismissListener;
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
                MfaEvent.getInstance().mValues.put(AttributeKey.MODE, TagValue.TOUCH_ID_FAIL_PASS_CODE_FALLBACK.toString());
            }
        }
        // The shared PIN counter restarts at 0 before the verify screen opens.
        SecurityPinUtils.pinCount = 0;
        SecurityPinUtils.launchVerifyPinScreen(getActivity(), isBiometricPassCodeAuth);
        // The host activity closes once the verify screen has been launched.
        requireActivity().finish();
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

        DismissListener.getInstance().setMarginTop(0);
        DismissListener.getInstance().setMarginBottom(0);
        // The PIN counter is also reset each time the prompt is shown.
        SecurityPinUtils.pinCount = 0;
        Logger2.debug("BiometricPrompt displayed..");
        Executor newExecutor = androidx.core.content.ContextCompat.getMainExecutor(requireActivity());
        executor = newExecutor;

        MfaDisplayedEvent.INSTANCE.recordMfaState(AnalyticsKey.RELAUNCH.toString(), CommonResponse.SUCCESS.toString(), AnalyticsKey.AUTHENTICATION.toString(), AnalyticsKey.BIOMETRIC.toString(), 0,
                ConnectivityUtils.instance.isNetworkAvailable(), AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(), SharedPrefManager.getInstance().getPrefBoolean("PreferenceManager.unlockWithTouch"));

        Executor executor = this.executor;
        x_2 authCallback = new x_2(1, this);
        biometricPrompt = new BiometricPrompt(this, executor, authCallback);

        v_2 promptBuilder = new v_2();
        promptBuilder.a = getString(R.string.biometric_dialog_prompt_title);
        promptBuilder.b = getString(R.string.biometric_dialog_prompt_desc);
        promptBuilder.d = getText(R.string.cancel_txt);
        // 15 is the value the error message below labels BIOMETRIC_STRONG. Device credential is
        // not included, so a cancel text is required.
        promptBuilder.g = 15;

        // Validation of the prompt settings before the prompt info is built
        if (TextUtils.isEmpty(promptBuilder.a)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        // Unsupported combinations fail at once. The message names the known values and prints any
        // other value as a plain number.
        if (!k5.a_2.z(promptBuilder.g)) {
            StringBuilder message = new StringBuilder("Authenticator combination is unsupported on API ")
                    .append(Build.VERSION.SDK_INT).append(": ");
            int requested = promptBuilder.g;
            String text = message.append(requested != 15
                    ? requested != 255
                    ? requested != 32768
                    ? requested != 32783 ? requested != 33023 ? String.valueOf(requested) : "BIOMETRIC_WEAK | DEVICE_CREDENTIAL"
                    : "BIOMETRIC_STRONG | DEVICE_CREDENTIAL" : "DEVICE_CREDENTIAL" : "BIOMETRIC_WEAK"
                    : "BIOMETRIC_STRONG").toString();
            throw new IllegalArgumentException(text);
        }
        int authenticators = promptBuilder.g;
        boolean credentialAllowed;
        // Zero means no authenticator was set, so device credential counts as not allowed.
        if (authenticators != 0) {
            credentialAllowed = k5.a_2.x(authenticators);
        } else {
            credentialAllowed = false;
        }
        // Cancel text and device credential exclude each other: exactly one of them must be
        // present.
        if (TextUtils.isEmpty(promptBuilder.d) && !credentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (!TextUtils.isEmpty(promptBuilder.d) && credentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        v_2 promptInfo = new v_2(promptBuilder.a, promptBuilder.b, null, promptBuilder.d, true, false, promptBuilder.g);

        BiometricPrompt biometricPrompt = this.biometricPrompt;
        FragmentManager clientManager = biometricPrompt.a;
        // Without a manager, or after state is saved, the prompt cannot start. This is only logged
        // and the view is still returned.
        if (clientManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
        } else if (clientManager.isStateSaved()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
        } else {
            BiometricFragment biometricFragment = (BiometricFragment) biometricPrompt.a.findFragmentByTag("androidx.biometric.BiometricFragment");
            // An existing fragment found by its tag is reused, so a repeated call does not add a
            // second one. Otherwise a new one is added under that tag, carrying the host_activity
            // flag.
            if (biometricFragment == null) {
                boolean hostedInActivity = biometricPrompt.b;
                biometricFragment = new BiometricFragment();
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putBoolean("host_activity", hostedInActivity);
                biometricFragment.setArguments(fragmentArgs);
                FragmentManager addManager = biometricPrompt.a;
                BackStackRecord transaction = new BackStackRecord(addManager);
                transaction.f(0, biometricFragment, "androidx.biometric.BiometricFragment", 1);
                transaction.d(true);
                FragmentManager pendingManager = biometricPrompt.a;
                pendingManager.x(true);
                pendingManager.D();
            }
            a0_2 viewModel = biometricFragment.d;
            viewModel.f = promptInfo;
            int allowed = promptInfo.g;
            // Zero is treated as 255, which the message above labels BIOMETRIC_WEAK. Below API 30,
            // a request of exactly 15 gets a value in o; every other case clears it.
            int effectiveAuthenticators = allowed == 0 ? 255 : allowed;
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < 30 && effectiveAuthenticators == 15) {
                viewModel.o = rp.a_2.a();
            } else {
                viewModel.o = null;
            }
            if (biometricFragment.X3()) {
                biometricFragment.d.x = biometricFragment.getString(R.string.confirm_device_credential_password);
            } else {
                biometricFragment.d.x = null;
            }
            Context context = biometricFragment.getContext();
            int launchCredential = 0;
            // On API 29, a device without fingerprint, face or iris feature goes straight to the fallback
            credentialCheck:
            {
                if (sdk == 29) {
                    BaseBundle arguments = biometricFragment.getArguments();
                    Context fingerprintContext = biometricFragment.getContext();
                    // A has_fingerprint, has_face or has_iris flag in the arguments wins. The
                    // package manager check applies only when that flag is absent.
                    if (!arguments.getBoolean("has_fingerprint",
                            fingerprintContext != null && fingerprintContext.getPackageManager() != null
                            && l0_2.a(fingerprintContext.getPackageManager()))) {
                        BaseBundle faceArguments = biometricFragment.getArguments();
                        Context faceContext = biometricFragment.getContext();
                        if (!faceArguments.getBoolean("has_face",
                                sdk >= 29 && faceContext != null && faceContext.getPackageManager() != null
                                && m0_2.a(faceContext.getPackageManager()))) {
                            BaseBundle irisArguments = biometricFragment.getArguments();
                            Context irisContext = biometricFragment.getContext();
                            if (!irisArguments.getBoolean("has_iris",
                                    sdk >= 29 && irisContext != null && irisContext.getPackageManager() != null
                                    && m0_2.b(irisContext.getPackageManager()))) {
                                launchCredential = 1;
                                break credentialCheck;
                            }
                        }
                    }
                }
                // Outside the API 29 case, the fallback is also chosen when X3() holds and the
                // check for 255 returns nonzero.
                if (biometricFragment.X3()) {
                    r_2 injector = new r_2(context, 0);
                    if (new s_2(injector).a(255) != 0) {
                        launchCredential = 1;
                    }
                }
            }
            // A nonzero launchCredential takes the fallback path. Otherwise the prompt starts
            // after 600 ms when d.C is set, or at once.
            if (launchCredential != 0) {
                biometricFragment.d.A = true;
                biometricFragment.Z3();
            } else if (biometricFragment.d.C) {
                biometricFragment.e.postDelayed(new n_2(biometricFragment), 600L);
            } else {
                biometricFragment.e4();
            }
        }

        // The view is returned whether or not authentication could start.
        return view;
    }
}
