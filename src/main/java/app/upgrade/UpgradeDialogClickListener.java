/*
 * Serves three click actions for the app-upgrade dialog, chosen by the integer given at
 * construction. Action 0 opens the app's store page. Action 1 shows a loading dialog and requests
 * upgrade content through the REST facade. Any other value closes the dialog activity.
 */
package app.upgrade;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeDialogActivity;

import app.lyric.LyricHelper;

import app.ui.progress.ProgressDialogs;

import alerts6.ResponseDispatcher;

import logging.Logger2;

import support.Preconditions;

public final class UpgradeDialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 have their own cases; every other value, such as
     * 2 or -1, finishes the activity.
     */
    public final int action;
    public final AppUpgradeDialogActivity activity;

    public UpgradeDialogClickListener(AppUpgradeDialogActivity appUpgradeDialogActivity, int i) {
        this.activity = appUpgradeDialogActivity;
        this.action = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUpgradeDialogActivity appUpgradeDialogActivity = activity;
                int i = AppUpgradeDialogActivity.DEFAULT_INDEX;
                // Each branch runs this null check on the activity before using it.
                Preconditions.checkNotNull(appUpgradeDialogActivity, "this$0");
                try {
                    // The store app's scheme link is tried first, with FLAG_ACTIVITY_NEW_TASK so
                    // it starts in its own task.
                    Intent createPlayStoreIntent = LyricHelper.createPlayStoreIntent(appUpgradeDialogActivity, "market://details");
                    createPlayStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appUpgradeDialogActivity.startActivity(createPlayStoreIntent);
                } catch (ActivityNotFoundException e) {
                    // If no activity handles that link, the web store page link is opened instead
                    // and the failure is logged with its message.
                    appUpgradeDialogActivity.startActivity(LyricHelper.createPlayStoreIntent(appUpgradeDialogActivity, "https://play.google.com/store/apps/details"));
                    Logger2.logError("launchPlayStore(): " + e.getMessage(), e);
                }
                // For a mandatory update the dialog stays open after the store is launched; only
                // an optional update finishes the activity.
                if (!appUpgradeDialogActivity.isMandatoryUpdate) {
                    appUpgradeDialogActivity.finish();
                    return;
                }
                return;
            case 1:
                AppUpgradeDialogActivity appUpgradeDialogActivity2 = activity;
                int i2 = AppUpgradeDialogActivity.DEFAULT_INDEX;
                Preconditions.checkNotNull(appUpgradeDialogActivity2, "this$0");
                // The non-cancelable-style flag false is passed with the loading text, and the
                // dialog is shown before the request starts.
                ProgressDialogs.show(appUpgradeDialogActivity2, appUpgradeDialogActivity2.getString(R.string.loading), false);
                UpgradeDialogHolder upgradeDialogHolder = new UpgradeDialogHolder(appUpgradeDialogActivity2);
                ResponseDispatcher responseDispatcher = new ResponseDispatcher();
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                // The holder, which carries this activity, is set as the dispatcher's host before
                // getAppUpgradeContentData receives the dispatcher.
                responseDispatcher.host = upgradeDialogHolder;
                graniteRestFacade.getAppUpgradeContentData(responseDispatcher);
                return;
            default:
                AppUpgradeDialogActivity appUpgradeDialogActivity3 = activity;
                int i3 = AppUpgradeDialogActivity.DEFAULT_INDEX;
                Preconditions.checkNotNull(appUpgradeDialogActivity3, "this$0");
                // Covers every action value other than 0 and 1.
                appUpgradeDialogActivity3.finish();
                return;
        }
    }
}
