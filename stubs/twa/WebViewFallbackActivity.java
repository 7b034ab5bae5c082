// Stand-in for the Trusted Web Activity WebView fallback screen (android-browser-helper's sample, not served by Maven
// Central), written from app/location2/MultiCallbackHandler, which starts it with the url, the bar colours and the
// extra origins when no Custom Tab is used.
package twa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

/**
 * Shows the launch url in a WebView with the given bar colours; links to the launch url's host or to
 * an extra origin stay in the WebView, others open in the browser.
 */
public class WebViewFallbackActivity extends Activity {
    private static final String PREFIX = "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final Uri launchUrl = intent.getParcelableExtra(PREFIX + "LAUNCH_URL");
        final ArrayList<String> origins = intent.getStringArrayListExtra(PREFIX + "KEY_EXTRA_ORIGINS");
        getWindow().setStatusBarColor(intent.getIntExtra(PREFIX + "KEY_STATUS_BAR_COLOR", 0));
        getWindow().setNavigationBarColor(intent.getIntExtra(PREFIX + "KEY_NAVIGATION_BAR_COLOR", 0));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                if (launchUrl != null && String.valueOf(launchUrl.getHost()).equals(url.getHost())) {
                    return false;
                }
                if (origins != null) {
                    for (String origin : origins) {
                        if (String.valueOf(Uri.parse(origin).getHost()).equals(url.getHost())) {
                            return false;
                        }
                    }
                }
                startActivity(new Intent(Intent.ACTION_VIEW, url));
                return true;
            }
        });
        setContentView(webView);
        if (launchUrl != null) {
            webView.loadUrl(launchUrl.toString());
        }
    }
}
