/*
 * Reports a system-status screen view as an analytics event from one shared instance.
 * updateSuperProperties sets the defaults, and the setters each overwrite one property.
 * updateStatus also fills in the country, trigger, status and bypass values, then tracks the
 * event. Properties persist between calls until updateSuperProperties runs again, so a time set
 * through setTimeForEvent before updateStatus is sent with it. JSON failures are rethrown
 * unchecked rather than logged.
 */
package analytics2;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import app.model.LocationManager2;
import appstatus.ServiceStatus;
import deviceanalytics.DeviceEventType;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import support.Preconditions;

public final class SystemStatusEvent extends AmplitudeEventBase {

    public static final SystemStatusEvent INSTANCE = new SystemStatusEvent();

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // Defaults: status and country NA, status web page not viewed, no bypass, time Now and
            // trigger API Failure.
            userProperties.put(SystemStatusAttribute.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SystemStatusAttribute.COUNTRY.toString(), CommonResponse.NOT_APPLICABLE.toString());
            userProperties.put(SystemStatusAttribute.VIEWED_STATUS_WEB_PAGE.toString(), CommonResponse.NO.toString());
            userProperties.put(SystemStatusAttribute.CAN_BYPASS.toString(), CommonResponse.NO.toString());
            userProperties.put(SystemStatusAttribute.TIME_FOR_EVENT.toString(), SystemStatusValue.NOW.toString());
            userProperties.put(SystemStatusAttribute.TRIGGER.toString(), SystemStatusValue.API_FAILURE.toString());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.VIEWED_COMPONENTS_SYSTEM_STATUS;
    }

    /**
     * A null serviceStatus fails at the switch with a NullPointerException, after the country and
     * trigger have already been written.
     */
    public void updateStatus(ServiceStatus serviceStatus) {
        try {
            String country;

            if (LocationManager2.INSTANCE.getSelectedLocation() != null) {
                // The country code becomes a region-only Locale, and getDisplayCountry names it in
                // the default locale; for example, "US" gives "United States" when the default
                // locale is English.
                final Locale loc = new Locale("", LocationManager2.INSTANCE.getSelectedLocation().countryCode);
                country = loc.getDisplayCountry();
            } else {
                // Without a selected location, the country of the device's default locale is used
                // instead.
                country = Locale.getDefault().getDisplayCountry();
            }

            userProperties.put(SystemStatusAttribute.COUNTRY.toString(), country);

            // lastTrigger is static and is not cleared here, so once set it replaces the API
            // Failure default on every later report.
            if (lastTrigger != null) {
                INSTANCE.userProperties.put(SystemStatusAttribute.TRIGGER.toString(), lastTrigger);
            }

            switch(serviceStatus) {
                case UNDER_MAINTENANCE -> {
                    setStatus(SystemStatusValue.UNDER_MAINTENANCE.toString());
                    setCanBypass(false);
                }
                case MAJOR_OUTAGE -> {
                    setStatus(SystemStatusValue.MAJOR_OUTAGE.toString());
                    setCanBypass(false);
                }
                // An operational service is reported as Planned Maintenance, with bypass allowed.
                case OPERATIONAL -> {
                    setStatus(SystemStatusValue.PLANNED_MAINTENANCE.toString());
                    setCanBypass(true);
                }
                case PARTIAL_OUTAGE -> {
                    setStatus(SystemStatusValue.PARTIAL_OUTAGE.toString());
                    setCanBypass(true);
                }
                case DEGRADED_PERFORMANCE -> {
                    setStatus(SystemStatusValue.DEGRADED_PERFORMANCE.toString());
                    setCanBypass(true);
                }
                // Any other status leaves STATUS and CAN_BYPASS as they were, holding either the
                // defaults or the previous report's values.
                default -> {
                }
            }

            // The event is tracked for every status value, including those that fall to the
            // default branch.
            trackEventWithProperties(userProperties);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void setCanBypass(boolean canByPass) throws JSONException {
        // Stored as the "Yes" or "No" string from CommonResponse, not as a boolean.
        if (canByPass)
            userProperties.put(SystemStatusAttribute.CAN_BYPASS.toString(), CommonResponse.YES.toString());
        else userProperties.put(SystemStatusAttribute.CAN_BYPASS.toString(), CommonResponse.NO.toString());
    }

    public void setStatus(String status) throws JSONException {
        Preconditions.checkNotNullParameter(status, "status");
        userProperties.put(SystemStatusAttribute.STATUS.toString(), status);
    }

    public void setTimeForEvent(String timeForEvent) {
        try {
            Preconditions.checkNotNullParameter(timeForEvent, "timeForEvent");
            userProperties.put(SystemStatusAttribute.TIME_FOR_EVENT.toString(), timeForEvent);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the JSONException leaves updateStatus and
        // setTimeForEvent as is, without a checked declaration.
        throw (T) thrown;
    }

    /**
     * The last trigger; when set, {@link #updateStatus(ServiceStatus)} reports it as the trigger.
     */
    public static String lastTrigger;
}
