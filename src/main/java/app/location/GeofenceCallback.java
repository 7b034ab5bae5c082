/*
 * Turns geofence responses into cached model state. onData picks a handler by parser type: a
 * user's geofence list, a single geofence, or device geofences. Location geofences are written
 * onto the LocationModel found through GeofenceCardSelector, and for the active location it also
 * becomes the selected location and its fence values are posted. Device geofences go into
 * LocationManager2.geofences, keyed by the first attached entity id. Both list handlers clear
 * cached entries that the response leaves out, and namingListener, when set, sends results to the
 * location-naming logic instead of EventBus posts.
 */
package app.location;

import app.model.LocationCollection;
import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.GeofenceEntity;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.geofence.response.DeviceFenceEntity;
import com.honeywell.granite.restclient.titan.geofence.response.DeviceGeofenceResponse;
import com.honeywell.granite.restclient.titan.geofence.response.GeofenceOccupancy;
import com.honeywell.granite.restclient.titan.geofence.response.GeofenceResponse;
import com.honeywell.granite.services.domain.geofence.GeofenceEvents;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.services.model.location.error.RegisterCachedGeofenceValues;

import network.ErrorResponse;
import app.context.AppContext;
import app.diy.connect.ConnectCallbacks;
import events.EventBus;
import geofence2.GeofenceOperation;
import geofenceevents.GeofenceEvent;
import geofence3.DeviceGeofenceListParser;
import geofence3.GeofenceListParser;
import geofence3.GeofenceParser;
import app.geofence11.GeofenceRegistry;
import app.lyric.util.AppHelper;
import diy.location.CreateLocationViewLogic;
import diycallbacks.DiyCallback;
import diy.location.ViewLogicHolder;
import logformat.LogFormatter;
import logging.Logger2;
import app.error.HasReadableName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GeofenceCallback implements RequestCallback {
    /**
     * When non-null, failures go to its logic's reportError and a list success selects the newly
     * created location; when null, results are posted on the EventBus.
     */
    public ViewLogicHolder namingListener;

    @Override
    public final void onError(HasReadableName errorCode, ErrorResponse error) {
        // Every error code routed to this callback must be a GeofenceOperation, or the cast throws a
        // ClassCastException.
        GeofenceOperation apiType = (GeofenceOperation) errorCode;
        // Only the two geofence fetch operations react to errors; every other operation is
        // ignored. Without a naming listener, a failure posts RegisterCachedGeofenceValues.
        switch (apiType) {
            case GET_GEOFENCES_BY_USER:
            case GET_GEOFENCES_BY_USER_DEVICE:
                if (namingListener != null) {
                    LyricError lLyricError = AppHelper.buildLyricError(error, false);
                    LogFormatter.formatAndLog(new StringBuilder("Callback -> Geofence by user failure, error: ")
                            .append(lLyricError.mCode).append(", message: "), lLyricError.mMessage, "[DIYREG-LocationNaming]");
                    namingListener.logic.reportError(lLyricError);
                } else {
                    EventBus.INSTANCE.post(new RegisterCachedGeofenceValues());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onData(final EmptyResponse data) {
        // Parsers are tested in this order; any other response type is ignored.
        if (data instanceof GeofenceListParser) {
            onGetGeofencesByUser(((GeofenceListParser) data));
        } else if (data instanceof GeofenceParser) {
            onGetGeofenceByUser(((GeofenceParser) data));
        } else if (data instanceof DeviceGeofenceListParser) {
            onGetGeofencesByUserDevice((DeviceGeofenceListParser) data);
        }
    }

    @Override
    public final void onSuccess(HasReadableName errorCode) {
    }

    /**
     * Returns false only when no location matches the response's location id, and nothing is
     * written in that case. A response without geoFenceID still counts: the location gets an empty
     * LyricGeofence and true is returned.
     */
    public static boolean cacheGeofence(GeofenceResponse geofenceResponse) {
        LyricGeofence geofence;
        String locationId = geofenceResponse.locationId;

        LocationModel lTempCard = GeofenceCardSelector.getCardById(locationId);
        if (lTempCard == null) {
            return false;
        }
        if (geofenceResponse.geoFenceID != null) {
            geofence = new LyricGeofence();
            geofence.geoFenceID = geofenceResponse.geoFenceID;

            LyricFenceValues lGeoFenceValues = new LyricFenceValues();
            // A null latitude, longitude or radius leaves the LyricFenceValues default in place.
            if (geofenceResponse.latitude != null) {
                lGeoFenceValues.mLatitude = geofenceResponse.latitude;
            }

            if (geofenceResponse.longitude != null) {
                lGeoFenceValues.mLongitude = geofenceResponse.longitude;
            }

            if (geofenceResponse.radius != null) {
                lGeoFenceValues.mRadius = geofenceResponse.radius;
            }
            geofence.values = lGeoFenceValues;
            geofence.values.isFenceEnabled = geofenceResponse.geoFenceEnabled;

            // GeofenceOccupancy is an inner class, so it is built through a new outer
            // LyricGeofence; that outer instance is not the geofence stored.
            LyricGeofence.GeofenceOccupancy lGeoOccupancy = new LyricGeofence().new GeofenceOccupancy();
            GeofenceOccupancy obj = geofenceResponse.geoOccupancy;
            if (obj != null && obj.outsideFence != null) {
                lGeoOccupancy.outsideFence = obj.outsideFence;
            }
            if (obj != null && obj.withinFence != null) {
                lGeoOccupancy.withinFence = obj.withinFence;
            }
            geofence.geoOccupancy = lGeoOccupancy;
        } else {
            geofence = null;
        }


        if (geofence != null) {
            lTempCard.geofence = geofence;
            // isDefault follows the fence's enabled flag only when an id was present; otherwise it
            // keeps its previous value.
            lTempCard.isDefault = geofenceResponse.geoFenceEnabled;
        } else {
            // Locations without a geofence get an empty one.
            lTempCard.geofence = new LyricGeofence();
        }
        lTempCard.isConnected = geofenceResponse.geoFenceNotificationEnabled;
        Boolean availability = geofenceResponse.geoFenceNotificationEnabled;
		
        // Only the active location updates the selected location and posts its fence values
        if (GeofenceCardSelector.getActiveCard().locationId.equals(lTempCard.locationId)) {
            LocationManager2 lCardHolder = LocationManager2.INSTANCE;
            lCardHolder.setSelectedLocation(lTempCard);
            if (availability != null) {
                lCardHolder.getSelectedLocation().isConnected = availability ;
            }

			LyricGeofence lGeofence = lTempCard.geofence;
			LyricFenceValues lGeoFenceValues = lGeofence.values;
			// A location given an empty LyricGeofence may have null values, and then nothing is
			// posted.
			if (lGeoFenceValues != null) {
				EventBus.INSTANCE.post(lGeoFenceValues);
			}            
        }
        return true;
    }


    private void onGetGeofencesByUser(GeofenceListParser data) {
        GeofenceResponse[] lGeofences = data.geofences;
        // Collects the ids of locations that were cached, so the sweep below can clear the
        // geofence of every stored location the response did not mention. Example: the store holds
        // A and B and the response has only A, so B's geofence becomes null.
        List<String> lCloudLocationId = new ArrayList<>();
        if (lGeofences != null) {
            for (GeofenceResponse lGeofence : lGeofences) {
                if (lGeofence != null) {
                    if (cacheGeofence(lGeofence)) {
                        lCloudLocationId.add(lGeofence.locationId);
                    }
                }
            }
        }
        for (LocationModel lLocation : LocationManager2.INSTANCE.locationStore.getItems()) {
            if (!lCloudLocationId.contains(lLocation.locationId)) {
                lLocation.geofence = null;
            }
        }
        // Geofence data is marked received and the completion handler runs before the naming
        // branch, so both happen on every list success.
        GeofenceRegistry lGeofenceRegistry = GeofenceRegistry.getInstance();
        lGeofenceRegistry.setGeofenceDataReceived(true);
        GeofenceEvents.handleGeofenceOnMegaGetComplete();

        AppContext lAppContext = AppContext.INSTANCE;
        if (namingListener != null) {
            Logger2.info("[DIYREG-LocationNaming]", "Callback -> Geofence by user success");
            // select the location card which is created just now
            LocationManager2 lLocationManager = LocationManager2.INSTANCE;
            LocationCollection lCardLogic = lLocationManager.locationStore;
            CreateLocationViewLogic createLocationLogic = namingListener.logic;
            LocationModel lLocation = lCardLogic.getLocation(createLocationLogic.locationId);
            // The new location counts as done only with a non-empty geofence id. It is then
            // selected, stored in the setup state and the callback advanced, and ready is set; the
            // early return skips the paused event below.
            if (lLocation != null && lLocation.geofence != null
                    && lLocation.geofence.geoFenceID != null
                    && !lLocation.geofence.geoFenceID
                    .isEmpty()) {
                lLocationManager.setSelectedLocation(lLocation);
                DiySetupState.mSharedInstance.mLocation = lLocation;

                DiyCallback callback = createLocationLogic.callback;
                if (callback != null) {
                    ((ConnectCallbacks) callback).onAutoNext();
                }
                lAppContext.ready = true;
                return;
            }

            // A missing or empty id on the new location is reported to the naming logic as an
            // error, and the list result is not broadcast.
            Logger2.warn("[DIYREG-LocationNaming]", "Geofence Id is null");

            LyricError lError = new LyricError("geofence id is null", "Geofence id is not received from cloud.");
            createLocationLogic.reportError(lError);
            return;
        }

        // The GeofenceEvent is posted only while the app is paused and no naming listener is set.
        if (lAppContext.paused) {
            EventBus.INSTANCE.post(new GeofenceEvent());
        }
    }

    private void onGetGeofenceByUser(GeofenceParser data) {
        GeofenceResponse lResponse = data.geofence;

        // The return value is ignored, so an unknown location still leads to the success log or
        // the store post.
        cacheGeofence(lResponse);
        if (namingListener != null) {
            Logger2.info("[DIYREG-LocationNaming]", "Update geofence success");
        } else {
            EventBus.INSTANCE.post(LocationManager2.INSTANCE.locationStore);
        }
    }

    private void onGetGeofencesByUserDevice(DeviceGeofenceListParser data) {
        DeviceGeofenceResponse[] lGeofences = data.devices;
        List<String> lDeviceIds = new ArrayList<>();
        if (lGeofences != null) {
            for (DeviceGeofenceResponse lGeofence : lGeofences) {
                if (lGeofence != null) {
                    boolean isValidInput = false;
                    // Only entries with a geofence id and at least one attached entity are stored;
                    // any other entry is dropped, and its key then falls in the sweep below.
                    if (lGeofence.geoFenceID != null) {
                        LyricGeofence geofence = new LyricGeofence();

                        LyricFenceValues lGeoFenceValues = new LyricFenceValues();
                        if (lGeofence.latitude != null) {
                            lGeoFenceValues.mLatitude = lGeofence.latitude;
                        }

                        if (lGeofence.longitude != null) {
                            lGeoFenceValues.mLongitude = lGeofence.longitude;
                        }

                        if (lGeofence.radius != null) {
                            lGeoFenceValues.mRadius = lGeofence.radius;
                        }
                        geofence.values = lGeoFenceValues;
                        // The geofence ID is stored as a String
                        geofence.geoFenceID = String.valueOf(lGeofence.geoFenceID);
                        geofence.values.isFenceEnabled = lGeofence.isEnabled;

                        if (lGeofence.attachedEntities != null && !lGeofence.attachedEntities.isEmpty()) {
                            ArrayList<GeofenceEntity> lEntities = new ArrayList<>();
                            for (DeviceFenceEntity lEntity : lGeofence.attachedEntities) {
                                GeofenceEntity lGeofenceEntity = new GeofenceEntity(geofence);
                                lGeofenceEntity.setEntityId(lEntity.entityId);
                                lGeofenceEntity.setEntityModuleId(lEntity.entityModuleId);
                                lEntities.add(lGeofenceEntity);
                            }
                            geofence.setEntities(lEntities);
                        }

                        geofence.setRuleId(lGeofence.ruleId);

                        geofence.setRuleSchema(lGeofence.ruleSchema);

                        // Device geofences get an empty occupancy
                        LyricGeofence.GeofenceOccupancy lGeofenceOccupancy = new LyricGeofence().new GeofenceOccupancy();
                        geofence.geoOccupancy = lGeofenceOccupancy;

                        if (lGeofence.attachedEntities != null && !lGeofence.attachedEntities.isEmpty()) {
                            // Only the first entity's id becomes the key, so a geofence attached
                            // to several entities is stored once, and a later entry with the same
                            // first entity id replaces the earlier one.
                            LocationManager2.INSTANCE.geofences.put(String.valueOf(lGeofence.attachedEntities.get(0).entityId), geofence);
                            isValidInput = true;
                        }
                    }

                    if (isValidInput) {
                        // Device geofences are keyed by the first attached entity id
                        lDeviceIds.add(String.valueOf(lGeofence.attachedEntities.get(0).entityId));
                    }
                }
            }
        }

        // Removes each cached device geofence whose key was not collected from this response.
        for (Map.Entry<String, LyricGeofence> entry : ((Map<String, LyricGeofence>) LocationManager2.INSTANCE.geofences).entrySet()) {
            if (!lDeviceIds.contains(entry.getKey())) {
                LocationManager2.INSTANCE.geofences.remove(entry.getKey());
            }
        }

        AppContext lAppContext = AppContext.INSTANCE;
        // The completion handler runs only when the app is not paused; while paused, the location
        // store is posted instead.
        if (!lAppContext.paused) {
            GeofenceEvents.handleGeofenceOnMegaGetComplete();
        } else {
            EventBus.INSTANCE.post(LocationManager2.INSTANCE.locationStore);
        }
    }
}
