package wifi.setup;

// Events of the stat wifi discovery and connection.
public enum WifiEvent {
    /**
     * Naming styles are mixed, and valueOf() needs the exact spelling and case.
     */
    StatDorviTixTimeout, StatWifiFound, StatWifiScan,
    START_SOCKET_COMMUNICATION,
    CONNECTION_TO_STAT_NETWORK_INTERVAL_1,
    CONNECTION_TO_STAT_NETWORK_INTERVAL_2,
    CONNECTION_TO_STAT_NETWORK_INTERVAL_3

}
