/*
 * Maps OperationResult ordinals to case numbers: Success is 1, Failed is 2, Incomplete is 3. Each
 * write is guarded on its own, so a constant missing at run time raises NoSuchFieldError. That
 * error is swallowed, leaving the slot at 0 while the other slots are still filled.
 */
package zwave.diy;

import zwave.flow.OperationResult;

public abstract class ZWaveResultSwitchMap {

    /**
     * Sized to the enum's constant count when the class loads; any slot not assigned stays 0.
     */
    public static final int[] $SwitchMap$zwave$flow$OperationResult = new int[OperationResult.values().length];

    static {
        try {
            $SwitchMap$zwave$flow$OperationResult[OperationResult.Success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            /* Do Nothing */
        }
        try {
            $SwitchMap$zwave$flow$OperationResult[OperationResult.Failed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            /* Do Nothing */
        }
        try {
            $SwitchMap$zwave$flow$OperationResult[OperationResult.Incomplete.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            /* Do Nothing */
        }
    }
}
