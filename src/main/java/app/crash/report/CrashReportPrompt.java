package app.crash.report;

import android.content.Context;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.editor.ActionDispatcher;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;

/**
 * Prompt shown after a crash, asking whether crash reports may be sent.
 */
public final class CrashReportPrompt extends ProgressDialogs
{
	public static CrashReportPrompt sCrashReportPrompt;

	/**
	 * Must be a BaseActivity, because the dialog is shown through its support fragment manager.
	 */
	public Context mContext;
	public CrashReportPrompt(final Context context)
	{
		mContext = context;
	}

	/*
	  Preparing dialogParams from string resources,
	  preparing the button labels for send, don't send and always send,
	  preparing the dialog fragment and showing it.
	 */
	private void prepareCrashReportConfirmationDialog()
	{
		final DialogParams dialogParams = new DialogParams();
		dialogParams.title = mContext.getString(R.string.crash_confirmation_dialog_title);
		dialogParams.message = mContext.getString(R.string.crash_confirmation_dialog_message);
		// The three labels map to send, don't send and always send, in that order.
		final DialogButton button = new DialogButton(mContext.getString(R.string.crash_confirmation_dialog_send_button),
						mContext.getString(R.string.crash_confirmation_dialog_not_send_button), mContext.getString(R.string.crash_confirmation_dialog_always_send_button));
		dialogParams.buttons = button;

		final MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
		messageDialog.dialogListener = new ActionDispatcher(1, this);
		// Back and outside taps are ignored, so the user has to choose one of the three buttons.
		messageDialog.setCancelable(false);
		messageDialog.show(((BaseActivity) mContext).getSupportFragmentManager(),"CRASH_REPORT", true);
	}

	/**
	 * Show prompt to ask permission for sending crash reports.
	 *
	 * @return true
	 */
	@Override
	public boolean showDialog()
	{
		prepareCrashReportConfirmationDialog();
		// Always returns true, because the dialog is queued for display unconditionally.
		return true;
	}
}
