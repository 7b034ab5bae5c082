/*
 * Receives the outcome of a device-variant load for JalvaTixActivity and closes the progress
 * dialog in both cases. On success it hands the list to the activity and then has it select the
 * saved variant. On failure it only logs the error.
 */
package app.jalvatix.devices;

import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import java.util.ArrayList;

import app.ui.progress.ProgressDialogs;

import logging.Logger2;

/**
 * Receives the result of the device-variant request made for JalvaTixActivity.
 */
public final class DeviceVariantListener implements DeviceListCallback {

    public final JalvaTixActivity activity;

    public DeviceVariantListener(final JalvaTixActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {
        Logger2.logInfo("KTDRSettingsActivity", "onDeviceVariantSuccess() , variants received and navigating to next");
        ProgressDialogs.dismiss();
        JalvaTixActivity activity = this.activity;
        // The new list is stored before selectSavedVariant is called; the two calls keep this
        // order.
        activity.setDeviceVariants(devices);
        activity.selectSavedVariant();
    }

    @Override
    public void onLoadFailed() {
        Logger2.logError("KTDRSettingsActivity", "onDeviceVariantFailure() , failed to receive variants");
        ProgressDialogs.dismiss();
    }
}
