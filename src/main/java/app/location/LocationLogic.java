package app.location;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.activityhistory.LocationDetailFragment;
import app.context.AppContext;
import app.device3.DeviceApi;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.model.LocationModel;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.LocationCallback;
import events.EventBus;
import locations.LocationApiType;
import network.ErrorResponse;
import renmevex.DismissListener;

/**
 * Location requests' callback: the location list (stored and posted by {@link LocationCallback}),
 * the per-location device fetches (DeviceFetchCallback) and the deletion of a location, whose
 * result also goes to the screen that asked for it.
 */
public class LocationLogic extends LocationCallback {
    private static final String TAG = "LocationLogic";

    /** Locations whose device list has been asked for and not yet answered. */
    public static final Set<String> locationIdsInProgress = Collections.synchronizedSet(new HashSet<String>());
    /** Device types still to be fetched from the device service for the location being built. */
    public static final Set<String> locationIdsQueued = Collections.synchronizedSet(new HashSet<String>());

    /** Cards received so far per location, kept until the last removal pass. */
    private static final Map<String, ArrayList> receivedCards = new HashMap<>();

    /** The location screen told about a failed delete; may be null. */
    public LocationDetailFragment callback;
    /** Handed the delete result (the api type, or the LyricError); may be null. */
    public DismissListener callbackHandler;
    /** Set when the last device answer added or removed a card of the location. */
    public boolean locationChanged;

    /** True when {@code locationId} is the selected location. */
    public static boolean isCurrentLocation(String locationId) {
        LocationModel selected = LocationManager2.INSTANCE.getSelectedLocation();
        return selected != null && selected.locationId != null && selected.locationId.equals(locationId);
    }

    /**
     * A device list request for {@code locationId} failed: the location is no longer in progress,
     * and the error is posted when it is the selected location (unless it was a silent refresh).
     * What was already stored for the location is delivered as it is.
     */
    public static void handleDevicesByLocationError(LocationLogic logic, String locationId, LyricError error,
                                                    HasReadableName apiType, boolean refresh) {
        locationIdsInProgress.remove(locationId);
        synchronized (receivedCards) {
            receivedCards.remove(locationId);
        }
        Log.w(TAG, "devices of location " + locationId + " failed (" + apiType + "): " + error.mCode);
        if (!refresh && isCurrentLocation(locationId)) {
            EventBus.INSTANCE.post(error);
        }
        logic.deliverLocation(locationId);
    }

    /**
     * Removes from {@code location} the devices that were not received. {@code cards} are the
     * cards received by this answer (null: none); with {@code lastPass} the cards received over all
     * answers for the location are kept and the rest removed.
     */
    public void removeDevicesFromLocation(LocationModel location, ArrayList cards, boolean lastPass) {
        if (location == null) {
            return;
        }
        synchronized (receivedCards) {
            ArrayList received = receivedCards.get(location.locationId);
            if (received == null) {
                received = new ArrayList();
                receivedCards.put(location.locationId, received);
            }
            if (cards != null) {
                received.addAll(cards);
            }
            int before = location.getSortedDevices().size();
            removeStaleDevices(location, received);
            if (location.getSortedDevices().size() != before) {
                locationChanged = true;
            }
            if (lastPass) {
                receivedCards.remove(location.locationId);
            }
        }
    }

    /** Tells the screens that the location (and so the location store) is up to date. */
    public void deliverLocation(String locationId) {
        locationIdsInProgress.remove(locationId);
        EventBus.INSTANCE.post(LocationManager2.INSTANCE.locationStore);
    }

    /** The locations are stored (and their update time kept); then the devices of each are asked for. */
    @Override
    public void onData(EmptyResponse data) {
        super.onData(data);
        AppContext.INSTANCE.lastUpdated = System.currentTimeMillis();
        for (LocationModel location : LocationManager2.INSTANCE.locationStore.getLocations()) {
            locationIdsInProgress.add(location.locationId);
            new DeviceApi().fetchDevicesByLocation(location.locationId, new DeviceFetchCallback(this, location.locationId, false));
        }
    }

    @Override
    public void onSuccess(HasReadableName api) {
        super.onSuccess(api);
        if ((LocationApiType.DELETE_LOCATION.equals(api) || app.location3.LocationApiType.DELETE_LOCATION.equals(api)) && callbackHandler != null) {
            callbackHandler.dismiss(api);
        }
    }

    @Override
    public void onError(HasReadableName api, ErrorResponse errorResponse) {
        super.onError(api, errorResponse);
        if (LocationApiType.DELETE_LOCATION.equals(api) || app.location3.LocationApiType.DELETE_LOCATION.equals(api)) {
            LyricError error = AppHelper.buildLyricError(errorResponse, false);
            if (callback != null) {
                callback.onDeleteLocationError(error);
            }
            if (callbackHandler != null) {
                callbackHandler.dismiss(error);
            }
        }
    }
}
