/*
 * Assembles a three-step connect flow and adjusts its navigation. The constructor registers, in
 * order, a connect-to-device step, a JasperConfigFlow with view type 0, and a PinAuthFlow. Each
 * one is keyed by its PairingStep string and given this flow as parent. Forward navigation calls
 * the base method twice, returning only the second result, when the active step's id is the Jasper
 * configuration key and the shared DiySetupState says no authentication is required. Backward
 * navigation calls the base method twice when no step is active.
 */
package app.peltavio;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger2;
import pairing3.PairingStep;
import wifi.connect.ConnectToDeviceStep;

/**
 * Flow logic that connects to the device. Its steps are:
 * <p>
 * 1. connect to device
 * 2. initiate Jasper configuration
 * 3. PIN authentication
 */
public final class ConnectDeviceFlow extends DiyFlowLogic {

    private static final String TAG = "[DIYREG-ConnectToDevice]";

    public ConnectDeviceFlow(DiySection diySection) {
        super(diySection);

        Logger2.info(TAG, "<<<<<<<<<<<<   Start of " + TAG + " >>>>>>>>>>>>");

        // Each section also passes the CONNECT_TO_DEVICE string as its last argument, including
        // the two later steps.
        mFlowMap.putKeyed(new ConnectToDeviceStep(new DiySection(
                        ConnectDeviceFlow.this,
                        PairingStep.CONNECT_TO_DEVICE.toString(), PairingStep.CONNECT_TO_DEVICE.toString())),
                PairingStep.CONNECT_TO_DEVICE.toString());

        // View type 0 makes JasperConfigFlow show the connect device screen and open its own
        // configuration session instead of the base IRI session.
        mFlowMap.putKeyed(new JasperConfigFlow(0, new DiySection(
                        ConnectDeviceFlow.this,
                        PairingStep.INITIATE_JASPER_CONFIGURATION.toString(), PairingStep.CONNECT_TO_DEVICE.toString())),
                PairingStep.INITIATE_JASPER_CONFIGURATION.toString());

        mFlowMap.putKeyed(new PinAuthFlow(new DiySection(
                        ConnectDeviceFlow.this,
                        PairingStep.PIN_AUTHENTICATION.toString(), PairingStep.CONNECT_TO_DEVICE.toString())),
                PairingStep.PIN_AUTHENTICATION.toString());
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // The id match ignores case, and all three conditions must hold. In every other case the
        // base method runs exactly once.
        if (mActiveManager != null
                && mActiveManager.getDiyFlowModel().mId.equalsIgnoreCase(PairingStep.INITIATE_JASPER_CONFIGURATION.toString()) &&
                !DiySetupState.mSharedInstance.mIsAuthenticationRequired) {
            // Called once more when no authentication is required
            super.getNextViewLogic();
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The extra call's result is discarded, so only the second result reaches the caller.
        if (mActiveManager == null) {
            // Called once more when there is no active step
            super.getPreviousViewLogic();
        }
        return super.getPreviousViewLogic();
    }

}
