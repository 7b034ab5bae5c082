/*
 * Names the two QR code status properties, "status" and "errorDescription", the same texts
 * CertificateStatusKey uses.
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for QrStatus Key
 *
 */

public enum QrStatusKey implements TagKey {

    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private String name;
    private QrStatusKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
