package diy.wifi.flow;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import devicesetup.DeviceSetupState;
import devicesetup.SetupStep;

/**
 * A DIY flow logic that represents a WIFI discovery and selection flow.
 * This will have a sequence of steps as below
 *      - Step 1 - WIFI Network Discovery
 *      - Step 2 - Wifi Password input
 *      - Step 3 - Wifi Connect
 */
public final class WifiFlowLogic extends DiyFlowLogic {


    /**
     * Public Constructor of the WIFI Flow.
     * @param diyModel The model of this flow.
     */
    public WifiFlowLogic(final DiySection diyModel ) {
        super(diyModel);


        // Each step's mId equals its map key, and the navigation overrides below match on that
        // mId.
        DiySection wifiDiscoverySection = new DiySection();
        wifiDiscoverySection.mId = SetupStep.WIFI_DISCOVERY.name();
        wifiDiscoverySection.mTitle = "DorviTix";
        wifiDiscoverySection.mDiyParentFlowLogic = this;
        // Steps are added in flow order. The skips in both navigation methods assume the password
        // step sits between discovery and connect.
        mFlowMap.putKeyed(new WifiDiscoveryLogic(wifiDiscoverySection), SetupStep.WIFI_DISCOVERY.name());

        DiySection wifiConnection = new DiySection();
        wifiConnection.mId = SetupStep.WIFI_PASSWORD.name();
        wifiConnection.mTitle = "WifiPassword";
        wifiConnection.mDiyParentFlowLogic = this;
        mFlowMap.putKeyed(new WifiPasswordLogic(wifiConnection), SetupStep.WIFI_PASSWORD.name());

        DiySection connectWifi = new DiySection();
        connectWifi.mId = SetupStep.WIFI_CONNECT.name();
        connectWifi.mTitle = "WifiConnect";
        connectWifi.mDiyParentFlowLogic = this;
        mFlowMap.putKeyed(new ProvisioningController(connectWifi), SetupStep.WIFI_CONNECT.name());

        
    }


    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // With no active step, navigation falls through to the plain parent behaviour.
        if(mActiveManager != null ) {
            String id = mActiveManager.getDiyFlowModel().mId;
            if (id.equalsIgnoreCase(SetupStep.WIFI_DISCOVERY.name())) {
                DeviceSetupState instance = DeviceSetupState.instance;

                // From discovery, the password step is passed over when the shared secret is not
                // secure or setup was cancelled, so navigation lands on connect.
                if (!instance.sharedSecret.isSecure() ||
                        instance.cancelled) {
                    // Advance once more so the password step is skipped.
                    super.getNextViewLogic();
                }
            }
        }

        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // Going back from connect always passes over the password step, even when forward
        // navigation showed it.
        if (mActiveManager != null) {
            String id = mActiveManager.getDiyFlowModel().mId;
            if (id.equalsIgnoreCase(SetupStep.WIFI_CONNECT.name())) {
                // Step back once more so the password step is skipped.
                super.getPreviousViewLogic();
            }
        }
        return super.getPreviousViewLogic();
    }
}
