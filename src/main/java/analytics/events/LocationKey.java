/*
 * Tag keys for the home-location event; toString returns the reported text, such as "devices
 * deleted count" for DEVICES_DELETED, while name() still gives the constant.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum LocationKey implements TagKey {
    /**
     * Same "DURATION" text as DurationKey and CommonKey, though it belongs to a different enum
     * type.
     */
    DURATION("DURATION"),
    LOC_NAME_EDITED("location name edited"),
    LOC_ADDRESS_EDITED("location address edited"),
    LOC_CITY_EDITED("location city edited"),
    LOC_STATE_EDITED("location state edited"),
    LOC_ZIP_EDITED("location zip edited"),
    LOC_COUNTRY_EDITED("location country edited"),
    LOC_DELETED("location deleted"),
    REMAINING_USERS_ON_LOC("remaining users on location"),
    DEVICES_DELETED("devices deleted count");

    private String name;

    LocationKey(String name)
    {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
