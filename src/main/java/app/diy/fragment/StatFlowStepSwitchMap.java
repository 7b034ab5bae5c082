/*
 * Maps StatFlowStep ordinals to case numbers 1 to 4 for STAT_READY, COMPARE_NETWORK,
 * COMPLETE_INSTALL_CONFIRM and COMPLETE_INSTALL, and leaves every other slot at 0. Each store sits
 * in its own try, so a constant missing at run time leaves only that slot 0.
 */
package app.diy.fragment;

import app.setup.model.StatFlowStep;

public abstract class StatFlowStepSwitchMap {
    public static final int[] $SwitchMap$app$setup$model$StatFlowStep = new int[StatFlowStep.values().length];

    static {
        try {
            $SwitchMap$app$setup$model$StatFlowStep[StatFlowStep.STAT_READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$model$StatFlowStep[StatFlowStep.COMPARE_NETWORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$model$StatFlowStep[StatFlowStep.COMPLETE_INSTALL_CONFIRM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup$model$StatFlowStep[StatFlowStep.COMPLETE_INSTALL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
