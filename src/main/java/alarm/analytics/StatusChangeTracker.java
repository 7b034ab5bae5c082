/*
 * Times one security status change from start to finish and sends it as an analytics event.
 * startStatusChange stamps the time, sets state to INITIATED, and tags the target mode, bypassed
 * sensors, countdown and UI source. completeSuccess or completeFailure then tags the outcome and
 * elapsed seconds and sends the event, but only while state is INITIATED. So a completion with no
 * start, or a second completion, does nothing.
 */
package alarm.analytics;

import android.text.TextUtils;

import activitylog.SecurityDeviceHandler;
import activitylog.SensorManager;
import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;
import device.sensor.SensorDevice;
import device.sensor.SensorState;
import sensor.SensorType;
import util.Hashing;

import java.util.ArrayList;

public final class StatusChangeTracker extends TaggedEvent
{

    public static volatile StatusChangeTracker instance;

    /**
     * IDLE after initTags, INITIATED after startStatusChange, and COMPLETED after either
     * completion method.
     */
    public SwitchState state;

    public static synchronized StatusChangeTracker getInstance()
    {
        if (instance == null)
        {
            instance = new StatusChangeTracker();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.DAS_SECURITY_STATUS_CHANGED;
    }

    @Override
    public final void initTags()
    {
        state = SwitchState.IDLE;
        tags.put(StatusChangeKey.NEW_STATUS, StatusChangeValue.NA.toString());
        tags.put(StatusChangeKey.UNABLE_TO_SWITCH, StatusChangeValue.NA.toString());
        tags.put(StatusChangeKey.BYPASS, StatusChangeValue.NA.toString());
        tags.put(StatusChangeKey.COUNTDOWN, String.valueOf(0));
        tags.put(StatusChangeKey.TIME_TO_CHANGE_STATUS, String.valueOf(0));
    }

    public final void startStatusChange(String deviceId, PartitionStatus newMode, boolean isBypassIssuesResolved, boolean isFromPrimaryCard)
    {
        markTimestamp();
        state = SwitchState.INITIATED;
        // SLEEP is reported as Night, and any mode other than HOME, AWAY or SLEEP is reported as
        // Off.
        switch (newMode)
        {
            case HOME:
                tags.put(StatusChangeKey.NEW_STATUS, ModeValue.HOME.toString());
                break;
            case AWAY:
                tags.put(StatusChangeKey.NEW_STATUS, ModeValue.AWAY.toString());
                break;
            case SLEEP:
                tags.put(StatusChangeKey.NEW_STATUS, ModeValue.NIGHT.toString());
                break;
            default:
                tags.put(StatusChangeKey.NEW_STATUS, ModeValue.OFF.toString());
                break;
        }
        // When bypass issues were resolved, the tag lists the mode's sensors, or "No" if none
        // qualify; otherwise it is just "No".
        tags.put(StatusChangeKey.BYPASS, isBypassIssuesResolved ? 
                buildSensorSummary(SensorManager.getSensorsForMode(newMode, deviceId)) : StatusChangeValue.NO.toString());
        // The registry device is cast to DeviceStateManager, and the assignment expression yields
        // that device. Its first command's view duration becomes the countdown.
        tags.put(StatusChangeKey.COUNTDOWN, String.valueOf((new SecurityDeviceHandler().currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId)).getFirstCommand().view.duration));

        tags.put(StatusChangeKey.UI_TRIGGER, isFromPrimaryCard ? StatusChangeValue.PRIMARY_CARD.toString() : StatusChangeValue.DASHBOARD.toString());

    }

    // Comma-separated list of access and motion sensors with their state, or "No" if there are none
    public static String buildSensorSummary(ArrayList<SensorDevice> bypassSensors)
    {
        String output = "";
        for (SensorDevice device : bypassSensors)
        {

            // Only EntryExit and Perimeter profiles (as Access Sensor) and InteriorEntryDelay and
            // MotionMonitor (as Motion Sensor) are listed; all other profiles are skipped.
            switch (device.sensor.profile)
            {
                case EntryExit:
                case Perimeter:
                    // The separator is added only when text already exists, so the first entry
                    // gets no leading comma.
                    if (output.length() > 0)
                    {
                        output = output.concat(", ");
                    }
                    output = Hashing.appendTo(output, "Access Sensor ").append(describeSensorState(device)).toString();
                    break;
                case InteriorEntryDelay:
                case MotionMonitor:
                    if (output.length() > 0)
                    {
                        output = output.concat(", ");
                    }
                    output = Hashing.appendTo(output, "Motion Sensor ").append(describeSensorState(device)).toString();
                    break;
                default:
                    break;
            }
        }

        // An empty input list, or one with no listed profiles, leaves output empty and returns
        // "No".
        return TextUtils.isEmpty(output) ? "No" : output;
    }

    public static String describeSensorState(SensorDevice sensor)
    {
        String state = "";

        SensorState sensorState = sensor.sensorState;

        // Checks run in priority order. An offline sensor reads Offline even if tampered or
        // active, and a tampered one reads Cover Tampered even if active. A sensor with none of
        // the four flags set yields an empty string.
        if (!sensorState.online)
        {
            state = "Offline";
        } else if (sensorState.tamper)
        {
            state = "Cover Tampered";
        } else if (sensorState.active)
        {
            // Contact and mini contact types report activity as Open; every other type reports
            // Motion.
            state = (SensorType.CONTACT == sensor.sensor.type || SensorType.MINI_CONTACT == sensor.sensor.type) ? "Open" : "Motion";
        } else if ( sensorState.trouble)
        {
            state = "Trouble";
        }
        return state;
    }

    public final void completeSuccess()
    {
        if( state == SwitchState.INITIATED)
        {
            // Moving to COMPLETED before sending means any repeated completion call, success or
            // failure, is ignored.
            state = SwitchState.COMPLETED;
            tags.put(StatusChangeKey.UNABLE_TO_SWITCH, StatusChangeValue.NO.toString());
            // Elapsed milliseconds since timestamp, divided by 1000 with truncation: 65,900 ms
            // gives 65 seconds.
            int timeToComplete = (int) ((System.currentTimeMillis() - timestamp)/1000);
            tags.put(StatusChangeKey.TIME_TO_CHANGE_STATUS, String.valueOf(timeToComplete));
            tagEvent();
        }
    }

    /**
     * Same steps as completeSuccess, except the unable-to-switch tag is Yes.
     */
    public final void completeFailure()
    {
        if( state == SwitchState.INITIATED)
        {
            state = SwitchState.COMPLETED;
            tags.put(StatusChangeKey.UNABLE_TO_SWITCH, StatusChangeValue.YES.toString());
            int timeToComplete = (int) ((System.currentTimeMillis() - timestamp)/1000);
            tags.put(StatusChangeKey.TIME_TO_CHANGE_STATUS, String.valueOf(timeToComplete));
            tagEvent();
        }
    }

}
