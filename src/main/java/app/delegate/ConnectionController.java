package app.delegate;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * Implementations expose, replace and release a single ListenerHolder (Play services' listener holder).
 */
public abstract interface ConnectionController
{
	public abstract ListenerHolder getClient();
	
	public abstract void release();
  public abstract void setClient(ListenerHolder handle);
}
