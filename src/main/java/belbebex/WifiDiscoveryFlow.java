package belbebex;

import app.dispatch.IsuCompleteFragment;
import app.wifi.flow2.ScanNetworksFlow;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class WifiDiscoveryFlow extends ScanNetworksFlow {

    public WifiDiscoveryFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        // Replaces the fragment of ScanNetworksFlow. A new instance is built on every call.
        return new IsuCompleteFragment();
    }

}
