package belbebex;

import app.fragments.UiFragmentFactory;
import app.wifi.flow.WifiFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import wifi.setup.WifiStage;

/**
 * Registers the Wi-Fi setup steps in the flow map.
 */
public final class WifiFlowSetup extends WifiFlowLogic {
    public WifiFlowSetup(DiySection diySection) {
        super(diySection);
        // Each step is keyed by its WifiStage name. The same string is also given twice to the
        // step's DiySection.
        mFlowMap.putKeyed(new WifiDiscoveryFlow(new DiySection(this, WifiStage.DorviTix.name(), WifiStage.DorviTix.name())), WifiStage.DorviTix.name());
        mFlowMap.putKeyed(new UiFragmentFactory(13, new DiySection(this, WifiStage.WifiPassword.name(), WifiStage.WifiPassword.name())), WifiStage.WifiPassword.name());
        mFlowMap.putKeyed(new WifiPostConnectedFlow(new DiySection(this, WifiStage.WifiConnect.name(), WifiStage.WifiConnect.name())), WifiStage.WifiConnect.name());
        mFlowMap.putKeyed(new UiFragmentFactory(14, new DiySection(this, WifiStage.WifiConnected.name(), WifiStage.WifiConnected.name())), WifiStage.WifiConnected.name());
    }
}
