package com.honeywell.granite.framework.diy.model;

/**
 * The enum Certificate source.
 */
public enum CertificateSource {

    /**
     * getSource returns these short codes, not the constant names.
     */
    HONEYWELL("HON"),
    SOLNETRO("REZI");

    private String mCertificateSource;

    CertificateSource(String src) {
        this.mCertificateSource = src;
    }

    /**
     * Gets source.
     *
     * @return the source
     */
    public String getSource() {
        return this.mCertificateSource;
    }
}
