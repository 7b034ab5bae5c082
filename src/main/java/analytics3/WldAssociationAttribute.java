/*
 * Lists property keys for the WLD association event, covering the plug, screen type, counts and
 * device lists; the refresh in WldAssociationViewedEvent sets five of them.
 */
package analytics3;

import app.analytics6.TagKey;

public enum WldAssociationAttribute implements TagKey {
    CASPIAN_PLUG("caspianPlug"),
    SCREEN_TYPE("screenType"),
    NUMBER_OF_WLD_ASSOCIATED("numberOfWLDAssociated"),
    ASSOCIATED_WLD("associatedWLDs"),
    ELIGIBLE_WLD_DEVICE_TYPES("eligibleWLDDeviceTypes"),
    ASSOCIATED_WLD_DEVICE_TYPES("associatedWLDDeviceTypes"),
    NUMBER_OF_WLD("numberOfWLD");

    private final String attrKey;

    WldAssociationAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
