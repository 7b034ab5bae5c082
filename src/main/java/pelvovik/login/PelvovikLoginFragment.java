/*
 * Shows the Pelvovik partner sign-in page as one step of a DIY setup flow, using the location held
 * in the shared DiySetupState. The view is built as in the other login fragment, but the request
 * carries a bearer access token instead of a session cookie. Only the step's cancel button is
 * shown. Two dialog listeners with action types 0 and 1 give cancel and reload behaviour to info
 * dialogs opened through the static helper.
 */
package pelvovik.login;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jalrirex.RoutingWebViewClient;

import dialog.DialogParams;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import app.lyric.util.AppHelper;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.ui.progress.ProgressDialogs;

import java.util.HashMap;
import app.auth3.AuthTokens;

@SuppressLint("SetJavaScriptEnabled")
public class PelvovikLoginFragment extends DiyStepFragment {
	public static final int DEFAULT_CODE = 0;
	public WebView webView;
	public MessageDialogFragment infoDialog;
	/**
	 * Type 0: the positive press dismisses the dialog and cancels the setup step.
	 */
	public final PelvovikDialogListener cancelListener = new PelvovikDialogListener(
			this, 0);
	/**
	 * Type 1: the positive press reloads the page and the negative press navigates back.
	 */
	public final PelvovikDialogListener reloadListener = new PelvovikDialogListener(
			this, 1);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.pelvovik_weblayout, container, false);
		// Must be set before loadPartnerUrl, which reads it; a reload from reloadListener also
		// relies on it still being set.
		webView = view.findViewById(R.id.web_view);
		webView.setWebViewClient(new RoutingWebViewClient(this));

		BaseActivity baseActivity = (BaseActivity) this.requireActivity();
		baseActivity.setActionBarTitle(getString(R.string.title_pelvovik_login_page));
		loadPartnerUrl();
		return view;
	}

	@Override
	public void onDestroyView() {
		ProgressDialogs.dismiss();
		super.onDestroyView();
	}

	public final void loadPartnerUrl() {
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(false);

		HashMap<String, String> customHeaders = new HashMap<>();
		String baseUrl = RestClientConfig.getInstance().mChilBaseUrl;
		// The location comes from the shared setup state rather than the selected location, so
		// that state must already hold a location when this view is created.
		String locationID = DiySetupState.mSharedInstance.mLocation.locationId;
		String partnerAuthUrl = "/partnerurl?deviceType=" + DeviceType2.Pelvovik
				.getDeviceTypeValue();
		String uri = baseUrl + "api/v1/locations/" + locationID + partnerAuthUrl;

		// The token is fetched on each call, so a retry through reloadListener sends whatever
		// token is current at that moment.
		customHeaders.put("Authorization", "Bearer " + AuthTokens.fetchAccessToken());
		webView.loadUrl(uri, customHeaders);
	}

	@Override
	public boolean getCancelButtonVisibility() {
		return true;
	}

	@Override
	public int getNextButtonVisibility() {
		return View.GONE;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	/**
	 * Static helper that works on the given fragment's infoDialog field, replacing any open dialog
	 * with a non-cancelable one wired to the given listener.
	 */
	public static void showInfoDialogWithListener(
			PelvovikLoginFragment fragment, String title, String message,
			String positiveButtonText, String neutralButtonText,
			PelvovikDialogListener dialogListener) {
		DialogParams params = new DialogParams();
		params.title = title;
		params.message = message;
		params.buttons = new DialogButton(positiveButtonText, neutralButtonText, null);
		if (fragment.infoDialog != null) {
			fragment.infoDialog.dismiss();
		}
		fragment.infoDialog = MessageDialogFragment.newInstance(params);
		fragment.infoDialog.dialogListener = dialogListener;

		fragment.infoDialog.setCancelable(false);

		// A fragment with no activity skips the show call instead of throwing, though the new
		// dialog is still stored in infoDialog.
		if (!fragment.infoDialog.isVisible() && fragment.getActivity() != null) {
			fragment.infoDialog.show(fragment.getActivity().getSupportFragmentManager(), "INFO", true);
		}
	}
}
