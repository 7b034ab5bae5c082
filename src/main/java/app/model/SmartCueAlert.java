package app.model;

import com.honeywell.granite.restclient.common.Properties;

import java.io.Serializable;

/**
 * One alert of the alert log, as the alert list and the dashboard cards show it. The handler that
 * reads the log fills it from the server's alert; the card builders read the same values under the
 * names they use (alertType is type, details is properties, alertStartTime and timestamp are
 * dateTime, currentValue and value are triggerValue, body, description, title and prefix are text,
 * sensorId is subDeviceId, condition is the alert type as the WLD cards name it).
 */
public final class SmartCueAlert implements Serializable {
    public long id;
    public long index;
    public String type;
    public String subType;
    public long dateTime;
    public float triggerValue;
    public String text;
    public int locationId;
    public String deviceId;
    public String subDeviceId;
    public String deviceType;
    public String deviceFamily;
    public String status;
    public Properties properties;

    public String alertType;
    public String condition;
    public Properties details;
    public long alertStartTime;
    public long timestamp;
    public float currentValue;
    public float value;
    public String body;
    public String description;
    public String title;
    public String prefix;
    public String sensorId;
}
