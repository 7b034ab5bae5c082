/*
 * Handles server replies for geofence requests. onData applies a parsed geofence to its
 * LocationModel and, when fenceCallback is set, records radius analytics and closes the map
 * screen. onError and onSuccess branch on the GeofenceOperation to notify alertCallback or
 * fenceCallback. applyGeofenceResponse builds a LyricGeofence through getLyricGeofence, stores it
 * on the location with the matching id and posts the fence values on EventBus. Closing always goes
 * through runOnUiThread with a GeofenceCloseTask: code 0 after success, 1 after a failed update.
 */
package app.geofence5;

import app.model.LocationManager2;
import app.model.LocationModel;

import app.callbacks3.ResultCallback;
import app.callbacks3.GeofenceUpdateCallback;

import app.deviceflow.LogUtils;

import app.lyric.util.AppHelper;

import app.analytics6.TaggedEvent;

import app.analytics7.GeofenceTrackingKey;
import app.analytics7.PlatformGeofenceTracker;
import app.analytics7.GeofenceRegistrationState;

import app.analytics.device.AmplitudeEventBase;

import app.event.rebate.GeofenceToggleEvent;
import app.event.rebate.OnOffValue;
import app.event.rebate.GeofenceRadiusKey2;
import app.event.rebate.GeofenceRadiusUpdatedEvent;

import app.geofence10.GeofenceCloseTask;
import app.geofence10.GeofenceMapFragment;

import app.ui.progress.ProgressDialogs;

import app.error.HasReadableName;

import network.ErrorResponse;

import geofence2.GeofenceOperation;

import geofence3.GeofenceParser;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.geofence.response.GeofenceOccupancy;
import com.honeywell.granite.restclient.titan.geofence.response.GeofenceResponse;

import java.util.HashMap;

import org.json.JSONException;

import logging.Logger2;

import events.EventBus;

public final class GeofenceEditFragment extends AppHelper implements RequestCallback {

    /**
     * Told to confirm when an UPDATE_GEOFENCE_ALERT request fails and to dismiss when it succeeds;
     * may be null.
     */
    public ResultCallback alertCallback;
    /**
     * Only ever used as a GeofenceMapFragment, since every read of radius, type or activity casts
     * it to that class.
     */
    public GeofenceUpdateCallback fenceCallback;


    /*
     *   Performs actions for the UI on the successful response of the request call to update
     *   the geofence radius and triggers the UI fragments to perform the updations with the
     *   response from the server
     * */
    @Override
    public void onData(EmptyResponse serviceResponse) {
        // Responses of any other type are ignored.
        if (serviceResponse instanceof GeofenceParser) {
            Logger2.info("[GEOFENCE-EVENTLOG]", "Callback -> Get Geofence");
            LocationModel location = LocationManager2.INSTANCE.getSelectedLocation();

            // The selected location's id replaces the id in the response, so applyGeofenceResponse
            // updates the selected location; with no selection, the server's id is kept.
            if (location != null) {
                ((GeofenceParser) serviceResponse).geofence.locationId = location.locationId;
            }
            applyGeofenceResponse(((GeofenceParser) serviceResponse).geofence);


            // Analytics, dialog dismissal and closing run only when fenceCallback is set.
            if (fenceCallback != null) {
                ProgressDialogs.dismiss();
                TaggedEvent trackerEvent = PlatformGeofenceTracker.getInstance();
                float radiusMeters = ((GeofenceMapFragment) fenceCallback).radiusMeters;
                // Radius in miles, rounded
                int radiusMiles = Math.round(radiusMeters / 1609.34F);
                // Example: 8046.7 meters / 1609.34 = 5.0, stored as "5" under END_RADIUS_MILES.
                trackerEvent.tags.put(GeofenceTrackingKey.END_RADIUS_MILES, String.valueOf(radiusMiles));

                Float geoFenceMeters = ((GeofenceMapFragment)fenceCallback).radiusMeters;
                // Only a DIY fence turns the toggle event ON and sends it; other types go straight
                // to the radius event.
                if(((GeofenceMapFragment)fenceCallback).geofenceType == GeofenceType.DIY) {
                    GeofenceToggleEvent.getInstance().setGeofenceStatus(OnOffValue.ON);
                    AmplitudeEventBase toggleEvent = GeofenceToggleEvent.getInstance();
                    toggleEvent.trackEventWithProperties(toggleEvent.userProperties);
                }
                AmplitudeEventBase radiusEvent;
                // The shared radius event is created lazily under the class lock, so concurrent
                // callers reuse one instance.
                synchronized (GeofenceRadiusUpdatedEvent.class) {
                    if (GeofenceRadiusUpdatedEvent.instance == null) {
                        GeofenceRadiusUpdatedEvent.instance = new GeofenceRadiusUpdatedEvent();
                    }
                    radiusEvent = GeofenceRadiusUpdatedEvent.instance;
                }
                // The radius event carries whole meters rather than miles, so 804.6 meters is sent
                // as 805.
                int radius = Math.round(geoFenceMeters.floatValue());
                // A JSONException from the put is logged, and the event is still sent below.
                try {
                    radiusEvent.userProperties.put(GeofenceRadiusKey2.RADIUS.toString(), String.valueOf(radius));
                } catch (JSONException e) {
                    LogUtils.logException(e, new StringBuilder("toJson():"), e);
                }
                radiusEvent.trackEventWithProperties(radiusEvent.userProperties);

                // The registration is marked successful before the close task is queued.
                GeofenceRegistrationState.getInstance().setRegistrationResult(true);

                // getActivity() is null once the fragment is detached, and the close task is
                // skipped in that case.
                if (((GeofenceMapFragment)fenceCallback).getActivity() != null) {
                    ((GeofenceMapFragment)fenceCallback).getActivity().runOnUiThread(new GeofenceCloseTask((GeofenceMapFragment)fenceCallback, 0));
                }

            }
        }
    }

