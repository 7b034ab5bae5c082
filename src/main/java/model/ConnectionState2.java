package model;

/**
 * Posted on the event bus when a thermostat set up through the DIY demand-response flow is shown
 * online: the id of that thermostat.
 */
public final class ConnectionState2 {
    public final String deviceId;

    public ConnectionState2(String deviceId) {
        this.deviceId = deviceId;
    }
}
