package belbebex;

import wifi.WifiStateEvent;

public abstract class PostConnectedSwitchMap {
    /**
     * Sized by the enum's constant count and indexed by ordinal. Unmapped entries stay 0.
     */
    public static final int[] $SwitchMap$wifi$WifiStateEvent = new int[WifiStateEvent.values().length];

    static {
        try {
            $SwitchMap$wifi$WifiStateEvent[WifiStateEvent.PostConnected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // The constant is missing at runtime; leave it unmapped.
        }
    }
}
