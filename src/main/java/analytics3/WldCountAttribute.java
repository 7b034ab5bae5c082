/*
 * Lists the count and association property keys; each key string matches the constant of the same
 * name in WldAssociationAttribute.
 */
package analytics3;

import app.analytics6.TagKey;

public enum WldCountAttribute implements TagKey {
    CASPIAN_PLUG("caspianPlug"),
    NUMBER_OF_WLD_ASSOCIATED("numberOfWLDAssociated"),
    ASSOCIATED_WLD("associatedWLDs"),
    NUMBER_OF_WLD("numberOfWLD");

    private final String attrKey;

    WldCountAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
