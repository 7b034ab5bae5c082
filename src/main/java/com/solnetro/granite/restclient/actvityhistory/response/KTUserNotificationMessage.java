/*
 * Gson model of one notification message: device identity, alert details, timing, storage and
 * battery readings, nested clip, dasProperties and properties objects, and the actions a user may
 * take. Gson fills the private fields by their serialized names; only some have getters, and the
 * rest have none.
 */
package com.solnetro.granite.restclient.actvityhistory.response;

import com.honeywell.granite.restclient.common.DasProperties;
import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;

import com.google.gson.annotations.SerializedName;

public final class KTUserNotificationMessage {
    /**
     * Boxed types such as Long and Integer stay null when the key is missing, so getId may return
     * null.
     */
    @SerializedName("id")
    private Long id;

    /**
     * Integer fields make parsing fail if the JSON number is fractional or outside int range.
     */
    @SerializedName("expiryTime")
    private Integer expiryTime;

    @SerializedName("lastDeviceCheckInTime")
    private String lastDeviceCheckInTime;

    @SerializedName("created")
    private String created;

    @SerializedName("description")
    private String description;

    @SerializedName("shortDescription")
    private String shortDescription;

    @SerializedName("clipProperties")
    private VideoClipProperties clipProperties;

    @SerializedName("subDeviceId")
    private String subDeviceId;

    @SerializedName("conditions")
    private String conditions;

    @SerializedName("group")
    private String group;

    @SerializedName("status")
    private String status;

    @SerializedName("dasProperties")
    private DasProperties dasProperties;

    @SerializedName("alertTriggerValue")
    private String alertTriggerValue;

    @SerializedName("threshold")
    private String threshold;

    @SerializedName("alertTriggerValueUnit")
    private String alertTriggerValueUnit;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("deviceName")
    private String deviceName;

    @SerializedName("deviceFamily")
    private String deviceFamily;

    @SerializedName("startTime")
    private Integer startTime;

    @SerializedName("motionId")
    private String motionId;

    @SerializedName("alertType")
    private String alertType;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    /**
     * Kept as text; Gson's string adapter also accepts a JSON number or boolean here and stores
     * its text, so true arrives as "true".
     */
    @SerializedName("resolved")
    private String resolved;

    @SerializedName("locationID")
    private Integer locationID;

    @SerializedName("version")
    private String version;

    /**
     * Each element maps through the user action model; an absent key leaves the array null.
     */
    @SerializedName("responseTypes")
    private KTNotificationMessageUserActionResponse[] responseTypes;

    @SerializedName("motionType")
    private String motionType;

    /**
     * Same int range limit as the other Integer fields; unboxing getDateTime into an int throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("dateTime")
    private Integer dateTime;

    /**
     * isOnline and batteryRemaining are text too, so callers parse them themselves.
     */
    @SerializedName("isOnline")
    private String isOnline;

    @SerializedName("batteryRemaining")
    private String batteryRemaining;

    @SerializedName("index")
    private Integer index;

    @SerializedName("checkInPeriod")
    private String checkInPeriod;

    @SerializedName("reportedOn")
    private String reportedOn;

    @SerializedName("usedSpace")
    private String usedSpace;

    @SerializedName("totalSpace")
    private String totalSpace;

    @SerializedName("contractorName")
    private String contractorName;

    /**
     * Nested objects are built by Gson from their own field annotations; null when the key is
     * missing.
     */
    @SerializedName("properties")
    private Properties properties;

    public final String getAlertType() {
        return this.alertType;
    }

    public final VideoClipProperties getClipProperties() {
        return this.clipProperties;
    }

    public final String getContractorName() {
        return this.contractorName;
    }

    public final Integer getDateTime() {
        return this.dateTime;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDeviceFamily() {
        return this.deviceFamily;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getGroup() {
        return this.group;
    }

    public final Long getId() {
        return this.id;
    }

    public final Properties getProperties() {
        return this.properties;
    }

    /**
     * Returns the array itself, so changes by a caller show in this object.
     */
    public final KTNotificationMessageUserActionResponse[] getResponseTypes() {
        return this.responseTypes;
    }

    public final String getSubDeviceId() {
        return this.subDeviceId;
    }

    public final String getTitle() {
        return this.title;
    }
}
