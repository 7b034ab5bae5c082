/*
 * Lists tile actions with their display text, plus the "NA" placeholder; for example, SLEEP
 * displays as "Night".
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for TileCta Value
 *
 */
public enum TileCtaValue implements DisplayLabel {

    HOME("Home"),
    AWAY("Away"),
    SLEEP("Night"),
    SWITCH_ON("Switch On"),
    SWITCH_OFF("Switch Off"),
    UPDATE_DIMMER("Update Dimmer"),
    TEMP_UP("Temperature Up"),
    TEMP_DOWN("Temperature Down"),
    DHW_ON("DHW State On"),
    DHW_OFF("DHW State Off"),
    NOT_APPLICABLE("NA");

    private String name;
    private TileCtaValue(String name) {
        this.name = name;
    }

    /**
     * Matches the constant name, ignoring case, not the display text: "sleep" returns SLEEP, but
     * "Night" returns null, as does a null argument.
     */
    public static TileCtaValue getValue(String value) {

        for(TileCtaValue eachTileCtaValue : TileCtaValue.values()) {
            if(eachTileCtaValue.name().equalsIgnoreCase(value)) {
                return eachTileCtaValue;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
