/*
 * Builds a two-screen flow, a contract invitation followed by a configuration-complete screen, but
 * only when shared preferences report contractor mode. Otherwise the flow map stays as the parent
 * constructor left it.
 */
package app.diy.flow;

import app.fragments.UiFragmentFactory;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.KeyedCircularList;

public final class ContractFlow extends DiyFlowLogic {
    public ContractFlow(DiySection diySection) {
        super(diySection);
        // The check runs once, in the constructor, so a later change of contractor mode does not
        // alter a flow that is already built.
        if (SharedPrefManager.getInstance().isContractorMode()) {
            KeyedCircularList keyedCircularList = this.mFlowMap;
            FlowStep flowStep = FlowStep.ContractInvitation;
            keyedCircularList.putKeyed(new UiFragmentFactory(9, new DiySection(this, flowStep.name(), flowStep.name())), flowStep.name());
            KeyedCircularList keyedCircularList2 = this.mFlowMap;
            FlowStep flowStep2 = FlowStep.ConfigurationComplete;
            keyedCircularList2.putKeyed(new UiFragmentFactory(10, new DiySection(this, flowStep2.name(), flowStep2.name())), flowStep2.name());
        }
    }
}
