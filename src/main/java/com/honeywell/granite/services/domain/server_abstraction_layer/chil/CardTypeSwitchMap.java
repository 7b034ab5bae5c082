/*
 * Holds a lookup from each CardType ordinal to a case number from 1 to 5 for five card types;
 * every other ordinal stays 0.
 */
package com.honeywell.granite.services.domain.server_abstraction_layer.chil;

import com.honeywell.granite.basecard.CardType;

/**
 * Maps card type ordinals to the case indexes of switches over {@link CardType}.
 */
public abstract class CardTypeSwitchMap {
    /**
     * Sized by the number of CardType constants, so any ordinal can index it.
     */
    public static final int[] $SwitchMap$com$honeywell$granite$basecard$CardType = new int[CardType.values().length];

    static {
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardType[CardType.Thermostat.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardType[CardType.LeakDetector.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardType[CardType.Camera.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardType[CardType.Security.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardType[CardType.DoorBell.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
