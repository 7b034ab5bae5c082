/*
 * Lists the JSON keys of a session timing event: total time, device counts, MFA flags, the action,
 * and the time taken by each backend call. toString returns the key string.
 */
package analytics2;

import app.analytics6.TagKey;

@SuppressWarnings("ALL")
public enum SessionTimingAttribute implements TagKey {
    TIME_TAKEN("timeTaken"),
    NUMBER_OF_DEVICES("numberOfDevices"),
    NUMBER_OF_CHIL_DEVICES("numberOfCHILDevices"),
    NUMBER_OF_TITAN_DEVICES("numberOfTitanDevices"),
    MFA_ENABLED("mfaEnabled"),
    LOGIN_MFA_ENABLED("loginMFAEnabled"),
    ACTION("action"),
    /**
     * The per-call time keys differ from their constant names, for example
     * TIME_TAKEN_BY_SESSIONS_CALL maps to "timeTakenBySessionCall".
     */
    TIME_TAKEN_BY_IDAAS_CALL("timeTakenByIDaaSCall"),
    TIME_TAKEN_BY_SESSIONS_CALL("timeTakenBySessionCall"),
    TIME_TAKEN_BY_LOCATION_CALL("timeTakenByLocationsCall"),
    TIME_TAKEN_BY_CHILL_DEVICES_CALL("timeTakenByCHILDevicesCall"),
    TIME_TAKEN_BY_TITAN_DEVICES_CALL("timeTakenByTitanDevicesCall"),
    TIME_TAKEN_BY_MFA("timeTakenByMFA");

    private final String attrKey;

    SessionTimingAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    public String toString() {
        return this.attrKey;
    }

}
