package enrolment;

import app.marketplace3.MarketplaceWebViewFragment;
import drweb.DrWebListener;

/**
 * The DRWebView listener of the demand-response enrolment page: it names the page's fragment, on
 * which DRWebView shows the open-in-browser dialog.
 */
public final class DrEnrolmentWebListener implements DrWebListener {
    public final MarketplaceWebViewFragment fragment;

    public DrEnrolmentWebListener(MarketplaceWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
