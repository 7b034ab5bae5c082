/*
 * Opens the security system test flow. After the base setup it reads the panel id, builds a
 * TestFlowLogic on a "SystemTest" section and asks it for its first step. That step becomes the
 * shared current step, and its fragment is shown.
 */
package com.honeywell.acs.securitycard.systemTest;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import app.cynotra.TestFlowLogic;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;

/**
 * Hosts the security system test screens for the panel whose id the intent carries ("DeviceId"),
 * starting on the test menu.
 */
public final class SystemTestFlowActivity extends DiyBaseActivity {

    /** The security panel under test; the test screens read it. */
    public String deviceId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A ModelsCleared error from the base setup finishes the activity and stops here; any
        // other error is only logged, and setup goes on.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            if (e.reason == ErrorType.ModelsCleared) {
                Logger2.logError("SystemTestFlowActivity", "Models got cleared", e);
                finish();
                return;
            }
            Logger2.logException(e);
        }

        deviceId = getIntent().getStringExtra("DeviceId");
        DiyBaseLogic nextViewLogic = new TestFlowLogic(new DiySection(null, "SystemTest", "SystemTest")).getNextViewLogic();
        // The step is recorded even when it is not a DiyStepLogic, but only a DiyStepLogic gets a
        // fragment shown.
        DiySetupState.mSharedInstance.mCurrentViewLogic = nextViewLogic;
        if (nextViewLogic instanceof DiyStepLogic) {
            navigateToFragment(((DiyStepLogic) nextViewLogic).getUIFragment());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still shown when the activity goes.
        ProgressDialogs.dismiss();
    }
}
