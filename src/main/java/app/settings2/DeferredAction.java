/*
 * Runs deferred work for a PrivacyPolicyFragment, chosen by kind. Kind 0 refreshes its UI and then
 * dismisses the progress dialog. Any other kind runs JavaScript in the fragment's web view that
 * scrolls to the element whose id is paymentType, or eulaContent when paymentType is null, and
 * then clears hasPaymentOrEula.
 */
package app.settings2;

import android.webkit.WebView;

import jalrirex.RoutingWebViewClient;
import app.ui.progress.ProgressDialogs;

public final class DeferredAction
        implements Runnable
{
    public final int kind;
    public final PrivacyPolicyFragment owner;

    public DeferredAction(PrivacyPolicyFragment owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch(this.kind) {
        case 0:
            PrivacyPolicyFragment owner = this.owner;
            int initialState = PrivacyPolicyFragment.INITIAL_STATE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.updateUI();
            // Dismissed after updateUI, so the indicator stays up until the refresh has run.
            ProgressDialogs.dismiss();
            return;
        default:
            // Scroll the page to the element named by paymentType, or by eulaContent when there is none.
            PrivacyPolicyFragment owner2 = this.owner;
            int initialState2 = RoutingWebViewClient.MODE_DEFAULT;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner2, "this$0");
            if(owner2.paymentType == null) {
                WebView webView = owner2.webView;
                if(webView != null) {
                    webView.loadUrl("javascript:document.getElementById('" + escapeJs(owner2.eulaContent) + "').scrollIntoView();");
                }
            }
            else {
                WebView webView2 = owner2.webView;
                if(webView2 != null) {
                    webView2.loadUrl("javascript:document.getElementById('" + escapeJs(owner2.paymentType) + "').scrollIntoView();");
                }
            }
            // Cleared whether or not a script ran, including when the web view is null.
            owner2.hasPaymentOrEula = false;
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJs(String value)
    {
        // String.valueOf turns null into the text null, so replace never sees null. Backslashes
        // are doubled before quotes are escaped; in the other order, the backslash added before
        // each quote would be doubled too. Example: O'Neil becomes O\'Neil.
        String text = String.valueOf(value);
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }
}
