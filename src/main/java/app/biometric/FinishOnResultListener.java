/*
 * An activity-result callback that finishes the SecurityPinFragment's host activity when the
 * launched activity returns RESULT_OK; any other result code leaves the host open.
 */
package app.biometric;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import navigation.BackPressedListener;

public final class FinishOnResultListener implements ActivityResultCallback, BackPressedListener {
    public final SecurityPinFragment fragment;

    public FinishOnResultListener(SecurityPinFragment securityPinFragment) {
        this.fragment = securityPinFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The callback receives the result as an Object, so it is cast to ActivityResult here.
        ActivityResult result = (ActivityResult) obj;
        SecurityPinFragment pinFragment = fragment;
        if (result.getResultCode() == Activity.RESULT_OK) {
            pinFragment.requireActivity().finish();
        }
    }
}
