// Stand-in for the measurement SDK's bound service interface (play-services-measurement internals, not served by any registry).
package app.analytics3;

import android.os.Bundle;
import android.os.RemoteException;

/** The bound measurement service, as far as the app's tasks call it. */
public interface MeasurementService {
    /** Hands the default event parameters for the app that metadata describes to the service. */
    void setDefaultEventParameters(Bundle parameters, AppMetadataParcel metadata) throws RemoteException;
}
