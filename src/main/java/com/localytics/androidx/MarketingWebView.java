/*
 * Configures a transparent WebView for marketing messages, fixing its layout, initial scale and
 * accessibility label and turning on scripts, wide viewport, file access and media autoplay.
 */
package com.localytics.androidx;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view used to display marketing messages.
 */
public final class MarketingWebView extends WebView {

    public MarketingWebView(final Context context, final ViewGroup.MarginLayoutParams layoutParams) {
        super(context, null);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.TRANSPARENT);
        setInitialScale(1);
        setContentDescription("marketing_web_view");

        final WebSettings settings = getSettings();
        // Scripts, wide viewport and file access are enabled before any page is loaded.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false); // allow automatic media playback
    }
}
