package webview;

import android.net.http.SslError;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger2;

import app.ui.progress.ProgressDialogs;

import support.Preconditions;

/**
 * Class implemented WebViewClient class, which is used to navigate the page in Webview.
 */
public final class PageWebViewClient extends WebViewClient {

    /**
     * Invoked when the page is finished loading.
     * @param view topmost web view
     * @param url topmost website url
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
        Preconditions.checkNotNull(view, "view");
        Preconditions.checkNotNull(url, "url");
        super.onPageFinished(view, url);
        // Closes the progress dialog that MarketplaceWebFragment shows before loading.
        ProgressDialogs.dismiss();
        Logger2.info("page load finished.");
    }

    /**
     * Invoked when an error has occurred during a loading resource.
     * @param view topmost web view
     * @param handler permission granting interface
     * @param error the ssl error object
     */
    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        Preconditions.checkNotNull(view, "view");
        Preconditions.checkNotNull(handler, "handler");
        Preconditions.checkNotNull(error, "error");

        int headerCode = error.getPrimaryError();
        String message = "SSL Certificate error occurred.";
        // Any other primary error keeps the generic message; only the logged text depends on the
        // code.
        switch(headerCode) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }

        Logger2.warn("DR onReceivedSslError(), error while loading webPage "+ error.getUrl() + " error message : " + message + ", " + error);
        // The default WebViewClient handling cancels the load, so a page with a certificate error
        // is not shown.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Invoked when the resource load is flagged as a possible security threats.
     * @param view topmost web view
     * @param request web resource object
     * @param threatType categorize the safe Browsing threat information
     * @param callback the response provide the mechanism for navigating back
     */
    @Override
    public void onSafeBrowsingHit(final WebView view, final WebResourceRequest request,
                                  final int threatType, final SafeBrowsingResponse callback) {

        Preconditions.checkNotNull(view, "view");
        Preconditions.checkNotNull(request, "request");
        Preconditions.checkNotNull(callback, "callback");

        // backToSafety(true) leaves the flagged page and reports the hit.
        callback.backToSafety(true);
        Logger2.warn("Malicious URLs are blocked.");
    }

    /**
     * Give the host application a chance to handle the URL loading.
     * @param view web view
     * @param request approve link
     * @return boolean
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        Preconditions.checkNotNull(view, "view");
        Preconditions.checkNotNull(request, "request");
        // Every navigation, whatever its scheme or host, is loaded in this same WebView. Returning
        // true stops WebView from also handling the request itself.
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
