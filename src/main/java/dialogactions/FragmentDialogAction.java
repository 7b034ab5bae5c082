package dialogactions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.marketplace3.MarketplaceWebViewFragment;
import logging.Logger2;
import ui.dialog.DialogListener;

/**
 * The buttons of a dialog that a web page fragment shows. Kind 1 (open in browser): the positive
 * button opens the page the fragment's web view shows in the phone's browser; cancel only closes
 * the dialog.
 */
public final class FragmentDialogAction implements DialogListener {
    public final MarketplaceWebViewFragment fragment;
    public final int kind;

    public FragmentDialogAction(MarketplaceWebViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void doPositiveClick() {
        if (kind != 1 || fragment.getActivity() == null) {
            return;
        }
        WebView webView = fragment.webView;
        String url = webView != null ? webView.getUrl() : null;
        if (url == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.warn("FragmentDialogAction", "No browser to open " + url);
        }
    }

    @Override
    public void doNegativeClick() {
        // The dialog closes itself; the page stays as it is.
    }

    @Override
    public void doNeutralClick() {
        // The dialog has no neutral button.
    }
}
