package app.analytics3;

/**
 * One measurement flag: getFlagValue reads its current value from the flag registry, boxed
 * (Boolean, Integer, Long or the raw value, as the flag holds it).
 */
public interface FlagSupplier {
    Object getFlagValue();
}
