package androidx.biometric;

import androidx.annotation.NonNull;

import app.biometric.BiometricAuthDialogFragment;
import logging.Logger2;

/**
 * Project class under a shrunk name: the biometric prompt's callback. W is the kind, X the owner.
 * Kind 1: the app-unlock prompt of BiometricAuthDialogFragment (success unlocks, an error falls
 * back to PIN entry). Other kinds only log.
 */
public final class BiometricPromptCallback extends BiometricPrompt.AuthenticationCallback {
    public final int W;
    public final Object X;

    public BiometricPromptCallback(int kind, Object owner) {
        this.W = kind;
        this.X = owner;
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        Logger2.log("BiometricPrompt onAuthenticationSucceeded, result: " + result);
        if (W == 1) {
            ((BiometricAuthDialogFragment) X).onAuthenticated();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        Logger2.log("BiometricPrompt onAuthenticationError " + errorCode + ": " + errString);
        if (W == 1) {
            BiometricAuthDialogFragment fragment = (BiometricAuthDialogFragment) X;
            // Cancel, lockout and every other error fall back to PIN entry while attached.
            if (fragment.getActivity() != null) {
                fragment.finishAuthentication();
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger or face leaves the prompt open for another try.
        Logger2.log("BiometricPrompt onAuthenticationFailed");
    }
}
