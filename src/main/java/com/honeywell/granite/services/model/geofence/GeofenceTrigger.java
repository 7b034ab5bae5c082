/*
 * Describes one geofence trigger: the geofence and location it concerns, the user, the fence
 * radius, the arrival or departure type, the reason and the time in seconds. Constructors set
 * defaults first. They then resolve the user id from RestClientConfig, create a random correlation
 * ID, and take the location id from a map in shared preferences or from the caller. The radius
 * comes last, because its lookup needs the location id. Equality and hashing use only type and
 * reason; GeofenceLog replaces that rule and GeofenceEvent adds to it.
 */
package com.honeywell.granite.services.model.geofence;

import app.geofence11.GeofenceRegistry;
import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.authentication.UserSessionInfo;
import com.honeywell.granite.services.domain.geofence.register.GeofenceLocationIdCache;

import com.google.gson.annotations.SerializedName;
import logging.Logger2;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Класс представляет собой реализацию спускового механизма Geofence.
 */
public class GeofenceTrigger implements Serializable {

    private static final long serialVersionUID = 7746503092516275863L;
    // Уникальный идентификатор спускового механизма
    @SerializedName("correlationID")
    private String correlationID;
    // Идентификатор локации, к которой относится спусковой механизм
    @SerializedName("locationId")
    private String locationId;
    @SerializedName("geofenceId")
    private String geofenceId;
    /**
     * 0 by default; the three-argument constructor also falls back to 0 when no user id is known.
     */
    @SerializedName("userId")
    private Integer userId;
    /**
     * -1 means no valid geofence radius was found; see computeRadius.
     */
    @SerializedName("radius")
    private Integer radius;
    // Тип спускового механизма
    @SerializedName("type")
    private GeofenceType type;
    // Причина срабатывания спускового механизма
    @SerializedName("reason")
    private GeofenceReason reason;
    // Время срабатывания спускового механизма
    @SerializedName("time")
    private long time;
    /**
     * 0 until set through setGeoFenceEventID.
     */
    @SerializedName("geoFenceEventID")
    private Integer geoFenceEventID;
    @SerializedName("statusCode")
    private String statusCode;

    /**
     * Конструктор пустого спускового механизма.
     */
    public GeofenceTrigger() {
        // Defaults that every constructor sets first; in this one correlationID, locationId and
        // geofenceId stay null.
        this.userId = 0;
        this.radius = -1;
        this.type = GeofenceType.UNKNOWN;
        this.reason = GeofenceReason.Empty;
        this.time = 0L;
        this.geoFenceEventID = 0;
        this.statusCode = null;
    }

    /**
     * Throws GeofenceException from updateLocation when the stored preferences give no location
     * for geofenceId. The radius is computed after that, because computeRadius looks the location
     * up by id.
     */
    public GeofenceTrigger(String geofenceId, GeofenceType type, GeofenceReason reason) throws GeofenceException {
        this.userId = 0;
        this.radius = -1;
        this.type = GeofenceType.UNKNOWN;
        this.reason = GeofenceReason.Empty;
        this.time = 0L;
        this.geoFenceEventID = 0;
        this.statusCode = null;

        this.type = type;
        this.reason = reason;
        // Time is kept in whole seconds, truncated: 12,999 ms becomes 12.
        this.time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        this.geofenceId = geofenceId;

        // A configured user id is used first. Otherwise the saved session credentials supply it
        // through Integer.parseInt, which throws NumberFormatException for a non-numeric id.
        // Missing credentials leave 0.
        if (RestClientConfig.getInstance().mUserID != null) {
            this.userId = RestClientConfig.getInstance().mUserID;
        } else {
            UserSessionInfo credentials = RestClientConfig.getInstance().getSessionCredentials();
            if (credentials == null || credentials.getUserId() == null) {
                Logger2.info("No valid user id in saved credential");
                this.userId = 0;
            } else {
                this.userId = Integer.parseInt(credentials.getUserId());
            }
        }

        // A new random ID for each trigger; GeofenceEvent compares it in equals.
        this.correlationID = UUID.randomUUID().toString();
        updateLocation();
        this.radius = computeRadius();
    }

    /**
     * Takes the location id from the caller, so it does no preference lookup and declares no
     * exception. userId is copied from mUserID without the session fallback, so it can be null.
     */
    public GeofenceTrigger(String geofenceId, GeofenceType type, GeofenceReason reason, String locationId) {
        this.userId = 0;
        this.radius = -1;
        this.type = GeofenceType.UNKNOWN;
        this.reason = GeofenceReason.Empty;
        this.time = 0L;
        this.geoFenceEventID = 0;
        this.statusCode = null;

        this.type = type;
        this.reason = reason;
        this.time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        this.geofenceId = geofenceId;
        this.userId = RestClientConfig.getInstance().mUserID;
        this.correlationID = UUID.randomUUID().toString();
        this.locationId = locationId;
        this.radius = computeRadius();
    }

