/*
 * Handles the two dialogs IriSummaryFragment shows, chosen by the action code: 0 for the
 * edit-configuration confirmation and 1 for the connection-error popup. A positive click on 0
 * shows progress, stores the current tagging names as the old configuration, clears the question
 * store and flags the view logic so that the next message and the next Next click are handled as
 * an edit. A positive click on any other action cancels the setup.
 */
package app.diy6;

import com.honeywell.android.lyric.R;

import app.analytics5.ChangedConfigurationEvent;
import app.analytics5.ConfigurationCard;
import app.diy5.JasperViewLogic;
import app.event.rebate.CommonResponse;
import app.ui.progress.ProgressDialogs;
import app.diyconfig.ConfigQuestionStore;
import ui.dialog.DialogListener;
import logging.Logger2;

public final class ConfirmDialogListener implements DialogListener {
    public final int action;
    public final IriSummaryFragment fragment;

    public ConfirmDialogListener(IriSummaryFragment iriSummaryFragment, int action) {
        this.action = action;
        this.fragment = iriSummaryFragment;
    }

    @Override
    public void doPositiveClick() {
        switch (this.action) {
            case 0:

                String text = fragment.getString(R.string.dialog_updating_iri_values);
                ProgressDialogs.show(fragment.getContext(), text, true);

                // The old names must be collected before the store reset below, while
                // buildQuestionList still reflects the current answers.
                ChangedConfigurationEvent.INSTANCE.setOldConfig(fragment.collectTaggingNames());

                String tagging = CommonResponse.EDIT.toString();
                ConfigurationCard.INSTANCE.setCta(tagging);

                Logger2.logAction("[DIYREG-Configure]", "View Action-> Yes");
                // pendingRefresh makes IriSummaryFragment.onMessageReceived navigate on the reply,
                // and responsePending makes its next Next click track a changed-configuration
                // event; both are set before fireGetNext(1) starts the request.
                ConfigQuestionStore.INSTANCE.reset();

                ((JasperViewLogic) fragment.mViewLogic).pendingRefresh = true;
                ((JasperViewLogic) fragment.mViewLogic).responsePending = true;

                ((JasperViewLogic) fragment.mViewLogic).fireGetNext(1);
                break;
            // Action 1, the connection-error popup's single button, ends here and cancels the
            // whole setup through the fragment.
            default:
                fragment.onDIYCanceled();
                break;
        }
    }

    @Override
    public void doNegativeClick() {
        // Only the edit confirmation logs its No answer; action 1 has no negative button, so
        // nothing happens.
        switch (this.action) {
            case 0:
                Logger2.logAction("[DIYREG-Configure]", "View Action-> NO");
                break;
            case 1:
                break;
        }
    }

    @Override
    public void doNeutralClick() {
    }
}
