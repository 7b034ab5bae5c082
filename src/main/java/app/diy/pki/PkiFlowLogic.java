/*
 * Flow that, on its first request for a next view, replaces the flow map with a single PKI setting
 * step and makes that step active; later requests defer to the inherited navigation.
 */
package app.diy.pki;

import androidx.annotation.NonNull;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;

public final class PkiFlowLogic extends DiyFlowLogic {

    public PkiFlowLogic(@NonNull final DiySection flowModel) {
        super(flowModel);
    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        // A null active manager marks the first call; the map is rebuilt so only PkiSecurityLogic,
        // keyed by the PKI_SETTING step name, is present.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new PkiSecurityLogic(
                            new DiySection(this, FlowStep.PKI_SETTING.name(), FlowStep.PKI_SETTING.name())),
                            FlowStep.PKI_SETTING.name());
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }
        final DiyBaseLogic baseLogicNextViewLogic = super.getNextViewLogic();
        return baseLogicNextViewLogic;
    }
}
