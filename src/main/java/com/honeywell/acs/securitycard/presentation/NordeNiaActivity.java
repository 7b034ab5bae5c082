/*
 * Activity that hosts an instructions fragment under its own toolbar and meanwhile requests the
 * device list for the selected location's country. A DeviceVariantFetcher carries this activity as
 * listener and the device type taken from WifiResetSession. onDevicesLoaded copies the first
 * entry's provisioning URL into the shared DIY setup state, and a failed load changes nothing.
 * onDestroy clears the reset session data. updateActionBar shows or hides the two toolbar texts
 * depending on whether each is null.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.WifiResetSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.jalvatix.devices.DeviceListCallback;
import app.jalvatix.devices.DeviceSelectionUiModel;
import app.model.LocationManager2;
import app.solratec.InstructionsFragment;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.diy.response.DeviceVariant;

import ixraren.DeviceVariantFetcher;

import java.util.ArrayList;

/**
 *         Reset wifi activity
 */

public class NordeNiaActivity extends BaseActivity implements DeviceListCallback {

    /**
     * Assigned in onCreate after setContentView, so getToolbar returns null before then.
     */
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reset_wifi_activity);

        toolbar = findViewById(R.id.toolbar);

        updateDetailPane(new InstructionsFragment());
        WifiResetSession.c().a = false;

        // The provisioning address the base station is given, from its type's variant in the cloud's device types
        DeviceVariantFetcher variants = new DeviceVariantFetcher();
        // The fetcher reports results back through this activity's DeviceListCallback methods.
        variants.listener = this;
        variants.deviceType = WifiResetSession.b().deviceType;
        // A selected location must exist, since its country code is read directly for the request.
        new GraniteRestFacade().getDevicesV4(LocationManager2.INSTANCE.getSelectedLocation().countryCode, null, variants);
    }

    @Override
    public final void onDevicesLoaded(ArrayList<DeviceSelectionUiModel> devices) {
        // Only the first entry is used, and its row data must be a DeviceVariant or the cast
        // throws. An empty list leaves the earlier provisioning URL in place.
        if (!devices.isEmpty()) {
            DiySetupState.mSharedInstance.mProvisioningUrl = ((DeviceVariant) devices.get(0).mRowData).mProvisioningUrl;
        }
    }

    /**
     * A failed load is ignored, so the provisioning URL keeps whatever value it had before.
     */
    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The reset session data is cleared on each destroy of this activity.
        WifiResetSession.c().d().clearAll();
    }

    @Override
    public final void updateActionBar(String title, String deviceName) {
        LyricTextView titleView = toolbar.findViewById(R.id.toolbar_title);
        // Each view is updated only if the toolbar layout contains it. A null argument hides the
        // view instead of showing empty text.
        if (titleView != null) {
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        LyricTextView deviceNameView = toolbar.findViewById(R.id.toolbar_device_name);
        if (deviceNameView != null) {
            if (deviceName != null) {
                deviceNameView.setText(deviceName);
                deviceNameView.setVisibility(View.VISIBLE);
            } else {
                deviceNameView.setVisibility(View.GONE);
            }
        }
    }
}
