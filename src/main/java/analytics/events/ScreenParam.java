/*
 * Tag keys for screen visit analytics, such as previous step, duration and logged in; each
 * constant's toString returns its lowercase label, e.g. "info button clicked" for
 * InfoButtonClicked.
 */
package analytics.events;

import app.analytics6.TagKey;

/**
 * This class represents the various screen visit parameters
 */
public enum ScreenParam implements TagKey {
    PreviousStep("previous step"),
    EndState("end state"),
    Duration("duration"),
    ContractorMode("contractor mode"),
    LoggedIn("logged in"),
    DeviceSelected("device selected"),
    InfoButtonClicked("info button clicked");

    private final String name;

    ScreenParam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
