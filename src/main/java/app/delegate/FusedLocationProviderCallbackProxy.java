/*
 * Sending-side binder proxy for the IFusedLocationProviderCallback interface, wrapping the given
 * binder under that descriptor. It declares no calls of its own.
 */
package app.delegate;

import android.os.IBinder;

import common.BinderProxy;

public final class FusedLocationProviderCallbackProxy
  extends BinderProxy
  implements FusedLocationProviderCallback
{
  public FusedLocationProviderCallbackProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
  }
}
