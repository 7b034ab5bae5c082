package app.analytics5;

import app.analytics6.DisplayLabel;

/**
 * Enum represents CTA messaging type attribute values for call to action.
 * Used to provide Enum values for {@link DisplayLabel}
 */

public enum CtaMessageType implements DisplayLabel {
    /**
     * Reported values for the CTA message type. toString returns the label text.
     */
    CTA_TEMP_CHANGE("Temperature Change"),
    CTA_STATUS_MSG("Status Message");

    private String attrValue;

    CtaMessageType(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
