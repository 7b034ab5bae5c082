package logging;

import deeplink.DeepLinkTask;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's log under its shorter name: the same calls as {@link Logger2}, which holds them.
 * Also holds the key step of a sensor's QR pairing, which its presenter calls here.
 */
public final class Logger extends Logger2 {

    private Logger() {
    }

    // ---- sensor QR pairing ----

    /**
     * The AES key that a sensor's QR pairing shares. The device certificate (read from the sensor
     * as text) must be issued by one of the chain's intermediates (camera or products CA), itself
     * issued by one of its roots; else CertificateException. The key is then made as in the
     * camera pairing: the ECDH secret of our private key and the certificate's key, HMAC-SHA256
     * over "AES-KEY", the device nonce and the phone nonce, cut to 16 bytes.
     */
    public static byte[] generateSharedSecret(String deviceCertificate, ECPrivateKey privateKey, byte[] deviceNonce,
                                              byte[] phoneNonce, DeepLinkTask chain)
            throws CertificateException, NoSuchAlgorithmException {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(deviceCertificate.getBytes(StandardCharsets.UTF_8)));
        if (!issuedThrough(certificate, chain.cameraCa, chain) && !issuedThrough(certificate, chain.productsCa, chain)) {
            throw new CertificateException("The device certificate is not issued by a known authority");
        }
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(certificate.getPublicKey(), true);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(agreement.generateSecret(), "HmacSHA256"));
            mac.update("AES-KEY".getBytes(StandardCharsets.UTF_8));
            if (deviceNonce != null) {
                mac.update(deviceNonce);
            }
            if (phoneNonce != null) {
                mac.update(phoneNonce);
            }
            return Arrays.copyOf(mac.doFinal(), 16);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Shared secret failed: " + e.getMessage(), e);
        }
    }

    /** Whether the certificate is in date and signed by the intermediate, and that by a root of the chain. */
    private static boolean issuedThrough(X509Certificate certificate, X509Certificate intermediate, DeepLinkTask chain) {
        if (intermediate == null) {
            return false;
        }
        try {
            certificate.checkValidity();
            certificate.verify(intermediate.getPublicKey());
        } catch (GeneralSecurityException e) {
            return false;
        }
        return signedBy(intermediate, chain.root) || signedBy(intermediate, chain.productionRoot);
    }

    private static boolean signedBy(X509Certificate certificate, X509Certificate issuer) {
        if (issuer == null) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
