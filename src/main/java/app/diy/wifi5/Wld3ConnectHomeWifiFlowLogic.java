package app.diy.wifi5;

import app.valve.DeviceTypeConfig;
import app.wifi.model.SecurityType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import diy.ble2.BleDiyState;
import logging.Logger2;
import wifi.setup.WifiStage;

/**
 * Connect to Home Wi-Fi Diy flow logic
 */
public final class Wld3ConnectHomeWifiFlowLogic extends DiyFlowLogic {
    /**
     * Create the Diy flow logic for connect to Home Wi-Fi
     *
     */
    public Wld3ConnectHomeWifiFlowLogic(DiySection section) {
        super(section);
    }

    /**
     * The first call seeds only the discovery step. Later calls add the step that follows the
     * active one, then let the base class return the next step.
     */
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        Logger2.info("DiyWld3ConnectHomeWifiFlowLogic", "get Wi-Fi discovery View Logic ");
        DiyBaseLogic nextLogic = null;
        Logger2.info("DiyWld3ConnectHomeWifiFlowLogic", "communicationMode is " + BleDiyState.bleMode);
        // With no active step this is a fresh start, so earlier steps are cleared before discovery
        // is added.
        if (mActiveManager == null) {
            mFlowMap.clear();
            String wifiDiscoveryResId = WifiStage.DorviTix.name();
            mFlowMap.putKeyed(new Wld3WifiDiscoveryLogic(new DiySection(this, wifiDiscoveryResId, wifiDiscoveryResId)), wifiDiscoveryResId);
            mActiveManager =mFlowMap.getFirstItem();
            nextLogic = this.mActiveManager;
        } else {
            String viewResId = this.mActiveManager.getDiyFlowModel().mId;
            // Every step added here uses a WifiStage name as its id. Any other id would make
            // valueOf throw IllegalArgumentException.
            switch (WifiStage.valueOf(viewResId)) {
                case DorviTix:
                    // Secured networks get the password step before connecting
                    if (SecurityType.OPEN != DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSecurityType() && !BleDiyState.isConnected) {
                        Logger2.info("DiyWld3ConnectHomeWifiFlowLogic", "get Wi-Fi password View Logic ");
                        String WifiPwdResId = WifiStage.WifiPassword.name();
                        mFlowMap.putKeyed(new DeviceTypeConfig(3,
                                new DiySection(this, WifiPwdResId, WifiPwdResId)),
                                WifiPwdResId);
                        // Breaking here leaves the connect step for after the password step. Open
                        // networks, or an existing BLE connection, go straight to connect.
                        break;
                    }
                    enterWifiConnect();
                    break;
                case WifiPassword:
                    enterWifiConnect();
                    break;
                default:
                    Logger2.debug("DiyWld3ConnectHomeWifiFlowLogic", "Do nothing");
                    break;
            }
            nextLogic = super.getNextViewLogic();
        }
        return nextLogic;
    }

    /**
     * Adds the connect step keyed by its stage name. It is reached from discovery or from the
     * password step.
     */
    public final void enterWifiConnect() {
        Logger2.info("DiyWld3ConnectHomeWifiFlowLogic", "get Wi-Fi connect View Logic ");
        String wifiConnectResId = WifiStage.WifiConnect.name();
        mFlowMap.putKeyed(new Wld3WifiConnectLogic(new DiySection(this, wifiConnectResId, wifiConnectResId)), wifiConnectResId);
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // The active step and status are read before the base call, so the removal below targets
        // the step being left.
        final DiyBaseLogic activeManager = mActiveManager;
        final StepResult flowStatus = mFlowStatus;
        DiyBaseLogic effectiveUIPreviousDiyLogic = super.getPreviousViewLogic();
        // Unless the flow has completed, the step being left is dropped from the map so
        // getNextViewLogic adds it again when moving forward.
        if (activeManager != null && (flowStatus != StepResult.Completed)) {
            mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
        }
        return effectiveUIPreviousDiyLogic;
    }
}
