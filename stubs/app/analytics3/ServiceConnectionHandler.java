// Stand-in for the measurement SDK's service connection (play-services-measurement internals, not served by any registry).
package app.analytics3;

/** The connection to the measurement service: the bound service (null while unbound) and the app's services. */
public class ServiceConnectionHandler {
    public final AppServices appServices;
    public MeasurementService measurementService;

    public ServiceConnectionHandler(AppServices appServices) {
        this.appServices = appServices;
    }
}
