/*
 * Opens the alerts or troubleshooting screen of one water leak device. onCreate finds the device
 * in LeakAlertReceiver.INSTANCE by the DEVICE_ID extra, keeps it in device, and fills the detail
 * pane according to its leak, alert, blocking and visibility state. onBackPressed later reads the
 * same device and the current fragment to choose the result.
 */
package com.solnetro.granite.wldsolution.caspian.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.caspian.settings.CaspianAlertsFragment;
import app.caspian.settings.CaspianTroubleshootFragment;
import app.caspian.settings.TroubleshootOfflineFragment;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.waterleak.LeakAlertReceiver;
import app.waterleak.WaterLeakStatusViewModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

/**
 * Shows the alerts or the troubleshooting screen of a water leak device.
 */
public final class CaspianAlertsActivity extends BaseActivity {
    /**
     * Null when setup stops on ModelsCleared or the lookup finds nothing; onCreate and
     * onBackPressed then skip their device branches.
     */
    public WaterLeakStatusViewModel device;
    public Toolbar toolbar;
    public boolean backButtonEnabled;

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final boolean isDialogOnTablet() {
        return true;
    }

    /**
     * Leaving the alerts fragment reports RESULT_CANCELED. Otherwise the device checks below choose
     * the result from the device state.
     */
    @Override
    public final void onBackPressed() {
        if (getCurrentDetailFragment() instanceof CaspianAlertsFragment) {
            // This exit does not read device, so it also applies when device is null.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        WaterLeakStatusViewModel device = this.device;
        if (device != null) {
            // Example: a device with no leak that is not visible gives RESULT_OK even when it has
            // alerts, because this test runs before hasAnyAlert.
            if (!device.hasAnyLeak() && (device.hasBlockingState() || !device.visible)) {
                setResult(RESULT_OK);
                finish();
            } else if (device.hasAnyAlert()) {
                // Alerts together with a leak, or on a visible unblocked device, fall to the base
                // back handling, and no result is set here.
                super.onBackPressed();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ErrorException exception;
        try {
            super.onCreate(bundle);
        } catch (ErrorException exe) {
            exception = exe;
            // ModelsCleared stops onCreate before the layout is set; any other ErrorException is
            // only logged and setup continues.
            if (exception.reason == ErrorType.ModelsCleared) {
                Logger2.logErrorWithThrowable(CaspianAlertsActivity.class.getSimpleName(), "Models got cleared, Unable to proceed", exception);
                return;
            }
            Logger2.logException(exception);
        }
        // The device is looked up in LeakAlertReceiver.INSTANCE by the DEVICE_ID extra.
        // BACK_BUTTON_CASPIAN defaults to false.
        String deviceId = getIntent().getStringExtra("DEVICE_ID");
        backButtonEnabled = getIntent().getBooleanExtra("BACK_BUTTON_CASPIAN", false);
        if (LeakAlertReceiver.INSTANCE.getByKey(deviceId) == null) {
            Logger2.logWarning(CaspianAlertsActivity.class.getSimpleName(), "current device can't be null closing the fragment");
            finish();
        }
        // When the lookup finds nothing, device is null and no fragment is placed in the detail
        // pane.
        device = (WaterLeakStatusViewModel) LeakAlertReceiver.INSTANCE.getByKey(deviceId);
        setContentView(R.layout.activity_leak_protection);
        this.toolbar = findViewById(R.id.schedule_toolbar);
        WaterLeakStatusViewModel device = this.device;
        if (device != null) {
            // Leaks and alerts come first: a device that has both an alert and a blocking state
            // still gets the alerts fragment.
            if (device.hasAnyLeak() || device.hasAnyAlert()) {
                CaspianAlertsFragment fragment = new CaspianAlertsFragment();
                updateDetailPane(fragment);
            } else if (device.hasBlockingState() || !device.visible) {
                // A hidden device gets the offline fragment even when it is also in a blocking
                // state.
                if (!device.visible) {
                    TroubleshootOfflineFragment fragment = new TroubleshootOfflineFragment();
                    boolean bool = backButtonEnabled;
                    TroubleshootOfflineFragment fragment1 = new TroubleshootOfflineFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("BACK_BUTTON_CASPIAN", bool);
                    fragment1.setArguments(args);
                    updateDetailPane(fragment1);
                } else if (device.hasBlockingState()) {
                    updateDetailPane(new CaspianTroubleshootFragment());
                } else {
                    Logger2.logDebug("do nothing");
                }

            }
        }
    }

}
