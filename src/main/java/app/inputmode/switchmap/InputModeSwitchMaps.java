/*
 * Builds two ordinal-indexed tables when the class loads, mapping constants of CardType and
 * DeviceType2 to switch case numbers starting at 1. Each array is sized by values().length, so
 * every ordinal is in range. Constants that are not listed keep 0, which matches no case.
 */
package app.inputmode.switchmap;

import com.honeywell.granite.basecard.CardType;

import app.model.DeviceType2;

/**
 * Ordinal lookup tables used by switches over {@link CardType} and {@link DeviceType2}.
 */
public abstract class InputModeSwitchMaps {
    public static final int[] $SwitchMap$com$honeywell$granite$basecard$BaseCardType;
    public static final int[] $SwitchMap$product$ProductType;

    static {
        int[] baseCardTypes = new int[CardType.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is swallowed here so the
        // remaining entries are still filled.
        try {
            baseCardTypes[CardType.Security.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            baseCardTypes[CardType.Thermostat.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$honeywell$granite$basecard$BaseCardType = baseCardTypes;
        int[] productTypes = new int[DeviceType2.values().length];
        try {
            productTypes[DeviceType2.Blackbeard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            productTypes[DeviceType2.DHW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$product$ProductType = productTypes;
    }
}
