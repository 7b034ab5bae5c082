/*
 * Lazily created single event for a dashboard view, reported under
 * AnalyticsEvent.DASHBOARD_VIEWED. initTags writes a default for every tag key it uses, and
 * setters such as setWeatherStatus and setEndState overwrite single tags.
 * recordDurationAndDeviceTypes finishes the view: it adds the elapsed seconds since the inherited
 * timestamp and the joined deviceTypes list, then calls tagEvent. mapDeviceType is a static helper
 * that turns a DeviceType2 into an EventValue.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.diy3.JsonUtils;
import app.model.DeviceType2;

import java.util.ArrayList;
import java.util.Arrays;

public final class DashboardViewedEvent extends TaggedEvent {

    public static volatile DashboardViewedEvent instance;
    /**
     * Raw list filled by callers; recordDurationAndDeviceTypes reads each entry as a String, so an
     * element of any other type throws ClassCastException in its loop.
     */
    public final ArrayList deviceTypes= new ArrayList();

    public static synchronized DashboardViewedEvent getInstance() {
        if (instance == null) {
            instance = new DashboardViewedEvent();
        }
        return instance;
    }


    @Override
    public final void initTags() {
        tags.put(DashboardViewedKey.LOCATIONAME, EventValue.NA.toString());
        tags.put(DashboardViewedKey.DEVICETYPE, EventValue.NA.toString());
        tags.put(DashboardViewedKey.OFFLINECOUNT, String.valueOf(0));
        tags.put(DashboardViewedKey.DEVICECOUNT, String.valueOf(0));
        tags.put(DashboardViewedKey.DURATION, String.valueOf(0));
        tags.put(DashboardViewedKey.PUSH_DRIVEN, EventValue.NO.toString());
        tags.put(DashboardViewedKey.START_STATE, EventValue.NA.toString());
        tags.put(DashboardViewedKey.END_STATE, EventValue.NA.toString());

        tags.put(DashboardViewedKey.STARTING_DASHBOARD_SLIDE, EventValue.WEATHER.toString());
        tags.put(DashboardViewedKey.ENDING_DASHBOARD_SLIDE, EventValue.GEOFENCE.toString());
        // Arrays.toString gives "[Weather]", a one-element list that matches the slide count of 1
        // below.
        tags.put(DashboardViewedKey.AVAILABLE_DASHBOARD_SLIDE, Arrays.toString(new String[]{"Weather"}));
        tags.put(DashboardViewedKey.AVAILABLE_SLIDE_COUNT, String.valueOf(1));
        tags.put(DashboardViewedKey.WEATHER_STATUS, EventValue.AVAILABLE.toString());
        tags.put(DashboardViewedKey.GEOFENCE_STATUS, EventValue.ENABLED.toString());
        tags.put(DashboardViewedKey.DASHBOARD_SLIDE_TAPPED, EventValue.NA.toString());

        tags.put(DashboardViewedKey.FORWARD_SLIDE_SWIPE_COUNT, String.valueOf(0));
        tags.put(DashboardViewedKey.BACKWARD_SLIDE_SWIPE_COUNT, String.valueOf(0));
        tags.put(DashboardViewedKey.WEATHER_ERROR_CODE, EventValue.NA.toString());

    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DASHBOARD_VIEWED;
    }

    public void recordDurationAndDeviceTypes() {

        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, e.g. 61,999 ms since timestamp gives 61.
        int duration = (int) ((endTime - this.timestamp) / 1000);

        String deviceTypes = "";
        // Before every entry after the first, ", " is appended, so two entries get one separator
        // between them.
        for (final String deviceType : (ArrayList<String>) this.deviceTypes) {
            if (deviceTypes.length() > 0) {
                deviceTypes += ", ";
            }
            deviceTypes = JsonUtils.concat(deviceTypes, deviceType);
        }
        // With an empty list the DEVICETYPE tag keeps its current value, which is the N/A default
        // unless it was changed earlier.
        if (deviceTypes.length() > 0) {
            tags.put(DashboardViewedKey.DEVICETYPE, deviceTypes);
        }

        tags.put(DashboardViewedKey.DURATION, String.valueOf(duration));

        // tagEvent is called last, so it sees the updated duration and device types.
        tagEvent();
    }

    /**
     * Switch over DeviceType2; Camera maps to LYRIC_C1 and CameraC2 to LYRIC_C2. Types not listed
     * fall to the default and map to NA, and a null argument throws NullPointerException, as a
     * switch on a null enum does.
     */
    public static EventValue mapDeviceType(DeviceType2 deviceType) {
        EventValue eventValue;
        switch (deviceType) {
            case HoneyBadger:
                eventValue = EventValue.HONEYBADGER;
                break;
            case Jasper:
                eventValue = EventValue.JASPER;
                break;
            case WLD:
                eventValue = EventValue.WLD;
                break;
            case Camera:
                eventValue = EventValue.LYRIC_C1;
                break;
            case DAS:
                eventValue = EventValue.DAS;
                break;
            case DASCamera:
                eventValue = EventValue.DAS_CAMERA;
                break;
            case ZWave:
                eventValue = EventValue.ZWAVE;
                break;
            case TMUSDAS:
                eventValue = EventValue.TMUS_DAS;
                break;
            case CameraC2:
                eventValue = EventValue.LYRIC_C2;
                break;
            case Blackbeard:
                eventValue = EventValue.BLACKBEARD;
                break;
            case FlyCatcher:
                eventValue = EventValue.FLY_CATCHER;
                break;
            case Pelvovik:
                eventValue = EventValue.PELVOVIK;
                break;

            default:
                eventValue = EventValue.NA;
                break;

        }
        return eventValue;
    }

    public void setWeatherStatus(boolean isAvailable){

        tags.put(DashboardViewedKey.WEATHER_STATUS,isAvailable?EventValue.AVAILABLE.toString():EventValue.UNAVAILABLE.toString());

    }

    /**
     * Writes the given value's label to END_STATE; a null argument throws NullPointerException at
     * toString.
     */
    public void setEndState(EventValue sessionStartDashboard) {
        tags.put(DashboardViewedKey.END_STATE,sessionStartDashboard.toString());
    }

}
