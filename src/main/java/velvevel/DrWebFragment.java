/*
 * Reads the partner page's address, title and page state from the arguments in onCreate, which
 * runs before onCreateView, so the web view built there can load the address and onResume can put
 * the title on the activity.
 */
package velvevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows a demand-response partner's page (arguments "partnerUrl", "title", "pageState") in a web
 * view, with the page's title on the activity.
 */
public class DrWebFragment extends Fragment {
    public String partnerUrl;
    public String title;
    public DrPageState pageState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments all three fields stay null, so no page loads and the activity keeps
        // its title.
        if (args != null) {
            partnerUrl = args.getString("partnerUrl");
            title = args.getString("title");
            pageState = (DrPageState) args.getSerializable("pageState");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps links the page follows inside this web view rather than
        // opening another app.
        webView.setWebViewClient(new WebViewClient());
        if (partnerUrl != null) {
            webView.loadUrl(partnerUrl);
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
    }
}
