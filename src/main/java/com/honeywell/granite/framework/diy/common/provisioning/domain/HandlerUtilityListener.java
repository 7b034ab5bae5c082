/*
 * Runs when a scheduled task on the provisioning logic's scheduler completes. It first cancels
 * that tag on the scheduler. Then, if a provisioning callback is set, it maps the tag to a
 * DiyMessage and runs the matching step on the logic. The scheduler and callback are read from the
 * logic's fields on each call, so either may have been cleared. Some branches move the flow
 * forward, such as the mega get or registration, while others disconnect and report a failure.
 */
package com.honeywell.granite.framework.diy.common.provisioning.domain;

import app.registration2.DiyMessage;
import app.registration2.DiyEvent;

import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

import logging.Logger2;

/**
 * Handles timers fired by the provisioning scheduler. Each tag is the name of a
 * DiyMessage constant.
 */
public final class HandlerUtilityListener implements HandlerCompleteListener {

    final DiyCommonProvisioningLogic diyCommonProvisioningLogic;

    public HandlerUtilityListener(DiyCommonProvisioningLogic diyCommonProvisioningLogic) {
        this.diyCommonProvisioningLogic = diyCommonProvisioningLogic;
    }

    @Override
    public void onHandlerUtilitComplete(String tag) {


        // Copying the field to a local makes the null check and the cancel use the same reference.
        DelayedTaskScheduler provisioningHandler = diyCommonProvisioningLogic.mProvisioningHandler;
        if (provisioningHandler != null) {
            // The fired tag is cancelled before the callback check, so this runs even when nothing
            // else happens.
            provisioningHandler.cancel(tag);
        }

        // With no callback, a timer that fires does nothing beyond the cancel above.
        if (diyCommonProvisioningLogic.mProvCallback == null) {
            Logger2.info("[DIYREG-Registration]", "Handler utility Callback  : mProvCallback is null do nothing.");
            return;
        }

        Logger2.info("[DIYREG-Registration]", "Handler utility Callback, tag: " + tag);

        // valueOf throws IllegalArgumentException for a tag that is not a DiyMessage
        // name, and NullPointerException for a null tag.
        switch (DiyMessage.valueOf(tag)) {
            case MSG_DELAY_MEGA_GET:
                Logger2.info("[DIYREG-Registration]", "Initiate zallator...");
                diyCommonProvisioningLogic.doMegaGetCall();
                break;
            // When the wait for the acknowledgement runs out, it is handled just like receiving
            // configuration done, so the flow still goes on.
            case MSG_CONFIG_DONE_ACK_WAITING:
                Logger2.info("[DIYREG-Registration]", "Jasper Configuration Done, Ack not received");
                diyCommonProvisioningLogic.onConfigurationDoneReceived();
                break;
            case MSG_SEND_DEVICE_REG_TO_CHIL:
                // Success is reported first; registerDevice only runs afterwards when
                // mRegistrationApiSuccessNeedConfirmation is false.
                diyCommonProvisioningLogic.mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostCreateDeviceAtLCCSuccess);
                if (!diyCommonProvisioningLogic.mRegistrationApiSuccessNeedConfirmation)
                    diyCommonProvisioningLogic.registerDevice();
                break;
            case MSG_SEND_DEVICE_TELEMETRY_START_ERROR:
                // In this branch and the service discovery one, the logic disconnects from the
                // stat before the failure event is reported.
                diyCommonProvisioningLogic.disconnectFromStat();
                diyCommonProvisioningLogic.mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostTelemetryFailure);
                break;
            case MSG_COMM_TASK_STATUS:
                Logger2.info("[DIYREG-Registration]", "Action -> Handle Comm Task");
                diyCommonProvisioningLogic.handleCommTaskStatus();
                break;
            case MSG_START_TIMER_SERVICE_DISCOVERY:
                diyCommonProvisioningLogic.disconnectFromStat();
                diyCommonProvisioningLogic.mProvCallback.onProvisioningStatusCallBack(DiyEvent.PostServiceDiscoveryFailure);
                break;
            case MSG_CANCEL_REQUEST: {
                Logger2.debug("DiyCommonProvisioningLogic", "Remove all timers");
                DelayedTaskScheduler currentHandler = diyCommonProvisioningLogic.mProvisioningHandler;
                if (currentHandler != null) {
                    // Unlike the cancel at the top, this clears every pending timer, not just this
                    // tag.
                    currentHandler.cancelAll();
                }
                break;
            }
            // Any other DiyMessage value is ignored.
            default:
                break;
        }
    }
}
