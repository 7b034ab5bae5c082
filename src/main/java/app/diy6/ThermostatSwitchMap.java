/*
 * A lookup table from each StatVariant ordinal to a case number from 1 to 5 for the five listed
 * variants; every other variant keeps 0. Each entry is set in its own try block, so a constant
 * missing at run time skips only its own entry instead of failing class initialization.
 */
package app.diy6;

import app.device.setup.StatVariant;

public abstract class ThermostatSwitchMap {
    public static final int[] $SwitchMap$app$setup$ThermostatModel = new int[StatVariant.values().length];

    static {
        try {
            $SwitchMap$app$setup$ThermostatModel[StatVariant.Jasper_T6_Wired.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$setup$ThermostatModel[StatVariant.Jasper_T6R_Wireless.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$setup$ThermostatModel[StatVariant.Jasper_T5.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$setup$ThermostatModel[StatVariant.Jasper_T6_Pro.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$setup$ThermostatModel[StatVariant.BlackBeard.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
