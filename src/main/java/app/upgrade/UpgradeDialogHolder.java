/*
 * Holds the app-upgrade dialog activity so it can serve as a ResponseDispatcher host, as
 * UpgradeDialogClickListener sets it.
 */
package app.upgrade;

import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeDialogActivity;

public final class UpgradeDialogHolder {

    public final AppUpgradeDialogActivity activity;

    public UpgradeDialogHolder(AppUpgradeDialogActivity activity) {
        this.activity = activity;
    }
}
