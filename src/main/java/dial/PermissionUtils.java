package dial;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.RadialGradient;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;

import java.lang.ref.WeakReference;

import app.context.AppContext;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import app.reactive.Observer;

/**
 * Runtime permission and location checks, the geofence distance helpers, the sizes and glow
 * shaders that the thermostat dial shares between its instances, and the base of the app's
 * observables (a subclass delivers events in subscribeActual).
 */
public abstract class PermissionUtils {

    // ---- the thermostat dial's shared drawing state (set up once per process) ----

    public static WeakReference<Context> contextRef;
    public static int glowRadius;
    public static int ribbonRadius;
    public static int outerRadius;
    public static int innerTickRadius;
    public static int innerDialRadius;
    public static int shadowRadius;
    public static RadialGradient warmGlow;
    public static RadialGradient coolGlow;

    // ---- observable ----

    /** Hands observer to this source, which then delivers its events to it. */
    public final void subscribe(Observer observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(Observer observer);

    // ---- permissions ----

    private static Context appContext() {
        return AppContext.instance.getContext();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Reading the contacts, for picking an e-mail address. */
    public static boolean hasPermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** True when the request had permissions and every one of them was granted. */
    public static boolean verifyPermissions(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Runtime permissions exist on this Android version (6.0 and later). */
    public static boolean canCheckPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Precise location may be read. */
    public static boolean hasLocationPermission() {
        return hasPermission(appContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The user agreed to location use for geofencing: precise location is granted. */
    public static boolean hasLocationConsent() {
        return hasLocationPermission();
    }

    /** Location may be read while the app is in the background (always needed by geofencing). */
    public static boolean hasBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasLocationPermission();
        }
        return hasPermission(appContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The phone's location setting is on. */
    public static boolean isLocationServiceEnabled() {
        LocationManager manager = (LocationManager) appContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext()) == ConnectionResult.SUCCESS;
    }

    // ---- locations and geofences ----

    /** A fix with a real position (not 0,0) and some accuracy. */
    public static boolean isValidLocation(Location location) {
        return location != null && !(location.getLatitude() == 0.0 && location.getLongitude() == 0.0)
                && location.hasAccuracy();
    }

    /** Metres from the fence's centre to location, as text. */
    public static String getDistance(LyricGeofence geofence, Location location) {
        return String.valueOf(distanceToCentre(geofence, location));
    }

    /** location lies within the fence's radius. */
    public static boolean isInsideFence(LyricGeofence geofence, Location location) {
        LyricFenceValues values = geofence.values;
        if (values == null || values.mRadius == null) {
            throw new IllegalArgumentException("Geofence has no radius");
        }
        return distanceToCentre(geofence, location) <= values.mRadius;
    }

    private static float distanceToCentre(LyricGeofence geofence, Location location) {
        LyricFenceValues values = geofence.values;
        if (values == null || values.mLatitude == null || values.mLongitude == null) {
            throw new IllegalArgumentException("Geofence has no centre");
        }
        float[] result = new float[1];
        Location.distanceBetween(values.mLatitude, values.mLongitude, location.getLatitude(), location.getLongitude(), result);
        return result[0];
    }

    public static CameraUpdate newLatLngZoom(LatLng centre, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(centre, zoom);
    }

    public static CameraUpdate cameraUpdateFor(LatLng centre, float zoom) {
        return newLatLngZoom(centre, zoom);
    }

    // ---- resources and checks ----

    /**
     * The colour list at index of attributes: a colour state list resource when it names one, else
     * the plain colour; null when the attribute is not set.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /** Throws IllegalArgumentException when condition is false. */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** A coroutine scope that runs in context. */
    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
