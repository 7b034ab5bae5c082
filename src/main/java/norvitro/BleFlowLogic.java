/*
 * Registers setup-flow step handlers in the inherited mFlowMap, each keyed by its step name. The
 * one-argument constructor adds a BLE discovery step and a BLE pairing step, each under a new
 * section whose parent flow logic is this object. The two-argument constructor instead chooses by
 * id: 1 adds the account-link and import steps, and any other id adds only the setup-instructions
 * step.
 */
package norvitro;

import app.flow4.StepFragmentFactory;
import app.flow4.TccImportHandler;

import app.setup.model2.SetupPage;

import cyveto.MultiDeviceBleHandler;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

import devicesetup.SetupStep;

public final class BleFlowLogic extends DiyFlowLogic {

    public BleFlowLogic(DiySection model) {
        super(model);
        DiySection discoverySection = new DiySection();
        // The section id equals its map key, so the step and its section share the BLE_DISCOVERY
        // name.
        discoverySection.mId = SetupStep.BLE_DISCOVERY.name();
        discoverySection.mTitle = "BleDiscovery";
        discoverySection.mDiyParentFlowLogic = this;
        mFlowMap.putKeyed(new CameraBleDiscovery(discoverySection), SetupStep.BLE_DISCOVERY.name());
        DiySection pairingSection = new DiySection();
        pairingSection.mId = SetupStep.BLE_PAIRING.name();
        pairingSection.mTitle = "CyveTo";
        pairingSection.mDiyParentFlowLogic = this;
        mFlowMap.putKeyed(new MultiDeviceBleHandler(1, pairingSection), SetupStep.BLE_PAIRING.name());
    }

    public BleFlowLogic(int id, DiySection model) {
        super(model);
        switch (id) {
            case 1:
                mFlowMap.putKeyed(new TccImportHandler(new DiySection(this, SetupPage.LINK_ACCOUNT.toString(), SetupPage.LINK_ACCOUNT.toString())), SetupPage.LINK_ACCOUNT.toString());
                mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, SetupPage.IMPORT.toString(), SetupPage.IMPORT.toString()), 0), SetupPage.IMPORT.toString());
                break;
            default:
                mFlowMap.putKeyed(new StepFragmentFactory(new DiySection(this, SetupPage.SETUP_INSTRUCTIONS.toString(), SetupPage.SETUP_INSTRUCTIONS.toString()), 1), SetupPage.SETUP_INSTRUCTIONS.toString());
        }
    }

}