    /*
     *   Depending on the type of opetation, the fragment handles the errors occurred
     *   during the request call to update the geofence radius
     * */
    @Override
    public void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // hasReadableName must be a GeofenceOperation, because the switch casts it.
        Logger2.error("Error code: " + errorResponse.code + ", message: " + errorResponse.message);
        switch ((GeofenceOperation)hasReadableName) {
            case UPDATE_GEOFENCE_ALERT:
                if (alertCallback != null) {
                    alertCallback.onConfirm();
                }
                break;
            case UPDATE_GEOFENCE:
                // The error is posted on EventBus whether or not fenceCallback is set.
                LyricError error = AppHelper.buildLyricError(errorResponse, false);
                EventBus.INSTANCE.post(error);
                if (fenceCallback != null) {
                    ProgressDialogs.dismiss();
                    // Restore the end radius to the start radius
                    HashMap milesProperties = PlatformGeofenceTracker.getInstance().tags;
                    // Example: if START_RADIUS_MILES holds "5", END_RADIUS_MILES is set back to
                    // "5", so the failed change is tracked as no change.
                    milesProperties.put(GeofenceTrackingKey.END_RADIUS_MILES, (String) milesProperties.get(GeofenceTrackingKey.START_RADIUS_MILES));
                    GeofenceRegistrationState.getInstance().setRegistrationResult(false);
                    // Unlike onData, closing here also requires isAdded().
                    if ((((GeofenceMapFragment)fenceCallback).getActivity() != null) && (((GeofenceMapFragment)fenceCallback).isAdded())) {
                        ((GeofenceMapFragment)fenceCallback).getActivity().runOnUiThread(new GeofenceCloseTask((GeofenceMapFragment)fenceCallback, 1));
                    }
                }
                break;
            // Other operations are only logged.
            default:
                break;
        }

    }


    /**
     * Stores the geofence from a server response on the location with the same locationId and
     * posts its fence values; an unknown id changes nothing.
     */
    public static void applyGeofenceResponse(GeofenceResponse response) {
        LocationModel lModel = LocationManager2.INSTANCE.findLocation( response.locationId);
        if (lModel != null) {
            final LyricGeofence lyricGeofence = getLyricGeofence(response);
            // With no geofence id, the location gets an empty LyricGeofence and keeps its previous
            // isDefault.
            if(lyricGeofence!=null) {
                lModel.geofence = lyricGeofence;
                lModel.isDefault = response.geoFenceEnabled;
            }else{
                lModel.geofence = new LyricGeofence();
            }


            // isConnected changes only when the notification flag is present; a null flag keeps
            // the old value.
            Boolean lat = response.geoFenceNotificationEnabled;
            if (lat != null) {
                lModel.isConnected= lat;
            }

            // Posted after either branch, including when the fence was just replaced by an empty
            // one.
            EventBus.INSTANCE.post(lModel.geofence.values);
        }
    }

    /**
     * Returns null when geoFenceID is null. A null latitude, longitude, radius or occupancy count
     * is skipped, leaving that field at its default in LyricFenceValues or GeofenceOccupancy.
     */
    private static LyricGeofence getLyricGeofence(GeofenceResponse ngResponse) {
        LyricGeofence l = null;
        if (ngResponse.geoFenceID != null) {
            l = new LyricGeofence();
            l.geoFenceID = ngResponse.geoFenceID;
            LyricFenceValues values = new LyricFenceValues();
            Double lat = ngResponse.latitude;
            if (lat != null) {
                values.mLatitude = lat;
            }
            Double lng = ngResponse.longitude;
            if (lng != null) {
                values.mLongitude = lng;
            }
            Float radius = ngResponse.radius;
            if (radius != null) {
                values.mRadius = radius;
            }

            l.values = values;
            l.values.isFenceEnabled = ngResponse.geoFenceEnabled;
            // geoOccupancy must be non-null whenever geoFenceID is set, because its fields are
            // read without a check.
            GeofenceOccupancy ngOccupancy = ngResponse.geoOccupancy;
            // The inner GeofenceOccupancy needs an enclosing LyricGeofence, and a separate new one
            // is made for that rather than using l.
            LyricGeofence.GeofenceOccupancy occupancy = new LyricGeofence().new GeofenceOccupancy();
            Integer outsideFence = ngOccupancy.outsideFence;
            if (outsideFence != null) {

                occupancy.outsideFence = outsideFence;
            }
            Integer withinFence = ngOccupancy.withinFence;
            if (withinFence != null) {
                occupancy.withinFence = withinFence;
            }
            l.geoOccupancy= occupancy;
        }
        return l;
    }


    /**
     * Only an UPDATE_GEOFENCE_ALERT success is acted on, by telling alertCallback to dismiss;
     * other operations are ignored.
     */
    @Override
    public void onSuccess(HasReadableName hasReadableName) {
        if(hasReadableName.equals(GeofenceOperation.UPDATE_GEOFENCE_ALERT)){
            if (alertCallback != null) {
                alertCallback.onDismiss();
            }
        }
    }

    @Override
    public void reset() {
    }

    public GeofenceEditFragment() {
        super(0);
    }

}
