/*
 * Tag keys for the DIY country selection event; each toString returns lower-case key text, such as
 * "device detected on welcome screen".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum DiyCountrySelectionKey implements TagKey {

    PreviousStep("previous step"),
    EndState("end state"),
    Duration("duration"),
    ContractorMode("contractor mode"),
    LoggedIn("logged in"),
    CountrySelected("country selected"),
    DeviceDetectedOnWelcomeScreen("device detected on welcome screen");

    private String name;

    DiyCountrySelectionKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
