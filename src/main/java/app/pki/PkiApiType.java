/*
 * Lists the PKI request kinds, and each constant carries the label that getReadableName returns.
 */
package app.pki;

import app.error.HasReadableName;

public enum PkiApiType implements HasReadableName {
    GET_PKI_INFO("PKI Fetch Details");

    private String str;

    PkiApiType(String str) {
        this.str = str;

    }

    @Override
    public String getReadableName() {
        return str;
    }
}
