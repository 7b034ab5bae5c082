/*
 * Displays the selected offer's program page in an in-app WebView as a DIY step with the previous,
 * next and cancel buttons hidden. onCreateView takes the offer from DrEnrollmentState.
 * onViewCreated, which runs after it, shows a loading dialog, sets up the WebView and loads the
 * offer's program URL through a RoutingWebViewClient that receives this fragment. onCreate and
 * onStop switch the host's base UI on and off around the page. The static updateUrlState sends a
 * rebate-details analytics event built from the offer and an error description.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.analytics.device.AmplitudeEventBase;
import app.marketplace2.MarketplaceOffer;
import analytics2.RebateKey;
import analytics2.UrlState;
import analytics2.ViewedRebateDetailsEvent;
import jalrirex.RoutingWebViewClient;

import org.json.JSONException;

import app.deviceflow.LogUtils;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;

import drenrollment.DrEnrollmentState;

public final class OfferDetailsWebFragment extends DiyStepFragment {
    //-----------------------------------------------------------------------
    //
    // Class Members
    //
    //-----------------------------------------------------------------------

    public WebView offerWebView ;
    /**
     * Set in onCreateView and null when no offer is selected; the URL load and updateUrlState both
     * allow for null.
     */
    public MarketplaceOffer offer;

    //-----------------------------------------------------------------------
    //
    // Public Methods
    //
    //-----------------------------------------------------------------------

    public OfferDetailsWebFragment() {
    super();}

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBaseUI(true) here is paired with initBaseUI(false) in onStop when the page is left.
        DiyBaseActivity activity = (DiyBaseActivity) getActivity();
        if (activity != null) {
            activity.initBaseUI(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_marketplace_webview, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.dr_in_app_program_details_title),getString(R.string.dr_sign_up));
        }
        // The offer is read from shared enrollment state each time the view is created.
        // updateUrlState later reads this field.
        offer = DrEnrollmentState.INSTANCE.selectedOffer;

        updateActivityUI();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog is shown before the WebView is set up and the page begins to load.
        ProgressDialogs.show(getContext(), getString(R.string.loading), true);
        String programUrl;
        // requireView returns the view just created, so it does not throw here. The lookup can
        // still give null if the layout lacks the id, and the checks below allow for that.
        offerWebView = (WebView)requireView().findViewById(R.id.offerDetailsWebView);
        WebSettings webSettings = null;
        if (offerWebView != null) {
            webSettings = offerWebView.getSettings();
        }
        if (webSettings != null) {
            // JavaScript and DOM storage are both switched on before any URL is loaded, so they
            // apply from the first request.
            webSettings.setJavaScriptEnabled(true);
        }

        if (offerWebView != null) {
            webSettings = offerWebView.getSettings();
        } else {
            webSettings = null;
        }
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
        }
        if (offerWebView != null) {
            offerWebView.setVerticalScrollBarEnabled(true);
        }
        if (offerWebView != null) {
            offerWebView.setHorizontalScrollBarEnabled(true);
        }
        // A missing offer or programUrl becomes an empty string, so loadUrl always receives a
        // non-null argument.
        programUrl = (offer != null ? offer.programUrl : null);
        if (programUrl== null){
            programUrl = "";
        }
        // The log uses "EMPTY" instead, so a missing URL shows up in the log text rather than as a
        // blank.
        String url = "Aggregator Program url : ";
        String logUrl = "EMPTY";
        if (offer != null) {
            String programUrl3 = offer.programUrl;
            if (programUrl3 != null) {
                String programUrl2 = programUrl3;
                logUrl = programUrl2;
            }
        }
        Logger2.logDebug(url.concat(logUrl));
        if (offerWebView != null) {
            // The client is installed before loadUrl, so it also handles the first page load.
            offerWebView.setWebViewClient(new RoutingWebViewClient(5,this));
        }
        if (offerWebView != null) {
            offerWebView.loadUrl(programUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DiyBaseActivity activity = (DiyBaseActivity) getActivity();
        // Only a page being removed resets the base UI; a stop for the background keeps it.
        if (activity != null && isRemoving()) {
            activity.initBaseUI(false);
        }

    }

    /**
     * Previous, next and cancel are all hidden on this step.
     */
    @Override
    public int getNextButtonVisibility() {
        return  View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return  View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }
    //endregion

    //region LoggingApis
    // Tags the rebate details event with the current offer and the load error, then sends it
    public static void updateUrlState( OfferDetailsWebFragment offerDetailsWebFragment, String description) {

        // The event is a shared singleton, so its userProperties keep whatever earlier calls put
        // there; each call overwrites only the three keys below. The fragment argument must not be
        // null, because it is dereferenced at once.
        AmplitudeEventBase eventObj = ViewedRebateDetailsEvent.INSTANCE;
        MarketplaceOffer offer = offerDetailsWebFragment.offer;
        String offerTitle = null;
        String serviceID = null;
        if (offer != null) {
            offerTitle = offer.title;
        }
        if (offer != null) {
            serviceID = offer.serviceId;
        }
        try {
            // Each null value is replaced by UrlState.NOT_APPLICABLE's string, so all three keys
            // are always present. For example, with no offer and a description of "timeout",
            // REBATE_SELECTED and REBATE_SERVICE_ID are NOT_APPLICABLE and ERROR_DESCRIPTION is
            // "timeout".
            eventObj.userProperties.put(RebateKey.REBATE_SELECTED.toString(), offerTitle == null ? UrlState.NOT_APPLICABLE.toString() : offerTitle);
            eventObj.userProperties.put(RebateKey.REBATE_SERVICE_ID.toString(), serviceID == null ? UrlState.NOT_APPLICABLE.toString() : serviceID);
            eventObj.userProperties.put(RebateKey.ERROR_DESCRIPTION.toString(), description == null ? UrlState.NOT_APPLICABLE.toString() : description);
        } catch (JSONException exception) {
            LogUtils.logExceptionWithStack(exception, new StringBuilder("toJson():"), exception);
        }
        eventObj.trackEventWithProperties(eventObj.userProperties);

    }
    //endregion
}
