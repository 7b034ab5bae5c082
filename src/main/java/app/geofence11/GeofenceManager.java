/*
 * Registers, removes and updates Play services geofences and location updates through a
 * process-wide singleton, using lists held by GeofenceRegistry. A caller runs initialize or
 * configureGeofence. Until a connection succeeds, configureGeofence asks GoogleApiConnector to
 * connect, and onConnectionSuccessful sets the configured flag and calls configureGeofence again.
 * Once configured, it adds pending geofences, starts or stops fused and passive location updates,
 * sends removals for IDs to deregister, then calls clearRegistrationLists. Task callbacks write
 * success flags, exceptions and timestamps back into GeofenceRegistry, and geofence events and
 * location fixes go to GeofenceLocMonitorBroadcastReceiver through broadcast PendingIntents.
 */
package app.geofence11;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.context.AppContext;
import app.device5.GeofenceNotifications;
import app.location2.ConnectionCallbacks;
import app.location2.GoogleApiConnector;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.util.GeofencingRequestBuilder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.services.domain.geofence.GeofenceLogHandler2;
import com.honeywell.granite.services.domain.geofence.tracking.GeofenceLocMonitorBroadcastReceiver;
import com.honeywell.granite.services.model.geofence.GeofenceLogType;
import com.honeywell.granite.services.model.geofence.GeofenceReason;

import dial.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ConnectionCallbacks so GoogleApiConnector can report back to it; configuration gets
 * past the connect step only after onConnectionSuccessful.
 */
public final class GeofenceManager implements ConnectionCallbacks
{

    private static final long LOCATION_FASTEST_INTERNAL = 0xdbba0L;
    private static final float LOCATION_MANAGER_MIN_DISTANCE_CHANGE_FOR_UPDATES = 400F;
    private static final long LOCATION_MANAGER_UPDATE_INTERVAL = 0x1b7740L;
    private static final long LOCATION_UPDATE_INTERVAL = 0xdbba0L;
    private static final String TAG;
    private static GeofenceManager mInstance;
    /**
     * False until onConnectionSuccessful; disconnect resets it, so the next configureGeofence
     * reconnects before registering anything.
     */
    private boolean isConfiguredSuccessfully;
    private final GeofencingClient mGeofencingClient;
    /**
     * Held weakly; every PendingIntent builder and the failure notification read it with get(), so
     * they depend on the application context still being reachable.
     */
    private final WeakReference<Context> mContext;
    private final FusedLocationProviderClient mFusedLocationProviderClient;
    private final LocationManager mLocationManager;

    /**
     * Lazily creates the single instance; synchronized so concurrent first callers cannot build
     * two managers with separate clients.
     */
    public static synchronized GeofenceManager getInstance() {
        if (mInstance == null) {
            GeofenceManager manager = new GeofenceManager();
            mInstance = manager;
        }
        return mInstance;
    }

