/*
 * Screen that shows release notes passed in as HTML through the fragment arguments, together with
 * an update-now button. onCreate reads the HTML once. onCreateView then wires the button and loads
 * that HTML into a web view.
 */
package appupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import app.airfilter.DispatchingClickListener;
import app.geofence10.BaseLocationFragment;

/**
 * Fragment to display the release note details.
 */
public final class AppUpdateLearnMoreFragment extends BaseLocationFragment {
  public static final int DEFAULT_INDEX = 0;

  public String htmlContent;

  /**
   * Click handler for the update button, built with action code 10 and a reference back to this
   * fragment.
   */
  public final DispatchingClickListener updateNowClickListener = new DispatchingClickListener(10, this);

  @Override
  public final boolean onBackPressed() {
    // Back finishes the whole hosting activity instead of popping only this fragment, and
    // returning true marks the press as handled.
    finishActivity();
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Missing arguments or a missing HTML key leave htmlContent null.
    htmlContent = args != null ? args.getString("UpdateLearnMoreFragment.HtmlContent") : null;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_app_update_learn_more, container, false);
    View updateButton = view.findViewById(R.id.learn_more_update_now_btn);
    ((LyricButton) updateButton).setOnClickListener(updateNowClickListener);
    WebView webView = (WebView) view.findViewById(R.id.new_release_web_viewer);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLoadsImagesAutomatically(true);
    // With null content the web view is left empty.
    if (htmlContent != null)
      webView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
    return view;
  }

}
