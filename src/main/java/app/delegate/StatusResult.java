/*
 * Parcelable holding one Status. FusedLocationProviderCallbackStub reads it through CREATOR from
 * code 1 transactions, and writeToParcel emits it as an object with a single field.
 */
package app.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import app.builders.CreatorSwitch;
import parcelwriter.FeatureFlags;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StatusResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<StatusResult> CREATOR = new CreatorSwitch(28);
  public final Status status;
  
  public StatusResult(Status status)
  {
    this.status = status;
  }
  
  public final Status getStatus()
  {
    return this.status;
  }
  
  public final void writeToParcel(Parcel parcel, int flags)
  {
    // The position returned here must go back to finishObjectHeader once all fields are written.
    // The status is field 1.
    int header = FeatureFlags.beginObjectHeader(parcel, 20293);
    FeatureFlags.writeParcelable(parcel, 1, this.status, flags);
    FeatureFlags.finishObjectHeader(parcel, header);
  }
}
