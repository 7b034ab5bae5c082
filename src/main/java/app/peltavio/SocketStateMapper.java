package app.peltavio;

import diy.device.session.ConnectionState2;

/**
 * Lookup table used to switch on socket connection states.
 */
public abstract class SocketStateMapper {
    /**
     * One slot per SocketConnectionState ordinal: 0 means unmapped, 1 Connected, 2 Disconnected,
     * used as switch case labels.
     */
    public static final int[] $SwitchMap$diy$device$session$SocketConnectionState =
            new int[ConnectionState2.values().length];

    static {
        // Ordinals are read at class load, so a reordered enum still maps correctly.
        try {
            $SwitchMap$diy$device$session$SocketConnectionState[ConnectionState2.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // The constant is missing at runtime; leave it unmapped
        }
        try {
            $SwitchMap$diy$device$session$SocketConnectionState[ConnectionState2.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // The constant is missing at runtime; leave it unmapped
        }
    }
}
