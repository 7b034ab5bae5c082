/*
 * Maps each NameCallbackEvent ordinal to a case number in a static table; for example SOCKET_ERROR
 * has ordinal 3, so slot 3 holds 2.
 */
package app.diy.setup5;

public abstract class CallbackSwitchMap {
    public static final int[] $SwitchMap$app$diy$setup5$NameCallbackEvent = new int[NameCallbackEvent.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError on one constant leaves only that
        // slot at 0 and the rest still fill.
        try {
            $SwitchMap$app$diy$setup5$NameCallbackEvent[NameCallbackEvent.GET_NAME_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$diy$setup5$NameCallbackEvent[NameCallbackEvent.SOCKET_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$diy$setup5$NameCallbackEvent[NameCallbackEvent.GET_NAME_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$app$diy$setup5$NameCallbackEvent[NameCallbackEvent.DIY_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
