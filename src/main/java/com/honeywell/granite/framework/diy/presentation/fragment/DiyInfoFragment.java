/*
 * Shows help content in a WebView, either a remote page fetched with the user's language headers
 * or an HTML string passed in directly. newInstance packs the URL and content into the fragment
 * arguments, onCreate reads them back, and onCreateView builds the WebView and picks the source:
 * the URL when one was given, otherwise the encoded string. Back presses first walk the WebView's
 * history, pause and resume are forwarded to it, and downloads started from a page are handed to
 * the system DownloadManager.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.honeywell.android.lyric.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.geofence10.BaseLocationFragment;
import colors.ColorResolver;
import logging.Logger2;
import app.tormerex.SplitConfirmationFragment;
import app.ui.progress.ProgressDialogs;

public class DiyInfoFragment extends BaseLocationFragment {

    private static final String EMAIL_CONTENT_TYPE = "text/plain";
    private static final String MAILTO_PREFIX = "mailto:";
    private static final String TEL_PREFIX = "tel:";

    /**
     * Argument keys written by newInstance and read back in onCreate; both must match for the
     * fragment to find its URL or content.
     */
    public static final String EXTRA_INFO_CONTENT = "DiyInfoFragment.infoContent";
    public static final String EXTRA_INFO_URL = "DiyInfoFragment.infoUrl";

    private String mInfoContent;
    private String mInfoUrl;

    // Used to load the content of the HTML.
    private WebView mWebView;

    /**
     * Built when the fragment is constructed and passed this fragment, then attached to the
     * WebView in onCreateView.
     */
    private WebViewClient mWebViewClient = new DiyInfoWebViewClient(this);

    /*
     * Creates a new instance of this fragment.
     */
    public static DiyInfoFragment newInstance(String url, String content) {
        // Setting up the fragment's arguments
        Bundle args = new Bundle();
        // Either value may be null; onCreateView treats a null URL as the signal to render the
        // content string instead.
        args.putString(EXTRA_INFO_URL, url);
        args.putString(EXTRA_INFO_CONTENT, content);
        DiyInfoFragment fragment = new DiyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Pressing the back button should navigate backward in the web view,
        // if possible.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            // Return here so we know the listener has handled the press.
            return true;
        }

        // Reached only when the WebView has no history left; true is returned only if this
        // instance is also a SplitConfirmationFragment, otherwise false leaves the press
        // unhandled.
        return ((Object) this) instanceof SplitConfirmationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the arguments
        mInfoUrl = getArguments().getString(EXTRA_INFO_URL);
        // getArguments() must be non-null here, which holds when the fragment was made through
        // newInstance.
        mInfoContent = getArguments().getString(EXTRA_INFO_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        String showString = getString(R.string.loading);
        Context context = getContext();

        // The loading dialog is shown before the view exists, so it covers the whole page load.
        ProgressDialogs.show(context, showString, true);

        View view = inflater.inflate(R.layout.fragment_diy_info, parent, false);

        mWebView = view.findViewById(R.id.fragment_diy_info_web_view);

        mWebView.setWebViewClient(mWebViewClient);
        // JavaScript is allowed for the loaded pages while local file access is turned off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Set the background color of the web view.
        mWebView.setBackgroundColor(ColorResolver.resolve(getContext(), R.color.info_web_view_background));

        // Enables the app to download files from network
        mWebView.setDownloadListener(mDownloadListener);

        // A null URL means inline HTML; in that case the content must be non-null, because
        // URLEncoder.encode throws NullPointerException on a null string.
        if (mInfoUrl == null) {
            try {
                // loadData with a null encoding reads the data as percent-encoded, and URLEncoder
                // turns spaces into '+', so those are mapped back to spaces; for example "a b&c"
                // becomes "a+b%26c" and then "a b%26c", which displays as "a b&c".
                mInfoContent = URLEncoder.encode(mInfoContent, "UTF-8").replaceAll("\\+", " ");
                mWebView.loadData(mInfoContent, "text/html; charset=UTF-8", null);
            } catch (UnsupportedEncodingException exception) {
                // If encoding fails the content is never loaded and the WebView stays empty; only
                // the error is logged.
                Logger2.logError("onCreateView(): " + exception.getMessage(), exception);
            }
        } else {
            loadWebView();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Remove reference between webview and DiyInfoFragment
        if (mWebView != null) {
            mWebView.setDownloadListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mWebView is assigned in onCreateView, so these forwards assume the view has been created
        // before the fragment pauses or resumes.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    private void loadWebView() {
        loadWebView(mInfoUrl);
    }

    /**
     * The same language tag goes into both Accept-Language and Content-Language, so the server can
     * return the page in the app's language.
     */
    final void loadWebView(String infoUrl) {
        String language = Logger2.getLanguageTag();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", language);
        headers.put("Content-Language", language);
        mWebView.loadUrl(infoUrl, headers);
    }


    // handle mWebView download request
    private DownloadListener mDownloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        // Downloads need a live Activity for the destination directory and the system service.
        Activity activity = getActivity();
        if (activity != null) {
            // Picks a file name from the URL, Content-Disposition and MIME type; a URL ending in
            // "/manual.pdf" with no disposition header gives "manual.pdf".
            String downloadPath = URLUtil.guessFileName(url, contentDisposition, mimetype);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves under the Downloads folder of this app's own external files directory, with a
            // notification shown during the download and after it completes.
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, downloadPath);
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } else {
            Logger2.logWarning("setDestinationInExternalFilesDir context is null");
            // Without an Activity the download is dropped and close() is called instead of
            // enqueueing.
            close();
        }
    };
}
