/*
 * Holds the same mapping as ZWaveResultSwitchMap: the OperationResult ordinals of Success, Failed
 * and Incomplete give 1, 2 and 3. Each assignment catches its own NoSuchFieldError, so a constant
 * missing at run time leaves only that slot at 0.
 */
package zwave.diy;

import zwave.flow.OperationResult;

public abstract class ZWaveStateSwitchMap {

    /**
     * One slot per OperationResult constant, indexed by ordinal; a slot left unassigned reads as
     * 0.
     */
    public static final int[] $SwitchMap$zwave$flow$OperationResult = new int[OperationResult.values().length];

    static {
        try {
            $SwitchMap$zwave$flow$OperationResult[OperationResult.Success.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
            /* DO NOTHING */
        }
        try {
            $SwitchMap$zwave$flow$OperationResult[OperationResult.Failed.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
            /* DO NOTHING */
        }
        try {
            $SwitchMap$zwave$flow$OperationResult[OperationResult.Incomplete.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
            /* DO NOTHING */
        }
    }
}
