/*
 * Returns one identifier string chosen by mode. Mode 0 gives the app key from AppSettings and mode
 * 1 the install id. Any other value waits on the identifier task of the LocalyticsManager reached
 * through source's event manager.
 */
package com.localytics.androidx;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import bridge.PluginModule;

public final class StringTaskCallable implements Callable
{
    public final int mode;
    public final PluginModule source;
    
    public StringTaskCallable(PluginModule source, int key)
    {
        mode = key;
        this.source = source;
    }
    
    public final String getValue() throws InterruptedException, ExecutionException
    {
        final int mode = this.mode;
        final PluginModule source = this.source;
        switch (mode)
        {
            case 0:
                return AppSettings.getAppKey();
            case 1:
                return ((LocalyticsManager)((EventManager)source.eventManager).agent).getInstallId();
            default:
                // Blocks the calling thread until that task completes; an interruption or a failed
                // task surfaces as the declared exception.
                return (String)((LocalyticsManager)((EventManager)source.eventManager).agent).getIdentifierTask().get();
        }
    }
    
    @Override
    public final Object call() throws InterruptedException, ExecutionException
    {
        switch (mode)
        {
            case 0:
                return getValue();
            case 1:
                return getValue();
            default:
                return getValue();
        }
    }
}
