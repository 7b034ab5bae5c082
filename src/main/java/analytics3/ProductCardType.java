/*
 * Enumerates product card kinds for analytics; toString returns the label string given to each
 * constant.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum ProductCardType implements DisplayLabel {
    HERO_FEATURE("Hero Feature"),
    DEVICE_CARD("Device Card"),
    AVAILABLE("Available"),
    WLD("WLD"),
    WLD_RETAIL("WLD3 RETAIL"),
    NOT_AVAILABLE(" Not Available");

    private final String value;

    ProductCardType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
