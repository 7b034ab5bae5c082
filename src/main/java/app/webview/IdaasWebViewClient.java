/*
 * Drives a login web page shown inside WebviewActivity and reacts to its loading events. Page
 * starts and URL loads show a progress message, and requested URLs go to
 * WebviewActivity.handleUrl, which can take them over. Finished pages are handed to a DispatchTask
 * on the main looper after a short delay. Load errors are sorted into ones that broadcast a
 * failure and close the activity and ones passed to default handling. SSL errors are logged before
 * the default handling, Safe Browsing hits navigate back, and requests whose URL names a
 * registered asset are answered from bundled files.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RestClientConfig;

import analytics2.DashboardTimingEvent;
import app.crash.report.DeviceHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.auth3.AuthStore;
import app.dispatch.DispatchTask;
import app.util.fan.CommonUtils;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Custom WebViewClient for the iDaaS flow that manages page
 * loading lifecycle, URL interception, SSL error logging, Safe Browsing, and
 * local asset substitution.
 *
 * <p>Intercepts requests for known static assets (images, fonts) and serves
 * them from the local assets directory, falling back to the default
 * handling otherwise. Loaded URLs are passed to
 * {@link WebviewActivity#handleUrl}.</p>
 */
public final class IdaasWebViewClient extends WebViewClient {

    /** Host activity that manages the WebView. */
    public final WebviewActivity activity;
    /** Auth store passed along to {@link WebviewActivity#handleUrl}. */
    public final AuthStore callback;
    /** URI passed along to {@link WebviewActivity#handleUrl}. */
    public final Uri startUri;

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        NetworkLog.logDebug("https:// onPageFinished : " + url);

