/*
 * Filters what a marketing WebView may load by asking ApiCore how each URL should be handled.
 * shouldOverrideUrlLoading lets the WebView itself open only URLs resolved as OPENING_INTERNAL,
 * and the string-based shouldInterceptRequest answers every resource except OPENING_INTERNAL and
 * PROTOCOL_UNMATCHED with an empty text response. The request-based overload answers OPTION
 * methods with an empty response and HEAD requests with the redirect location fetched through
 * HttpURLConnection. Router exceptions are logged through the router's logger rather than thrown.
 */
package com.localytics.androidx;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class MarketingWebViewClient extends WebViewClient {
    public static final DiySocketDeviceConfigurationMessageParser blankHeaders = new DiySocketDeviceConfigurationMessageParser(2);
    public final ApiCore urlRouter;

    public MarketingWebViewClient(ApiCore urlRouter) {
        this.urlRouter = urlRouter;
    }

    public static WebResourceResponse buildTextResponse(String text) {
        // A null text gives a response with no body stream; otherwise the text's bytes are served
        // with status 200 and the shared blankHeaders.
        return new WebResourceResponse("text/plain", "UTF-8", 200, "OK", blankHeaders, text != null ? new ByteArrayInputStream(text.getBytes()) : null);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the router throws, result stays false and the WebView loads the URL itself.
        boolean result = false;
        ApiCore target = this.urlRouter;
        try {
            if (target.resolveNavigation(url) != UrlAction.OPENING_INTERNAL) {
                result = true;
            }
        } catch (Exception e) {
            LogLevel2 errorLevel = LogLevel2.ERROR;
            String message = String.format("Exception while deciding whether to override URL loading. url: %s", url);
            target.logger.log(errorLevel, message, e);
        }

        return result;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // result starts true, so a router exception blocks the resource with an empty response.
        boolean result = true;
        ApiCore target = this.urlRouter;
        try {
            UrlAction decision = target.resolveResource(url);
            switch (decision) {
                case OPENING_INTERNAL:
                case PROTOCOL_UNMATCHED:
                    result = false;
                    break;
                default:
            }

        } catch (Exception e) {
            LogLevel2 errorLevel = LogLevel2.ERROR;
            String errorMessage = String.format("Exception while deciding to intercept request for URL: %s", url);
            target.logger.log(errorLevel, errorMessage, e);
        }
        // For OPENING_INTERNAL or PROTOCOL_UNMATCHED the superclass decides; everything else gets
        // an empty text response with no data.
        return result ? new WebResourceResponse("text/plain", "UTF-8", null) : super.shouldInterceptRequest(view, url);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // OPTION requests are answered directly with an empty response
        if (request.getMethod().equalsIgnoreCase("OPTION")) {
            return buildTextResponse(null);
        }

        // A HEAD request is made directly; on status 200 the body is the "location" header, and a
        // missing header yields the text "null".
        if (request.getMethod().equalsIgnoreCase("HEAD")) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(request.getUrl().toString());
                conn = (HttpURLConnection) url.openConnection();
                if (conn != null) {
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        String URI = conn.getHeaderField("location");
                        return buildTextResponse(URI + "");
                    } else {
                        Log.w("MarketingWebViewClient", "Server returned HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
                    }
                }
            } catch (Exception e) {
                Log.e("MarketingWebViewClient", "Can't get redirect location.", e);
            } finally {
                if (conn != null) {
                    // Runs on every path, including the early return, so the connection is always
                    // released.
                    conn.disconnect();
                }
            }

        }

        // Returning null lets the WebView load the request normally, which also happens after a
        // non-200 or failed HEAD.
        return null;
    }
}
