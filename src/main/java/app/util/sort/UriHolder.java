package app.util.sort;

import android.net.Uri;

import app.cache.Cache;

import app.crash.report.DeviceHelper;

public final class UriHolder {

    public final Uri uri;
    public final Cache cache = new Cache();
    /**
     * Each holder creates its own Cache and DeviceHelper; neither is shared.
     */
    public final DeviceHelper buffer = new DeviceHelper( 3 );

    public UriHolder( Uri uri ) {

        this.uri = uri;
    }
}
