/*
 * Handles button clicks for the account dialogs of the DIY flow, choosing the action by the
 * integer type given at construction. Type 0 replaces the current dialog with a non-cancelable
 * final delete confirmation whose Yes button is another listener of type 3. Types 1 and 2 log the
 * user out. Type 3 and any other value show a progress dialog and request deletion of the current
 * user.
 */
package app.diy2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.api.HomeApiFacade;
import kotlin.text.StringsKt;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.LocationCallback;
import app.tasks2.DismissClickListener;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0, 1 and 2 have their own cases, so every other value
     * deletes the user.
     */
    public final int type;
    public final DiyCommonFlowActivity activity;

    public DialogClickListener(DiyCommonFlowActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        DiyCommonFlowActivity activity = this.activity;
        switch (type) {
            case 0:
                // Ask for final confirmation before deleting the account
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        android.R.style.Theme_Material_Light_Dialog_Alert);
                // trimIndent drops the blank first and last lines and the shared twelve-space
                // indent, so the two texts appear separated by an empty line.
                builder.setTitle(R.string.delete_account_main_title)
                        .setMessage(StringsKt.trimIndent("\n            " + activity.getString(R.string.delete_account_encrypted_data_text) + "\n            \n            " + activity.getString(R.string.delete_account_final_confirmation_text) + "\n            "))
                        .setPositiveButton(R.string.dialog_yes_button, new DialogClickListener(activity, 3))
                        .setNegativeButton(R.string.dialog_no_button, new DismissClickListener(6))
                        .setCancelable(false);
                builder.show();
                return;
            case 1:
                activity.logoutUser();
                return;
            case 2:
                activity.logoutUser();
                return;
            // Reached by type 3 from the confirmation above. The progress dialog is shown before
            // deleteUser is called, and this listener never dismisses it.
            default:
                // Confirmed: delete the current user
                ProgressDialogs.show(activity, activity.getString(R.string.delete_user_dialog_message), true);
                Integer mUserID = RestClientConfig.getInstance().mUserID;
                // The same callback the account screen's delete passes (HelpDeleteClickListener).
                LocationCallback callback = new LocationCallback();
                new HomeApiFacade().deleteUser(mUserID, callback);
        }
    }
}
