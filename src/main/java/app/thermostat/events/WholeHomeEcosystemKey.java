/*
 * Tag keys for the whole home ecosystem status event. toString returns the key text, and
 * GET_API_STATUS and POST_API_STATUS map to "get api status" and "update api status".
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum WholeHomeEcosystemKey  implements TagKey {
    WHOLE_HOME_ECOSYSTEM_INIT_STATUS("Whole Home Ecosystem Initial Status"),
    WHOLE_HOME_ECOSYSTEM_UPDATED_STATUS("Whole Home Ecosystem Updated Status"),
    EVENT_TIME_STAMP("TimeStamp"),
    DURATION("duration"),
    GET_API_STATUS("get api status"),
    POST_API_STATUS("update api status");

    private String name;

    private WholeHomeEcosystemKey(String s) {
      name = s;
    }

    @Override
    public String toString() {
      return this.name;
    }

}
