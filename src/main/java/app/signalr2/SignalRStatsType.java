/*
 * Single event label whose toString is "SignalRStats"; SignalRStatsCollector returns it from
 * getEvent.
 */
package app.signalr2;

import app.analytics6.EventLabel;

public enum SignalRStatsType implements EventLabel {
    SignalRStats("SignalRStats");

    private final String name;

    SignalRStatsType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
