package app.delegate;

import app.apicall.ListenerHandle;

/**
 * Implementations expose, replace and release a single ListenerHandle.
 */
public abstract interface ConnectionController
{
	public abstract ListenerHandle getClient();
	
	public abstract void release();
  public abstract void setClient(ListenerHandle handle);
}
