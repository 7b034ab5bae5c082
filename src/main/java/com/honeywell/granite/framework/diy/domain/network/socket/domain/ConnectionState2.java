package com.honeywell.granite.framework.diy.domain.network.socket.domain;

/**
 * Enumeration for Connection State
 * <p>
 */
public enum ConnectionState2 {
    /**
     * NA is the idle state, set once authentication or the pin result is handled.
     */
    NA,
    DiscoverAllStat,
    DiscoverOneStat,
    ConnectingToStat;

    ConnectionState2() {

    }
}
