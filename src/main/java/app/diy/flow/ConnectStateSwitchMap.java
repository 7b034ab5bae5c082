/*
 * Fills a static table indexed by ProvisionStage ordinal that gives NO_WI_FI, DISCOVER and
 * PIN_SCREEN the numbers 1 to 3, while every other stage keeps the default 0.
 */
package app.diy.flow;

import app.setup.model.ProvisionStage;

// Ordinal lookup table for switches over ProvisionStage.
public abstract class ConnectStateSwitchMap {
    public static final int[] $SwitchMap$setup$ProvisionStage = new int[ProvisionStage.values().length];

    static {
        // A stage constant missing at runtime raises NoSuchFieldError, which is swallowed so the
        // remaining entries are still filled.
        try {
            $SwitchMap$setup$ProvisionStage[ProvisionStage.NO_WI_FI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$setup$ProvisionStage[ProvisionStage.DISCOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$setup$ProvisionStage[ProvisionStage.PIN_SCREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
