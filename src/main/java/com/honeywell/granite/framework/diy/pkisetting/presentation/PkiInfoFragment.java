/*
 * Setup step that records the device's PKI brand and then either shows a dialog or moves on.
 * onCreateView reads the brand from the step's PkiSecurityLogic and stores it with the shared
 * setup state's location and device ID. If the brand is HON and LocationManager2 is initialized,
 * it shows a non-cancelable dialog, and dismissing that dialog runs DismissCallbackListener, which
 * calls navigateToNext. In every other case navigateToNext runs at once.
 */
package com.honeywell.granite.framework.diy.pkisetting.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.diy.pki.PkiInfoLogic;
import app.diy.pki.PkiSecurityLogic;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import logging.Logger2;

public class PkiInfoFragment extends DiyStepFragment {

    /**
     * Stays UNKNOWN until onCreateView replaces it with the provider type.
     */
    Brand mDevicePkiType = Brand.UNKNOWN;

    /**
     * Returns next button visibility
     */
    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * Returns previous button visibility
     */
    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    /**
     * Creates view for Fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
            R.layout.fragment_pki_info, container, false);

        //Do not show this fragment by default
        view.setVisibility(View.INVISIBLE);
        // mViewLogic must be a PkiSecurityLogic, or this cast throws ClassCastException.
        mDevicePkiType = ((PkiSecurityLogic) mViewLogic).getSecurityProviderType();

        Logger2.log("[DIYREG-META]", "[PKI-LOGIC] Device PKI: " + mDevicePkiType.getServerValue());
        LocationManager2 locationManager = LocationManager2.INSTANCE;
        Logger2.log("[DIYREG-META]", "[PKI-LOGIC] HON PKI Expiry: " + locationManager.initialized);

        PkiInfoLogic pkiInfoLogic = new PkiInfoLogic();
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        // Reads from the shared DiySetupState, so mLocation must already be set; if it is null,
        // this throws NullPointerException.
        pkiInfoLogic.addDevicePkiInfo(diySetupState.mLocation.locationId,
            diySetupState.mDeviceID, mDevicePkiType);

        if (mDevicePkiType == Brand.HON
            && locationManager.initialized) {

            AlertDialog alertDialog = new AlertDialog.Builder(requireContext(),
                R.style.Theme_AppCompat_Light_Dialog_Alert).create();

            // The dialog reuses this fragment's layout, so fragment_pki_info must contain btn_ok
            // and btn_link.
            View alertDialogView = getLayoutInflater().inflate(R.layout.fragment_pki_info, null);
            LyricButton btn_ok = alertDialogView.findViewById(R.id.btn_ok);
            LyricButton btn_link = alertDialogView.findViewById(R.id.btn_link);
            btn_ok.setOnClickListener(new AlertDismissClickListener(this, alertDialog));
            btn_link.setOnClickListener(new CoachMarkCallback(this));
            alertDialog.setView(alertDialogView);
            alertDialog.setOnDismissListener(new DismissCallbackListener(0, this));
            // Back and outside taps do not close it; OK dismisses it and fires the listener set
            // above.
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            // Other brands, or HON when initialized is false, skip the dialog and advance while
            // the view is still being created.
            navigateToNext();
        }
        return view;
    }

    /**
     * logic when back button is pressed
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    /**
     * Static entry point that DismissCallbackListener uses with kind 0 to reach the private
     * onDismissNavigate.
     */
    public static void onPkiInfoDismissed(PkiInfoFragment pkiInfoFragment, DialogInterface dialogInterface) {
        pkiInfoFragment.onDismissNavigate(dialogInterface);
    }

    /**
     * Navigates to the next screen
     * @param dialogInterface the dismissed dialog
     */
    private void onDismissNavigate(DialogInterface dialogInterface) {
       navigateToNext();
    }
}
