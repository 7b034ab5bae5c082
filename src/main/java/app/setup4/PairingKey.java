/*
 * Tag keys for the pairing event; toString gives the label each value is stored under.
 */
package app.setup4;

import app.analytics6.TagKey;

public enum PairingKey implements TagKey {
    END_STATE("end state"),
    DURATION("duration");
    
    private String name;

    private PairingKey(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
