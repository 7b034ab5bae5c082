package com.solnetro.granite.restclient.actvityhistory.response;

import com.honeywell.granite.restclient.common.DasProperties;
import com.honeywell.granite.restclient.common.Properties;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;

import x8.c_2;

/**
 * Every field is boxed or a reference, so any of them can be null. Only some fields have getters.
 */
public final class KTUserNotificationMessage {
    /**
     * Long, not long: a missing id reads as null, not 0.
     */
    @c_2("id")
    private Long id;

    @c_2("expiryTime")
    private Integer expiryTime;

    @c_2("lastDeviceCheckInTime")
    private String lastDeviceCheckInTime;

    @c_2("created")
    private String created;

    @c_2("description")
    private String description;

    @c_2("shortDescription")
    private String shortDescription;

    @c_2("clipProperties")
    private VideoClipProperties clipProperties;

    @c_2("subDeviceId")
    private String subDeviceId;

    @c_2("conditions")
    private String conditions;

    @c_2("group")
    private String group;

    @c_2("status")
    private String status;

    @c_2("dasProperties")
    private DasProperties dasProperties;

    @c_2("alertTriggerValue")
    private String alertTriggerValue;

    @c_2("threshold")
    private String threshold;

    @c_2("alertTriggerValueUnit")
    private String alertTriggerValueUnit;

    @c_2("deviceId")
    private String deviceId;

    @c_2("deviceName")
    private String deviceName;

    @c_2("deviceFamily")
    private String deviceFamily;

    @c_2("startTime")
    private Integer startTime;

    @c_2("motionId")
    private String motionId;

    @c_2("alertType")
    private String alertType;

    @c_2("deviceType")
    private String deviceType;

    @c_2("type")
    private String type;

    @c_2("title")
    private String title;

    /**
     * Flags such as resolved and isOnline are held as Strings, not booleans.
     */
    @c_2("resolved")
    private String resolved;

    @c_2("locationID")
    private Integer locationID;

    @c_2("version")
    private String version;

    @c_2("responseTypes")
    private KTNotificationMessageUserActionResponse[] responseTypes;

    @c_2("motionType")
    private String motionType;

    @c_2("dateTime")
    private Integer dateTime;

    @c_2("isOnline")
    private String isOnline;

    @c_2("batteryRemaining")
    private String batteryRemaining;

    @c_2("index")
    private Integer index;

    @c_2("checkInPeriod")
    private String checkInPeriod;

    @c_2("reportedOn")
    private String reportedOn;

    @c_2("usedSpace")
    private String usedSpace;

    @c_2("totalSpace")
    private String totalSpace;

    @c_2("contractorName")
    private String contractorName;

    @c_2("properties")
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

    /**
     * Unboxing this into an int throws NullPointerException when dateTime is null.
     */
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
     * Returns the array itself, not a copy. It may be null.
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