        // Defers the finished-page work by 100 ms on the activity's main looper, handing this
        // client, code 22 and the URL to DispatchTask.
        new Handler(this.activity.getMainLooper()).postDelayed(new DispatchTask(this, 22, url), 100L);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {

        NetworkLog.logDebug("https:// onPageStarted");

        // Progress shows on every page start, before the default handling runs.
        this.activity.showProgress(this.activity.getString(R.string.idaas_loading));
        super.onPageStarted(view, url, bitmap);
        // For state 100 on a URL without "logout", or for state 102, sets the page background to a
        // URL containing background-mobile.jpg; shouldInterceptRequest matches that name in
        // LocalAssetRegistry and answers with the bundled idaas/background_login_new.png as
        // image/png instead of the network, if the asset opens.
        if ((this.activity.state == 100 && !url.contains("logout")) || this.activity.state == 102) {
            view.evaluateJavascript("(function() { document.body.style.backgroundImage=\"url('https://background-mobile.jpg')\"; })();", null);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        boolean shouldFinish;
        this.activity.getClass();
        NetworkLog.logError("onReceivedError : " + webResourceRequest.getUrl() + ", Desc: " + webResourceError.getDescription() + ", Code: " + webResourceError.getErrorCode());
        if (webResourceError.getDescription() != null) {
            // Name-resolution, disconnected and aborted-connection errors are all reported as "No
            // Internet" with failure code 5 and close the activity.
            if ("net::ERR_NAME_NOT_RESOLVED".equalsIgnoreCase(webResourceError.getDescription().toString()) || "net::ERR_INTERNET_DISCONNECTED".equalsIgnoreCase(webResourceError.getDescription().toString()) || "net::ERR_CONNECTION_ABORTED".equalsIgnoreCase(webResourceError.getDescription().toString())) {
                LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(CommonUtils.buildFailureIntent(5, "No Internet"));
                shouldFinish = true;
            } else if (-6 == webResourceError.getErrorCode() || "net::ERR_CONNECTION_REFUSED".equalsIgnoreCase(webResourceError.getDescription().toString())) {
                NetworkLog.logError("onReceivedError : code = " + webResourceError.getErrorCode() + ", Error Ignored");
                shouldFinish = false;
            } else if ("net::ERR_CACHE_MISS".equalsIgnoreCase(webResourceError.getDescription().toString())) {
                shouldFinish = false;
            } else {
                // Any other description is broadcast as the failure text, with code 5, and closes
                // the activity.
                LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(CommonUtils.buildFailureIntent(5, webResourceError.getDescription().toString()));
                shouldFinish = true;
            }
        } else {
            // A null description still closes the activity, after a generic failure broadcast and
            // a toast.
            NetworkLog.logError("onReceivedError : " + webResourceRequest.getUrl());
            LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(CommonUtils.buildFailureIntent(5, "Received Error in web view"));
            Toast.makeText(this.activity.getBaseContext(), "Received error from web", Toast.LENGTH_LONG).show();
            shouldFinish = true;
        }
        // A finishing error returns before the superclass call, so the default error handling runs
        // only for errors that were let through.
        if (shouldFinish) {
            NetworkLog.logError("onReceivedError(), finishing Activity...");
            this.activity.finish();
            return;
        }
        super.onReceivedError(view, webResourceRequest, webResourceError);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String message;
        // Cases 0 to 3 are SslError.SSL_NOTYETVALID, SSL_EXPIRED, SSL_IDMISMATCH and
        // SSL_UNTRUSTED; every other code gets the generic text.
        switch (sslError.getPrimaryError()) {
            case 0:
                message = "The certificate is not yet valid.";
                break;
            case 1:
                message = "The certificate has expired.";
                break;
            case 2:
                message = "The certificate Hostname mismatch.";
                break;
            case 3:
                message = "The certificate authority is not trusted.";
                break;
            default:
                message = "SSL Certificate error occurred.";
                break;
        }
        NetworkLog.logError("IDaaS onReceivedSslError(), error while loading webPage " + sslError.getUrl() + " error message : " + message + ", " + sslError.toString());

        // The default handling cancels the load; this override only adds the log line.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override // android.webkit.WebViewClient
    public final void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int threatType, SafeBrowsingResponse safeBrowsingResponse) {
        this.activity.getClass();
        // Passing true asks WebView to go back to a safe page and report the hit to Safe Browsing;
        // the toast shows whatever the threat type.
        safeBrowsingResponse.backToSafety(true);
        Toast.makeText(webView.getContext(), "Malicious URLs are blocked.", Toast.LENGTH_LONG).show();
    }


    /**
     * WebView calls the request-based overload on newer platforms and this one on older ones; both
     * show progress and let handleUrl take the URL.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        NetworkLog.logDebug("https:// shouldOverrideUrlLoading Deprecated");
        this.activity.showProgress(this.activity.getString(R.string.idaas_loading));
        // true from handleUrl means the activity has taken the URL, so WebView does not load it;
        // otherwise the default result lets WebView load it.
        if (WebviewActivity.handleUrl(this.activity, webView, this.callback, this.startUri, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        NetworkLog.logDebug("https:// shouldOverrideUrlLoading New");
        WebviewActivity webviewActivity = this.activity;
        // Record the start time only on the first URL load
        if (!webviewActivity.dismissed) {
            // The flag lives on the activity, so the stamp happens once per activity even if a new
            // client is attached.
            webviewActivity.dismissed = true;
            ((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler()).getClass();
            DashboardTimingEvent.INSTANCE.getClass();
            // The timestamp is a static field on DashboardTimingEvent, so it is shared across the
            // process rather than held by this client.
            DashboardTimingEvent.idaasStartTime = System.currentTimeMillis();
        }
        this.activity.showProgress(this.activity.getString(R.string.idaas_loading));
        if (WebviewActivity.handleUrl(this.activity, webView, this.callback, this.startUri, webResourceRequest.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * The activity is used by every callback; the auth store and start URI are only passed on to
     * handleUrl.
     */
    public IdaasWebViewClient(WebviewActivity webviewActivity, AuthStore authStore, Uri uri) {
        this.activity = webviewActivity;
        this.callback = authStore;
        this.startUri = uri;
    }

    /**
     * Intercepts web resource requests and serves local assets when available.
     *
     * <p>Delegates to {@link LocalAssetRegistry#getAsset(String)} to check
     * if the URL matches a registered local asset (e.g., background image,
     * SVG). If a match is found, opens the asset from the APK assets directory
     * and returns it with permissive CORS headers. Falls back to the default
     * handling if no match is found or if asset retrieval fails.</p>
     *
     * @param view    the WebView making the request
     * @param request the resource request being intercepted
     * @return a {@link WebResourceResponse} with the local asset, or the default response
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // WebView calls this off the UI thread; getInstance is synchronized, so concurrent first
        // requests still create one registry.
        LocalAssetRegistry localAssetRegistry = LocalAssetRegistry.getInstance();
        String url = request.getUrl().toString();
        localAssetRegistry.getClass();
        LocalAsset asset = localAssetRegistry.getAsset(url);

        if (asset != null) {
            NetworkLog.logDebug("Replacing with local file");
            try {
                // asset.path is relative to the APK assets folder, and the opened stream is handed
                // to WebView as the response body.
                InputStream open = activity.getAssets().open(asset.path);
                NetworkLog.logDebug("Asset retrieved success");
                HashMap<String, String> headers = new HashMap<>();
                // A wildcard origin lets pages from any origin read the asset, which cross-origin
                // font loads need.
                headers.put("Access-Control-Allow-Origin", "*");
                return new WebResourceResponse(asset.mimeType, "utf-8", 200, "OK", headers, open);
            } catch (Exception e) {
                NetworkLog.logWarning("Asset retrieved Failure " + e.getLocalizedMessage());;
            }
        }

        // The default handling returns null, so WebView fetches the URL itself.
        return super.shouldInterceptRequest(view, request);
    }
}
