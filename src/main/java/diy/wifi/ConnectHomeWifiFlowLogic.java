package diy.wifi;

import app.ble.state.BleSessionState;
import app.ble.state.ConnectionMode;
import app.flow4.StepFragmentFactory;
import app.wifi.model.SecurityType;
import app.wifi2.CaspianApModeWifiConnectViewLogic;
import app.wifi2.WifiNetworkFilter;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import app.configuration.ConfigurationFlowLogic;
import wifi.setup.WifiStage;
import logging.Logger2;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ConnectHomeWifiFlowLogic extends DiyFlowLogic {

    public ConnectHomeWifiFlowLogic(DiySection section) {
        super(section);



    }

    @Override
    public DiyBaseLogic getNextViewLogic() {

        DiyBaseLogic nextSection = null;

        Logger2.debug("DiyAlvoNoHomeBelbeBexLogic", "get Wi-Fi discovery View Logic ");
        Logger2.debug("DiyAlvoNoHomeBelbeBexLogic", "communicationMode is " + BleSessionState.connectionMode);



        // The mode is read again on every call, so a mode change switches which logic gets queued.
        if(BleSessionState.connectionMode==ConnectionMode.AP_MODE){

            /* AP Mode get next view logic */

            if (mActiveManager == null) {
                // On the first call the map is rebuilt, and its first item becomes the active step
                // and is returned directly.
                mFlowMap.clear();

                if (hasConfiguredNetwork()) {
                    queueConfigurationFlow();
                } else {
                    queueApDiscoveryFlow();
                }

                mActiveManager = mFlowMap.getFirstItem();

                nextSection = mActiveManager;
            } else {
                // The active step's mId must be a WifiStage name, or valueOf throws.
                WifiStage wifiStage = WifiStage.valueOf(mActiveManager.getDiyFlowModel().mId);
                switch (wifiStage) {
                    case DorviTix:
                        // The password step is queued only for a non-open network while setup is
                        // incomplete. Otherwise connect comes next. mUserSelectedHomeNetwork must
                        // be set by now.
                        if (SecurityType.OPEN
                                != DiySetupState.mSharedInstance
                                .mUserSelectedHomeNetwork.getSecurityType() && !BleSessionState.setupComplete) {

                            Logger2.debug("DiyAlvoNoHomeBelbeBexLogic", "get Ap Mode Wi-Fi password View Logic ");

                            final WifiStage stage = WifiStage.WifiPassword;
                            mFlowMap.putKeyed(new StepFragmentFactory(25,
                                    new DiySection(this, stage.name(), stage.name())), stage.name());
                        } else {
                            queueApConnectFlow();
                        }

                        break;
                    case WifiPassword:
                        queueApConnectFlow();

                        break;
                    case WifiConfiguration:
                        // After configuration, discovery is queued unless registration is in
                        // progress.
                        if(!BleSessionState.registering){
                            queueApDiscoveryFlow();
                        }



                        break;
                    default:
                        Logger2.verbose("DiyAlvoNoHomeBelbeBexLogic", "Do nothing");
                        break;
                }

                // Each case only queues steps. The step returned comes from
                // super.getNextViewLogic().
                nextSection = super.getNextViewLogic();
            }


                }else {

            /* Station Mode get next View logic*/

            if (mActiveManager == null) {
                mFlowMap.clear();

                if (hasConfiguredNetwork()) {
                    queueConfigurationFlow();
                } else {
                    queueDiscoveryFlow();
                }

                mActiveManager = mFlowMap.getFirstItem();

                nextSection = mActiveManager;
            } else {
                WifiStage wifiStage = WifiStage.valueOf(mActiveManager.getDiyFlowModel().mId);
                switch (wifiStage) {
                    case DorviTix:
                        if (SecurityType.OPEN
                                != DiySetupState.mSharedInstance
                                .mUserSelectedHomeNetwork.getSecurityType() && !BleSessionState.setupComplete) {

                            Logger2.debug("DiyAlvoNoHomeBelbeBexLogic", "get Wi-Fi password View Logic ");

                            final WifiStage stage = WifiStage.WifiPassword;
                            mFlowMap.putKeyed(new StepFragmentFactory(25,
                                    new DiySection(this, stage.name(), stage.name())), stage.name());
                        } else {
                            queueConnectFlow();
                        }

                        break;
                    case WifiPassword:
                        queueConnectFlow();

                        break;
                    case WifiConfiguration:
                        if(!BleSessionState.registering){
                            queueDiscoveryFlow();
                        }

                        break;
                    default:
                        Logger2.verbose("DiyAlvoNoHomeBelbeBexLogic", "Do nothing");
                        break;
                }

                nextSection = super.getNextViewLogic();
            }


        }
        return nextSection;
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        // Captured before the super call so the removal below applies to the step being left.
        final DiyBaseLogic currentSection = mActiveManager;
        final StepResult currentSectionResult = mFlowStatus;

        DiyBaseLogic previousSection = super.getPreviousViewLogic();

        if (currentSection != null) {
            if (currentSectionResult != StepResult.Completed) {
                // A step left before it completed is removed, so moving forward again queues it
                // afresh.
                mFlowMap.removeKeyed(currentSection, currentSection.getDiyFlowModel().mId);

            }
        }

        return previousSection;
    }

    // AP mode discovery uses WifiNetworkFilter. Station mode uses WifiDiscoveryViewLogic under the
    // same key.
    public final void queueApDiscoveryFlow() {
        final WifiStage stage = WifiStage.DorviTix;
        mFlowMap.putKeyed(new WifiNetworkFilter(
                        new DiySection(this, stage.name(), stage.name())),
                stage.name());
    }

    public final void queueDiscoveryFlow() {
        final WifiStage stage = WifiStage.DorviTix;
        mFlowMap.putKeyed(new WifiDiscoveryViewLogic(
                        new DiySection(this, stage.name(), stage.name())),
                stage.name());
    }

    public final void queueConfigurationFlow() {
        final WifiStage stage = WifiStage.WifiConfiguration;
        mFlowMap.putKeyed(new ConfigurationFlowLogic(1,
                        new DiySection(this, stage.name(), stage.name())),
                stage.name());
    }

    public final void queueConnectFlow() {
        Logger2.debug("DiyAlvoNoHomeBelbeBexLogic", "get Wi-Fi connect View Logic ");


        final WifiStage stage = WifiStage.WifiConnect;
        mFlowMap.putKeyed(new DiyCaspianWifiConnectViewLogic(
                        new DiySection(this, stage.name(), stage.name())),
                stage.name());
    }

    public final void queueApConnectFlow() {
        Logger2.debug("DiyAlvoNoHomeBelbeBexLogic", "get Ap mode Wi-Fi connect View Logic ");


        final WifiStage stage = WifiStage.WifiConnect;
        // This uses the same WifiConnect key as queueConnectFlow, with the AP mode connect logic.
        mFlowMap.putKeyed(new CaspianApModeWifiConnectViewLogic(
                        new DiySection(this, stage.name(), stage.name())),
                stage.name());
    }

    //to check if home network is already configured
    public static boolean hasConfiguredNetwork() {
        // A pending Wi-Fi reset always counts as not configured. Otherwise any non-empty stored
        // network counts, so getStatConfiguredNetwork must not return null.
        final boolean hasNetwork;
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        if (!mSharedInstance.resetWifiFlow) {
            String x = mSharedInstance.getStatConfiguredNetwork();
            hasNetwork = x.length() > 0;
        } else {
            hasNetwork = false;
        }

        return hasNetwork;
    }
}
