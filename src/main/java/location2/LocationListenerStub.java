/*
 * Receives ILocationListener binder calls. Code 1 unparcels a Location and passes it, tagged 1, to
 * the owner's client through notifyListener. Code 2 forwards a flush. Because of the casts, only
 * an EventForwarder subclass can serve as this stub.
 */
package location2;

import android.location.Location;
import android.os.Parcel;

import app.binder.BinderStub;

import app.delegate.EventForwarder;
import locationinternal.ParcelHelper;
import app.delegate.TaggedDelegate;

public abstract class LocationListenerStub extends BinderStub implements LocationListener {
    public static final int transactionBase = 0;

    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener", 2);
    }

    @Override
    public final boolean onTransact(int n, Parcel parcel, Parcel parcel2) {
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                ((EventForwarder) this).onFlush();
                break;
            }
            case 1: {
                Location location = (Location) ParcelHelper.readTypedObject(parcel, Location.CREATOR);
                ParcelHelper.finishRead(parcel);
                ((EventForwarder) this).owner.getClient().notifyListener(new TaggedDelegate(location, 1));
                break;
            }
        }
        return true;
    }
}