    // вычисляет радиус геозоны, -1 если он неизвестен
    public final int computeRadius() {
        LocationManager2 fmCache = LocationManager2.INSTANCE;
        int fmCacheLocationStoreSize = fmCache.locationStore.getCount();
        int radius = -1;

        if (fmCacheLocationStoreSize > 0) {
            LocationModel localModel = fmCache.locationStore.getLocation(getLocationId());
            if (localModel != null && localModel.geofence != null && localModel.geofence.isValid()) {
                radius = localModel.geofence.values.mRadius.intValue();
            }
        } else {
            // Получение экземпляра GeofenceRegistry
            GeofenceRegistry registry = GeofenceRegistry.mInstance;

            // Восстановление деталей регистрации геофенсинга
            registry.restoreRegistrationStoreDetails();

            // Проверка, что геозону можно получить и она действительна
            if (registry.getLyricGeofence(getGeofenceId()) != null && registry.getLyricGeofence(getGeofenceId()).isValid()) {
                radius = registry.getLyricGeofence(getGeofenceId()).values.mRadius.intValue();
            }
        }

        return radius;
    }

    // сравнивает тип и причину срабатывания
    @Override
    public boolean equals(Object o) {
        // Equal only for the exact same class with equal type and reason. Ids, time, user and
        // radius are ignored, so two triggers of the same kind compare equal.
        boolean areEqual;
        if (this == o) {
            areEqual = true;
        } else if (o != null && getClass() == o.getClass()) {
            GeofenceTrigger triggerObj = (GeofenceTrigger) o;
            areEqual = this.getType() == triggerObj.getType() && this.getReason() == triggerObj.getReason();
        } else {
            areEqual = false;
        }

        return areEqual;
    }

    public String getCorrelationID() {
        return correlationID;
    }

    public Integer getGeoFenceEventID() {
        return geoFenceEventID;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public String getLocationId() {
        return locationId;
    }

    public Integer getRadius() {
        return radius;
    }

    public GeofenceReason getReason() {
        return reason;
    }

    public SharedPrefManager getSharedPrefInstance() {
        return SharedPrefManager.getInstance();
    }

    public String getStatusCode() {
        return statusCode;
    }

    public long getTime() {
        return time;
    }

    public GeofenceType getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Combines the values as 31 * type hash + reason hash, with 0 for null, matching equals so
        // that equal triggers share a hash.
        int result = getType() != null ? getType().hashCode() : 0;
        result = 31 * result + (getReason() != null ? getReason().hashCode() : 0);
        return result;
    }

    /**
     * True only for a known type with reason FenceCrossed; FenceCrossedIn, FenceCrossedOut and any
     * UNKNOWN type give false.
     */
    public boolean isFenceCrossed() {
        if (getType() != GeofenceType.UNKNOWN && getReason() == GeofenceReason.FenceCrossed) {
            return true;
        }

        return false;
    }

    /**
     * Returns type and reason to their defaults; ids, time, user and radius keep their values.
     */
    public void reset() {
        setType(GeofenceType.UNKNOWN);
        this.reason = GeofenceReason.Empty;
    }

    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }

    public void setGeoFenceEventID(Integer geoFenceEventID) {
        this.geoFenceEventID = geoFenceEventID;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(GeofenceType type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GeofenceTrigger{" +
                "correlationID='" + getCorrelationID() + '\'' +
                ", locationId='" + getLocationId() + '\'' +
                ", geofenceId='" + getGeofenceId() + '\'' +
                ", userId=" + getUserId() +
                ", radius=" + getRadius() +
                ", type=" + getType() +
                ", reason=" + getReason() +
                ", time=" + getTime() +
                ", geoFenceEventID=" + getGeoFenceEventID() +
                ", statusCode='" + getStatusCode() + '\'' +
                '}';
    }

    /**
     * Parses the string stored under locations_pref into a map from geofence id to location id,
     * then sets locationId from the value's toString. For example, a map holding g1 to L7 with
     * geofenceId g1 sets L7. It throws when toObj yields null. It also throws when the map has no
     * entry for a non-null geofenceId; a null geofenceId leaves locationId null without throwing.
     */
    public final void updateLocation() throws GeofenceException {
        GeofenceLocationIdCache cache = new GeofenceLocationIdCache();
        String data = getSharedPrefInstance().getStringOrNull("locations_pref");
        ItemMap geofenceLocationIdMap = cache.toObj(data);

        if (geofenceLocationIdMap == null) {
            throw new GeofenceException("No location available with the geofence id : " + getGeofenceId());
        }

        // геозона без сохранённой локации обрабатывается проверкой ниже
        Object obj = geofenceLocationIdMap.get(getGeofenceId());
        setLocationId(obj != null ? obj.toString() : null);

        Logger2.info("locationId : " + getLocationId() + " geofenceId : " + getGeofenceId());

        if (getLocationId() == null && getGeofenceId() != null) {
            throw new GeofenceException("No location available with the geofence id : " + getGeofenceId());
        }
    }

}
