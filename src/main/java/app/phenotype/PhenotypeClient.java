/*
 * Client for the Google Play services phenotype service, built on the k_2 base class. It supplies
 * the service's interface descriptor and start action string, and turns a returned binder into a
 * PhenotypeServiceProxy.
 */
package app.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import b5.j_2;

import e5.h_2;
import e5.k_2;

public final class PhenotypeClient extends k_2
{
    public PhenotypeClient(final Context context, final Looper looper, final h_2 clientSettings, final j_2 connectionCallbacks, final b5.k_2 onConnectionFailedListener) {
        // The fixed 51 and all the other arguments are passed unchanged to the superclass
        // constructor.
        super(context, looper, 51, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final int k() {
        return 11925000;
    }

    @Override
    public final IInterface q(final IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        // queryLocalInterface returns an object only when the service lives in this process. That
        // object is reused if it is already a PhenotypeServiceProxy; otherwise the binder is
        // wrapped in a new proxy.
        if (queryLocalInterface instanceof PhenotypeServiceProxy) {
            return (PhenotypeServiceProxy)queryLocalInterface;
        }
        return new PhenotypeServiceProxy(binder);
    }

    @Override
    public final String x() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String y() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
