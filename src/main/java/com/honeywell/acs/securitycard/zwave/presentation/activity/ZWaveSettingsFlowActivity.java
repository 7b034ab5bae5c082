package com.honeywell.acs.securitycard.zwave.presentation.activity;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.errors.ErrorException;
import app.errors.ErrorType;
import app.model.DeviceType2;
import app.ui.progress.ProgressDialogs;
import app.model.LocationManager2;
import app.zwave3.ZWaveDeviceFlow;
import app.card.SortableCard;
import app.zwave8.ZwaveSwitch;
import app.zwave.lock.ZwaveLockDevice;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import logging.Logger2;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;

/**
 * Hosts the Z-Wave settings screens. Opened from a Z-Wave device card (the settings bundle names
 * the device and sets EXTRA_IS_Z_WAVE_DETAILS) it starts on that device's details; opened from the
 * security system's settings it starts on the list of Z-Wave devices.
 */
public final class ZWaveSettingsFlowActivity extends DiyBaseActivity {

    /** The flow started on one device's details; its screens then close the activity when done. */
    public boolean zWaveDetailsShown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logError("ZWaveSettingsFlowActivity", "Models got cleared", e);
                finish();
                return;
            }
            Logger2.logException(e);
        }

        Bundle settings = getIntent().getBundleExtra("com.honeywell.acs.settingsBundle");
        zWaveDetailsShown = settings != null && settings.getBoolean("EXTRA_IS_Z_WAVE_DETAILS", false);
        ZwaveModel model = ZwaveModel.INSTANCE;
        model.deviceDetailFlow = zWaveDetailsShown;
        // The screens work on the panel of the card the flow was opened from: the panel, or the panel of its device.
        SortableCard card = GeofenceCardSelector.INSTANCE.currentEntry;
        model.loadDevice(card instanceof ZwaveSwitch ? ((ZwaveSwitch) card).dasPanelId
                : card instanceof ZwaveLockDevice ? ((ZwaveLockDevice) card).dasPanelId : card.deviceId);
        model.locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;

        ZWaveDeviceFlow flow;
        if (zWaveDetailsShown) {
            model.zwaveDeviceId = settings.getString("EXTRA_IS_Z_WAVE_DEVICE_ID");
            model.zwaveDeviceType = (DeviceType2) settings.getSerializable("EXTRA_IS_Z_WAVE_DEVICE_TYPE");
            String step = ZwaveFlowStep.ZWaveDeviceDetails.name();
            flow = new ZWaveDeviceFlow(0, new DiySection(null, step, step));
        } else {
            String step = ZwaveFlowStep.ZWaveDeviceListing.name();
            flow = new ZWaveDeviceFlow(1, new DiySection(null, step, step));
        }

        DiyBaseLogic nextViewLogic = flow.getNextViewLogic();
        DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;
        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialogs.dismiss();
    }
}
