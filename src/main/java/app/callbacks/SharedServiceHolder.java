/*
 * Process-wide singleton holder, built by passing 3 to BaseReceiverHolder, that exposes a
 * ThermostatRequest created with 0.
 */
package app.callbacks;

import app.dispatch2.BaseReceiverHolder;

import app.thermostat.hold.ThermostatRequest;

public final class SharedServiceHolder extends BaseReceiverHolder {
    public static final SharedServiceHolder instance = new SharedServiceHolder();

    public final ThermostatRequest dispatcher = new ThermostatRequest(0);

    public SharedServiceHolder() {
        super(3);
    }
}
