/*
 * Builds the thank-you dialog shown after a high rating; RateDialogClickListener actions 0 and 1
 * handle its close and continue buttons. buildStoreIntent forms the intent for this app's store
 * page. The dialog is closed through dismissListener, which reaches the owning
 * RateAppDialogFragment's thankYouDialog. The owner sets dismissListener before showing the
 * dialog, and it is cleared when the view is destroyed.
 */
package app.settings2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import java.util.Arrays;

import logging.Logger2;
import support.Preconditions;

/**
 * The type Rate app thank you dialog fragment.
 * This dialog thanks the user for a rating and offers to continue to the app store.
 */
public final class RateAppThankYouDialogFragment extends DialogFragment {
    /**
     * The Dismiss listener.
     * used to dismiss this dialog through its owner
     */
    public DialogDismissListener dismissListener;

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rate_app_thank_you_dialog, null);
        Preconditions.checkNotNullExpressionValue(rootView, "from(activity).inflate(\n…           null\n        )");
        LyricButton closeButton = (LyricButton) rootView.findViewById(R.id.feedback_btn_close);
        Preconditions.checkNotNullExpressionValue(closeButton, "rootView.findViewById(R.id.feedback_btn_close)");
        LyricButton continueButton = (LyricButton) rootView.findViewById(R.id.feedback_btn_continue);
        Preconditions.checkNotNullExpressionValue(continueButton, "rootView.findViewById(R.id.feedback_btn_continue)");
        closeButton.setOnClickListener(new RateDialogClickListener(this, 0));
        continueButton.setOnClickListener(new RateDialogClickListener(this, 1));
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(rootView).create();
        Preconditions.checkNotNullExpressionValue(alertDialog, "Builder(activity)\n      …ew)\n            .create()");
        // Style 1 is STYLE_NO_TITLE.
        setStyle(1, 0);
        return alertDialog;
    }

    /**
     * Appends this app's package name as the id query parameter to the given base and wraps the
     * result in a VIEW intent; for example, base B and package P give the URI B?id=P. The URI is
     * formatted twice, once for the log line and once for the intent, with identical results.
     * requireActivity is called, so the fragment must be attached.
     */
    public Intent buildStoreIntent(String uriString) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append(" App Package Name:");
        FragmentActivity activity = requireActivity();
        logMessage.append(activity.getPackageName());
        Logger2.debug("h0", logMessage.toString());
        String loggedUri = String.format("%s?id=%s", Arrays.copyOf(new Object[]{uriString,
                requireActivity().getPackageName()}, 2));
        Preconditions.checkNotNullExpressionValue(loggedUri, "format(format, *args)");
        Logger2.debug("h0", "URI:" + Uri.parse(loggedUri));
        String uriText = String.format("%s?id=%s", Arrays.copyOf(new Object[]{uriString,
                requireActivity().getPackageName()}, 2));
        Preconditions.checkNotNullExpressionValue(uriText, "format(format, *args)");
        Uri uri = Uri.parse(uriText);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // FLAG_ACTIVITY_NO_HISTORY keeps the store screen out of the history stack once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener means later clicks and dismiss callbacks no longer reach the
        // owner.
        this.dismissListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Preconditions.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // While the listener is set, the owner's thankYouDialog, which the owner assigned when it
        // showed this dialog, is dismissed as well.
        DialogDismissListener listener = this.dismissListener;
        if (listener != null) {
            DialogFragment fragment = listener.owner.thankYouDialog;
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }
}
