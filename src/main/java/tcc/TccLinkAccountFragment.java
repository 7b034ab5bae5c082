/*
 * Hosts the account-linking web page as a DIY step. onCreateView builds an import URL from the
 * REST base URL, the user ID and the shared setup location. It loads that URL with a Bearer
 * authorization header and routes page events through a RoutingWebViewClient built with code 1 and
 * this fragment. If the shared setup state has no location, the step cancels at once. The static
 * dialog helpers take the fragment as a parameter. Cancelling wipes web history, cache and cookies
 * before the cancelled screen is reported.
 */
package tcc;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jalrirex.RoutingWebViewClient;

import app.analytics5.DeviceListKey;
import app.analytics5.ImportDevicesEvent;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.editor.ActionDispatcher;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;
import app.lyric.util.AppHelper;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.RestClientConfig;

import renmevex.DismissListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.thermostat.events.DiyTccOauthFlowEvent;

import zwave3.DialogClickDispatcher;

import logging.Logger2;

import java.util.HashMap;
import app.auth3.AuthTokens;

/**
 * Fragment to display webview for importing account details for TCC.
 */
public class TccLinkAccountFragment extends DiyStepFragment {

  public static final int NO_FLAG = 0;
  /**
   * The trailing space separates the scheme from the token in the Authorization header value.
   */
  private static final String BEARER = "Bearer ";
  /**
   * These pieces are joined in order after the base URL, with no separator added, to form the
   * import URL.
   */
  private static final String API_IMPORT_URL = "api/v2/tccIntegration?";
  private static final String USER_ID = "userId=";
  private static final String LOCATION_ID = "&locationId=";
  public WebView mWebView;
  public LyricTextView mloadingTitle;
  public LyricTextView mloadingSubtitle;
  public LyricProgressBar mProgressBar;
  public View mProgressLayout;
  /** The same progress holder as mProgressLayout, as the import callbacks name it. */
  public View loadingView;
  /**
   * The import callbacks' views: linkView is the account web view; this layout has no import,
   * success or error view, so those stay null and resetImportViews leaves the screen as it is.
   */
  public View linkView;
  public View importView;
  public View successView;
  public View errorView;
  /**
   * Once true, onBackPressed consumes every back press without any navigation.
   */
  public boolean mImported;
  public final ActionDispatcher handler = new ActionDispatcher(14, this);

  @Override
  public final boolean onBackPressed() {
    if (mImported) {
      return true;
    }

    // Back first walks the web page's own history; the DIY step's back handling runs only when
    // there is no page left to go back to.
    if ((mWebView != null) && (mWebView.canGoBack())) {
      if (mWebView != null) {
        mWebView.goBack();
      }
      return true;
    }

    return super.onBackPressed();
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(layoutInflater, container, savedInstanceState);

    View view = layoutInflater.inflate(R.layout.diy_tcc_link_account_step_one, container, false);

    // On API 30 and above the window's decor fitting goes through WindowApi30. Older versions set
    // soft input mode 16, SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the page instead of
    // covering it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      androidx.window.layout.WindowApi30.setDecorFitsSystemWindows(getActivity().getWindow());
    } else {
      getActivity().getWindow().setSoftInputMode(16);
    }

    DiySetupState setupState = DiySetupState.mSharedInstance;

    // Without a location the import URL cannot be built, so the step cancels and returns the bare
    // inflated view. No view fields are set on this path, and clearWebData skips the still-null
    // web view.
    if (setupState.mLocation == null) {
      Logger2.log("DIY Location is null");
      //No Location - finish DIY for TCC
      onDIYCanceled();
      return view;
    }
    TaggedEvent oauthFlowEvent;
    // Creates the shared oauth flow event lazily under a class lock, so concurrent callers get a
    // single instance. initTags then runs on that instance each time the view is built.
    synchronized (DiyTccOauthFlowEvent.class) {
      if (DiyTccOauthFlowEvent.instance == null) {
        DiyTccOauthFlowEvent.instance = new DiyTccOauthFlowEvent();
      }
      oauthFlowEvent = DiyTccOauthFlowEvent.instance;
    }
    oauthFlowEvent.initTags();
    ((BaseActivity) getActivity())
        .updateActionBar(getString(R.string.diy_tcc_link_account_step_two_title),
            getString(R.string.diy_tcc_link_account_step_two_subtitle));

    mWebView = (WebView) view.findViewById(R.id.link_account_view);

