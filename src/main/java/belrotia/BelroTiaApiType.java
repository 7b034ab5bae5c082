package belrotia;

import app.error.HasReadableName;

/**
 * Single call type; getReadableName returns its constructor text unchanged.
 */
public enum BelroTiaApiType implements HasReadableName {
    GET_FR_CONFIG("Fetch FR Config");

    private String name;

    BelroTiaApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
