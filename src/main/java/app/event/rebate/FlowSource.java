/*
 * Names where a flow started; ContractorModeEvent compares the DIY text, "DIY Flow",
 * case-insensitively against the stored contractor mode entry.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for Flow source Value
 *
 */
public enum FlowSource implements DisplayLabel {

    DIY("DIY Flow"),
    LOGIN("Login Screen"),
    CONTRACTOR("Contractor"),
    HOME_OWNER("Home Owner");

    private String name;

    FlowSource(String displayName) {
        this.name = displayName;
    }

    @Override
    public String toString() {
        return name;
    }
}
