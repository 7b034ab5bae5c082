/*
 * Drives a flow that holds a single CONNECT install step. The first request for the next view
 * clears the flow map, seeds it with one InstallUiFlow for CONNECT and makes that the active
 * manager; every later request is handed to the DiyFlowLogic superclass.
 */
package app.diy.install;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import setup2.SetupStep;
import support.Preconditions;

public final class InstallConnectLogic extends DiyFlowLogic {
    public InstallConnectLogic(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // No active manager means the flow has not started yet, so it is rebuilt from scratch.
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            KeyedCircularList flowMap = this.mFlowMap;
            SetupStep connectStep = SetupStep.CONNECT;
            flowMap.putKeyed(new InstallUiFlow(new DiySection(this, connectStep.toString(), connectStep.toString())), SetupStep.CONNECT.toString());
            DiyBaseLogic firstLogic = this.mFlowMap.getFirstItem();
            this.mActiveManager = firstLogic;
            Preconditions.checkNotNull(firstLogic, "mActiveManager");
            return firstLogic;
        } else {
            DiyBaseLogic nextViewLogic = super.getNextViewLogic();
            Preconditions.checkNotNull(nextViewLogic, "super.getNextViewLogic()");
            return nextViewLogic;
        }
    }
}