    /**
     * Takes the context from AppContext.instance and creates the geofencing, fused location and
     * LocationManager clients once; "location" is the Context.LOCATION_SERVICE name.
     */
    private GeofenceManager() {
        isConfiguredSuccessfully = false;
        final AppContext appContext = AppContext.instance;
        mContext = new WeakReference(appContext.getContext());
        final Context context = appContext.getContext();
        mGeofencingClient = LocationServices.getGeofencingClient(context);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext.getContext());
        mLocationManager = (LocationManager)(mContext.get()).getSystemService("location");
    }

    public void configureGeofence() {
        Logger2.info(TAG, " configureGeofence");
        // Without fine location permission nothing is registered or connected; the registry is
        // marked failed and stamped with the current epoch milliseconds as a decimal string.
        if (!PermissionUtils.hasPermission(AppContext.instance.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            Logger2.debug(TAG, " configureGeofence checkPermission failed");
            GeofenceRegistry geofenceRegistry = GeofenceRegistry.mInstance;
            geofenceRegistry.mRegistrationSuccess = false;
            String s = Long.toString(System.currentTimeMillis());
            geofenceRegistry.mRegistrationTime = s;
        }
        else if (isConfiguredSuccessfully) {
            configureAddGeofence();
            removeGeofenceIfAny();
            GeofenceRegistry.mInstance.clearRegistrationLists();
        }
        else {
            // The connector then calls onConnectionSuccessful, which re-enters this method on the
            // configured branch, or onConnectionFailure, which leaves the flag false so a later
            // call tries again.
            Logger2.debug(TAG, " configureGeofence connectLocationService");
            GoogleApiConnector.instance.connect(this);
        }
    }

    @SuppressLint("MissingPermission")
    private void configureAddGeofence() {
        final List geofenceList = mInstance.toGeofenceList();

        Logger2.debug(TAG, " geofenceList to register = " + geofenceList);

        // An empty list returns before the location update steps, so fused and LocationManager
        // updates are neither started nor stopped on this pass.
        if (geofenceList.isEmpty()) {
            Logger2.info(TAG, "LyricGeofence already registered previously: refer the below dumpState;");
            GeofenceRegistry.mInstance.dumpState();
            return;
        }

        final PendingIntent geofenceEventPendingIntent = getGeofenceEventPendingIntent();
        if (geofenceEventPendingIntent != null) {
            Logger2.debug(TAG, "register : " + geofenceList);

            final GeofencingRequest geofencingRequest = getGeofencingRequest(geofenceList);
            final Task<Void> task = mGeofencingClient.addGeofences(geofencingRequest, geofenceEventPendingIntent);
            // The success callback gets the same list that was sent, so it can take each request
            // ID out of the unregistered list.
            task.addOnSuccessListener(result -> onAddGeofenceSuccess(geofenceList, result));
            task.addOnFailureListener(this::onAddGeofenceFailure);
            // Logged as soon as the request is submitted, before either callback has run.
            GeofenceLogHandler2.getInstance().updateLogEvents(GeofenceReason.FenceCrossed, GeofenceLogType.MONITORING_STATUS);
        }
        configureFusedLocationUpdate();
        configureLocationManagerUpdate();
    }

    @SuppressLint("MissingPermission")
    private void configureFusedLocationUpdate() {
        Logger2.debug(TAG, " Fused location to be started " + GeofenceRegistry.mInstance.startFusedLocationService);

        final PendingIntent fusedLocationPendingIntent = getFusedLocationPendingIntent();
        final boolean startFusedLocationService = GeofenceRegistry.mInstance.startFusedLocationService;
        if (startFusedLocationService) {
            // Updates tied to this PendingIntent are removed first in both branches, so a new
            // request starts with no earlier updates for this intent.
            mFusedLocationProviderClient.removeLocationUpdates(fusedLocationPendingIntent);
            final LocationRequest fusedLocationRequest = getFusedLocationRequest();

            final Task<Void> task = mFusedLocationProviderClient.requestLocationUpdates(fusedLocationRequest, fusedLocationPendingIntent);
            task.addOnSuccessListener(GeofenceManager::onFusedLocationSuccess);
            task.addOnFailureListener(GeofenceManager::onFusedLocationFailure);
        }
        else {
            mFusedLocationProviderClient.removeLocationUpdates(fusedLocationPendingIntent);
        }
    }

    @SuppressLint("MissingPermission")
    private void configureLocationManagerUpdate() {
        Logger2.debug(TAG, " Location Manager to be started " + GeofenceRegistry.mInstance.startLocationManagerService);

        if (GeofenceRegistry.mInstance.startLocationManagerService) {
            // The passive provider only passes on fixes that other requests produce; 1800000 ms
            // and 400 m are the minimum time and distance between deliveries.
            mLocationManager.requestLocationUpdates("passive", 1800000L, 400.0F, getLocationManagerPendingIntent());
        }
        else {
            mLocationManager.removeUpdates(getLocationManagerPendingIntent());
        }
    }

    public void initialize() {
        Logger2.debug(TAG, "initialize");

        // Missing location permission or disabled location services drops the connection and
        // clears the configured flag instead of registering.
        if (!(PermissionUtils.hasLocationPermission() && PermissionUtils.isLocationServiceEnabled())) {
            disconnect();
            return;
        }

        GoogleApiConnector.instance.connect(this);
    }

    private void disconnect() {
        Logger2.debug(TAG, "disconnect");

        isConfiguredSuccessfully = false;

        GoogleApiConnector connector = GoogleApiConnector.instance;
        // disconnect is called only when the connector holds a client, so calling this before any
        // connect just resets the flag.
        if (connector.client != null) {
            connector.disconnect();
        }
    }

    @Override
    public void onConnectionFailure()
    {
        Logger2.debug(TAG, "onConnectionFailure");
    }

    @Override
    public void onConnectionSuccessful()
    {
        Logger2.debug(TAG, "onConnectionSuccessful");
        // The flag must be set before configureGeofence, otherwise it would take the connect
        // branch again and come straight back here.
        isConfiguredSuccessfully = true;
        configureGeofence();
    }

    private GeofencingRequest getGeofencingRequest(List<Geofence> list)
    {
        GeofencingRequestBuilder requestBuilder = new GeofencingRequestBuilder(2);
        // 3 combines the enter (1) and exit (2) initial triggers, so a device already inside a new
        // fence gets an enter event when it is registered.
        requestBuilder.initialTrigger = 3;
        requestBuilder.addGeofences(list);
        return requestBuilder.build();
    }

    private Geofence toGeofence(String id, double lat, double lon, float radius) {
        try {
            String s = "Request ID can't be set to null";
            Geofence.Builder que = new Geofence.Builder();

            // A null ID throws NullPointerException, which is not caught below and reaches the
            // caller; only IllegalArgumentException from the builder becomes a null result.
            if (id == null) {
                throw new NullPointerException(s);
            }

            que.setRequestId(id);
            // 3 is GEOFENCE_TRANSITION_ENTER combined with GEOFENCE_TRANSITION_EXIT, so both
            // crossings are reported.
            que.setTransitionTypes(0x3);
            que.setCircularRegion(lat, lon, radius);
            // -1 equals Geofence.NEVER_EXPIRE, so the fence stays until it is removed.
            long s2 =  -1L;
            que.setExpirationDuration(s2);
            return que.build();
        } catch (IllegalArgumentException ex) {
            Logger2.error(TAG, (new StringBuilder()).append("Lat long seem to be wrong").append(ex).toString());
            return null;
        }
    }

    private java.util.List<Geofence> toGeofenceList() {
        GeofenceRegistry registry = GeofenceRegistry.mInstance;
        Logger2.info(TAG, (new StringBuilder()).append(" valuesToRegister = ").append(registry.valuesToRegister()).toString());
        ArrayList result = new ArrayList();
        // An empty result from either early return makes configureAddGeofence stop before
        // submitting anything.
        if (registry.valuesToRegister() == null) {
            return result;
        }
        ArrayList items = registry.valuesToRegister().getItems();
        if (items == null) {
            return result;
        }
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            LyricGeofence geofence = (LyricGeofence)iterator.next();
            // Null or invalid entries and entries the builder rejects are skipped, so the result
            // can be shorter than the items; three items with one invalid yield two geofences.
            if (geofence != null && geofence.isValid()) {
                // Concatenating with an empty string turns the ID into text, e.g. 42 becomes "42";
                // a null object ID would become "null" rather than reach the null check in
                // toGeofence.
                String s = (new StringBuilder()).append("").append(geofence.geoFenceID).toString();
                Geofence converted = toGeofence(s, geofence.values.mLatitude, geofence.values.mLongitude, geofence.values.mRadius);

                if (converted != null) {
                    result.add(converted);
                }
            }
        }
        return result;
    }

    private static void onAddGeofenceSuccess(List list, Void result)
    {
        Logger2.info(TAG, "LyricGeofence Added to GoogleApiClient callback success : " + list);
        GeofenceRegistry registry = GeofenceRegistry.mInstance;
        // Success clears any stored failure exception so the registry reflects only the latest
        // attempt.
        registry.mRegistrationSuccess = true;
        registry.mRegistrationFailureException = null;
        registry.mRegistrationTime = Long.toString(System.currentTimeMillis());
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            Geofence geofence = (Geofence)iterator.next();
            // Taking a re-added ID out of the unregistered list lets a later removeGeofenceIfAny
            // send its removal again.
            GeofenceRegistry.getInstance().removeFromUnregisteredList(geofence.getRequestId());
        }

    }

    private void onAddGeofenceFailure(Exception exception)
    {
        // Records the failure in the registry and posts a notification carrying the exception
        // message; it is an instance method because it needs mContext.
        Logger2.error(TAG, (new StringBuilder()).append("LyricGeofence Added to GoogleApiClient callback failed : ").append(exception.getMessage()).toString());
        GeofenceRegistry registry = GeofenceRegistry.mInstance;
        registry.mRegistrationSuccess = false;
        registry.mRegistrationFailureException = exception;
        registry.mRegistrationTime = Long.toString(System.currentTimeMillis());
        GeofenceNotifications.showGeofenceRegistrationFailedNotification(mContext.get(), (new StringBuilder()).append("\"DEBUG NOTIFICATION: Status code: \"").append(exception.getMessage()).toString());
    }

    private static void onFusedLocationSuccess(Void result) {
        Logger2.debug(TAG, "Fused location callback success");
    }

    private static void onFusedLocationFailure(Exception exception)
    {
        Logger2.error(TAG, (new StringBuilder()).append("Fused location callback failure - ").append(exception.getMessage()).toString());
    }

    private void removeGeofenceIfAny() {
        ArrayList valuesToDeRegister = GeofenceRegistry.mInstance.valuesToDeRegister();
        if (valuesToDeRegister == null || valuesToDeRegister.isEmpty()) {
            return;
        }
        // Filtering works on a copy so the registry's own list is left unchanged, and the remove
        // callback keeps exactly the IDs that were sent.
        ArrayList toRemove = new ArrayList(valuesToDeRegister);
        Logger2.debug(TAG, (new StringBuilder()).append(" geofenceList to unregister = ").append(toRemove).toString());
        for (Iterator iterator = toRemove.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            // IDs already confirmed removed are dropped; with ["7", "9"] to deregister and "7"
            // already unregistered, only ["9"] is sent.
            if (GeofenceRegistry.getInstance().isGeofenceInUnregisteredList(s)) {
                iterator.remove();
            }
        }
        if (toRemove.isEmpty()) {
            // Nothing is sent here, so no callback runs and mUnRegistrationSuccess keeps its
            // previous value.
            Logger2.info(TAG, "LyricGeofence already unregistered previously");
        } else {
            final Task<Void> task = mGeofencingClient.removeGeofences(toRemove);
            task.addOnSuccessListener(result -> onRemoveGeofenceSuccess(toRemove, result));
            task.addOnFailureListener(GeofenceManager::onRemoveGeofenceFailure);
        }
    }

    static {
        TAG = "uv.b";
    }

    private static void onRemoveAllGeofencesSuccess(Void result)
    {
        Logger2.info(TAG, "LyricGeofence remove All from GoogleApiClient callback success ");
        // Only the flag is set; unlike a per-ID removal, nothing is added to the unregistered
        // list.
        GeofenceRegistry.mInstance.mUnRegistrationSuccess = true;
    }

    private static void onRemoveAllGeofencesFailure(Exception exception)
    {
        Logger2.error(TAG, (new StringBuilder()).append("LyricGeofence remove All from GoogleApiClient callback failure - ").append(exception.getMessage()).toString());
        GeofenceRegistry.mInstance.mUnRegistrationSuccess = false;
    }

    private static void onRemoveGeofenceSuccess(ArrayList list, Void result)
    {
        Logger2.info(TAG, "LyricGeofence remove from GoogleApiClient callback success for ID ");
        GeofenceRegistry.mInstance.mUnRegistrationSuccess = true;
        // Recording the sent IDs lets the next removeGeofenceIfAny skip them.
        GeofenceRegistry.getInstance().addToUnregisteredList(list);
    }

    private static void onRemoveGeofenceFailure(Exception exception)
    {
        Logger2.error(TAG, (new StringBuilder()).append("LyricGeofence remove from GoogleApiClient callback failure for ID - ").append(exception.getMessage()).toString());
        GeofenceRegistry.mInstance.mUnRegistrationSuccess = false;
    }

    // Entry points used by the task callback handler classes
    public static void dispatchAddGeofenceSuccess(List list, Void result) {
        // Each dispatch method forwards its arguments unchanged to the matching private handler,
        // so callers outside this class reach the same registry updates as the listeners
        // registered above.
        onAddGeofenceSuccess(list, result);
    }

    public static void dispatchRemoveAllGeofencesSuccess(Void result) {
        onRemoveAllGeofencesSuccess(result);
    }

    public static void dispatchFusedLocationSuccess(Void result) {
        onFusedLocationSuccess(result);
    }

    public static void dispatchRemoveGeofenceFailure(Exception exception) {
        onRemoveGeofenceFailure(exception);
    }

    public static void dispatchRemoveAllGeofencesFailure(Exception exception) {
        onRemoveAllGeofencesFailure(exception);
    }

    public static void dispatchAddGeofenceFailure(GeofenceManager manager, Exception exception) {
        // Takes the manager explicitly because the add-failure handler reads that instance's
        // context for its notification.
        manager.onAddGeofenceFailure(exception);
    }

    public static void dispatchRemoveGeofenceSuccess(ArrayList list, Void result) {
        onRemoveGeofenceSuccess(list, result);
    }

    public static void dispatchFusedLocationFailure(Exception exception) {
        onFusedLocationFailure(exception);
    }

    private LocationRequest getFusedLocationRequest()
    {
        LocationRequest request = LocationRequest.create();
        // Interval and fastest interval are both 900000 ms, so updates are neither requested nor
        // accepted more often than that.
        request.setInterval(900000L);
        // 100 is the Play services high-accuracy priority.
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setFastestInterval(900000L);
        return request;
    }

    private PendingIntent getLocationManagerPendingIntent()
    {
        // Request code 0 is shared by all three intents here, so the system tells these
        // PendingIntents apart only by differences in the intents the receiver builds; 0x10000000
        // is PendingIntent.FLAG_CANCEL_CURRENT as the base flag.
        return PendingIntent.getBroadcast(mContext.get(), 0, GeofenceLocMonitorBroadcastReceiver.newGeoFenceIntentForLocationManagerUpdate(mContext.get()), AppHelper.withMutableFlag(0x10000000));
    }

    private PendingIntent getFusedLocationPendingIntent()
    {
        return PendingIntent.getBroadcast(mContext.get(), 0, GeofenceLocMonitorBroadcastReceiver.newGeoFenceIntentForFusedLocationUpdate(mContext.get()), AppHelper.withMutableFlag(0x10000000));
    }

    private PendingIntent getGeofenceEventPendingIntent() {
        Intent intent = GeofenceLocMonitorBroadcastReceiver.newGeoFenceIntent(mContext.get());
        // 0x08000000 is PendingIntent.FLAG_UPDATE_CURRENT as the base flag, so a matching
        // PendingIntent is reused with its extras replaced.
        return PendingIntent.getBroadcast(mContext.get(), 0, intent, AppHelper.withMutableFlag(0x08000000));
    }

    public void removeAllGeofences() {
        // Stops all three channels: geofences registered with the event PendingIntent,
        // LocationManager updates and fused updates; only the geofence removal reports back,
        // through the remove-all callbacks.
        if (getGeofenceEventPendingIntent() != null) {
            final PendingIntent geofenceEventPendingIntent = getGeofenceEventPendingIntent();
            final Task<Void> task = mGeofencingClient.removeGeofences(geofenceEventPendingIntent);
            task.addOnSuccessListener(GeofenceManager::onRemoveAllGeofencesSuccess);
            task.addOnFailureListener(GeofenceManager::onRemoveAllGeofencesFailure);

        }
        if (getLocationManagerPendingIntent() != null) {
            mLocationManager.removeUpdates(getLocationManagerPendingIntent());
        }
        if (getFusedLocationPendingIntent() != null) {
            final PendingIntent fusedLocationPendingIntent = getFusedLocationPendingIntent();
            mFusedLocationProviderClient.removeLocationUpdates(fusedLocationPendingIntent);
        }
    }

}
