/*
 * Hosts a LeakProtectionFragment for the device named by the DEVICE_ID extra, with the FROM_HERO
 * extra deciding navigation. When fromHero is true, back presses are only logged and setupToolbar
 * turns the home button off. Otherwise, back sets RESULT_CANCELED and finishes. The fragment
 * receives the same flag, and nothing is placed in the detail pane when DEVICE_ID is absent.
 */
package com.solnetro.granite.wldsolution.caspian.presentation.activity;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.caspian.leak.LeakProtectionFragment;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.waterleak2.WaterLeakBackClickListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import support.Preconditions;

import logging.Logger2;

/**
 * Shows the water leak protection screen of a device.
 */
public final class WaterLeakProtectionActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;
    /**
     * Defaults to false, so a setup cut short by ModelsCleared leaves back navigation enabled.
     */
    public boolean fromHero;

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        Preconditions.checkNotNull(toolbar);
        return toolbar;
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        if (fromHero) {
            Logger2.logInfo(WaterLeakProtectionActivity.class.getSimpleName(), "Back button is disabled ");
        } else {
            super.onBackPressed();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ErrorException exception;
        try {
            super.onCreate(bundle);
        } catch (ErrorException exe) {
            exception = exe;
            // Only ModelsCleared stops setup before the layout is set; any other ErrorException is
            // logged and setup continues.
            if (exception.reason == ErrorType.ModelsCleared) {
                Logger2.logErrorWithThrowable(WaterLeakProtectionActivity.class.getSimpleName(), "Models got cleared, Unable to proceed", exception);
                return;
            }
            Logger2.logException(exception);
        }
        setContentView(R.layout.activity_leak_protection);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        BaseBundle extras = getIntent().getExtras();
        Preconditions.checkNotNull(extras);
        // getBoolean returns false when FROM_HERO is missing, which selects the normal,
        // back-enabled mode.
        this.fromHero = extras.getBoolean("FROM_HERO");
        String deviceId = extras.getString("DEVICE_ID");
        LeakProtectionFragment fragment = null;
        // Both paths build the fragment from the same DEVICE_ID, with fromHero as its second
        // argument; a null id leaves fragment null.
        if (fromHero) {
            if (deviceId != null) {
                fragment = new LeakProtectionFragment(deviceId, true);
            }
        } else {if (fromHero) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
            if (deviceId != null) {
                fragment = new LeakProtectionFragment(deviceId, false);
            }
        }
        // Without a device id, the activity stays open with no fragment in its detail pane.
        if (fragment == null) {
            return;
        }
        updateDetailPane(fragment);
    }

    @Override
    public final void setupToolbar() {
        setSupportActionBar(this.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Example: fromHero true sets both display-home-as-up and home-button-enabled to
            // false, which matches onBackPressed ignoring back in that mode.
            actionBar.setDisplayHomeAsUpEnabled(!this.fromHero);
        }
        androidx.appcompat.app.ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeButtonEnabled(!this.fromHero);
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new WaterLeakBackClickListener(this, 1));
        }
    }
}
