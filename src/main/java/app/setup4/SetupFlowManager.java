/*
 * Shared holder of the current setup step, plus a helper reporting a setup error through the Wi-Fi
 * selection event.
 */
package app.setup4;

import app.event.rebate.CommonResponse;
import app.event.rebate.WifiSelectedEvent;

public final class SetupFlowManager {
    public static volatile SetupFlowManager instance;
    /**
     * Starts at the Wi-Fi step; ConnectingToWifiState.failAndReset writes it back there after a
     * failure.
     */
    public SetupStep step = SetupStep.CONNECT_TO_WIFI;

    public static synchronized SetupFlowManager getInstance() {
        SetupFlowManager setupFlowManager;
        synchronized (SetupFlowManager.class) {
            if (instance == null) {
                instance = new SetupFlowManager();
            }
            setupFlowManager = instance;
        }
        return setupFlowManager;
    }

    public static void reportError(String errorDescription) {
        WifiSelectedEvent.getInstance().setErrorDescription(errorDescription);
        // Both values are set before send so the sent event carries them.
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
        WifiSelectedEvent.getInstance().send();
    }
}
