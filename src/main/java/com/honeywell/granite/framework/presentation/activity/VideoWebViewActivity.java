/*
 * Plays a video page in a WebView. onCreate loads the URL passed under the videoID extra, with
 * JavaScript on, file access off, a plain WebChromeClient and a RoutingWebViewClient. The back
 * button finishes the activity rather than going back through the web view's history.
 */
package com.honeywell.granite.framework.presentation.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import jalrirex.RoutingWebViewClient;

import app.errors.ErrorException;
import app.errors.ErrorType;

import com.honeywell.android.lyric.R;

import logging.Logger2;

public class VideoWebViewActivity extends BaseActivity {
    public WebView webView;
    public String videoUrl;

    @Override
    public final Toolbar getToolbar() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException ex) {
            Logger2.error(ex.getMessage(), ex);
            if (ex.reason == ErrorType.ModelsCleared) {
                Logger2.warn(VideoWebViewActivity.class.getSimpleName(), "Models got cleared, Cannot proceed");
                // Only the models-cleared failure stops setup early; other base failures are
                // logged and the page still loads.
                return;
            }
        }
        // Unspecified orientation lets the system choose, so the screen can follow the device's
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.webview_video_view);
        Bundle extras = getIntent().getExtras();
        // Without extras the layout shows but no page loads, and webView stays null.
        if (extras != null) {
            videoUrl = extras.getString("videoID");
            webView = findViewById(R.id.webview_video_view_frame);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new RoutingWebViewClient(2,this));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webView.loadUrl(videoUrl);
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
