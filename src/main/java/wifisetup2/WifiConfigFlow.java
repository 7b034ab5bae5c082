/*
 * Chooses the next step logic in the Wi-Fi configuration flow by adding entries to the keyed flow
 * map before the base class advances. With no active step, it clears the map and seeds it with one
 * DiyConfigLogic keyed WifiConfiguration, which becomes active. Otherwise the active step's id,
 * parsed as a WifiStage, picks the next entry from shared setup state: security type, humidity
 * option, online status and configured network. Going back removes the active step from the map
 * unless the flow status is Completed.
 */
package wifisetup2;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import app.device.setup.SetupState;
import app.diy.wifi.DiyConfigLogic;
import app.fragments.UiFragmentFactory;
import app.wifi.model.SecurityType;
import wifi.setup.WifiStage;

public final class WifiConfigFlow extends DiyFlowLogic {
    public WifiConfigFlow(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic iDiyBaseLogic = this.mActiveManager;
        if (iDiyBaseLogic == null) {
            String string = WifiStage.WifiConfiguration.name();
            // Clearing first means a fresh start always begins from a map holding only the
            // WifiConfiguration entry.
            this.mFlowMap.clear();
            KeyedCircularList keyedCircularList = this.mFlowMap;
            WifiStage wifiStage = WifiStage.WifiConfiguration;
            keyedCircularList.putKeyed(new DiyConfigLogic(new DiySection(this, wifiStage.name(), wifiStage.name())), string);
            this.mActiveManager = this.mFlowMap.getFirstItem();
            return this.mActiveManager;
        }
        String string;
        // valueOf throws if the active id is not a WifiStage name; the case labels are ordinals,
        // so they follow the declaration order of WifiStage.
        WifiStage wifiStage = WifiStage.valueOf(iDiyBaseLogic.getDiyFlowModel().mId);
        switch (wifiStage.ordinal()) {
            case 2:
                string = WifiStage.WifiConnect.name();
                this.mFlowMap.putKeyed(new WifiCredentialListener(new DiySection(this, string, string)), string);
                break;
            case 1:
                // The password step is added only for a non-open network with the humidity option
                // off; an open network or the humidity option skips straight to WifiConnect.
                if (SecurityType.OPEN != DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSecurityType() && !SetupState.INSTANCE.hasHumidityOption) {
                    string = WifiStage.WifiPassword.name();
                    this.mFlowMap.putKeyed(new UiFragmentFactory(13, new DiySection(this, string, string)), string);
                    break;
                }
                string = WifiStage.WifiConnect.name();
                this.mFlowMap.putKeyed(new WifiCredentialListener(new DiySection(this, string, string)), string);
                break;
            case 0:
                // Online with no configured network adds WifiSkipped; online with one adds nothing
                // new before the base call; offline adds the cloud connection step under DorviTix.
                if (SetupState.INSTANCE.isOnline) {
                    if (DiySetupState.mSharedInstance.getStatConfiguredNetwork().isEmpty()) {
                        string = WifiStage.WifiSkipped.name();
                        this.mFlowMap.putKeyed(new UiFragmentFactory(24, new DiySection(this, string, string)), string);
                    }
                    break;
                }
                string = WifiStage.DorviTix.name();
                this.mFlowMap.putKeyed(new CloudConnectionFlow(new DiySection(this, string, string)), string);
                break;
        }
        // Any other ordinal adds nothing, and the base class advances over the existing entries.
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic iDiyBaseLogic = this.mActiveManager;
        StepResult stepResult = this.mFlowStatus;
        // The active step and status are saved before the base call, and the removal below uses
        // these saved values.
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        // Removal is skipped when there was no active step or the flow had Completed; otherwise
        // the step is dropped so a later forward move can add it again.
        if (!(iDiyBaseLogic == null || stepResult == StepResult.Completed)) {
            this.mFlowMap.removeKeyed(iDiyBaseLogic, iDiyBaseLogic.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }
}
