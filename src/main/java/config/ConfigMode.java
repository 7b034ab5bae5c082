package config;

/**
 * Which installer settings the configuration flow shows: the basic set, the advanced set, or
 * none because the thermostat reports it is already configured (the basic set is loaded then),
 * or none because the user skipped the configuration step.
 */
public enum ConfigMode {
    BASIC,
    ADVANCE,
    IRI_ALREADY_CONFIGURED,
    SKIP
}
