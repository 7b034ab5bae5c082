/*
 * Base flow for the update path. While SetupState.isUpdating is set, the first getNextViewLogic
 * call clears the flow map and seeds it with one DiyJasperViewLogic keyed IRI_CONFIG. Later calls
 * keep returning that view while the device is unregistered. When not updating, navigation is
 * plain DiyFlowLogic behaviour. getPreviousViewLogic stays on the Jasper view; from any other view
 * it steps back and drops the view being left unless the flow status was Completed.
 */
package app.evrilix;

import app.diy.flow7.DiyJasperViewLogic;
import app.device.setup.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import config.IriParameter;

import logging.Logger2;

public abstract class IsuFlowLogic extends DiyFlowLogic {

    @Override
    public DiyBaseLogic getNextViewLogic() {
        SetupState instance = SetupState.INSTANCE;
        if (!instance.isUpdating) {
            return super.getNextViewLogic();
        }
        Logger2.debug("EvrilixIRIFlowLogic", "get ISU Question Flow Logic ");
        // A null active view marks first entry. The IriParameter name serves as both section id
        // and map key, so valueOf below can read it back.
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            KeyedCircularList keyedCircularList = this.mFlowMap;
            IriParameter isu_config = IriParameter.IRI_CONFIG;
            String stepname = isu_config.name();
            keyedCircularList.putKeyed(new DiyJasperViewLogic(new DiySection(this, isu_config.name(), isu_config.name())), stepname);
            DiyBaseLogic diyViewLogic = this.mFlowMap.getFirstItem();
            this.mActiveManager = diyViewLogic;
            // Registered devices still get the seeded view made active, but DiyFlowLogic picks the
            // view returned.
            if (instance.isRegistered) {
                return super.getNextViewLogic();
            }
            return diyViewLogic;
        }
        else if (!instance.isRegistered) {
            String stepname = this.mActiveManager.getDiyFlowModel().mId;
            // valueOf throws IllegalArgumentException for an id that is not an IriParameter name,
            // so any view active here must carry one.
            if (IriParameter.IRI_CONFIG == IriParameter.valueOf(stepname))
                return this.mActiveManager;
        }
        return super.getNextViewLogic();
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic diyViewLogic;
        DiyBaseLogic activeManager = this.mActiveManager;
        // There is no isUpdating check here, so backing out of the Jasper view stays on it in
        // every mode.
        if (activeManager instanceof DiyJasperViewLogic) {
            diyViewLogic = activeManager;
        } else {
            // The status is read before stepping back. Unless it was Completed, the view being
            // left is removed under its own id.
            StepResult flowStatus = this.mFlowStatus;
            diyViewLogic = super.getPreviousViewLogic();
            if (flowStatus != StepResult.Completed) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                String stepname = activeManager.getDiyFlowModel().mId;
                keyedCircularList.removeKeyed(activeManager, stepname);
            }
        }
        return diyViewLogic;
    }

    protected IsuFlowLogic(DiySection section) {
        super(section);
    }
}
