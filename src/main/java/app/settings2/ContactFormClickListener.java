/*
 * Serves two buttons of the rating feedback form through one class, chosen by kind. Kind 0 sends
 * the feedback. Any other kind records a close-internal-form rating event and asks the form's
 * dismiss listener to close the dialog.
 */
package app.settings2;

import android.view.View;

import analytics.events.RateMyAppEvent;
import analytics.events.RatingAction;

public final class ContactFormClickListener
        implements View.OnClickListener
{
    public final int kind;
    public final RateAppFeedbackDialogFragment form;

    public ContactFormClickListener(RateAppFeedbackDialogFragment form, int kind)
    {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        // Only 0 is matched, so every other kind value takes the close path.
        switch(this.kind) {
        case 0:
            RateAppFeedbackDialogFragment form = this.form;
            int initialRatingState = RateAppFeedbackDialogFragment.INITIAL_RATING_STATE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(form, "this$0");
            form.sendFeedback();
            return;
        default:
            RateAppFeedbackDialogFragment form2 = this.form;
            int initialRatingState2 = RateAppFeedbackDialogFragment.INITIAL_RATING_STATE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(form2, "this$0");
            DialogDismissListener feedbackListener = form2.feedbackListener;
            // With no dismiss listener set, the close path does nothing at all, not even the
            // rating event.
            if(feedbackListener != null) {
                RateMyAppEvent rateMyAppEvent = RateMyAppEvent.getInstance();
                RatingAction CLOSEINTERNALFORM = RatingAction.CLOSEINTERNALFORM;
                rateMyAppEvent.getClass();
                rateMyAppEvent.rateApp(CLOSEINTERNALFORM);
                // The listener is read again just before closing, and the null check keeps
                // closeDialog from being called on an empty field.
                DialogDismissListener feedbackListener2 = form2.feedbackListener;
                if(feedbackListener2 != null) {
                    feedbackListener2.closeDialog();
                }
            }
        }
    }
}
