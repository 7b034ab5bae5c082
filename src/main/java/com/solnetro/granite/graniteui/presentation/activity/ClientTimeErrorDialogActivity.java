/*
 * Shows a non-cancellable dialog reporting a client time error, built from two string resources,
 * and handles load callbacks as a LoadListener. The isAlreadyLoggedIn intent flag picks the dialog
 * button: retry when true, close when false. The same flag is handed to the DialogClickListener. A
 * load error dismisses the progress dialog and shows the error dialog again, while a finished load
 * dismisses it and starts DashBoardActivity. Back presses are ignored.
 */
package com.solnetro.granite.graniteui.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.discovery.DialogClickListener;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.ui.progress.ProgressDialogs;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.util.ArrayList;

import fensadex.LoadListener;

import logging.Logger2;

public final class ClientTimeErrorDialogActivity extends BaseActivity implements LoadListener {
  public static final int defaultFlag = 0;
  public boolean isAlreadyLoggedIn;

  @Override
  public final Toolbar getToolbar() {
    return null;
  }

  @Override
  public final void onBackPressed() {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    Logger2.info("ClientTimeErrorDialogActivity", "onCreate");
    // A window feature has to be requested before any content is added, which is why this runs
    // ahead of super.onCreate.
    getWindow().requestFeature(1);
    // An ErrorException from base setup is only logged; the intent flag is still read and the
    // dialog still shown below.
    try {
      super.onCreate(savedInstanceState);
    } catch (ErrorException e) {
      if (e.reason == ErrorType.ModelsCleared) {
        Logger2.error("ClientTimeErrorDialogActivity", "Models got cleared", e);
      }
      Logger2.logException(e);
    }
    Intent intent = getIntent();
    if (intent != null) {
      this.isAlreadyLoggedIn = intent.getBooleanExtra("isAlreadyLoggedIn", false);
    }
    showErrorDialog(new LyricError(getString(R.string.mobile_client_time_error_title), getString(R.string.mobile_client_time_error_msg)), this.isAlreadyLoggedIn);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clears any progress dialog still showing when the activity is destroyed.
    ProgressDialogs.dismiss();
  }

  @Override
  public final void onListLoaded(ArrayList list) {
  }

  @Override
  public final void onLoadCancelled() {
  }

  @Override
  public final void onLoadError(LyricError lyricError) {
    ProgressDialogs.dismiss();
    // Shows the same error again; the tag check in showErrorDialog keeps a second copy from
    // stacking on one that is still attached.
    showErrorDialog(new LyricError(getString(R.string.mobile_client_time_error_title), getString(R.string.mobile_client_time_error_msg)), this.isAlreadyLoggedIn);
  }

  @Override
  public final void onLoadFinished() {
    ProgressDialogs.dismiss();
    // On success the dashboard is started with a fixed set of launch flags; this method does not
    // call finish() itself.
    Intent intent = new Intent(this, DashBoardActivity.class);
    intent.setFlags(268468224);
    startActivity(intent);
  }

  @Override
  public final void onLoadStarted() {
  }

  @Override
  public final void onModelCleared() {
  }

  /**
   * z is the already-logged-in flag: it chooses the button text and is passed into the click
   * listener. The error's code becomes the dialog title and its message the body.
   */
  public final void showErrorDialog(LyricError lyricError, boolean z) {
    DialogParams dialogParams = new DialogParams();
    dialogParams.title = lyricError.mCode;
    dialogParams.message = lyricError.mMessage;
    if (z) {
      dialogParams.buttons = new DialogButton(getString(R.string.dialog_retry_text), (String) null, (String) null);
    } else {
      dialogParams.buttons = new DialogButton(getString(R.string.btn_close), (String) null, (String) null);
    }
    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
    newInstance.dialogListener = new DialogClickListener(z, this, 19);
    // Not cancellable, so neither back nor an outside tap can dismiss the dialog.
    newInstance.setCancelable(false);
    // Shown only when no fragment with this tag exists, so repeated calls from onCreate and
    // onLoadError do not stack dialogs.
    if (getSupportFragmentManager().findFragmentByTag("Mobile_Client_time_error") == null) {
      newInstance.show(getSupportFragmentManager(), "Mobile_Client_time_error", true);
    }
  }
}
