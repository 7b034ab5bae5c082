package app.diy.flow;

import app.setup.model.StatFlowStep;

public abstract class DiyFlowSwitchMap {
    /**
     * Indexed by StatFlowStep ordinal. It holds the case labels 1 to 4, and 0 for any constant not
     * listed.
     */
    public static final int[] $SwitchMap$app$setup$model$StatFlowStep = new int[StatFlowStep.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time skips only that entry.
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
