/*
 * A DIY flow whose constructor registers a single DiyUiFlow step under the key
 * FlowStep.Install.name(). That step is built from a new DiySection given this flow and the
 * Install name twice.
 */
package diy.onboarding;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;

public final class DiyInstallFlow extends DiyFlowLogic {
    public DiyInstallFlow(DiySection section) {
        super(section);
        this.mFlowMap.putKeyed(new DiyUiFlow(new DiySection(this, FlowStep.Install.name(), FlowStep.Install.name())), FlowStep.Install.name());
    }
}
