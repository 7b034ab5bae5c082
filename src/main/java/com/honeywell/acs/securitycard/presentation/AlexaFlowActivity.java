/*
 * Activity that opens the DalraRexLogic DIY flow at its IntroPage step, with the BLE sensor
 * session set to Settings mode. Between onCreate and onDestroy it is registered on the event bus
 * for TokenHolder posts. When a posted token equals the current device serial, it shows a
 * device-not-found toast and ends the flow. onDestroy also dismisses any progress dialog still
 * shown.
 */
package com.honeywell.acs.securitycard.presentation;

import android.os.Bundle;

import jalrirex.SetupMode;

import alexa.linking.flow.DalraRexStep;

import alexalogic.DalraRexLogic;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.errors.ErrorType;
import app.errors.ErrorException;

import app.devicestate2.TokenHolder;

import events.EventBus;

import app.ui.progress.ProgressDialogs;

import device.switchmap.BleSensorSession;

import app.config2.DeviceStateManager;

import logging.Logger2;

public class AlexaFlowActivity extends DiyBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.logDebug("AlexaFlowActivity", "onCreate");
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            // Only a ModelsCleared failure closes the activity; any other failure is logged, and
            // setup continues with the flow below.
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logError("AlexaFlowActivity", "Models got cleared", e);
                finish();
                return;
            } else {
                Logger2.logException(e);
            }
        }

        getIntent().getStringExtra("DeviceId");

        // Paired with the unregister in onDestroy; while registered, TokenHolder posts arrive in
        // onPostData.
        EventBus.instance.register(TokenHolder.class, this);

        // setting it to Settings
        BleSensorSession.instance.setupMode = SetupMode.Settings;
        DiySection diySection = new DiySection(null,
                DalraRexStep.IntroPage.name(),
                DalraRexStep.IntroPage.name());

        DiyBaseLogic nextViewLogic = new DalraRexLogic(diySection).getNextViewLogic();
        DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;
        // The logic is stored as current in every case, but a fragment is shown only when it is a
        // step logic.
        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ProgressDialogs.dismiss();
        EventBus.instance.unregister(TokenHolder.class, this);
    }

    @Override
    public final void onPostData(Object data) {
        if (data instanceof TokenHolder) {
            // The token is dereferenced directly, so a posted TokenHolder must carry a non-null
            // token.
            if (((TokenHolder) data).token.equals(DeviceStateManager.getInstance().getDeviceSerial())) {
                ToastUtils.showLongToast(getString(R.string.diy_device_not_found));
                finishDIY();
            }
        }
    }
}
