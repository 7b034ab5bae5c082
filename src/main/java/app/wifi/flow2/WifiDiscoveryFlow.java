package app.wifi.flow2;

import app.fragments.UiFragmentFactory;
import app.wifi.flow.WifiFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import wifi.setup.WifiStage;

public final class WifiDiscoveryFlow extends WifiFlowLogic
{
    public WifiDiscoveryFlow(final DiySection model)
    {
        super(model);

        // Stages are registered in order: scan, password entry, then connect with MAC check. Each
        // is keyed by its stage name.
        WifiStage stage = WifiStage.DorviTix;
        String stageKey = stage.name();
        mFlowMap.putKeyed(new ScanNetworksFlow(new DiySection(this, stage.name(), stage.name())), stageKey);

        stage = WifiStage.WifiPassword;
        stageKey = stage.name();
        mFlowMap.putKeyed(new UiFragmentFactory(13, new DiySection(this, stage.name(), stage.name())), stageKey);

        stage = WifiStage.WifiConnect;
        stageKey = stage.name();
        mFlowMap.putKeyed(new MacIdCheckFlow(new DiySection(this, stage.name(), stage.name())), stageKey);
    }
}
