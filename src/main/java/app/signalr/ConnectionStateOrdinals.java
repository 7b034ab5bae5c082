/*
 * Builds a table indexed by SignalR ConnectionState ordinal that gives Connected 1, Disconnected
 * 2, Connecting 3 and Reconnecting 4, so a switch can use fixed case numbers.
 */
package app.signalr;

import microsoft.aspnet.signalr.client.ConnectionState;

// Maps ConnectionState constants to switch case indices
public abstract class ConnectionStateOrdinals {
    /**
     * Sized to the enum's constant count; slots not set below stay 0.
     */
    public static final int[] $SwitchMap$microsoft$aspnet$signalr$client$ConnectionState = new int[ConnectionState.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 while the rest still fill.
        try {
            $SwitchMap$microsoft$aspnet$signalr$client$ConnectionState[ConnectionState.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$microsoft$aspnet$signalr$client$ConnectionState[ConnectionState.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$microsoft$aspnet$signalr$client$ConnectionState[ConnectionState.Connecting.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$microsoft$aspnet$signalr$client$ConnectionState[ConnectionState.Reconnecting.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
