/*
 * Receives the outcome of the PIN or biometric check started when a camera on/off option needs
 * authentication, and records it for MFA analytics. On failure it raises the fragment's retry
 * count, passes the activity to the lockout handling and tags a failed event with that count. On
 * success it applies the pending option, marks the pending CAMERA_ON_OFF settings state dismissed
 * and clears the static auth-state holders of the three PIN and biometric screens. It then tags a
 * success with zero retries.
 */
package app.camera2;

import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinDialogActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity;

import analytics2.MfaDisplayedEvent;

import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import app.event.rebate.CommonResponse;

import security.ConnectivityUtils;
import security.SecurityFeature;
import auth.SecurityPinListener;

import app.settings.SettingsState;

import logging.Logger2;

public final class CameraToggleAuthCallback implements SecurityPinListener {

    public final CameraToggleHandler toggleHandler;
    public final OptionPaneItem pendingItem;

    public CameraToggleAuthCallback(CameraToggleHandler toggleHandler, OptionPaneItem item) {
        this.toggleHandler = toggleHandler;
        pendingItem = item;
    }

    @Override
    public final void onMfaFailed() {
        // Incremented before the event is recorded, so the reported retry count includes this
        // failure.
        toggleHandler.fragment.retryAttempts++;
        String reason = "Too many attempts and reached maximum limit";
        Logger2.info("jy.o", "MFA failed for Camera on/Off, reason is " + reason);
        CameraSolutionCardFragment fragment = toggleHandler.fragment;
        ConnectivityUtils.instance.handleLockout(fragment.getActivity());
        MfaEvent.getInstance().setStatus(TagValue.FAIL);
        MfaDisplayedEvent.INSTANCE.setStatusAndRetries(fragment.retryAttempts, CommonResponse.ERROR.toString());
        MfaEvent.getInstance().tagEvent();
    }

    @Override
    public final void onMfaSuccess() {
        Logger2.info("jy.o", "MFA Success for Camera on/Off");
        // The option captured when authentication began becomes the fragment's selection, then
        // onPrivacyChange applies it.
        OptionPaneItem item = this.toggleHandler.fragment.selectedPrivacyItem = pendingItem;
        SettingsState pending = ConnectivityUtils.getSettingsState(SecurityFeature.CAMERA_ON_OFF);
        // No pending settings state may exist for the feature, so dismissal is skipped when it is
        // null.
        if(pending!=null){
            pending.dismissed=true;
        }
        Logger2.debug("jy.o", "toggle set onchange called with isChecked : " + item);
        CameraSolutionCardFragment.onPrivacyChange(this.toggleHandler.fragment);
        // Drop the pending callbacks of the security pin screens
        TouchIdActivity.biometricAuthState = null;
        SecurityPinActivity.authState = null;
        SecurityPinDialogActivity.dialogAuthState = null;
        MfaDisplayedEvent.INSTANCE.setStatusAndRetries(0, CommonResponse.SUCCESS.toString());
        MfaEvent.getInstance().tagEvent();
    }
}
