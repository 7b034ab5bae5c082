// Stand-in for the analytics SDK's in-app HTML marketing dialog (not served by any registry).
package com.localytics.androidx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.app.DialogFragment;

/** Shows the HTML file named by the "arg_html_file" argument in a web view. */
public class c1_2 extends DialogFragment {
    /** The dialog's window style, as the SDK's dialogs use: no frame around the web view. */
    public static final int B = DialogFragment.STYLE_NO_FRAME;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        Bundle arguments = getArguments();
        String htmlFile = arguments == null ? null : arguments.getString("arg_html_file");
        if (htmlFile != null) {
            webView.loadUrl(htmlFile);
        }
        return webView;
    }
}
