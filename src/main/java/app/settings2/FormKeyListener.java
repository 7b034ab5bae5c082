/*
 * Handles key events for the rating feedback dialog. Releasing Back records a close-internal-form
 * rating event and closes the dialog through the form's dismiss listener. Every Back release is
 * consumed, and any other key returns false so the dialog handles it as usual.
 */
package app.settings2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import analytics.events.RateMyAppEvent;
import analytics.events.RatingAction;

public final class FormKeyListener
    implements DialogInterface.OnKeyListener
{
    public final RateAppFeedbackDialogFragment form;

    public FormKeyListener(RateAppFeedbackDialogFragment form)
    {
        this.form = form;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent)
    {
        int initialRatingState = RateAppFeedbackDialogFragment.INITIAL_RATING_STATE;
        RateAppFeedbackDialogFragment form = this.form;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(form, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Only the release acts, so one press closes the dialog once; the press-down event returns
        // false.
        if(i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            DialogDismissListener compatDialogDismissListener = form.feedbackListener;
            if(compatDialogDismissListener != null) {
                RateMyAppEvent rateMyAppEvent = RateMyAppEvent.getInstance();
                RatingAction CLOSEINTERNALFORM = RatingAction.CLOSEINTERNALFORM;
                rateMyAppEvent.getClass();
                rateMyAppEvent.rateApp(CLOSEINTERNALFORM);
                DialogDismissListener feedbackListener = form.feedbackListener;
                if(feedbackListener != null) {
                    feedbackListener.closeDialog();
                    return true;
                }
            }
            // Reached when no dismiss listener is set. Back is still consumed, although nothing
            // closes the dialog.
            return true;
        }
        return false;
    }
}
