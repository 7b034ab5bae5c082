/*
 * Calling side of IGoogleLocationManagerService. Each public method writes its arguments into a
 * fresh parcel headed by the interface token, sends it under a fixed transaction code and waits
 * for the reply. updateLocation uses code 59 and requestLocationUpdates uses code 88.
 */
package app.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import locationinternal.ParcelHelper;

import com.google.android.gms.location.LocationRequest;

import common.BinderProxy;

public final class GoogleLocationManagerServiceProxy
  extends BinderProxy
{
  public GoogleLocationManagerServiceProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
  }
  
  public final void updateLocation(LocationUpdateParcel updateParcel)
  {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, updateParcel);
    sendTransaction(parcel, 59);
  }

  public final void requestLocationUpdates(LocationRequestParcel requestParcel, LocationRequest request, BooleanResultTask resultTask)
  {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, requestParcel);
    ParcelHelper.writeParcelable(parcel, request);
    // The result task goes across as a binder, so the service can call onResult on it later.
    parcel.writeStrongBinder(resultTask);
    sendTransaction(parcel, 88);
  }

  /** A parcel for one call, headed by the interface descriptor. */
  private Parcel obtainData()
  {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /** Runs the call on the remote service and recycles both parcels; a remote exception is rethrown. */
  private void sendTransaction(Parcel data, int code)
  {
    Parcel reply = Parcel.obtain();
    try {
      // Flag 0 makes a blocking two-way call, so the reply is filled when transact returns.
      asBinder().transact(code, data, reply, 0);
      // Any exception the service wrote into the reply is thrown here as a runtime exception.
      reply.readException();
    } catch (RemoteException e) {
      // Wrapping the checked RemoteException means callers need not catch it.
      throw new IllegalStateException(e);
    } finally {
      // Both parcels go back to the pool even on failure, so callers must not touch data after the
      // call.
      data.recycle();
      reply.recycle();
    }
  }
}
