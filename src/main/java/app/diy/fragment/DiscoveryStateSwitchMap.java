/*
 * Maps each DiscoveryStatus ordinal to a case number: 1 for DISCOVERING, 2 for SINGLE_DEVICE, 3
 * for MULTIPLE_DEVICE, 4 for NO_DEVICE and 5 for CONNECTING. Any other status, such as NA, keeps
 * the default 0.
 */
package app.diy.fragment;

import app.setup.model.DiscoveryStatus;

/**
 * Ordinal lookup table for switches over {@link DiscoveryStatus}.
 */
public abstract class DiscoveryStateSwitchMap {

    public static final int[] $SwitchMap$discovery$DiscoveryStatus = new int[DiscoveryStatus.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at run time only leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$discovery$DiscoveryStatus[DiscoveryStatus.DISCOVERING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$discovery$DiscoveryStatus[DiscoveryStatus.SINGLE_DEVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$discovery$DiscoveryStatus[DiscoveryStatus.MULTIPLE_DEVICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$discovery$DiscoveryStatus[DiscoveryStatus.NO_DEVICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$discovery$DiscoveryStatus[DiscoveryStatus.CONNECTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
