/*
 * Tag keys for the validation event; toString gives the label each value is stored under, such as
 * "scanning error".
 */
package app.setup4;

import app.analytics6.TagKey;

public enum ValidatingKey implements TagKey {
    END_STATE("end state"),
    SCANNING_ERROR("scanning error"),
    DURATION("duration");
    
    private String name;

    private ValidatingKey(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
