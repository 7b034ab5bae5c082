/*
 * Wraps an X509Certificate and presents itself as one. Each check and accessor forwards to the
 * wrapped certificate, so results and thrown exceptions are the wrapped certificate's own. The one
 * exception is getCriticalExtensionOIDs, which returns a new empty set. The mode value selects a
 * switch branch in each method, but both branches make the same call.
 */
package security.certificate;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class CertificateWrapper extends X509Certificate {
    /**
     * Any int is accepted; values other than 0 take the default branch in every switch.
     */
    public final int mode;
    /**
     * Every forwarded call goes to this reference, so a null certificate makes each method except
     * getCriticalExtensionOIDs throw NullPointerException.
     */
    public final X509Certificate wrappedCertificate;

    /**
     * Stores both arguments without validation; the wrapper keeps the caller's certificate object
     * and does not copy it.
     */
    public CertificateWrapper(final X509Certificate wrapCertificate, final int mode) {
        super();
        this.mode = mode;
        this.wrappedCertificate = wrapCertificate;
    }

    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        switch (mode) {
            case 0:
                wrappedCertificate.checkValidity();
                // This return is needed: without it, control falls through into default and the
                // wrapped check runs a second time.
                return;
            default:
                wrappedCertificate.checkValidity();
        }
    }

    @Override
    public void verify(PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
        switch (mode) {
            case 0:
                wrappedCertificate.verify(key);
                return;
            default:
                wrappedCertificate.verify(key);
        }
    }

    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        switch (mode) {
            case 0:
                wrappedCertificate.checkValidity(date);
                return;
            default:
                wrappedCertificate.checkValidity(date);
        }
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
        switch (mode) {
            case 0:
                wrappedCertificate.verify(key, sigProvider);
                return;
            default:
                wrappedCertificate.verify(key, sigProvider);
        }
    }

    @Override
    public int getBasicConstraints() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getBasicConstraints();
            default:
                return wrappedCertificate.getBasicConstraints();
        }
    }

    @Override
    public Set getCriticalExtensionOIDs() {
        switch (mode) {
            case 0:
                return new HashSet();
            default:
                return new HashSet();
        }
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        switch (mode) {
            case 0:
                return wrappedCertificate.getEncoded();
            default:
                return wrappedCertificate.getEncoded();
        }
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        switch (mode) {
            case 0:
                return wrappedCertificate.getExtensionValue(oid);
            default:
                return wrappedCertificate.getExtensionValue(oid);
        }
    }

    @Override
    public Principal getIssuerDN() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getIssuerDN();
            default:
                return wrappedCertificate.getIssuerDN();
        }
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getIssuerUniqueID();
            default:
                return wrappedCertificate.getIssuerUniqueID();
        }
    }

    @Override
    public boolean[] getKeyUsage() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getKeyUsage();
            default:
                return wrappedCertificate.getKeyUsage();
        }
    }

    @Override
    public Set getNonCriticalExtensionOIDs() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getNonCriticalExtensionOIDs();
            default:
                return wrappedCertificate.getNonCriticalExtensionOIDs();
        }
    }

    @Override
    public Date getNotAfter() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getNotAfter();
            default:
                return wrappedCertificate.getNotAfter();
        }
    }

    @Override
    public Date getNotBefore() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getNotBefore();
            default:
                return wrappedCertificate.getNotBefore();
        }
    }

    @Override
    public PublicKey getPublicKey() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getPublicKey();
            default:
                return wrappedCertificate.getPublicKey();
        }
    }

    @Override
    public BigInteger getSerialNumber() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSerialNumber();
            default:
                return wrappedCertificate.getSerialNumber();
        }
    }

    @Override
    public String getSigAlgName() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSigAlgName();
            default:
                return wrappedCertificate.getSigAlgName();
        }
    }

    @Override
    public String getSigAlgOID() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSigAlgOID();
            default:
                return wrappedCertificate.getSigAlgOID();
        }
    }

    @Override
    public byte[] getSigAlgParams() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSigAlgParams();
            default:
                return wrappedCertificate.getSigAlgParams();
        }
    }

    @Override
    public byte[] getSignature() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSignature();
            default:
                return wrappedCertificate.getSignature();
        }
    }

    @Override
    public Principal getSubjectDN() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSubjectDN();
            default:
                return wrappedCertificate.getSubjectDN();
        }
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getSubjectUniqueID();
            default:
                return wrappedCertificate.getSubjectUniqueID();
        }
    }

    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        switch (mode) {
            case 0:
                return wrappedCertificate.getTBSCertificate();
            default:
                return wrappedCertificate.getTBSCertificate();
        }
    }

    @Override
    public int getVersion() {
        switch (mode) {
            case 0:
                return wrappedCertificate.getVersion();
            default:
                return wrappedCertificate.getVersion();
        }
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        switch (mode) {
            case 0:
                return wrappedCertificate.hasUnsupportedCriticalExtension();
            default:
                return wrappedCertificate.hasUnsupportedCriticalExtension();
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0:
                return wrappedCertificate.toString();
            default:
                return wrappedCertificate.toString();
        }
    }
}
