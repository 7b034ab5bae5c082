/*
 * Runs the configuration step of pairing. It supplies the configuration fragment and opens a
 * configuration session through a new init logic that reports back to this step. It disconnects
 * the shared Wi‑Fi session when the user goes back.
 */
package app.diy.flow5;

import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.common.connect_to_device.domain.InitiateConfigViewLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy5.JasperDiyInitLogic;

import renrano.JasperConfigFragment;

import wifi2.WifiSession;

import logging.Logger2;

public final class JasperConfigurationFlow extends InitiateConfigViewLogic {
    protected JasperConfigurationFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new JasperConfigFragment();
    }

    @Override
    public final void initIriSession() {
        Logger2.info("[DIYREG-Configure]", "Initialize IRI Session");
        JasperDiyInitLogic jasperDiyInitLogic = new JasperDiyInitLogic();
        // The listener and socket listener are wired before the session opens, so callbacks from
        // opening reach this step.
        jasperDiyInitLogic.listener = this;
        CommonCommunicationLogic communicationLogic = jasperDiyInitLogic.communicationLogic;
        communicationLogic.setDiySocketCommunicationListener(jasperDiyInitLogic);
        communicationLogic.openConfigurationSession();
    }

    @Override
    public final void onBackPressed() {
        // The device connection is dropped before the base back handling runs.
        WifiSession.instance.disconnect();
        super.onBackPressed();
    }
}
