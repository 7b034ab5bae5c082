/*
 * Tile branding values written into event properties; toString gives the stored text, and
 * DashboardDismissedTileEvent uses NOT_APPLICABLE as its default.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum BrandingTypeAttr implements DisplayLabel {
    REBATE_FINDER("RebateFinder"),
    SUB_BRANDING("SubBranding"),
    NOT_APPLICABLE("NA");
    
    private final String attrValue;

    private BrandingTypeAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
