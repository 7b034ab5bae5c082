/*
 * Groups the values one certificate exchange produces: the mac id bytes, a server nonce, the
 * parsed certificate with its raw encoded bytes, and an EC key pair wrapped in a
 * CertificateHolder. Every field is set once in the constructor and only read afterwards.
 */
package diy.device.session;

import java.security.cert.Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import security.certificate.CertificateHolder;

public final class CertificateBundle extends Payload {
    private Certificate mCertificate;
    private CertificateHolder mKeyPair;
    private byte[] mMacId;
    private byte[] mRawCertificate;
    private byte[] mServerNonce;

    /**
     * Arguments are not checked, and the arrays are stored as given, so callers share them with
     * this bundle.
     */
    public CertificateBundle(byte[] macId, byte[] serverNonce, Certificate certificate, final CertificateHolder keyPairHolder, byte[] rawCertificate) {
        this.mMacId = macId;
        this.mServerNonce = serverNonce;
        this.mCertificate = certificate;
        this.mKeyPair = keyPairHolder;
        this.mRawCertificate = rawCertificate;
    }

    public Certificate getCertificate() {
        return this.mCertificate;
    }

    public byte[] getMacId() {
        return this.mMacId;
    }

    /**
     * Both key getters read through mKeyPair, so a null holder makes either of them throw
     * NullPointerException.
     */
    public ECPrivateKey getPrivateKey() {
        return this.mKeyPair.privateKey;
    }

    public ECPublicKey getPublicKey() {
        return this.mKeyPair.publicKey;
    }

    public byte[] getRawCertificate() {
        return mRawCertificate;
    }

    public byte[] getServerNonce() {
        return this.mServerNonce;
    }
}
