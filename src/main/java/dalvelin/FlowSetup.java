/*
 * During class initialization, KnownDevicesHolder.INSTANCE is checked by
 * AppHelper.checkFunctionType with 3 and then published as defaultTransform.
 */
package dalvelin;

import functions.TripleFunction;
import app.lyric.util.AppHelper;

public abstract class FlowSetup {

    public static final TripleFunction defaultTransform;

    static {
        TripleFunction tripleFunctionWrapper = KnownDevicesHolder.INSTANCE;
        AppHelper.checkFunctionType(3, tripleFunctionWrapper);
        defaultTransform = tripleFunctionWrapper;
    }

}
