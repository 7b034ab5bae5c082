package app.ixvatec;

import app.analytics6.TagKey;

/**
 * Tag keys for the IRI step. toString() returns the quoted label used as the key text.
 */
public enum IriStatKey implements TagKey {
    // Whether user skipped iri configuration.
    IRI_SKIPPED("IRI Configuration Skipped"),
    // Whether users completed IRI configuration successfully
    // or hit an error
    IRI_CONFIGURATION_COMPLETE("IRI Configuration Complete"),
    DURATION("duration");

    private String name;

    IriStatKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
