/*
 * Receives calls on the ILocationCallback binder and turns each into a local notification. Code 1
 * unparcels a LocationResult and code 2 a LocationAvailability; both are passed to the owner's
 * client through notifyListener, each in its own wrapper. Code 3 signals that a flush completed.
 */
package location2;

import android.os.Parcel;

import app.binder.BinderStub;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import locationapi.ErrorHolder;

import app.delegate.CallbackPoster;
import locationinternal.ParcelHelper;
import app.delegate.TaggedDelegate;

/**
 * Binder stub for the ILocationCallback descriptor. Every handled code casts this to
 * CallbackPoster, so only that subclass can extend it.
 */
public abstract class LocationCallbackStub extends BinderStub implements LocationCallback {
    public static final int transactionBase = 0;

    public LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback", 2);
    }

    @Override
    public final boolean onTransact(int n, Parcel parcel, Parcel parcel2) {
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                ((CallbackPoster) this).onFlushComplete();
                break;
            }
            case 2: {
                LocationAvailability locationAvailability = (LocationAvailability) ParcelHelper.readTypedObject(parcel, LocationAvailability.CREATOR);
                ParcelHelper.finishRead(parcel);
                ((CallbackPoster) this).owner.getClient().notifyListener(new TaggedDelegate(locationAvailability, 0));
                break;
            }
            case 1: {
                LocationResult locationResult = (LocationResult) ParcelHelper.readTypedObject(parcel, LocationResult.CREATOR);
                ParcelHelper.finishRead(parcel);
                ((CallbackPoster) this).owner.getClient().notifyListener(new ErrorHolder(locationResult));
                break;
            }
        }
        return true;
    }
}
