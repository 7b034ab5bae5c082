/*
 * Steers links and load events for a WebView owned by a DiyInfoFragment. Every navigation the page
 * starts passes through process, which hands tel: links to a dialer, hands mailto: links to an
 * email chooser and sends anything else back to the fragment's loadWebView, always consuming the
 * event. When a page finishes, the shared progress dialog is dismissed. Certificate errors are
 * logged with a readable reason before the base handling runs. Safe Browsing hits go back to
 * safety and show a short toast.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import com.honeywell.android.lyric.R;
import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import logging.Logger2;

public final class DiyInfoWebViewClient extends WebViewClient {

    final DiyInfoFragment infoFragment;

    public DiyInfoWebViewClient(final DiyInfoFragment fragment) {
        this.infoFragment = fragment;
    }

    private void handleSslError(SslError error) {

        // Maps the primary error code to readable text for the log; any code not listed, for
        // example SSL_DATE_INVALID, gets the generic message.
        final int primaryError = error.getPrimaryError();
        String errorMessage;
        switch (primaryError) {
            case SslError.SSL_NOTYETVALID:
                errorMessage = "The certificate is not yet valid.";
                break;
            case SslError.SSL_EXPIRED:
                errorMessage = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                errorMessage = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_UNTRUSTED:
                errorMessage = "The certificate authority is not trusted.";
                break;
            default:
                errorMessage = "SSL Certificate error occurred.";
                break;
        }

        // Only logs the problem; whether the load goes on is left to the base class call in
        // onReceivedSslError.
        Logger2.logError("DIY Info " + ("onReceivedSslError(), error while loading webPage " + error.getUrl() + " error message : " + errorMessage + ", " + error.toString()));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Closes the shared progress dialog once the page has loaded, so a loading indicator left
        // open for this page is taken down.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

        handleSslError(sslError);
        // The base WebViewClient cancels the load by default, so a page with a bad certificate is
        // not shown after the error is logged.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        // The "true" argument indicates that your app reports incidents like
        // this one to Safe Browsing.
        callback.backToSafety(true);
        // Shown after navigation is turned back, so the user learns why the page did not open.
        ToastUtils.showShortToast("Malicious URLs are blocked.");
    }

    /**
     * This method is deprecated but still used for API level < 24
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both overloads feed the same process method, so link handling is the same on every API
        // level.
        return process(url);
    }

    /**
     * This method is called for API versions >= 24
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request URI is turned back into a string so process can use the same prefix checks
        // on both paths.
        return process(request.getUrl().toString());
    }

    /**
     * Handles tel: and mailto: links; any other url is loaded in the web view.
     */
    public boolean process(String url) {
        // The prefix checks are case-sensitive, so a link such as "TEL:123" falls through to the
        // last branch and is loaded in the web view.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            PackageManager packageManager = infoFragment.getActivity().getPackageManager();
            // The list is empty when no app can handle dialing; the activity is only started when
            // at least one match exists, so on a device without a dialer the link does nothing.
            List activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = activities.isEmpty();
            if (!isIntentSafe) {
                infoFragment.startActivity(intent);
            }
        } else if (url.startsWith("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            // The chooser lets the user pick a mail app instead of the system choosing one.
            infoFragment.startActivity(Intent.createChooser(i, infoFragment.getResources().getString(R.string.activity_email_log_provider_text)));
        } else {
            infoFragment.loadWebView(url);
        }
        // Always true, so the WebView never loads the URL itself; ordinary pages come back in
        // through the fragment's loadWebView.
        return true;
    }
}
