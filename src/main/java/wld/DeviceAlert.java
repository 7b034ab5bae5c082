package wld;

import com.honeywell.granite.framework.utils.CalendarDate;

import alerts.AlertsDataSource;
import app.alerts2.AlarmType;

/**
 * One alarm a water leak detector reports: its type and when it was raised.
 */
public final class DeviceAlert {

    /** The alarm's type; UNDEFINED for a type the app does not know. */
    public final AlarmType type;
    /** When the alarm was raised; null when the time does not parse. */
    public final CalendarDate createdTime;

    /** created is the server's time text, type the server's alarm name. */
    public DeviceAlert(String created, String type) {
        AlarmType known = AlarmType.getAlarmType(type);
        this.type = known != null ? known : AlarmType.UNDEFINED;
        this.createdTime = created != null ? AlertsDataSource.parseDate(created) : null;
    }
}
