/*
 * Holds a SHA256withRSA signature object initialised for verification with the given public key,
 * along with the single accepted algorithm name RS256.
 */
package app.auth;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Collections;
import java.util.List;

public final class SignatureVerifier {

    public final List<String> algorithms;
    public final Signature verifier;

    public SignatureVerifier(PublicKey key) throws InvalidKeyException {
        algorithms = Collections.singletonList("RS256");

        // An unsuitable key still makes the constructor throw InvalidKeyException; only a missing
        // algorithm leaves verifier null, so users must check for null.
        Signature signature = null;
        try {
            signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
        } catch (NoSuchAlgorithmException ex) {
            // The verifier stays null when SHA256withRSA is unavailable.
        }
        verifier = signature;
    }
}
