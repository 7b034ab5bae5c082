/*
 * Tag keys for the thermostat location and name event. toString returns the readable key text
 * rather than the constant name, so ContractorMode is stored as "contractor mode". Changing a
 * string changes the key the event carries; renaming a constant does not.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum LocationStepKey implements TagKey {
    PreviousStep("previous step"),
    Duration("duration"),
    EndState("end state"),
    ContractorMode("contractor mode"),
    ScreensViewed("screens viewed"),
    BackButtonClickCount("back button click count"),
    InfoButtonClickCount("info button click count"),
    LocationName("location name"),
    LocationNameCustomValue("location name custom value"),
    ExistingLocation("existing location"),
    ExistingThermostat("existing thermostat");

    LocationStepKey(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
