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

    public u_2(Object version, Object coolingStages, Object coolingSystem, Object heatingStages, Object heatingSystem) {
        this.d = version;
        this.e = coolingStages;
        this.coolingSystem = coolingSystem;
        this.o = heatingStages;
        this.s = heatingSystem;
    }
}
