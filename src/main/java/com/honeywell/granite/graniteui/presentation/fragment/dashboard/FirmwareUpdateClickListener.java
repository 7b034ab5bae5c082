package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import logging.Logger2;

/**
 * Handles the click that acknowledges a dialog. It logs the acknowledgement and dismisses the
 * dialog, then makes the device behind dashboardViews[deviceIndex] the current card in
 * GeofenceCardSelector. Finally it starts SettingsActivity with a settings bundle holding the
 * active card's name and a cogIcon flag set to true. deviceIndex must still be a valid index into
 * the dashboard's dashboardViews when the click happens.
 */
public final class FirmwareUpdateClickListener implements View.OnClickListener {

    public final DashboardFragment fragment;

    public final AlertDialog dialog;

    public final int deviceIndex;


    public FirmwareUpdateClickListener(DashboardFragment dashboardFragment, AlertDialog Firmwarealert, int i) {
        fragment = dashboardFragment;
        dialog = Firmwarealert;
        deviceIndex = i;
    }

    @Override
    public final void onClick(View view) {

        Logger2.debug("DashboardFragment", "[PKI-LOGIC] displayFirmwareUpdateDialog(), user acknowledged the info.");
        dialog.dismiss();
        GeofenceCardSelector.INSTANCE.setCurrent((fragment.dashboardViews.get(deviceIndex)).getDevice());
        Intent i = new Intent(fragment.getActivity(), SettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.honeywell.acs.LocationName", GeofenceCardSelector.getActiveCard().name);
        bundle.putBoolean("primaryCard.cogIcon", true);
        i.putExtra("com.honeywell.acs.settingsBundle", bundle);
        fragment.startActivity(i);


    }
}
