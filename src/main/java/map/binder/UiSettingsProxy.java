/*
 * Wraps a binder as a client proxy for the maps UI settings delegate interface.
 */
package map.binder;

import android.os.IBinder;

import common.BinderProxy;

public final class UiSettingsProxy extends BinderProxy {
    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 3);
    }
}
