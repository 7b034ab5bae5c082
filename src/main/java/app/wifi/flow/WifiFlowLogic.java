package app.wifi.flow;

import app.analytics7.DiyHomeWifiTracker;
import app.device.setup.SetupState;
import app.wifi.model.SecurityType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import wifi.setup.WifiStage;

/**
 * Wrapper class to be able to intercept the flow navigation directions to skip a step.
 */
public abstract class WifiFlowLogic extends DiyFlowLogic {

    /**
     * When the discovery step is left for an open network or with the humidity option, the step
     * after it is skipped. The first super call moves past that step, and the returned call lands
     * on the one after it.
     */
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // With no active step the framework moves once and nothing is skipped.
        if (null != mActiveManager) {
            if (mActiveManager.getDiyFlowModel().mId.equalsIgnoreCase(WifiStage.DorviTix.name())) {
                SecurityType networkSecurity = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSecurityType();
                if (networkSecurity == SecurityType.OPEN || SetupState.INSTANCE.hasHumidityOption) {
                    // track discovery duration
                    DiyHomeWifiTracker.getInstance().trackDuration();
                    // skip one step
                    super.getNextViewLogic();
                }
            }
        }

        return super.getNextViewLogic();
    }

    /**
     * Going back from the connect step under the same two conditions skips one step, the same way
     * getNextViewLogic does going forward.
     */
    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        if (null != mActiveManager) {
            if (mActiveManager.getDiyFlowModel().mId.equalsIgnoreCase(WifiStage.WifiConnect.name())) {
                SecurityType networkSecurity = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSecurityType();
                if (networkSecurity == SecurityType.OPEN || SetupState.INSTANCE.hasHumidityOption) {
                    // skip one step
                    super.getPreviousViewLogic();
                }
            }
        }

        return super.getPreviousViewLogic();
    }

    //region Protected constructor

    protected WifiFlowLogic(DiySection model) {
        super(model);
    }

    //endregion

}
