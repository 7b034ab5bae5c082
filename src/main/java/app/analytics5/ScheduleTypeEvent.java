/*
 * Defines the analytics event for creating a schedule, labelled
 * AnalyticsEventName.CREATED_NEW_SCHEDULE. updateSuperProperties first resets six
 * ScheduleAttribute keys to the not-applicable placeholder. The setters then overwrite the
 * schedule type, previous type and copied flag. Setters must run after updateSuperProperties,
 * because that call replaces the whole map and drops any value set before it. scheduleTypeName is
 * static and turns a ScheduleType into the ScheduleOption label both type setters store.
 */
package app.analytics5;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import org.json.JSONException;
import org.json.JSONObject;
import schedule5.ScheduleType;
import support.Preconditions;

/**
 * Amplitude event when user creates a new schedule.
 */

public final class ScheduleTypeEvent extends AmplitudeEventBase {
    public static final ScheduleTypeEvent INSTANCE = new ScheduleTypeEvent();

    /**
     * Maps Timed, Geofence and Partner to their ScheduleOption labels. A null type throws
     * NullPointerException when the switch runs, which is why both setters check for null first.
     */
    public static String scheduleTypeName(ScheduleType type) {
        String name;
        switch (type) {
            case Timed:
                name = ScheduleOption.SCHEDULE_TIMED.toString();
                break;
            case Geofence:
                name = ScheduleOption.SCHEDULE_GEOFENCE.toString();
                break;
            case Partner:
                name = ScheduleOption.SCHEDULE_PARTNER.toString();
                break;
            // Any other ScheduleType constant falls back to the SCHEDULE_NO label, so a type added
            // later is reported as no schedule rather than failing.
            default:
                name = ScheduleOption.SCHEDULE_NO.toString();
                break;
        }
        return name;
    }


    @Override
    public EventLabel getEvent() {
        return AnalyticsEventName.CREATED_NEW_SCHEDULE;
    }

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            userProperties.put(ScheduleAttribute.PREVIOUS_SCHEDULE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleAttribute.SCHEDULE_TYPE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleAttribute.DEFAULT_SCHEDULE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleAttribute.SCHEDULE_COPIED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleAttribute.SLEEP_PERIOD_STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(ScheduleAttribute.WEEKLY_ROUTINE.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Overwrites the SCHEDULE_TYPE placeholder. For example, Geofence stores
     * ScheduleOption.SCHEDULE_GEOFENCE's text under that key.
     */
    public void setScheduleType(ScheduleType value) {
        Preconditions.checkNotNull(value, "value");
        try {
            userProperties.put(ScheduleAttribute.SCHEDULE_TYPE.toString(), scheduleTypeName(value));
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Same mapping as setScheduleType, but stored under PREVIOUS_SCHEDULE_TYPE, so an event can
     * show a change such as Timed to Partner.
     */
    public void setPreviousScheduleType(ScheduleType value) {
        Preconditions.checkNotNull(value, "value");
        try {
            userProperties.put(ScheduleAttribute.PREVIOUS_SCHEDULE_TYPE.toString(), scheduleTypeName(value));
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Stores the option's toString directly, without going through scheduleTypeName, so any
     * ScheduleOption label can be recorded here.
     */
    public void setScheduleCopied(ScheduleOption option) {
        Preconditions.checkNotNull(option, "value");
        try {
            userProperties.put(ScheduleAttribute.SCHEDULE_COPIED.toString(), option.toString());
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson():"), e);
        }
    }
}
