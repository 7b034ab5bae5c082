/*
 * Setup features whose string value is the feature name matched against received items;
 * WLDAssociation carries the name WaterLeakProtection.
 */
package app.devicesetup2;

public enum SetupFeature {

    Schedule("Schedule"),
    MaintenanceCycle("MaintenanceCycle"),
    WLDAssociation("WaterLeakProtection");

    private final String value;

    SetupFeature(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public final String getDisplayName() {
        return value;
    }
}
