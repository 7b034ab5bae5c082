/*
 * Activity that shows one help or device-offline fragment under its toolbar, chosen from intent
 * extras. A TYPE extra selects pairing help or the contact-sensor compare fragment. Without TYPE,
 * a non-empty DEVICE_ID extra shows DeviceOfflineFragment2 with that id passed as an argument.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.diy.sensor.CompareFrameFragment;
import app.diy.sensor.PairingHelpFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.settings4.DeviceOfflineFragment2;

import app.errors.ErrorException;

import logging.Logger2;

public class SecurityInfoActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.logException(e);
            // Base setup failed, so no layout or fragment is set.
            return;
        }

        setContentView(R.layout.activity_security_info);
        toolbar = findViewById(R.id.security_info_toolbar);
        String type = getIntent().getStringExtra("com.honeywell.acs.securitycard.TYPE");
        // TYPE takes precedence, and DEVICE_ID is ignored whenever TYPE is set. A TYPE that
        // matches neither name, compared ignoring case, shows no fragment.
        if (type != null) {
            if (type.equalsIgnoreCase("PairingHelp")) {
                PairingHelpFragment pairingHelpFragment = new PairingHelpFragment();
                updateDetailPane(pairingHelpFragment);
            } else if (type.equalsIgnoreCase("ContactSensorGetHelp")) {
                CompareFrameFragment addAdditionalSensorFragment = new CompareFrameFragment();
                updateDetailPane(addAdditionalSensorFragment);
            }
        } else if (getIntent().getStringExtra("com.honeywell.acs.securitycard.DEVICE_ID") != null
                && !getIntent().getStringExtra("com.honeywell.acs.securitycard.DEVICE_ID").isEmpty()) {
            // Reached only for a non-null, non-empty id. The id is forwarded under the same key in
            // the fragment's arguments.
            String deviceId = getIntent().getStringExtra("com.honeywell.acs.securitycard.DEVICE_ID");
            Bundle arguments = new Bundle();
            DeviceOfflineFragment2 deviceOfflineFragment = new DeviceOfflineFragment2();
            arguments.putString("com.honeywell.acs.securitycard.DEVICE_ID", deviceId);
            deviceOfflineFragment.setArguments(arguments);
            updateDetailPane(deviceOfflineFragment);
        }
    }
}
