package device;

/**
 * How a water leak detector's humidity and temperature alerts are delivered (active, push, email), as the
 * notification subscriptions report them; kept on the device (WldDevice.alerts) and summarised by
 * NotificationTexts.
 */
public final class AlertConfig {
    public final String deviceId;
    public boolean humidityActive;
    public boolean humidityEmail;
    public boolean humidityPush;
    public boolean temperatureActive;
    public boolean temperatureEmail;
    public boolean temperaturePush;

    public AlertConfig(String deviceId) {
        this.deviceId = deviceId;
    }
}
