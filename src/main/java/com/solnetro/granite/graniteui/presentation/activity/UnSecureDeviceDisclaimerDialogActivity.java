/*
 * Shows one of two non-cancellable message dialogs in a title-less window that the back key and
 * outside touches cannot close. The intent extras read in onCreate pick either a disclaimer with
 * accept and cancel buttons, or an error message with retry and OK buttons. While the activity is
 * alive it is registered on the EventBus for the two unsecured-device response types, and
 * onPostData handles them. A status equal to the accepted-disclaimer string finishes the activity,
 * and an empty response shows the error dialog again. performLogout is a static helper that clears
 * a preference, prepares the logout event and starts logout with this activity's callback.
 */
package com.solnetro.granite.graniteui.presentation.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.unsecuredevice.UnSecuredDeviceResponse;

import analytics.events.LogoutEvent;

import app.lyric.LyricHelper;
import app.lyric.util.AppHelper;

import app.environment.Environment2;
import app.model3.MobilePlatform;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.unsecured.UnsecuredDeviceEmptyResponse;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.disclaimer.DisclaimerDialogClickListener;

import app.ui.progress.ProgressDialogs;

import logout.LogoutCallback;

import support.Preconditions;

import events.EventBus;

import logging.Logger2;

/**
 *     Rooted device activity - Rooted device activity which is shown as a popup dialog.
 */

public final class UnSecureDeviceDisclaimerDialogActivity extends BaseActivity {

	private static final String TAG = "UnSecureDeviceDisclaimerDialogActivity";
	public static boolean disclaimerShown = false;

	/**
	 * Intent extra keys read in onCreate: the boolean chooses error mode over the disclaimer, and
	 * the code and message choose the error text.
	 */
	private static final String ROOTED_DEVICE_IS_ERROR				= "ROOTED_DEVICE_IS_ERROR";
	private static final String ROOTED_DEVICE_ERROR_MSG 			= "ROOTED_DEVICE_ERROR_MSG";
	private static final String ROOTED_DEVICE_ERROR_CODE 			= "ROOTED_DEVICE_ERROR_CODE";

	public static final LyricHelper helper = new LyricHelper();
	/**
	 * performLogout hands this to ProgressDialogs.logout, so the logout result is reported against
	 * this activity instance.
	 */
	public final LogoutCallback callback = new LogoutCallback(1, this);

	/**
	 * Logs the user out from this screen: turns the seamless dashboard dialog preference off,
	 * resets the logout event and records the contractor mode on it, shows a progress dialog, then starts the logout with
	 * this activity's callback.
	 */
	public static final void performLogout(UnSecureDeviceDisclaimerDialogActivity activity) {
		SharedPrefManager.getInstance().putBoolean2(Boolean.FALSE, "PREF_IS_SEAMLESS_DIALOG_FOR_DASHBOARD");
		boolean contractorMode = SharedPrefManager.getInstance().isContractorMode();
		LogoutEvent logoutEvent = LogoutEvent.getInstance();
		logoutEvent.reset();
		logoutEvent.setContractorMode(contractorMode);
		ProgressDialogs.show(activity, activity.getString(R.string.progress_logout), true);
		ProgressDialogs.logout(MobilePlatform.Android, RestClientConfig.getInstance().mFCMRegistrationToken, AppHelper.isTablet(), Environment2.Production, activity.callback);
	}

	/**
	 * Shows msg with retry and OK buttons and cannot be cancelled; clicks go to a
	 * DisclaimerDialogClickListener built with 0, while the disclaimer in onCreate uses 1, so the
	 * listener can tell the two dialogs apart.
	 */
	public final void showRootedDeviceDialog(String msg) {
		DialogParams dialogParams = new DialogParams();
		dialogParams.message = msg;
		dialogParams.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.alert_button_ok), null);

		MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
		dialog.setCancelable(false);
		dialog.dialogListener = new DisclaimerDialogClickListener(this, 0);
		dialog.show(getSupportFragmentManager(), "SHOW_ROOTED_DEVICE_DIALOG", true);
	}

	@Override
	public final void onBackPressed() {
		// block back button and do nothing
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Logger2.debug(TAG, "onCreate");
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// An ErrorException from the base setup is logged, with an extra error log when the models
		// were cleared, and setup continues either way.
		try {
			super.onCreate(savedInstanceState);
		} catch (ErrorException exception) {
			if (exception.reason == ErrorType.ModelsCleared)
				Logger2.error(TAG, "Models got cleared", exception);

			Logger2.logException(exception);
		}

		// Together with the empty onBackPressed and the non-cancellable dialogs, this keeps
		// outside touches from closing the screen.
		this.setFinishOnTouchOutside(false);
		EventBus eventBus = EventBus.INSTANCE;
		// Registered here and unregistered in onDestroy, so these response types reach onPostData
		// only while the activity exists.
		eventBus.register(UnSecuredDeviceResponse.class, this);
		eventBus.register(UnsecuredDeviceEmptyResponse.class, this);

		// With no extras at all, no dialog is shown.
		if (getIntent().getExtras() != null){
			// A missing ROOTED_DEVICE_IS_ERROR extra defaults to false, so the disclaimer is the
			// default.
			if (!getIntent().getBooleanExtra(ROOTED_DEVICE_IS_ERROR,false)) {
				DialogParams dialogParams = new DialogParams();
				dialogParams.message = getString(R.string.rooted_device_dialog_text);
				dialogParams.buttons = new DialogButton(getString(R.string.rooted_device_accept_button), getString(R.string.str_cancel), null);

				MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
				dialog.setCancelable(false);
				dialog.dialogListener = new DisclaimerDialogClickListener(this, 1);
				dialog.show(getSupportFragmentManager(), "SHOW_ROOTED_DEVICE_DIALOG", true);
			}else{
				// The code defaults to -1 when absent; only 400 replaces the sent message with the
				// fixed resource text, so code 500 shows ROOTED_DEVICE_ERROR_MSG as passed.
				if (400 == getIntent().getIntExtra(ROOTED_DEVICE_ERROR_CODE,-1)) {
					showRootedDeviceDialog(getResources().getString(R.string.camera_live_feed_uri_error_msg));
				}else{
					showRootedDeviceDialog(getIntent().getStringExtra(ROOTED_DEVICE_ERROR_MSG));
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		EventBus eventBus = EventBus.INSTANCE;
		eventBus.unregister(UnSecuredDeviceResponse.class, this);
		eventBus.unregister(UnsecuredDeviceEmptyResponse.class, this);
	}

	@Override
	public final void onPostData(Object result) {
		super.onPostData(result);

		if (result instanceof UnSecuredDeviceResponse) {
			ProgressDialogs.dismiss();
			// Any status other than the accepted-disclaimer string only removes the progress
			// dialog and leaves the activity open.
			if (Preconditions.areEqual(this
							.getString(R.string.rooted_device_disclaimer_accepted),
					((UnSecuredDeviceResponse) result).status))
				this.finish();
		} else if (result instanceof UnsecuredDeviceEmptyResponse) {
			ProgressDialogs.dismiss();
			int code = ((UnsecuredDeviceEmptyResponse) result).code;
			// Same 400 rule as in onCreate: that code gets the fixed resource text, and any other
			// code shows the response's own message.
			if (400 == code){
				showRootedDeviceDialog(getString(R.string.camera_live_feed_uri_error_msg));
			} else {
				showRootedDeviceDialog(((UnsecuredDeviceEmptyResponse) result).message);
			}
		}
	}

	@Override
	public final Toolbar getToolbar() {
		return null;
	}
}
