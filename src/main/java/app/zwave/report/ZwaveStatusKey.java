/*
 * Property key set with one constant, STATUS, whose toString gives the JSON key used by
 * UpdatedZwaveStatusReport.
 */
package app.zwave.report;

import app.analytics6.TagKey;

public enum ZwaveStatusKey implements TagKey {
    STATUS("status"),
    ;

    private String attrKey;

    ZwaveStatusKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
