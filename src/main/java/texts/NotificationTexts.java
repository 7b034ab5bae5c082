package texts;

import android.content.Context;

import com.honeywell.android.lyric.R;

import app.alerts2.SensorType;
import app.context.AppContext;
import device.AlertConfig;
import wld.DeviceRegistry;
import wld.WldDevice;

/**
 * The one-line summaries of the alert settings screen: how an alert of a water leak detector is delivered.
 */
public final class NotificationTexts {
    private NotificationTexts() {
    }

    /**
     * "Push notification, Email", one of the two, or "Off" when the alert is not active, not delivered at
     * all, or its subscription is not known yet. alertValue is a SensorType alert value (20 humidity, 21
     * temperature).
     */
    public static String getSubscriptionSummary(String deviceId, int alertValue) {
        Context context = AppContext.INSTANCE.getContext();
        WldDevice device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
        AlertConfig config = device == null ? null : (AlertConfig) device.alerts;
        boolean active = false;
        boolean push = false;
        boolean email = false;
        if (config != null && alertValue == SensorType.HUMIDITY.getAlertValue()) {
            active = config.humidityActive;
            push = config.humidityPush;
            email = config.humidityEmail;
        } else if (config != null && alertValue == SensorType.TEMPERATURE.getAlertValue()) {
            active = config.temperatureActive;
            push = config.temperaturePush;
            email = config.temperatureEmail;
        }
        if (!active || !push && !email) {
            return context.getString(R.string.wld_alert_delivery_off);
        }
        if (push && email) {
            return context.getString(R.string.push_notification) + ", " + context.getString(R.string.email);
        }
        return context.getString(push ? R.string.push_notification : R.string.email);
    }
}
