package app.settings2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.settings.request.RateAppMetaInfo;

import java.io.File;
import java.security.SecureRandom;

import analytics.events.RateMyAppEvent;
import analytics.events.RatingAction;
import app.context.AppContext;
import app.editor.EditorActionDispatcher;
import app.isu.CheckChangeDispatcher;
import app.lyric.util.AppHelper;
import app.model.MigrationInfo;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import logging.Logger2;

/**
 * The feedback form that the rating dialog opens for one to three stars: the user's text is
 * posted with the app's logs to the mobile-log endpoint. RetryCallback posts it again, first
 * with the log and then without it (logId "0"), before the form closes.
 */
public final class RateAppFeedbackDialogFragment extends DialogFragment {
    /** The retry count that a new form starts from. */
    public static final int INITIAL_RATING_STATE = 0;

    /** Closes this form through the rating dialog that opened it; set before it is shown. */
    public DialogDismissListener feedbackListener;
    public EditText feedbackText;
    public SwitchCompat anonymousSwitch;
    /** When set, the post carries no user name or email. */
    public boolean anonymous;
    public int ratingCount = INITIAL_RATING_STATE;
    /** The case id of the post; "0" once the retries go on without the log. */
    public String logId;

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rate_app_feedback_dialog, null);
        this.feedbackText = (EditText) rootView.findViewById(R.id.rate_feedback_text);
        this.anonymousSwitch = (SwitchCompat) rootView.findViewById(R.id.rate_feedback_anonymous_switch);
        LyricButton sendButton = (LyricButton) rootView.findViewById(R.id.rate_feedback_btn_send);
        LyricButton closeButton = (LyricButton) rootView.findViewById(R.id.rate_feedback_btn_close);
        this.feedbackText.setOnEditorActionListener(new EditorActionDispatcher(this, 8));
        this.anonymousSwitch.setOnCheckedChangeListener(new CheckChangeDispatcher(16, this));
        sendButton.setOnClickListener(new ContactFormClickListener(this, 0));
        closeButton.setOnClickListener(new ContactFormClickListener(this, 1));
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(rootView).create();
        alertDialog.setOnKeyListener(new FormKeyListener(this));
        setStyle(1, 0);
        return alertDialog;
    }

    /** Sends the typed feedback; blank text sends nothing. */
    public void sendFeedback() {
        String message = this.feedbackText == null ? "" : this.feedbackText.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        RateMyAppEvent.getInstance().rateApp(RatingAction.SENDFEEDBACK);
        // The message id doubles as the case id of the post, 1..99999999 as the send-logs screen
        // makes it.
        this.logId = String.valueOf(new SecureRandom().nextInt(99999999) + 1);
        this.ratingCount = INITIAL_RATING_STATE;
        ProgressDialogs.show(getContext(), getString(R.string.rate_feedback_sending), false);
        postFeedbackLog("false");
    }

    /**
     * Posts the feedback text and star rating; the zipped logs go along unless logId is "0".
     * RetryCallback gets the outcome.
     */
    public void postFeedbackLog(String forceLog) {
        String message = this.feedbackText == null ? "" : this.feedbackText.getText().toString().trim();
        String starRating = String.valueOf(SharedPrefManager.getInstance().getInt(0, "SharedPrefManager.userRating"));
        RateAppMetaInfo metaInfo = new RateAppMetaInfo();
        if (!this.anonymous) {
            metaInfo.setUserName(MigrationInfo.INSTANCE.firstName);
            metaInfo.setEmailId(MigrationInfo.INSTANCE.email);
        }
        metaInfo.setAppName(AppContext.instance.getContext().getString(R.string.app_name));
        metaInfo.setAppIdentifier(AppContext.instance.getContext().getPackageName());
        metaInfo.setAppVersion(AppHelper.getAppVersionWithCode(AppContext.instance.getContext()));
        metaInfo.setDeviceModel(Build.BRAND + " " + Build.MODEL);
        metaInfo.setManufacturer(Build.MANUFACTURER);
        metaInfo.setOsVersion(Build.VERSION.RELEASE);
        metaInfo.setPlatform();
        metaInfo.setLanguage(ProgressDialogs.getDeviceLanguage());
        File attachment = null;
        if (!"0".equals(this.logId)) {
            File zip = new File(AppContext.instance.getContext().getFilesDir(), "zips" + File.separator + "logs.zip");
            if (zip.exists()) {
                attachment = zip;
            }
        }
        Logger2.debug("RateAppFeedbackDialogFragment", "Posting feedback, forceLog " + forceLog);
        new GraniteRestFacade().postLogToCHIL(this.logId, message, starRating, attachment, forceLog,
                metaInfo, new RetryCallback(this));
    }

    /** Ends the post: hides the progress dialog and closes the form. */
    public void notifyDismiss() {
        ProgressDialogs.dismiss();
        DialogDismissListener listener = this.feedbackListener;
        if (listener != null) {
            listener.closeDialog();
        } else if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
