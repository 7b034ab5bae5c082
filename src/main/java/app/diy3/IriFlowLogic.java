package app.diy3;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

import config.IriParameter;

/**
 * The flow of the IRI configuration steps (IriConfigPresenter's parent): the summary screen
 * (ConfigSummaryFragment) asks it for the step to go back to when the user edits the
 * configuration.
 */
public final class IriFlowLogic extends DiyFlowLogic {

    public IriFlowLogic(DiySection section) {
        super(section);
    }

    /**
     * The configuration step (IRI_CONFIG), made the active step again so that navigation goes
     * on from there; null while the flow holds no such step.
     */
    public DiyBaseLogic getEditStep() {
        DiyBaseLogic editStep = mFlowMap.getByKey(IriParameter.IRI_CONFIG.name());
        if (editStep != null) {
            mActiveManager = editStep;
        }
        return editStep;
    }
}
