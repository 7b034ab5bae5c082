package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.callbacks4.IndexedErrorCallback;
import app.eula2.EulaCallback;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import jalrirex.RoutingWebViewClient;

import java.util.Locale;

/**
 * Shows the privacy statement, or the licence agreement when the "EULA" argument is "EULA", for
 * the country in the "country" argument. The agreement is fetched for that locale; the page's
 * phone, mail and web links leave the app (RoutingWebViewClient), any other link shows the
 * document again.
 */
public class PrivacyPolicyFragment extends BaseLocationFragment implements IndexedErrorCallback {
    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_VALUE = 0;

    /** RoutingWebViewClient's mode for this screen. */
    private static final int WEB_CLIENT_MODE = 10;

    public WebView webView;
    public String documentHtml;
    /** The id of the page element to scroll to once the page is loaded ("paymentType" argument). */
    public String paymentType;
    /** The id of the agreement section to scroll to when there is no paymentType ("eulaContent" argument). */
    public String eulaContent;
    /** Whether a scroll to paymentType or eulaContent is still to be done after the page loads. */
    public boolean hasPaymentOrEula;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            paymentType = args.getString("paymentType");
            eulaContent = args.getString("eulaContent");
        }
        hasPaymentOrEula = paymentType != null || eulaContent != null;
        webView.setWebViewClient(new RoutingWebViewClient(WEB_CLIENT_MODE, this));
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(isEula() ? R.string.eula_title : R.string.privacy_policy_title), null);
        }
        updateUI();
        return webView;
    }

    public final boolean isEula() {
        Bundle args = getArguments();
        return args != null && "EULA".equals(args.getString("EULA"));
    }

    public final Locale getCountry() {
        Bundle args = getArguments();
        Object country = args != null ? args.getSerializable("country") : null;
        return country instanceof Locale ? (Locale) country : Locale.getDefault();
    }

    /**
     * Shows the document; the agreement is fetched first when it is not there yet.
     */
    public final void updateUI() {
        if (webView == null) {
            return;
        }
        if (documentHtml == null) {
            if (isEula()) {
                ProgressDialogs.show(getContext(), getString(R.string.loading), true);
                EulaCallback callback = new EulaCallback();
                callback.view = this;
                new GraniteRestFacade().getEULA(getCountry().toString().replace("_", "-"), callback);
                return;
            }
            documentHtml = getString(R.string.privacy_policy_statement);
        }
        webView.loadDataWithBaseURL(null, documentHtml, "text/html", "utf-8", null);
    }

    /**
     * The fetched agreement: its id and text.
     */
    @Override
    public void onIndexedError(int eulaId, String eulaText) {
        ProgressDialogs.dismiss();
        documentHtml = eulaText;
        updateUI();
    }

    @Override
    public void onError(LyricError error) {
        ProgressDialogs.dismiss();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.openErrorDialog(error);
        }
    }
}
