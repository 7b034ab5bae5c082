/*
 * Gathers the timings of the first dashboard display into one analytics event and sends it once.
 * Progress lives in static fields shared by every caller: recordDashboardTime and recordMfaTime
 * each store an elapsed time and set their flag. reportIfComplete sends the properties only when
 * the dashboard and MFA flags are set and nothing has been sent yet. updateSuperProperties resets
 * the property values to zeros and defaults but leaves the static flags as they are.
 */
package analytics2;

import alerts.AlertsDataSource;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.event.rebate.CommonResponse;
import deviceanalytics.DeviceEventType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times how long the dashboard takes to show.
 */
public final class DashboardTimingEvent extends AmplitudeEventBase {
    public static final DashboardTimingEvent INSTANCE = new DashboardTimingEvent();

    /**
     * Start stamp read by recordDashboardTime, in System.currentTimeMillis units; it is boxed, so
     * it may be null until set.
     */
    public static Long dashboardStartTime;

    public static Long idaasStartTime;

    public static Long sessionsStartTime;

    public static Long locationStartTime;

    public static Long chilDevicesStartTime;

    public static Long titanDevicesStartTime;

    public static Long mfaStartTime;

    /**
     * Set once the event is sent, so reportIfComplete sends it at most once until something clears
     * the flag.
     */
    public static boolean timeTakenRecorded;
    public static boolean dashboardTimeRecorded;

    /** Load state of the signed-in session's first dashboard; logout clears it for the next one. */
    public static boolean isLocationLoaded;
    public static boolean isDeviceLoaded;
    public static boolean isFreshStart = true;

    /**
     * Assume MFA is complete until we determine otherwise.
     */
    public static boolean mfaTimeReported = true;
    /**
     * Must be true, together with mfaTimeReported and dashboardTimeRecorded, before
     * reportIfComplete sends the event.
     */
    public static boolean mfaTimeRecorded;

    @Override
    public void updateSuperProperties() {
        try {
            userProperties = new JSONObject();
            // The defaults describe a silent login with no MFA, and every timing and device count
            // starts at 0 until a record method overwrites it.
            userProperties.put(SessionTimingAttribute.MFA_ENABLED.toString(), CommonResponse.NO);
            userProperties.put(
                    SessionTimingAttribute.LOGIN_MFA_ENABLED.toString(), CommonResponse.NOT_APPLICABLE);
            userProperties.put(SessionTimingAttribute.ACTION.toString(), LoginType.SILENT_LOGIN);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN.toString(), 0);
            userProperties.put(SessionTimingAttribute.NUMBER_OF_DEVICES.toString(), 0);
            userProperties.put(SessionTimingAttribute.NUMBER_OF_CHIL_DEVICES.toString(), 0);
            userProperties.put(SessionTimingAttribute.NUMBER_OF_TITAN_DEVICES.toString(), 0);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_IDAAS_CALL.toString(), 0);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_SESSIONS_CALL.toString(), 0);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_LOCATION_CALL.toString(), 0);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_CHILL_DEVICES_CALL.toString(), 0);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_TITAN_DEVICES_CALL.toString(), 0);
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_MFA.toString(), 0);
        } catch (JSONException e) {
            // Throwing the result only tells the compiler the method ends here; sneakyThrow itself
            // throws the JSONException unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public EventLabel getEvent() {
        return DeviceEventType.TIME_TAKEN_TO_SHOW_DASHBOARD;
    }

    /**
     * Safe to call repeatedly, for example after each timing is recorded: the first call that
     * finds all flags set sends the event, and every later call does nothing.
     */
    public void reportIfComplete() {
        // Report only once, and only when all timings are in.
        if ((mfaTimeRecorded && mfaTimeReported) && dashboardTimeRecorded && !timeTakenRecorded) {
            timeTakenRecorded = true;
            trackEventWithProperties(userProperties);
        }
    }

    /**
     * Records the time taken to show the dashboard, once.
     */
    public void recordDashboardTime() {
        try {
            if (!dashboardTimeRecorded) {
                // The flag is set before the time is computed, so a later call never overwrites
                // the first value, even if this put fails.
                dashboardTimeRecorded = true;
                long dashboardTime = AlertsDataSource.elapsedMillis(dashboardStartTime, System.currentTimeMillis());
                userProperties.put(SessionTimingAttribute.TIME_TAKEN.toString(), dashboardTime);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void recordMfaTime() {
        try {
            // Records only when mfaTimeReported is false; because the flag starts true, by default
            // no MFA time is stored and TIME_TAKEN_BY_MFA stays 0.
            if (!mfaTimeReported) {
                long timeTakenByMfa = AlertsDataSource.elapsedMillis(DashboardTimingEvent.mfaStartTime, System.currentTimeMillis());

                DashboardTimingEvent.mfaTimeReported = true;

                userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_MFA.toString(), timeTakenByMfa);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Records the time the IDaaS sign-in call took, in milliseconds, under
     * TIME_TAKEN_BY_IDAAS_CALL; a later call overwrites it.
     */
    public void recordIdaasCallTime(long timeTaken) {
        try {
            userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_IDAAS_CALL.toString(), timeTaken);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable is thrown as is and the
        // declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
