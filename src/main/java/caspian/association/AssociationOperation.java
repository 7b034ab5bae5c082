/*
 * Lists three association operations (fetch, save and delete), each with a display label that
 * getReadableName returns through getValue for HasReadableName callers.
 */
package caspian.association;

import app.error.HasReadableName;

public enum AssociationOperation implements HasReadableName {

    GET_ASSOCIATIONS("Caspian Fetch Association"),
    PUT_ASSOCIATIONS("Caspian Save Association"),
    DELETE_ASSOCIATIONS("Caspian Delete Association");
    
    private final String value;

    AssociationOperation(final String value) {
        this.value = value;
    }

    @Override
    public String getReadableName() {
        return getValue();
    }

    public final String getValue() {
        return this.value;
    }
}
