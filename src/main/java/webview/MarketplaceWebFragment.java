package webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.android.lyric.R;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.geofence10.BaseLocationFragment;

import logging.Logger2;

import app.ui.progress.ProgressDialogs;

import support.Preconditions;

/**
 * Fragment that loads the filter subscription page in a WebView.
 */
public final class MarketplaceWebFragment extends BaseLocationFragment {

    /**
     * Set in onViewCreated. It is null before that, or when the layout has no offerDetailsWebView.
     */
    public WebView webView;

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater the layout inflater
     * @param container if non-null, is the parent view that the fragment's UI should be attached
     * @param savedInstanceState fragment being re-constructed from a previous saved state
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Preconditions.checkNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_marketplace_webview, container, false);
        // getActivity returns null while detached, so the title is only set when attached. A host
        // that is not a BaseActivity throws ClassCastException here.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar("Filter Subscriptions", null);
        }
        return view;
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned,
     * but before any saved state has been restored in to the view.
     * @param view the View
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Preconditions.checkNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final String loadingText = getString(R.string.loading);
        // PageWebViewClient.onPageFinished dismisses this dialog, so it stays up until the first
        // page finishes loading.
        ProgressDialogs.show(getContext(), loadingText, true);
        webView = requireView().findViewById(R.id.offerDetailsWebView);

        WebSettings state = webView != null ? webView.getSettings() : null;
        if(state != null) {
            // JavaScript and DOM storage are enabled before loadUrl so they apply from the first
            // page.
            state.setJavaScriptEnabled(true);
        }
        state = webView != null ? webView.getSettings() : null;
        if (state != null) {
            state.setDomStorageEnabled(true);
        }
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(true);//set vertical scroll bar as visible
        }
        if (webView != null) {
            webView.setHorizontalScrollBarEnabled(true);//set horizontal scroll bar as visible
        }
        // Keep this logged address the same as the one passed to loadUrl below.
        Logger2.info("Subscription url : https://shop.example/filter-subscriptions");
        if (webView != null) {
                // The client must be set before loadUrl so the first page's finish callback
                // reaches it and closes the dialog.
                webView.setWebViewClient(new PageWebViewClient());
        }
        if (webView != null) {
            webView.loadUrl("https://shop.example/filter-subscriptions"); //Target web site url.
        }

    }

}
