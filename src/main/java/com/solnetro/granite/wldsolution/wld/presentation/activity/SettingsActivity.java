/*
 * Opens the settings screen for the water-leak device whose id comes in the "DEVICE_ID" intent
 * extra. The device is looked up in the shared registry, and the detail pane gets a fragment
 * chosen by device type. An unknown id or an unsupported type finishes the activity.
 */
package com.solnetro.granite.wldsolution.wld.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.card.SortableCard;
import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;

import app.wld.settings.WldSettingsFragment;
import app.devicesettings.DeviceSettingsFragment;

import wld.WldDevice;
import wld.DeviceRegistry;

import support.Preconditions;

import logging.Logger2;

import text.StringUtils;

public final class SettingsActivity extends BaseActivity {

    /***********************************************
     * Public Properties
     ***********************************************/

    public Toolbar toolbar;

    public WldDevice device;



    /***********************************************
     * Override Methods
     ***********************************************/

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /***********************************************
     * Activity Lifecycle
     ***********************************************/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.debug("SettingsActivity", "OnCreate");

        // Only the ModelsCleared reason aborts setup. Any other ErrorException is logged and setup
        // continues.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException exception) {
            if (exception.reason == ErrorType.ModelsCleared) {
                Logger2.error("SettingsActivity", "Models got cleared, Unable to proceed", exception);
                // Returns before setContentView, so the activity stays open with no layout.
                return;
            } else {
                Logger2.error(exception);
            }
        }

        setContentView(R.layout.activity_base_with_toolbar);
        toolbar = findViewById(R.id.toolbar);

        String deviceId = getIntent().getStringExtra("DEVICE_ID");
        // The registry entry must be a WldDevice, or this cast throws.
        device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
        if (device == null) {
            finish();
            return;
        }

        // WLD3 needs a product model. A WLD3 with a null model matches neither branch and
        // finishes.
        if (device.deviceType == DeviceType2.WLD3 && device.productModel != null) {
            Preconditions.checkNotNull(device);
            String deviceId2 = device.deviceId;
            WldDevice sortableCard = device;
            // The trade flag is true only when the product model equals this string, ignoring
            // case.
            boolean trade = StringUtils.equalsIgnoreCase(sortableCard != null ? sortableCard.productModel : null,
                    "homes.dv.l1smartwatersensortrade", true);
            WldSettingsFragment wldSettingsFragment = new WldSettingsFragment(deviceId2, true, trade);
            updateDetailPane(wldSettingsFragment);
        } else if (device.deviceType == DeviceType2.WLD) {
            SortableCard device2 = device;
            String deviceId2 = device2 != null ? device2.deviceId : null;
            DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment(deviceId2, true);
            updateDetailPane(deviceSettingsFragment);
        } else {
            finish();
        }

    }

}
