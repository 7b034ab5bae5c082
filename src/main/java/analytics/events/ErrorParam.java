/*
 * Tag keys naming an error's name and type in analytics events; toString yields the lowercase
 * label, "error name" or "error type".
 */
package analytics.events;

import app.analytics6.TagKey;

/**
 * This class represents the various error parameters
 */
public enum ErrorParam implements TagKey {
    ErrorName("error name"),
    ErrorType("error type");

    private final String name;

    ErrorParam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
