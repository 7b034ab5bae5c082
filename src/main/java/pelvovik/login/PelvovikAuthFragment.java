/*
 * Shows a partner sign-in page in a WebView for the currently selected location and reacts to the
 * RequestCallback results delivered to it. onCreateView binds the web view, installs a
 * RoutingWebViewClient that is given this fragment, sets the title and starts the load. The load
 * builds the partner URL and sends the REST client's session id as a cookie. A reported error
 * opens a single non-cancelable dialog whose wording depends on whether the error code is the
 * partner-unauthorized one, and a reported success closes the host activity.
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
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

import app.editor.ActionDispatcher;
import app.lyric.util.AppHelper;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.geofence10.BaseLocationFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

import app.ui.progress.ProgressDialogs;

import logging.Logger2;

import network.ErrorResponse;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class PelvovikAuthFragment extends BaseLocationFragment implements RequestCallback {
	public static final int DEFAULT_CODE = 0;
	/**
	 * Assigned in onCreateView; loadPartnerUrl dereferences it, so that method must not run before
	 * the view has been created.
	 */
	public WebView webView;
	/**
	 * The one info dialog currently tracked; showInfoDialog dismisses it before replacing it, so
	 * repeated errors do not stack dialogs.
	 */
	public MessageDialogFragment infoDialog;
	/**
	 * Shared by both error dialogs in onError, so retry and OK presses from either dialog reach
	 * the same dispatcher, which is also given this fragment.
	 */
	public final ActionDispatcher dialogListener = new ActionDispatcher(
			13, this);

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
		webView = view.findViewById(R.id.web_view);
		// Installed before loadPartnerUrl runs, so the very first load is already handled by this
		// client rather than the default one.
		webView.setWebViewClient(new RoutingWebViewClient(this));

		// The cast assumes the host is a BaseActivity and throws ClassCastException otherwise;
		// requireActivity throws if the fragment is not attached.
		BaseActivity baseActivity = (BaseActivity) this.requireActivity();
		baseActivity.setActionBarTitle(getString(R.string.title_pelvovik_login_page));
		loadPartnerUrl();
		return view;
	}

	@Override
	public void onDestroyView() {
		// The shared progress dialog is dismissed before the view is torn down so it does not stay
		// on screen after the page is gone.
		ProgressDialogs.dismiss();
		super.onDestroyView();
	}

	public final void loadPartnerUrl() {
		// JavaScript is turned on for the partner page while file access is turned off; both
		// settings are reapplied on each call, which is harmless when the page is loaded again.
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(false);

		HashMap<String, String> customHeaders = new HashMap<>();
		String baseUrl = RestClientConfig.getInstance().mChilBaseUrl;
		String locationID = LocationManager2.INSTANCE.getSelectedLocation().locationId;
		String partnerAuthUrl = "/partnerurl?deviceType=" + DeviceType2.Pelvovik
				.getDeviceTypeValue();
		// The base URL is used as is, so it must already end with a slash; with location id 42 and
		// device type value T the base gets api/v1/locations/42/partnerurl?deviceType=T appended.
		String uri = baseUrl + "api/v1/locations/" + locationID + partnerAuthUrl;
		// The session id from the shared RestClientConfig is sent in a Cookie header; headers
		// passed to loadUrl go with this request.
		customHeaders.put("Cookie",
				"___CHAPI_SESSION_ID___=" + RestClientConfig.getInstance().mSessionId);

		webView.loadUrl(uri, customHeaders);
	}

	public final void showInfoDialog(String title, String message,
			String positiveButtonText, String neutralButtonText,
			DialogListener dialogListener) {
		DialogParams params = new DialogParams();
		params.title = title;
		params.message = message;
		params.buttons = new DialogButton(positiveButtonText, neutralButtonText, null);
		// Dismissing the previous dialog first keeps at most one info dialog open at a time.
		if (infoDialog != null) {
			infoDialog.dismiss();
		}
		infoDialog = MessageDialogFragment.newInstance(params);
		infoDialog.dialogListener = dialogListener;

		// Back presses and outside taps do not close it; only its buttons do.
		infoDialog.setCancelable(false);

		if (!infoDialog.isVisible()) {
			// Shown under the tag INFO through the activity's support fragment manager;
			// requireActivity throws if the fragment has been detached.
			infoDialog.show(this.requireActivity().getSupportFragmentManager(), "INFO", true);
		}
	}

	@Override
	public void onData(@NonNull EmptyResponse emptyResponse) {
		// Only logs; an empty response causes no change on screen.
		Logger2.log("dq.a", "PelvovikAUth::onPageFinished");
	}

	@Override
	public void onError(@NonNull HasReadableName hasReadableName,
			@NonNull ErrorResponse errorResponse) {
		Logger2.log("dq.a", "PelvovikAUth::onError");

		// The platform error is built from the response and its code is compared with the
		// partner-unauthorized code ignoring case, so the same code in lower case still selects
		// the auth-error wording.
		boolean isUnauthorized = AppHelper.buildLyricError(errorResponse, false)
				.mCode.equalsIgnoreCase(PlatformErrorCode.PARTNER_UNAUTHORIZED.getCode());
		// Any other code gets the generic title and message; both branches offer the same retry
		// and OK buttons and the same listener.
		if (!isUnauthorized) {
			this.showInfoDialog(this.getString(R.string.pelvovik_error_title), this.getString(R.string.Pelvovik_Dashboard_Pelvovik_Error_Message),
					this.getString(R.string.dialog_retry_text), this.getString(R.string.alert_button_ok), dialogListener);
		} else {
			this.showInfoDialog(this.getString(R.string.Pelvovik_Dashboard_Auth_Error_Title), this.getString(R.string.Pelvovik_Dashboard_Auth_Error_Message),
					this.getString(R.string.dialog_retry_text), this.getString(R.string.alert_button_ok), dialogListener);
		}
	}

	@Override
	public void onSuccess(@NonNull HasReadableName hasReadableName) {
		Logger2.log("dq.a", "PelvovikAUth::onPageFinished");
		// Success ends the whole host activity, not only this fragment.
		requireActivity().finish();
	}

}
