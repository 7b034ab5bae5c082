/*
 * Provides the screen labels that ValveStatusUpdateEvent writes under the screen-type key, chosen
 * by whether the change came from the device card.
 */
package analytics3;

import app.analytics6.DisplayLabel;

// supported value for the attribute SCREEN_TYPE
public enum ScreenType implements DisplayLabel {
    DEVICE_CARD("Device Card"),
    LEAK_PROTECTION("Leak Protection");

    private final String attrKey;

    ScreenType(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
