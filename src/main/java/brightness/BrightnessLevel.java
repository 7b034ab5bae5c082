package brightness;

import com.honeywell.android.lyric.R;

/**
 * A thermostat display's inactive (day or night) backlight intensity, as the device stores it
 * (value) and as the brightness screen labels it (uiValue, a string resource). The spinner lists
 * the levels in this order.
 */
public enum BrightnessLevel {
    OFF(0, R.string.brightness_level_off),
    LOW(1, R.string.brightness_level_low),
    MEDIUM(2, R.string.brightness_level_medium),
    MAXIMUM(3, R.string.brightness_level_maximum);

    private final int value;
    private final int uiValue;

    BrightnessLevel(int value, int uiValue) {
        this.value = value;
        this.uiValue = uiValue;
    }

    public final int getValue() {
        return value;
    }

    public final int getUiValue() {
        return uiValue;
    }
}
