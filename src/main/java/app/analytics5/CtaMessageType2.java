/*
 * Display labels for the kind of call-to-action message; toString returns the readable text, e.g.
 * "Status Message" for CTA_STATUS_MSG.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum CtaMessageType2 implements DisplayLabel{
    CTA_TEMP_CHANGE("Temperature Change"),
    CTA_STATUS_MSG("Status Message");

    private String attrValue;

    CtaMessageType2(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
