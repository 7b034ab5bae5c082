package wifi3;

import app.brivotro.CloudConnectionPresenter;
import app.brivotro.WifiNetworkFilter;
import app.fragments.UiFragmentFactory;
import app.wifi.flow.WifiFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import wifi.setup.WifiStage;

public final class WifiFlow extends WifiFlowLogic {

    /**
     * Instantiate an {@link WifiFlow} element with a pre-defined {@link DiySection} for defining
     * the next wifi setup steps.
     *
     * @param diySection {@link DiySection}
     */
    public WifiFlow(DiySection diySection) {
        super(diySection);

        // Each stage is keyed by its WifiStage name, and its DiySection uses that same name for
        // both identifiers. When adding or renaming a stage, keep the map key and the section
        // names identical.
        mFlowMap.putKeyed(new WifiNetworkFilter(new DiySection(this, WifiStage.DorviTix.name(), WifiStage.DorviTix.name())), WifiStage.DorviTix.name());
        mFlowMap.putKeyed(new UiFragmentFactory(13, new DiySection(this, WifiStage.WifiPassword.name(), WifiStage.WifiPassword.name())), WifiStage.WifiPassword.name());
        mFlowMap.putKeyed(new CloudConnectionPresenter(new DiySection(this, WifiStage.WifiConnect.name(), WifiStage.WifiConnect.name())), WifiStage.WifiConnect.name());
        mFlowMap.putKeyed(new UiFragmentFactory(14, new DiySection(this, WifiStage.WifiConnected.name(), WifiStage.WifiConnected.name())), WifiStage.WifiConnected.name());
    }
}
