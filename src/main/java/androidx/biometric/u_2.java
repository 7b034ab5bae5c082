package androidx.biometric;

/**
 * A thermostat's system configuration as the stat configuration call reports it (the app's own
 * class): d is the thermostat version, e the number of cooling stages, o the number of heating
 * stages and s the heating system; the cooling system is kept beside them.
 */
public final class u_2 {
    public final Object d;
    public final Object e;
    public final Object coolingSystem;
    public final Object o;
    public final Object s;
    /** In a biometric crypto object: the Mac (d the Signature, e the Cipher, o the identity credential, s the presentation session). */
    public final Object f;

    public u_2(Object version, Object coolingStages, Object coolingSystem, Object heatingStages, Object heatingSystem) {
        this.d = version;
        this.e = coolingStages;
        this.coolingSystem = coolingSystem;
        this.o = heatingStages;
        this.s = heatingSystem;
        this.f = null;
    }

    /**
     * A biometric prompt's crypto object (BiometricCryptoUtils): the one primitive is kept in the
     * field its kind reads, the others stay null.
     */
    public u_2(Object primitive) {
        this.d = primitive instanceof java.security.Signature ? primitive : null;
        this.e = primitive instanceof javax.crypto.Cipher ? primitive : null;
        this.f = primitive instanceof javax.crypto.Mac ? primitive : null;
        this.coolingSystem = null;
        // IdentityCredential exists from API 30 on, so it is only looked at there; a primitive of
        // no other kind is the presentation session (API 33).
        this.o = android.os.Build.VERSION.SDK_INT >= 30 && primitive instanceof android.security.identity.IdentityCredential ? primitive : null;
        this.s = primitive != null && this.d == null && this.e == null && this.f == null && this.o == null ? primitive : null;
    }
}
