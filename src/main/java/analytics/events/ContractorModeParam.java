/*
 * Tag keys for contractor mode analytics; each constant's toString returns its lowercase label,
 * such as "end state" for END_STATE.
 */
package analytics.events;

import app.analytics6.TagKey;

/**
 * This class represents the various contractor mode parameters
 */
public enum ContractorModeParam implements TagKey {
    CONTRACTOR_MODE("contractor mode"),
    DURATION("duration"),
    END_STATE("end state");

    private final String name;

    ContractorModeParam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
