/*
 * Holds a single display value, "Sent", which toString returns in place of the constant name SENT.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum SentValue implements DisplayLabel {
    SENT("Sent");
    private final String attrValue;

    /**
     *
     * @param value String
     */
    SentValue(String value) {
        this.attrValue = value;
    }

    /**
     *
     * @return String
     */
    @Override
    public String toString() {
        return this.attrValue;
    }
}
