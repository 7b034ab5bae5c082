/*
 * A setup flow that adds its steps one at a time as the user advances, keying each step in
 * mFlowMap by a WifiStage name. The first call to getNextViewLogic seeds the discovery step when
 * the shared state has no stat-configured network, or a configuration step otherwise, and returns
 * it as the active step. Later calls read the active step's id and append the next step before
 * deferring to the base class: discovery after configuration when offline, then password unless
 * the network is open or hasHumidityOption is set, then the connect step. getPreviousViewLogic
 * removes the step being left unless the flow has completed, so moving forward again adds it anew.
 */
package app.brivotro;

import app.configuration.ConfigurationFlowLogic;
import app.device.setup.SetupState;
import app.fragments.UiFragmentFactory;
import app.wifi.model.SecurityType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import wifi.setup.WifiStage;

public final class WifiViewLogic extends DiyFlowLogic {

    public final void connectWifi() {
        // The section's id and title are both the WifiConnect name, and the same name is the map
        // key.
        mFlowMap.putKeyed(new CloudConnectionPresenter(new DiySection(this, WifiStage.WifiConnect.name(), WifiStage.WifiConnect.name())), WifiStage.WifiConnect.name());
    }

    public final void startDiscovery() {

        mFlowMap.putKeyed(new WifiNetworkFilter(new DiySection(this, WifiStage.DorviTix.name(), WifiStage.DorviTix.name())), WifiStage.DorviTix.name());
    }


    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic nextViewLogic;

        // No active step means the flow is just starting.
        if (mActiveManager == null) {
            if (DiySetupState.mSharedInstance.getStatConfiguredNetwork().isEmpty()) {
                startDiscovery();
            } else {
                mFlowMap.putKeyed(new ConfigurationFlowLogic(0, new DiySection(this, WifiStage.WifiConfiguration.name(), WifiStage.WifiConfiguration.name())), WifiStage.WifiConfiguration.name());
            }
            // The first step is returned directly and becomes the active step, bypassing the base
            // class.
            return mActiveManager = mFlowMap.getFirstItem();
        } else {

            DiySetupState diySetupState = DiySetupState.mSharedInstance;

            // valueOf throws IllegalArgumentException if the active step's id is not a WifiStage
            // name.
            WifiStage currentState = WifiStage.valueOf(mActiveManager.getDiyFlowModel().mId);

            switch (currentState) {
                case WifiConfiguration: {
                    // When the device is online, nothing is appended after configuration.
                    if (!SetupState.INSTANCE.isOnline) {
                        startDiscovery();
                    }
                    break;
                }
                case DorviTix: {
                    if (SecurityType.OPEN == diySetupState.mUserSelectedHomeNetwork.getSecurityType() || SetupState.INSTANCE.hasHumidityOption) {
                        // No Home Password required.
                        connectWifi();
                    } else {
                        mFlowMap.putKeyed(new UiFragmentFactory(13, new DiySection(this, WifiStage.WifiPassword.name(), WifiStage.WifiPassword.name())), WifiStage.WifiPassword.name());
                    }
                    break;
                }
                case WifiPassword: {
                    connectWifi();
                    break;
                }
                default:
                    break;
            }
        }
        // The base class is called only after the branch above has appended any needed step.
        nextViewLogic = super.getNextViewLogic();
        return nextViewLogic;
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and status are read before the base call so the removal below targets
        // the step being left.
        DiyBaseLogic active = mActiveManager;
        StepResult mFlowStatus = this.mFlowStatus;
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        // A completed flow keeps its steps; otherwise the step is unkeyed by its id.
        if (active != null && mFlowStatus != StepResult.Completed) {
            mFlowMap.removeKeyed(active, active.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }

    public WifiViewLogic(DiySection section) {
        super(section);
    }
}
