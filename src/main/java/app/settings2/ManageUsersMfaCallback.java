/*
 * Receives the result of the security PIN check that guards the Manage Users screen of
 * RootSettingFragment, and both callbacks act only while the fragment is attached to an activity.
 * On failure it increments the fragment's selected index, hands lockout handling to
 * ConnectivityUtils, and reports an error with that index as the retry count. On success it opens
 * one of two Manage Users screens chosen by a feature flag, marks the MANAGE_USERS settings state
 * dismissed, clears the static auth states of the three PIN activities, and reports success with
 * zero retries.
 */
package app.settings2;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinDialogActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.TouchIdActivity;

import analytics2.MfaDisplayedEvent;
import app.analytics6.MfaEvent;
import app.analytics6.TagValue;
import app.event.rebate.CommonResponse;
import app.features.FeatureFlags;
import logging.Logger2;
import app.model.TransitionAnim;
import security.ConnectivityUtils;
import security.SecurityFeature;
import auth.SecurityPinListener;
import app.settings.SettingsState;
import support.Preconditions;

public final class ManageUsersMfaCallback implements SecurityPinListener {
    public final RootSettingFragment fragment;

    public ManageUsersMfaCallback(RootSettingFragment rootSettingFragment) {
        this.fragment = rootSettingFragment;
    }

    @Override
    public final void onFailure() {
        RootSettingFragment rootSettingFragment = this.fragment;
        // The result can arrive after the user has left the screen. This check skips all work on a
        // detached fragment, whose getActivity() would be null.
        if (rootSettingFragment.getActivity() != null && rootSettingFragment.isAdded()) {
            Logger2.logInfo("RootSettingsFragment", "MFA failed for Manage Users, reason is " + "Too many attempts and reached maximum limit");
            // The index is increased before it is reported, so a value of 2 is sent as 3 retries
            // below.
            rootSettingFragment.setSelectedIndex(rootSettingFragment.getSelectedIndex() + 1);
            ConnectivityUtils.instance.handleLockout(rootSettingFragment.getActivity());
            MfaEvent.getInstance().setStatus(TagValue.FAIL);
            MfaDisplayedEvent displayedEvent = MfaDisplayedEvent.INSTANCE;
            String status = CommonResponse.ERROR.toString();
            Preconditions.checkNotNullExpressionValue(status, "ERROR.toString()");
            displayedEvent.setStatusAndRetries(rootSettingFragment.getSelectedIndex(), status);
            MfaEvent.getInstance().tagEvent();
        }
    }

    @Override
    public final void onSuccess() {
        RootSettingFragment rootSettingFragment = this.fragment;
        if (rootSettingFragment.getActivity() != null && rootSettingFragment.isAdded()) {
            Logger2.logInfo("RootSettingsFragment", "MFA Success for Manage Users");
            BaseActivity activity = (BaseActivity) rootSettingFragment.getActivity();
            if (activity != null) {
                // With the flag on, the settings2 ManageUsersFragment opens; otherwise the
                // app.activityhistory one does. Both use the SUB_MENU transition.
                activity.updateDetailPane(FeatureFlags.isUsersV2Enabled() ? new ManageUsersFragment() : new app.activityhistory.ManageUsersFragment(), TransitionAnim.SUB_MENU);
            }
            ConnectivityUtils connectivityUtils = ConnectivityUtils.instance;
            SettingsState settingsState = ConnectivityUtils.getSettingsState(SecurityFeature.MANAGE_USERS);
            // getSettingsState can return null for this feature, and then there is nothing to
            // mark.
            if (settingsState != null) {
                settingsState.dismissed = true;
            }
            // Clears the pending security pin callbacks
            connectivityUtils.helper.getClass();
            TouchIdActivity.biometricAuthState = null;
            SecurityPinActivity.authState = null;
            SecurityPinDialogActivity.dialogAuthState = null;
            MfaDisplayedEvent displayedEvent = MfaDisplayedEvent.INSTANCE;
            String status = CommonResponse.SUCCESS.toString();
            Preconditions.checkNotNullExpressionValue(status, "SUCCESS.toString()");
            displayedEvent.setStatusAndRetries(0, status);
            MfaEvent.getInstance().tagEvent();
        }
    }
}
