/*
 * Serializable geofence model that Gson fills from the geoFenceID, values and geoOccupancy keys,
 * plus rule, entity and gang data kept in private fields with accessors. Equality and hashing
 * depend on validity: an instance is valid only when the values object and its latitude, longitude
 * and radius are all non-null. An invalid instance equals only itself and hashes by identity. Two
 * valid geofences are equal when their ids match ignoring case and their coordinates and radius
 * compare equal.
 */
package com.honeywell.granite.framework.model.geofence;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The geofence model
 */
@Keep
public class LyricGeofence implements Serializable {

    @SerializedName("geoFenceID")
    public String geoFenceID;

    @SerializedName("values")
    public LyricFenceValues values;

    @SerializedName("geoOccupancy")
    public GeofenceOccupancy geoOccupancy = new GeofenceOccupancy();

    private Integer ruleId;

    private String ruleSchema;

    private List<GeofenceEntity> entities;

    private List<Object> gangMembers;

    private boolean isGangEnabled;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if ((obj instanceof LyricGeofence)) {
            LyricGeofence other = (LyricGeofence) obj;
            // If either side is invalid they are unequal, which also keeps the unboxing compares
            // below from meeting a null coordinate or radius.
            if (!this.isValid() || !other.isValid()) {
                return false;
            }
            return this.geoFenceID.equalsIgnoreCase(other.geoFenceID) &&
                    Double.compare(this.values.mLatitude, other.values.mLatitude) == 0 &&
                    Double.compare(this.values.mLongitude, other.values.mLongitude) == 0 &&
                    Float.compare(this.values.mRadius, other.values.mRadius) == 0;
        }
        return false;
    }

    public List<GeofenceEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<GeofenceEntity> entities) {
        this.entities = entities;
    }

    public List<Object> getGangMembers() {
        return gangMembers;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleSchema() {
        return ruleSchema;
    }

    public void setRuleSchema(String ruleSchema) {
        this.ruleSchema = ruleSchema;
    }

    public boolean hasGangEnabled() {
        return isGangEnabled;
    }

    public void setGangEnabled(boolean gangEnabled) {
        isGangEnabled = gangEnabled;
    }

    @Override
    public int hashCode() {
        if (!isValid()) {
            return super.hashCode();
        }
        int result = 0;
        if (geoFenceID != null) {
            for (int i = 0; i < geoFenceID.length(); i++) {
                // Each character is folded through upper then lower case, so ids that differ only
                // in case, which equals treats as equal, hash the same. For example, "AB" and "ab"
                // both give 31*97+98 = 3105.
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(geoFenceID.charAt(i)));
            }
        }
        // Double.hashCode and Float.hashCode use the same bit patterns that Double.compare and
        // Float.compare rely on, so values equal under equals also hash alike.
        result = 31 * result + values.mLatitude.hashCode();
        result = 31 * result + values.mLongitude.hashCode();
        result = 31 * result + values.mRadius.hashCode();
        return result;
    }

    public boolean isValid() {
        return values != null && values.mLatitude != null &&
                values.mLongitude != null &&
                values.mRadius != null;
    }

    public class GeofenceOccupancy implements Serializable {

        @SerializedName("withinFence")
        public Integer withinFence = 0;
        @SerializedName("outsideFence")
        public Integer outsideFence = 0;
    }
}
