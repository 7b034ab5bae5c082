/*
 * Shows the rating prompt and routes the star rating the user picks. onCreateDialog builds the
 * prompt and caches the preferences store and fragment manager. onRatingSelected needs both later,
 * to save the rating and to show a follow-up dialog. Each follow-up gets a DialogDismissListener
 * pointing back at this fragment, so it can reach the dialog references held here.
 */
package app.settings2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.AppRateBar;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import analytics.events.RateMyAppEvent;
import app.airfilter.DispatchingClickListener;
import app.camera.overlay.MessageDialogFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import support.Preconditions;

/**
 * The type Rate app dialog fragment.
 * will be used to rate the lyric app.
 * used to know user feedback about lyric
 */
public final class RateAppDialogFragment extends MessageDialogFragment {
    /**
     * Kept so that onRatingSelected can close the prompt once a rating is handled.
     */
    public AlertDialog alertDialog;
    public SharedPrefManager storage;
    public AppRateBar rateBar;
    /**
     * These hold the most recently created follow-up dialogs; the thank-you dialog and its button
     * listener dismiss through the thankYouDialog reference.
     */
    public RateAppThankYouDialogFragment thankYouDialog;
    public RateAppFeedbackDialogFragment feedbackDialog;
    /**
     * Captured in onCreateDialog; onRatingSelected requires it to be set before a follow-up is
     * shown.
     */
    public FragmentManager fragmentManager;
    public final DialogDismissListener thankYouListener = new DialogDismissListener(this);
    public final DialogDismissListener feedbackListener = new DialogDismissListener(this);

    /**
     * Marks the rate-prompt event's timestamp, inflates the prompt, wires the close button and the
     * rate bar's timeout, and wraps the view in a plain AlertDialog. It must run before
     * onRatingSelected, which relies on the cached storage and fragment manager.
     */
    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        RateMyAppEvent event = RateMyAppEvent.getInstance();
        event.markTimestamp();
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rate_app_dialog, null);
        Preconditions.checkNotNullExpressionValue(rootView, "from(activity).inflate(R…nt_rate_app_dialog, null)");
        LyricButton closeButton = (LyricButton) rootView.findViewById(R.id.btn_close);
        Preconditions.checkNotNullExpressionValue(closeButton, "rootView.findViewById(R.id.btn_close)");
        this.rateBar = (AppRateBar) rootView.findViewById(R.id.app_rate_bar);
        this.storage = SharedPrefManager.getInstance();
        this.fragmentManager = requireActivity().getSupportFragmentManager();
        closeButton.setOnClickListener(new DispatchingClickListener(18, this));
        AppRateBar appRateBar = this.rateBar;
        if (appRateBar != null) {
            appRateBar.setTimeoutListener(new com.google.firebase.crashlytics.TaggedCallback(25, this));
        }
        this.alertDialog = new AlertDialog.Builder(getActivity()).setView(rootView).create();
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so no title bar is drawn above the custom
        // view.
        setStyle(1, 0);
        AlertDialog alertDialog = this.alertDialog;
        Preconditions.checkNotNull(alertDialog);
        return alertDialog;
    }

    /**
     * Stores the rating and opens the thank-you dialog for 4 or 5 stars,
     * or the feedback dialog for 1 to 3 stars.
     *
     * @param rating the rating
     */
    public void onRatingSelected(int rating) {
        SharedPrefManager sharedPrefManager = this.storage;

        if (sharedPrefManager != null) {
            // The rating is saved for any value, including values that open no dialog, such as 0.
            sharedPrefManager.putInt2(rating, "SharedPrefManager.userRating");
        }

        // Values outside 1 to 5 skip both branches: they are stored, but they neither set the
        // rated flag nor open a follow-up.
        if (rating == 5 || rating == 4) {
            SharedPrefManager.getInstance().putBoolean2(Boolean.TRUE, "SharedPrefManager.userRated");

            RateAppThankYouDialogFragment thankYouFragment = this.thankYouDialog = new RateAppThankYouDialogFragment();

            DialogDismissListener dialogDismissListener = this.thankYouListener;
            Preconditions.checkNotNullParameter(dialogDismissListener, "mListener");

            thankYouFragment.dismissListener = dialogDismissListener;
            DialogFragment cancelableDialog = this.thankYouDialog;
            if (cancelableDialog != null) {
                // Not cancelable, so back or an outside tap won't close it; only its own buttons
                // do.
                cancelableDialog.setCancelable(false);
            }

            DialogFragment dialogToShow = this.thankYouDialog;
            if (dialogToShow != null) {
                FragmentManager manager = this.fragmentManager;
                Preconditions.checkNotNull(manager);
                dialogToShow.show(manager, "RateAppThankYouNoteDialogFragment");
            }
        } else if (rating > 0 && rating < 4) {
            SharedPrefManager.getInstance().putBoolean2(Boolean.TRUE, "SharedPrefManager.userRated");

            RateAppFeedbackDialogFragment feedbackFragment = this.feedbackDialog = new RateAppFeedbackDialogFragment();

            DialogDismissListener dialogDismissListener = this.feedbackListener;
            Preconditions.checkNotNullParameter(dialogDismissListener, "mListener");

            feedbackFragment.feedbackListener = dialogDismissListener;
            DialogFragment cancelableDialog = this.feedbackDialog;
            if (cancelableDialog != null) {
                cancelableDialog.setCancelable(false);
            }
            DialogFragment dialogToShow = this.feedbackDialog;
            if (dialogToShow != null) {
                FragmentManager manager = this.fragmentManager;
                Preconditions.checkNotNull(manager);
                dialogToShow.show(manager, "RateAppFeedbackDialogFragment");
            }
        }

        SharedPrefManager prefs = SharedPrefManager.getInstance();
        // The prompt interval is reset to the current time on every call, whatever the rating.
        prefs.setRateAppPromptInterval(System.currentTimeMillis());

        Dialog dialog = this.alertDialog;
        // The prompt is closed after any follow-up has been shown, and only if it is still
        // showing.
        if (dialog != null && (dialog != null && dialog.isShowing())) {
            Dialog shownDialog = this.alertDialog;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }
    }
}
