/*
 * Reacts to the buttons of the dialog that warns about an unsecured network. The fragment, dialog
 * and chosen network are captured when the listener is built and used only when a button is
 * clicked. Cancel just closes the dialog, and the neutral button does nothing. OK closes the
 * dialog, hands the network to the fragment's view logic and then moves the fragment to its next
 * step.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import app.camera.overlay.MessageDialogFragment;
import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;

import ui.dialog.DialogListener;

import logging.Logger2;

/**
 * Handles the action for un-secure connection dialog actions.
 */
public final class UnsecureNetworkDialogListener implements DialogListener {

    final MessageDialogFragment dialog;

    final WifiNetwork network;

    final WifiSelectionFragment fragment;

    /**
     * Constructor.
     */
    public UnsecureNetworkDialogListener(WifiSelectionFragment fragment, MessageDialogFragment dialog, WifiNetwork network) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.network = network;
    }

    /**
     * Cancel clicked.
     */
    @Override
    public void doNegativeClick() {
        Logger2.info("DIYREG[DIYREGWifi-Connection]", "Action -> CANCEL");
        dialog.dismiss();
    }

    @Override
    public void doNeutralClick() {
        // Nothing to do...
    }

    /**
     * Ok clicked.
     */
    @Override
    public void doPositiveClick() {

        Logger2.info("DIYREG[DIYREGWifi-Connection]", "Action -> OK");
        dialog.dismiss();

        ((WifiDiscoveryLogic) fragment.mViewLogic).updateWifiInfo(network);
        // Navigation comes after the network has been handed to the view logic.
        fragment.navigateToNext();
    }
}
