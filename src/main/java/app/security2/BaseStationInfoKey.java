/*
 * Analytics tag keys whose toString gives a lowercase phrase, for example "firmware last updated
 * date" for FW_LAST_UPDATE.
 */
package app.security2;

import app.analytics6.TagKey;

public enum BaseStationInfoKey implements TagKey {
    FW_VERSION("firmware version"),
    MODEL_VERSION("model version"),
    FW_LAST_UPDATE("firmware last updated date");

    private String name;

    BaseStationInfoKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
