/*
 * Wraps a binder as an IInterface whose asBinder returns that same binder; it adds no service
 * methods of its own.
 */
package app.phenotype;

import android.os.IBinder;
import android.os.IInterface;

public final class PhenotypeServiceProxy implements IInterface
{
    public final IBinder binder;

    public PhenotypeServiceProxy(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
