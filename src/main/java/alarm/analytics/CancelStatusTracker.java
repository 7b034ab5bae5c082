/*
 * Fills the tags for the cancel-status-change event: the target status, the countdown length of
 * the device's first command, and which screen started the change. getInstance returns one lazily
 * created shared instance. recordStatusChange stamps the time and writes the tags but does not
 * send the event itself.
 */
package alarm.analytics;

import activitylog.SecurityDeviceHandler;
import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.security.PartitionStatus;

public final class CancelStatusTracker extends TaggedEvent
{

    public static volatile CancelStatusTracker instance;

    public static synchronized CancelStatusTracker getInstance()
    {
        if (instance == null)
        {
            instance = new CancelStatusTracker();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent()
    {
        return AnalyticsEvent.DAS_SECURITY_CANCEL_STATUS_CHANGE;
    }

    @Override
    public final void initTags()
    {
        tags.put(SwitchStatusKey.SWITCHING_TO_STATUS, StatusValue.NA.toString());
        tags.put(SwitchStatusKey.COUNTDOWN, StatusValue.NA.toString());
        // recordStatusChange never writes this key, so it keeps its N/A default.
        tags.put(SwitchStatusKey.SECONDS_LEFT, StatusValue.NA.toString());
    }


    public final void recordStatusChange(final String deviceId, PartitionStatus newMode, boolean isFromPrimaryCard)
    {
        markTimestamp();
        // Only AWAY maps to Away; every other mode, such as HOME or SLEEP, is tagged Night.
        switch (newMode)
        {
            case AWAY:
                tags.put(SwitchStatusKey.SWITCHING_TO_STATUS, StatusValue.AWAY.toString());
                break;
            default:
                tags.put(SwitchStatusKey.SWITCHING_TO_STATUS, StatusValue.NIGHT.toString());
                break;
        }
        // The device is looked up by id and cast to DeviceStateManager, and the assignment
        // expression yields that device. Its first command's view duration becomes the countdown
        // text, so a duration of 30 is tagged "30".
        tags.put(SwitchStatusKey.COUNTDOWN, String.valueOf((new SecurityDeviceHandler().currentDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId)).getFirstCommand().view.duration));

        tags.put(SwitchStatusKey.UI_TRIGGER, isFromPrimaryCard ? StatusChangeValue.PRIMARY_CARD.toString() : StatusChangeValue.DASHBOARD.toString());

    }

}
