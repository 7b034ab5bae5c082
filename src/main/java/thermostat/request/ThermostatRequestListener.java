/*
 * Takes built parameter holders, with one method for holds and one for other requests.
 */
package thermostat.request;

public interface ThermostatRequestListener {
    void submitHold(GeofenceStateHolder requestDetails);

    void submitRequest(GeofenceStateHolder requestDetails);
}
