/*
 * Shows a WebView's fullscreen video view inside a separate container and takes it down again when
 * playback ends. onShowCustomView hides the content view, adds the supplied FrameLayout to the
 * video container and chooses how to detect the end of the video: a focused VideoView gets this
 * client as its MediaPlayer listeners, while a focused SurfaceView in a JavaScript-enabled WebView
 * gets an injected script that calls notifyVideoEnd through the "ll_VideoView" interface.
 * onHideCustomView reverses the swap, and customViewShown together with the stored view and
 * callback hold the state shared between the two.
 */
package com.localytics.androidx;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.diy3.JsonUtils;

public final class FullscreenVideoClient extends WebChromeClient
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public boolean customViewShown;
    public FrameLayout customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public final View contentView;
    public final ViewGroup videoContainer;
    public final WebView webView;

    public FullscreenVideoClient(ViewGroup contentView, ViewGroup videoContainer, MarketingWebView webView) {
        this.contentView = contentView;
        this.videoContainer = videoContainer;
        this.webView = webView;
        // The interface name must match the "ll_VideoView" object that the injected script calls,
        // otherwise notifyVideoEnd is never reached.
        webView.addJavascriptInterface(this, "ll_VideoView");
        customViewShown = false;
    }

    @Override
    public final void onHideCustomView() {
        // A hide without a prior show, or a second hide, does nothing because the flag is cleared
        // at the end of this block.
        if (customViewShown) {
            videoContainer.setVisibility(View.INVISIBLE);
            videoContainer.removeView(customView);
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            if ((customViewCallback != null) && (customViewCallback.getClass().getName().contains(".chromium.") == false)) {
                customViewCallback.onCustomViewHidden();
            }
            // Clearing the flag, view and callback lets the next show start fresh and stops this
            // client keeping the finished view alive.
            customViewShown = false;
            customView = null;
            customViewCallback = null;
        }
    }

    @Override
    public final void onShowCustomView(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        // The requested orientation is ignored; both overloads end up in the same handling.
        onShowCustomView(view, callback);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A view that is not a FrameLayout is ignored entirely: nothing is shown, the flag stays
        // false and the callback is not kept.
        if ((view instanceof FrameLayout)) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The focused child decides below whether end of playback is detected by MediaPlayer
            // listeners, by the injected script, or not at all.
            View focusedChild = frameLayout.getFocusedChild();
            customViewShown = true;
            customView = (frameLayout);
            customViewCallback = callback;
            if (contentView != null) {
                contentView.setVisibility(View.INVISIBLE);
            }
            // Both -1 values are MATCH_PARENT, so the fullscreen view fills the container.
            videoContainer.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            videoContainer.setVisibility(View.VISIBLE);
            if ((focusedChild instanceof VideoView)) {
                VideoView videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                WebView webView = this.webView;
                // Without JavaScript or without a SurfaceView child, no end-of-video detection is
                // set up and the view stays until the WebView itself asks to hide it.
                if ((webView != null) && (webView.getSettings().getJavaScriptEnabled() == true) && ((focusedChild instanceof SurfaceView))) {
                    // Inject a script that reports the end of an HTML5 video back through the JavaScript interface
                    this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                    // The script uses only the first video element and remembers it in
                    // _ytrp_html5_video_last, so the 'ended' listener is not attached again when
                    // the same element is seen twice.
                    this.webView.loadUrl(JsonUtils.concat(JsonUtils.concat(JsonUtils.concat(JsonUtils.concat(new StringBuilder().append("javascript:var _ytrp_html5_video_last;var _ytrp_html5_video = document.getElementsByTagName('video')[0];if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {").append("_ytrp_html5_video_last = _ytrp_html5_video;").toString(), "function _ytrp_html5_video_ended() {"), "ll_VideoView.notifyVideoEnd();"), "}"), "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);") + "}");

                }
            }
        }
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        // Methods exposed with JavascriptInterface run on a WebView background thread, so the
        // follow-up work is posted to the main looper where views may be touched.
        new Handler(Looper.getMainLooper()).post(new CloseWebViewTask(11, this));
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Purpose: void stub for OnPreparedListener
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Normal completion of a VideoView closes the fullscreen view.
        onHideCustomView();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, which makes it call
        // onCompletion, so a playback error also closes the fullscreen view.
        return (false);
    }
}
