/*
 * Handles clicks on the enrolment buttons, choosing its behaviour from the actionIndex fixed at
 * construction. Index 0 runs the activity's back handling through its static helper, 1 finishes
 * the activity, and any other value asks for confirmation.
 */
package app.renrevan;

import android.view.View;

import androidx.annotation.NonNull;

import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.presentation.activity.oneclickdrenrolment.OneClickRenreVanActivity;

/**
 * This OnClickListener listens to the click actions on the DR Enrolment buttons.
 */

public final class EnrolmentClickListener implements View.OnClickListener {

    @NonNull
    public final OneClickRenreVanActivity activity;
    public final int actionIndex;

    public EnrolmentClickListener(@NonNull OneClickRenreVanActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionIndex) {
            case 0:
                OneClickRenreVanActivity.callSuperOnBackPressed(this.activity);
                break;
            case 1:
                String logTag = OneClickRenreVanActivity.sourceTag;
                this.activity.finishActivity();
                break;
            // Covers every index other than 0 and 1, negatives included. It opens a dialog with
            // the confirm title, completion message, Confirm and Cancel buttons, and the string
            // COMPLETE_ENROLMENT as its last argument.
            default:
                logTag = OneClickRenreVanActivity.sourceTag;
                String dialogTitle = this.activity.getString(R.string.dr_enrolment_confirm_title);
                String dialogMessage = this.activity.getString(R.string.dr_enrolment_complete_msg);
                String positiveButtonTitle = this.activity.getString(R.string.confirm);
                this.activity.showAlertDialog(
                        dialogTitle,
                        dialogMessage,
                        positiveButtonTitle,
                        this.activity.getString(R.string.dialog_cancel_button),
                        "COMPLETE_ENROLMENT");
        }
    }
}
