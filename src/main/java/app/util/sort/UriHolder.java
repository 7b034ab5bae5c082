package app.util.sort;

import android.net.Uri;

import app.browser.TabSettings;

import app.crash.report.DeviceHelper;

public final class UriHolder {

    public final Uri uri;
    public final TabSettings cache = new TabSettings();
    /**
     * Each holder creates its own TabSettings and DeviceHelper; neither is shared.
     */
    public final DeviceHelper buffer = new DeviceHelper( 3 );

    public UriHolder( Uri uri ) {

        this.uri = uri;
    }
}
