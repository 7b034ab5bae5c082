/*
 * Shows a dealer's contact details as one step of the DIY setup flow. onCreateView binds the
 * views, puts up a progress dialog and, when view logic is present, casts it to PairingViewLogic,
 * sets this fragment as its presenter and asks its store for dealer info by the shared location
 * and device IDs. The answer comes back through the ResponseListener methods. onDataReceived
 * dismisses progress and fills the texts, header and logo. onError dismisses progress, hides the
 * details and shows a non-cancelable error dialog. The step hides the previous and cancel
 * controls, and the next button advances through navigateToNext.
 */
package app.dealer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.alarm.signal.DispatchClickListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import pairing2.PairingViewLogic;
import dialog.DialogParams;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;

import callback2.ResponseListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

public class DealerInfoFragment extends DiyStepFragment implements ResponseListener {
    /**
     * Logo from the response as Base64 text, which onDataReceived strips of a PNG data URI prefix
     * before decoding.
     */
    public String dealerIconData;
    public String dealerName;
    public String dealerDesc;
    public LyricTextView custNoView;
    public LyricTextView custEmailView;
    public LyricTextView custWebsiteView;
    public LyricTextView custDescView;
    public ImageView dealerIconView;
    /**
     * Created on the first error and not reset anywhere here, so later errors replace
     * contactDialog but show no second dialog.
     */
    public MessageDialogFragment presenter;
    public LinearLayout dealerInfoLayout;
    /**
     * Title, message and OK button of the most recent error dialog.
     */
    public DialogParams contactDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.das_dealer_info_fragment, container, false);
        custNoView = view.findViewById(R.id.dealer_cust_no);
        custEmailView = view.findViewById(R.id.dealer_cust_email);
        custWebsiteView =  view.findViewById(R.id.dealer_cust_website);
        custDescView = view.findViewById(R.id.dealer_cust_desc);
        dealerIconView = view.findViewById(R.id.dealer_icon);
        dealerInfoLayout = view.findViewById(R.id.dealer_info_ll);
        // Clicks on the customer number view go through DispatchClickListener with index 1 and
        // this fragment.
        custNoView.setOnClickListener(new DispatchClickListener(1, this));
        String progressMessage = getString(R.string.progress_fetch_dealer_info);
        // Progress is shown before the request is made, so either result callback can dismiss it.
        ProgressDialogs.show(getContext(),progressMessage,true);
        // Without view logic no request is sent from here.
        if (this.mViewLogic != null) {
            final DiyBaseLogic mViewLogic = this.mViewLogic;
            // Both IDs come from the DiySetupState singleton, whose location must already be set
            // or this line throws NullPointerException.
            String locationId = DiySetupState.mSharedInstance.mLocation.locationId;
            String deviceId = DiySetupState.mSharedInstance.mDeviceID;
            GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
            // The view logic must be a PairingViewLogic, or the cast throws ClassCastException.
            PairingViewLogic fetchDealerVmMVP = (PairingViewLogic)mViewLogic;
            // The fragment becomes the presenter before the request goes out, so a listener is in
            // place from the start.
            fetchDealerVmMVP.presenter = this;
            fetchDealerVmMVP.store.requestDealerInfo(fetchDealerVmMVP,locationId,
                    deviceId,graniteRestFacade);
        }
        return view;
    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onDataReceived(DealerInfo dealerInfo) {
        // Progress is dismissed first, then the details layout is made visible and filled field by
        // field.
        ProgressDialogs.dismiss();
        dealerInfoLayout.setVisibility(View.VISIBLE);
        custNoView.setText(dealerInfo.dealerNumber);
        custEmailView.setText(dealerInfo.dealerEmail);
        custWebsiteView.setText(dealerInfo.dealerWebsite);
        custDescView.setText(dealerInfo.description);
        dealerName = dealerInfo.dealerName;
        dealerIconData = dealerInfo.dealerLogo;
        dealerDesc = dealerInfo.dealerNumber;
        // dealerName fills the placeholder of the header format string; the header is pushed to
        // the hosting DiyBaseActivity only while getActivity is non-null.
        String header = String.format(getString(R.string.dealer_info_header), dealerName);
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).updateHeader(header, "", false);
        }
        // Removes the data URI prefix, so "data:image/png;base64,AAAA" becomes "AAAA" for the
        // decoder; text without the prefix passes through unchanged, and Base64.decode throws
        // IllegalArgumentException on text that is not valid Base64.
        String dealerBase64 = dealerIconData.replace("data:image/png;base64,", "");
        byte[] image = Base64.decode(dealerBase64, Base64.DEFAULT);
        Bitmap dealerBitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // decodeByteArray returns null for bytes it cannot read as an image, and then the icon
        // view is left as it was.
        if (dealerBitmap != null) {
            dealerIconView.setImageBitmap(dealerBitmap);
            // Bitmap pixel sizes are treated as dp and converted to pixels, so a 60-pixel-high
            // logo on a screen with density 2.0 gets a minimum height of 120.
            int height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dealerBitmap.getHeight(), getResources().getDisplayMetrics());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dealerBitmap.getWidth(), getResources().getDisplayMetrics());
            dealerIconView.setMinimumHeight(height);
            dealerIconView.setMinimumWidth(width);
        }
    }

    @Override
    public final void onError(LyricError error) {
        ProgressDialogs.dismiss();
        // The details are hidden, the error's code becomes the dialog title and its message the
        // body, with a single OK button.
        dealerInfoLayout.setVisibility(View.GONE);
        String code = error.mCode;
        String message = error.mMessage;
        contactDialog = new DialogParams();
        contactDialog.title = code;
        contactDialog.message = message;
        contactDialog.buttons = new DialogButton(getString(android.R.string.ok), null,null);
        // The dialog is built and shown once. Its listener is a DialogActionHandler with this
        // fragment and index 1, and setCancelable(false) keeps back presses and outside touches
        // from dismissing it.
        if (presenter == null) {
            presenter = MessageDialogFragment.newInstance(contactDialog);
            presenter.dialogListener = new DialogActionHandler(this, 1);
            presenter.setCancelable(false);
            presenter.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    @Override
    public final boolean onNextButtonClicked() {
        // navigateToNext's result is not used; this method returns true whatever it does.
        navigateToNext();
        return true;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.dealer_info_next_btn_text;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The toolbar title is set again on every resume, not just on creation, whenever an
        // activity is attached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.toolbar_dealerinfo_title));
        }
    }
}
