package complianceui;

import android.view.View;

import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity;

import compliance.ScheduleOptionsProvider;

/**
 * The buttons of the permission compliance screen: 0 allows, 1 declines ("no thanks", "never"),
 * 2 is the notification prompt's "remind later", which declines for now. The screen that asked
 * (PermissionComplianceActivity.sharedNavigator) hears the answer with the screen's feature key,
 * then the screen closes.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PermissionComplianceActivity activity;
    public final int index;

    public ButtonClickListener(PermissionComplianceActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ScheduleOptionsProvider navigator = PermissionComplianceActivity.sharedNavigator;
        // A pushed message (feature 5) is shown without an asking screen.
        if (navigator != null) {
            if (index == 0) {
                navigator.onPermissionConsentAccepted(activity.featureType);
            } else {
                navigator.onPermissionConsentDeclined(activity.featureType);
            }
        }
        activity.finish();
    }
}
