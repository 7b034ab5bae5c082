/*
 * Runs a PIN authentication step in one of two variants chosen by type. Type 0 uses the Jasper
 * fragment and its own init logic, and records a PIN analytics event. Any other value uses the
 * generic pairing fragment and wraps the shared communication logic in a flow status logic. Both
 * variants register this step as the InitListener and turn socket events into CallbackType
 * callbacks for the base PIN logic.
 */
package app.diy.flow5;

import com.honeywell.granite.framework.diy.common.connect_to_device.domain.CallbackType;
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.CommonPinViewLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.analytics5.EnteredPinEvent;
import app.diy.discovery.PairingFragment;
import app.diy5.JasperDiyInitLogic;
import app.event.rebate.CommonResponse;
import app.evrilix.IsuFlowStatusLogic;
import app.setup3.InitListener;

import diy.device.session.Message2;

import renrano.JasperPinFragment;

import support.Preconditions;

import logging.Logger2;

public final class PinAuthenticationFlow extends CommonPinViewLogic implements InitListener {
    /**
     * 0 selects the Jasper variant; every other value selects the generic one.
     */
    public final int type;

    public PinAuthenticationFlow(int i, DiySection diySection) {
        super(diySection);
        this.type = i;
    }

    @Override // app.setup3.InitListener
    public final void onInitDeviceDisconnected() {
        switch (this.type) {
            case 0:
                Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Socket connection error");
                removeTimer();
                sendCallback(CallbackType.SOCKET_CONNECTION_FAILED);
                return;
            default:
                Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Socket connection error");
                removeTimer();
                sendCallback(CallbackType.SOCKET_CONNECTION_FAILED);
                return;
        }
    }

    @Override // app.setup3.InitListener
    public final void onInitMessageReceived(Message2 message2) {
    }

    @Override
    public final boolean checkGetRadioModuleStatusRequest() {
        // Always requests the radio module status check, whatever the type.
        return true;
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        switch (this.type) {
            case 0:
                return new JasperPinFragment();
            default:
                return new PairingFragment();
        }
    }

    @Override
    public final boolean initIriSession() {
        switch (this.type) {
            case 0:
                Logger2.info("[DIYREG-PIN-AUTH]", "Initialize IRI session");
                JasperDiyInitLogic jasperDiyInitLogic = new JasperDiyInitLogic();
                // The listener is set before the session opens, so early callbacks reach this
                // step.
                jasperDiyInitLogic.listener = this;
                CommonCommunicationLogic communicationLogic = jasperDiyInitLogic.communicationLogic;
                communicationLogic.setDiySocketCommunicationListener(jasperDiyInitLogic);
                communicationLogic.openConfigurationSession();
                // The analytics event is sent as a SUCCESS with a NEXT call to action as soon as
                // the session is requested, before any device reply.
                EnteredPinEvent analyticsTracker3 = EnteredPinEvent.INSTANCE;
                analyticsTracker3.setStatus(CommonResponse.SUCCESS.toString());
                analyticsTracker3.setCta(CommonResponse.NEXT.toString());
                analyticsTracker3.trackEvent();
                analyticsTracker3.trackEventWithProperties(analyticsTracker3.userProperties);
                return true;
            default:
                Logger2.info("[DIYREG-PIN-AUTH]", "Initialize IRI session");
                CommonCommunicationLogic communicationLogic2 = DiySetupState.mSharedInstance.getCommunicationLogic();
                // This fails if the shared setup state holds no communication logic.
                Preconditions.checkNotNullExpressionValue(communicationLogic2, "mSharedInstance.communicationLogic");
                // The flow status logic both receives socket events from the shared logic and
                // forwards results to this step.
                IsuFlowStatusLogic isuFlowStatusLogic = new IsuFlowStatusLogic(communicationLogic2);
                isuFlowStatusLogic.listener = this;
                communicationLogic2.setDiySocketCommunicationListener(isuFlowStatusLogic);
                communicationLogic2.openConfigurationSession();
                return true;
        }
    }

    @Override // app.setup3.InitListener
    public final void onInitDataSendFailed() {
        switch (this.type) {
            case 0:
                Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Socket error, data send failed");
                // A send failure also stops the timer first, then reports SOCKET_ERROR.
                removeTimer();
                sendCallback(CallbackType.SOCKET_ERROR);
                return;
            default:
                Logger2.error("[DIYREG-PIN-AUTH]", "Callback -> Socket error, data send failed");
                removeTimer();
                sendCallback(CallbackType.SOCKET_ERROR);
                return;
        }
    }

    @Override // app.setup3.InitListener
    public final void onInitialQuestionSuccess() {
        switch (this.type) {
            case 0:
                Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Initial question success");
                // Unlike the failure callbacks, success does not remove the timer before
                // reporting.
                sendCallback(CallbackType.CONFIG_INITIALIZATION_SUCCESS);
                return;
            default:
                Logger2.info("[DIYREG-PIN-AUTH]", "Callback -> Initial question success");
                sendCallback(CallbackType.CONFIG_INITIALIZATION_SUCCESS);
                return;
        }
    }
}
