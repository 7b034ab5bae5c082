/*
 * Shows an offer page in a WebView as one step of a setup flow and records an offer-viewed
 * analytics event around it. The step hides the link, next and previous buttons, and shows either
 * a close or a cancel button depending on the rebate source flow in the shared setup state.
 * onCreateView starts the event's timer and fills its tags from the shared setup and enrollment
 * state. The cancel path sets the end state and the cancelled flag, and onDestroyView fills in the
 * remaining tags and sends the event. The event is one shared instance, so its tags persist
 * between these calls.
 */
package app.marketplace3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySource;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import jalrirex.RoutingWebViewClient;
import app.editor.ActionDispatcher;
import app.offer.analytics.OfferViewedAttribute;
import app.offer.analytics.OfferViewedValue;
import app.offer.analytics.PlatformOfferViewedEvent;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import support.Preconditions;
import drenrollment.DrEnrollmentState;

public final class MarketplaceWebViewFragment extends DiyStepFragment {

  public static final int INITIAL_STATE = 0;
  /**
   * Stays null until onViewCreated finds it, so onBackPressed checks for null before using it.
   */
  public WebView webView;
  public boolean loaded;
  /**
   * Set only by the cancel button, so that onDestroyView keeps the CLOSE end state instead of
   * overwriting it with NA.
   */
  public boolean cancelled;

  @Override
  public int getLinkTextViewVisibility() {
    return View.GONE;
  }

  @Override
  public int getNextButtonVisibility() {
    return View.GONE;
  }

  @Override
  public int getPreviousButtonVisibility() {
    return View.GONE;
  }

  /**
   * Shown only in the DIY flow; getCancelButtonVisibility is its exact negation, so exactly one of
   * the two buttons is visible in every flow.
   */
  @Override
  public boolean getCloseButtonVisibility() {
    return DiySetupState.mSharedInstance.getRebateSourceFlow() == DiySource.SOURCE_DIY;
  }

  @Override
  public boolean getCancelButtonVisibility() {
    return DiySetupState.mSharedInstance.getRebateSourceFlow() != DiySource.SOURCE_DIY;
  }

  /**
   * Back first steps back through the page history, so leaving the step needs a back press once
   * the history is empty.
   */
  @Override
  public boolean onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onBackPressed();
  }

  /**
   * Builds a two-button confirm dialog, with the third button left null, and routes its result
   * through the dispatcher with this fragment as target.
   */
  @Override
  public void onCloseButtonClicked() {
    String title = getString(R.string.dr_enrolment_confirm_title);
    String msg = getString(R.string.dr_enrolment_complete_msg);
    String positiveBtnText = getString(R.string.confirm);
    String negativeBtnText = getString(R.string.dialog_cancel_button);

    DialogParams params = new DialogParams();
    params.buttons = new DialogButton(positiveBtnText, negativeBtnText, null);
    params.title = title;
    params.message = msg;

    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
    dialog.dialogListener = new ActionDispatcher(19, this);
    // Not cancelable, so the dialog can only be closed by one of its buttons.
    dialog.setCancelable(false);
    dialog.show(requireActivity().getSupportFragmentManager(), "KTMarketPlaceWebViewFragment", true);
  }

  /**
   * The end state is tagged before leaving so that the event sent from onDestroyView reports
   * CLOSE.
   */
  @Override
  public void onCancelButtonClicked() {
    cancelled = true;
    PlatformOfferViewedEvent.getInstance()
        .tags.put(OfferViewedAttribute.END_STATE, OfferViewedValue.CLOSE.toString());
    // When the host is this settings activity the whole flow is finished; any other host moves on
    // to the next step.
    if (getActivity() instanceof JalvaTixActivity) {
      final DiyBaseActivity activity = (JalvaTixActivity) getActivity();
      if (activity != null) {
        activity.finishDIY();
      }
    } else {
      navigateToNext();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // The cast assumes the host is a DiyBaseActivity; any other host throws ClassCastException
    // here.
    final DiyBaseActivity activity = (DiyBaseActivity) getActivity();
    if (activity != null) {
      activity.initBaseUI(true);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup parent, Bundle state) {
    super.onCreateView(inflater, parent, state);
    View view =
        inflater.inflate(R.layout.fragment_marketplace_webview, parent, false);
    if (getActivity() != null) {
      BaseActivity activity = (BaseActivity) getActivity();
      if (activity != null) {
        activity.setActionBarTitle(getString(R.string.diy_heading_offer_details));
      }
    }
    Preconditions.areEqual(
        getContext(), getString(R.string.diy_heading_offer_details));
    // Starts the timer that onDestroyView uses to compute the duration; the tags below are read
    // from shared state, so mLocation must already be set or this throws NullPointerException.
    PlatformOfferViewedEvent.getInstance().markTimestamp();
    PlatformOfferViewedEvent.getInstance()
        .tags.put(OfferViewedAttribute.OFFER_ID, DrEnrollmentState.instance.serviceId);
    PlatformOfferViewedEvent.getInstance()
        .tags.put(
            OfferViewedAttribute.LOCATION_ZIP_CODE,
            DiySetupState.mSharedInstance.mLocation.postalCode);
    PlatformOfferViewedEvent.getInstance()
        .tags.put(OfferViewedAttribute.DEVICE_TYPE, DiySetupState.mSharedInstance.mDeviceType);
    PlatformOfferViewedEvent.getInstance()
        .tags.put(
            OfferViewedAttribute.DEVICE_VARIANT,
            DiySetupState.mSharedInstance.mDeviceVariantType);

    // The settings and banner sources get their own values; DIY and any other source are tagged as
    // DIY.
    if (DiySetupState.mSharedInstance.getRebateSourceFlow() == DiySource.SOURCE_SETTINGS) {
      PlatformOfferViewedEvent.getInstance()
          .tags.put(OfferViewedAttribute.SOURCE, OfferViewedValue.SOURCE_SETTINGS.toString());
    } else if (DiySetupState.mSharedInstance.getRebateSourceFlow()
        == DiySource.SOURCE_BANNER_DASHBOARD) {
      PlatformOfferViewedEvent.getInstance()
          .tags.put(OfferViewedAttribute.SOURCE, OfferViewedValue.SOURCE_BANNER_DASHBOARD.toString());
    } else {
      PlatformOfferViewedEvent.getInstance()
          .tags.put(OfferViewedAttribute.SOURCE, OfferViewedValue.SOURCE_DIY.toString());
    }

    updateActivityUI();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // requireView is valid here because onCreateView has already returned the inflated view;
    // JavaScript and DOM storage are enabled for the offer page.
    webView = (WebView) requireView().findViewById(R.id.offerDetailsWebView);
    if (webView != null) {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
    }
    // requireArguments throws if the fragment has no arguments; with a null offer_url the page is
    // left blank and no client is set.
    String offerUrl = requireArguments().getString("offer_url");
    if (offerUrl != null && webView != null) {
      webView.setWebViewClient(new RoutingWebViewClient(6, this));
      webView.loadUrl(offerUrl);
    }
  }

  /**
   * Sends the event each time the view is destroyed, once the end state and duration tags are
   * filled in.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (!cancelled) {
      PlatformOfferViewedEvent.getInstance()
          .tags.put(OfferViewedAttribute.END_STATE, OfferViewedValue.NA.toString());
    }
    TaggedEvent event = PlatformOfferViewedEvent.getInstance();
    // Time on screen in seconds since the timestamp was marked
    int duration = (int) ((System.currentTimeMillis() - event.timestamp) / 1000L);
    event.tags.put(OfferViewedAttribute.DURATION, String.valueOf(duration));
    event.tagEvent();
  }
}
