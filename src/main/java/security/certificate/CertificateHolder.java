package security.certificate;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

/**
 * The phone's key pair for a device session: an elliptic-curve (P-256) pair made afresh for each
 * pairing, whose public key is sent to the device.
 */
public final class CertificateHolder {

    public ECPrivateKey privateKey;
    public ECPublicKey publicKey;

    /** Makes a new key pair; IOException when the platform cannot. */
    public void generateKeyPair() throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            privateKey = (ECPrivateKey) pair.getPrivate();
            publicKey = (ECPublicKey) pair.getPublic();
        } catch (GeneralSecurityException e) {
            throw new IOException("Key pair generation failed", e);
        }
    }
}