    mProgressLayout = view.findViewById(R.id.progress_bar_loading_holder);
    // loadingView and linkView are only aliases of the progress holder and the web view.
    loadingView = mProgressLayout;
    linkView = mWebView;
    mProgressBar = ((LyricProgressBar) mProgressLayout.findViewById(R.id.progressBar));
    mloadingTitle = ((LyricTextView) mProgressLayout.findViewById(R.id.text_description));
    mloadingSubtitle = ((LyricTextView) mProgressLayout.findViewById(R.id.text_sub_description));
    // While the page loads, only the spinner shows; the title and subtitle stay gone.
    mloadingTitle.setVisibility(View.GONE);
    mloadingSubtitle.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);

    mWebView.setHorizontalScrollBarEnabled(true);
    mWebView.setVerticalScrollBarEnabled(true);

    WebSettings webSettings = mWebView.getSettings();
    // JavaScript is on, file access is off, and overview mode opens the page zoomed out to fit its
    // width.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(false);
    webSettings.setLoadWithOverviewMode(true);

    HashMap<String, String> extraHeaders = new HashMap<>();
    // Example: base URL B, user 42 and location 7 give B +
    // "api/v2/tccIntegration?userId=42&locationId=7". The base URL is appended as is, so it must
    // already end where the path can follow.
    StringBuilder sb = new StringBuilder(RestClientConfig.getInstance().getBaseurl())
        .append(API_IMPORT_URL)
        .append(USER_ID)
        .append(RestClientConfig.getInstance().mUserID)
        .append(LOCATION_ID)
        .append(setupState.mLocation.locationId);
    String url = sb.toString();
    // The header value is "Bearer " plus the current access token. Because it goes through
    // extraHeaders on this loadUrl call, it is attached to this first request.
    sb = new StringBuilder(BEARER).append(AuthTokens.fetchAccessToken());
    extraHeaders.put("Authorization", sb.toString());
    mWebView.loadUrl(url, extraHeaders);
    String locationId = setupState.mLocation.locationId;
    // When a location ID exists, it is written into the import event's shared payload under the
    // LOCATION_ID key. A JSONException from put is rethrown unchecked.
    if (locationId != null) {
      JSONObject properties = ImportDevicesEvent.locationPayload;
      if (properties != null) {
        try {
          properties.put(DeviceListKey.LOCATION_ID.toString(), locationId);
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }
      }
    }
    mWebView.setWebViewClient(new RoutingWebViewClient(1, this));

    return view;
  }

  @Override
  public final void onDIYCanceled() {
    // Web data is cleared first, so cookies, cache and history from the linking page don't remain
    // after the cancelled flow. The web page screen is then reported as cancelled, and the base
    // class's cancel runs last.
    clearWebData();
    CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.TCC_WEB_PAGE.toString());
    super.onDIYCanceled();
  }

  /**
   * Shows an OK-only dialog tagged Import_Error that can't be dismissed by cancel. Its dismissal
   * goes to a DismissListener built with code 26 and the fragment. getString and getActivity
   * require the fragment to be attached.
   */
  public static void showErrorDialog(TccLinkAccountFragment fragment, String title, String message) {
    DialogParams params = new DialogParams();
    params.title = title;
    params.message = message;
    params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);
    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
    dialog.setCancelable(false);
    dialog.dialogListener = new DismissListener(26, fragment);
    dialog.show(fragment.getActivity().getSupportFragmentManager(), "Import_Error", true);
  }

  /**
   * Same shape as showErrorDialog, but with no title, the no-devices text, the tag ERROR, and a
   * DialogClickDispatcher built with the fragment, code 8 and the dialog itself.
   */
  public static void showNoDevices(TccLinkAccountFragment fragment) {
    DialogParams params = new DialogParams();
    params.message = fragment.getString(R.string.tcc__nodevices_text);
    params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);
    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
    dialog.dialogListener = new DialogClickDispatcher(fragment, 8, dialog);
    dialog.setCancelable(false);
    dialog.show(fragment.getActivity().getSupportFragmentManager(), "ERROR", true);
  }

  /**
   * Hides the loading spinner and its texts, before the import result is shown.
   */
  public final void hideProgress() {
    // The holder is null until onCreateView gets past the location check; hiding it also hides the
    // spinner and both texts inside it.
    if (mProgressLayout != null) {
      mProgressLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Can run before the view exists: a null web view is skipped. Cookies are removed and flushed
   * through the process-wide CookieManager regardless, with no completion callback.
   */
  public final void clearWebData() {
    if (mWebView != null) {
      mWebView.clearHistory();
      mWebView.clearCache(true);
    }
    CookieManager.getInstance().removeAllCookies(null);
    CookieManager.getInstance().flush();
  }

  @Override
  public final int getNextButtonVisibility() {
    // The next and previous buttons both stay hidden, while the cancel button is shown.
    return View.GONE;
  }

  @Override
  public final boolean getCancelButtonVisibility() {
    return true;
  }

  @Override
  public final int getPreviousButtonVisibility() {
    return View.GONE;
  }

}
