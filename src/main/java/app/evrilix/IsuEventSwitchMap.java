/*
 * Maps each IsuEvent ordinal to a case label from 1 to 4, so switches over the event read fixed
 * numbers. A constant missing at run time leaves its slot at 0, which reaches only a default
 * branch.
 */
package app.evrilix;

// Case labels for switches over IsuEvent.
public abstract class IsuEventSwitchMap {
    public static final int[] $SwitchMap$app$evrilix$IsuEvent;

    static {
        int[] ordinals = new int[IsuEvent.values().length];
        try {
            ordinals[IsuEvent.ISU_CONFIG_DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[IsuEvent.BLE_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[IsuEvent.DATA_SEND_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[IsuEvent.DIY_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$evrilix$IsuEvent = ordinals;
    }
}
