package app.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

import app.binder.BinderProxy;

/**
 * Transaction codes 59 and 88 and the order of writes must match what the remote service reads.
 */
public final class GoogleLocationManagerServiceProxy
  extends BinderProxy
{
  public GoogleLocationManagerServiceProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
  }
  
  public final void flush(LocationSettingsParcel settingsParcel)
  {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, settingsParcel);
    sendTransaction(parcel, 59);
  }

  public final void requestLocationUpdates(LocationRequestParcel requestParcel, LocationRequest request, BooleanResultTask resultTask)
  {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, requestParcel);
    ParcelHelper.writeParcelable(parcel, request);
    // The result task travels as a binder, so the service can call it back.
    parcel.writeStrongBinder(resultTask);
    sendTransaction(parcel, 88);
  }
}
