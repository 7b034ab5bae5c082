/*
 * Wi-Fi setup flow that registers four steps in the inherited flow map: DorviTix, WifiPassword,
 * WifiConnect and WifiConnected. Each step is built with its own DiySection.
 */
package wifisetup3;

import com.honeywell.granite.framework.diy.model.DiySection;

import app.fragments.UiFragmentFactory;
import app.wifi.flow.WifiFlowLogic;
import wifi.setup.WifiStage;
import wifisetup2.CloudConnectionFlow;
import wifisetup2.WifiCredentialListener;

public final class WifiSetupFlowLogic extends WifiFlowLogic {

    public WifiSetupFlowLogic(DiySection section) {

        super(section);

        // The stage name serves as both DiySection strings and as the map key, so a step's key and
        // section always match.
        mFlowMap.putKeyed(new CloudConnectionFlow(new DiySection(this, WifiStage.DorviTix.name(), WifiStage.DorviTix.name())), WifiStage.DorviTix.name());
        mFlowMap.putKeyed(new UiFragmentFactory(13, new DiySection(this, WifiStage.WifiPassword.name(), WifiStage.WifiPassword.name())), WifiStage.WifiPassword.name());
        mFlowMap.putKeyed(new WifiCredentialListener(new DiySection(this, WifiStage.WifiConnect.name(), WifiStage.WifiConnect.name())), WifiStage.WifiConnect.name());
        mFlowMap.putKeyed(new UiFragmentFactory(25, new DiySection(this, WifiStage.WifiConnected.name(), WifiStage.WifiConnected.name())), WifiStage.WifiConnected.name());
    }

}
