/*
 * Base state for a setup step's logic: a completion status that starts as InComplete, and the
 * section model returned by getDiyFlowModel.
 */
package com.honeywell.granite.framework.diy.domain;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

public abstract class DiyBaseLogic {

    protected StepResult mFlowStatus = StepResult.InComplete;

    protected DiySection mFlowModel;

    public DiySection getDiyFlowModel() {
        return mFlowModel;
    }
}
