/*
 * Decides, one step at a time, which child flow comes next while a device is being connected
 * during setup, and stores each choice in the inherited keyed flow map under its stage name. On
 * the first call, when no manager is active yet, it resets the map and picks QR-code provisioning,
 * network discovery or a no-Wi-Fi screen. Later calls read the stage of the active manager, append
 * the follow-on step and let the parent class advance. addDeviceNotFoundStep inserts a not-found
 * screen only while discovery is the active stage.
 */
package app.diy.flow;

import app.model.DeviceType2;
import app.context.AppContext;
import app.fragments.UiFragmentFactory;
import app.setup.model.ConnectionCheckType;
import app.setup.model.ProvisionStage;
import app.setup.model.StatFlowStep;
import app.ui.progress.ProgressDialogs;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import app.crash.report.DeviceHelper;

import logging.Logger2;

public final class ConnectToDeviceFlow extends DiyFlowLogic {
    /**
     * Needs an active manager. The NOT_FOUND screen is added only when that manager's model id
     * maps to DISCOVER, and other stages add nothing. Either way the parent's next-step logic
     * decides what is returned.
     */
    public final DiyBaseLogic addDeviceNotFoundStep() {
        ProvisionStage value = ProvisionStage.getValue(this.mActiveManager.getDiyFlowModel().mId);
        if (ProvisionStage.DISCOVER == value) {
            // This entry goes in through add with no key string, unlike the stage steps stored
            // with putKeyed.
            this.mFlowMap.add(new UiFragmentFactory(18, new DiySection(this, StatFlowStep.NOT_FOUND.name(), StatFlowStep.NOT_FOUND.name())));
        }
        return super.getNextViewLogic();
    }

    public ConnectToDeviceFlow(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        // A null active manager marks the first call. The map is cleared so steps from an earlier
        // run are dropped, and then exactly one entry point is queued.
        if (diyBaseLogic == null) {
            Logger2.log("[DIYREG-ConnectToDevice]", "<<<<<<<<<<<<   Start of [DIYREG-ConnectToDevice] >>>>>>>>>>>>");
            this.mFlowMap.clear();
            // A selected QR-code path goes straight to provisioning and skips discovery. Otherwise
            // Wi-Fi with internet leads to discovery, and without it the no-Wi-Fi screen is
            // queued.
            if (DiySetupState.mSharedInstance.isQrCodePathSelected()) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                ProvisionStage provisionStage = ProvisionStage.PROVISION;
                keyedCircularList.putKeyed(new FlyCatcherRegistrationFlow(new DiySection(this, provisionStage.toString(), provisionStage.toString())), provisionStage.toString());
            } else if (DeviceHelper.hasWifiInternet(AppContext.INSTANCE.getContext())) {
                KeyedCircularList keyedCircularList2 = this.mFlowMap;
                ProvisionStage provisionStage2 = ProvisionStage.DISCOVER;
                keyedCircularList2.putKeyed(new DeviceDiscoveryFlow(new DiySection(this, provisionStage2.toString(), provisionStage2.toString())), provisionStage2.toString());
            } else {
                ProgressDialogs.connectionCheckType = ConnectionCheckType.CHECK_CONNECTED;
                KeyedCircularList keyedCircularList3 = this.mFlowMap;
                ProvisionStage provisionStage3 = ProvisionStage.NO_WI_FI;
                keyedCircularList3.putKeyed(new UiFragmentFactory(19, new DiySection(this, provisionStage3.toString(), provisionStage3.toString())), provisionStage3.toString());
            }
            // On this first call the first item becomes the active manager and is returned
            // directly, without going through the parent's advance.
            DiyBaseLogic diyBaseLogic2 = this.mFlowMap.getFirstItem();
            this.mActiveManager = diyBaseLogic2;
            return diyBaseLogic2;
        }
        // Later calls branch on the stage of the step that just ran: NO_WI_FI leads to DISCOVER,
        // DISCOVER leads to PIN_SCREEN or PROVISION, and PIN_SCREEN leads to PROVISION.
        ProvisionStage provisionStage4 = ProvisionStage.getValue(diyBaseLogic.getDiyFlowModel().mId);
        switch (provisionStage4) {
            case NO_WI_FI:
                KeyedCircularList keyedCircularList4 = this.mFlowMap;
                ProvisionStage provisionStage5 = ProvisionStage.DISCOVER;
                keyedCircularList4.putKeyed(new DeviceDiscoveryFlow(new DiySection(this, provisionStage5.toString(), provisionStage5.toString())), provisionStage5.toString());
                break;
            case DISCOVER:
                // The PIN step is skipped only when FlyCatcher supports the new registration and
                // QR scan data is present. For example, a supported device with no scan data still
                // goes to PIN_SCREEN.
                if (!DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher) || DiySetupState.mSharedInstance.mQrCodeScanData == null) {
                    KeyedCircularList keyedCircularList5 = this.mFlowMap;
                    ProvisionStage provisionStage6 = ProvisionStage.PIN_SCREEN;
                    keyedCircularList5.putKeyed(new StationConnectFlow(new DiySection(this, provisionStage6.toString(), provisionStage6.toString())), provisionStage6.toString());
                } else {
                    KeyedCircularList keyedCircularList6 = this.mFlowMap;
                    ProvisionStage provisionStage7 = ProvisionStage.PROVISION;
                    keyedCircularList6.putKeyed(new FlyCatcherRegistrationFlow(new DiySection(this, provisionStage7.toString(), provisionStage7.toString())), provisionStage7.toString());
                }
                break;
            case PIN_SCREEN:
                KeyedCircularList keyedCircularList7 = this.mFlowMap;
                ProvisionStage provisionStage8 = ProvisionStage.PROVISION;
                keyedCircularList7.putKeyed(new FlyCatcherRegistrationFlow(new DiySection(this, provisionStage8.toString(), provisionStage8.toString())), provisionStage8.toString());
                break;
            // Any stage without a case, PROVISION included, appends nothing and simply defers to
            // the parent.
            default:
                return super.getNextViewLogic();
        }
        return super.getNextViewLogic();
    }
}
