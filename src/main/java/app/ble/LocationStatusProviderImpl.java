/*
 * Answers location checks from the platform: the permission rule depends on the lower of the
 * device API level and the target SDK, and the enabled check reads location_mode with a provider
 * fallback unless it is bypassed.
 */
package app.ble;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import logging.DebugLog;

public final class LocationStatusProviderImpl implements LocationStatusProvider {
    public final LocationDependencies locationServices;
    public final PermissionChecker permissionChecker;
    public final int apiLevel;
    public final boolean ignoreLocationMode;

    public LocationStatusProviderImpl(LocationDependencies locationServices, PermissionChecker permissionChecker, int apiLevel, boolean ignoreLocationMode) {
        this.locationServices = locationServices;
        this.permissionChecker = permissionChecker;
        this.apiLevel = apiLevel;
        this.ignoreLocationMode = ignoreLocationMode;
    }

    public boolean hasLocationPermission() {
        int actualTargetSdkVersion = Build.VERSION.SDK_INT;
        PermissionChecker pc = this.permissionChecker;
        Context cx = pc.context;

        int declaredTargetSdkVersion;
        try {
            declaredTargetSdkVersion = cx.getPackageManager().getApplicationInfo(cx.getPackageName(), 0).targetSdkVersion;
        }catch(Throwable ign1) {
            // If the package lookup fails, MAX_VALUE lets the device level win the min below.
            declaredTargetSdkVersion = Integer.MAX_VALUE;
        }

        int sdkVersion = Math.min(actualTargetSdkVersion, declaredTargetSdkVersion);

        // Below 29 either grant suffices, and from 29 on only fine location counts: device 30 with
        // target 28 gives 28, so coarse alone passes.
        if(sdkVersion < 29) {
            return this.permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION") || this.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        } else {
            return this.permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        }
    }

    public boolean isLocationEnabled() {
        // The check is skipped, and true returned, when ignoreLocationMode is set or apiLevel is
        // below 23; apiLevel is the injected value, not read from Build.
        boolean actualNeedToBeChecked = !this.ignoreLocationMode && this.apiLevel >= 23;
        if(actualNeedToBeChecked) {
            LocationDependencies ld = this.locationServices;
            boolean enabled = false;
            try {
                // A location_mode of 0 means off; any other mode counts as enabled.
                enabled = Settings.Secure.getInt(ld.contentResolver, "location_mode") != 0;
            } catch (Settings.SettingNotFoundException ex) {
                DebugLog.log(5, ex, "Could not use LOCATION_MODE check. Falling back to legacy method.");
                LocationManager lm = ld.locationManager;
                // Used when the setting is absent: location is enabled if either the network or
                // the gps provider is on.
                enabled = lm.isProviderEnabled("network") || lm.isProviderEnabled("gps");
            }
            return enabled;
        }

        return true;
    }
}
