package tasks;

import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

/**
 * A device's vacation hold as sent to the cloud: start and end (UTC, yyyy-MM-dd'T'HH:mm:ss), the
 * thermostat setting to hold, and whether the hold is on.
 */
public final class DeepLinkTask {
    public final String vacationStart;
    public final String vacationEnd;
    public final ThermostatVacationSetting vacationSetting;
    public final Boolean enabled;

    public DeepLinkTask(String vacationStart, String vacationEnd, ThermostatVacationSetting vacationSetting, Boolean enabled) {
        this.vacationStart = vacationStart;
        this.vacationEnd = vacationEnd;
        this.vacationSetting = vacationSetting;
        this.enabled = enabled;
    }
}
