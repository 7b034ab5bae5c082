/*
 * Supplies the JSON property names for certificate status events; toString returns the wire key,
 * so STATUS.toString() yields "status".
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for CertificateStatus Key
 *
 */
public enum  CertificateStatusKey implements TagKey {

    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription");

    private String name;
    private CertificateStatusKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

}
