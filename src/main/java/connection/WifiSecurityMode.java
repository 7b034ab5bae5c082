package connection;

/**
 * Security modes of an interface.
 */
public enum WifiSecurityMode {

    /** No security is enabled on this interface */
    Open,
    /** WEP is enabled on this interface */
    Wep,
    /** Only Personal variant of WPA is enabled on this interface. */
    WpaHPersonal,
    /** This interface supports only WPA2. */
    Wpa2HPersonal,
    /**
     * Last constant; its ordinal, 4, equals the number of modes declared above.
     */
    MaxInterfaceSecurityMode
}
