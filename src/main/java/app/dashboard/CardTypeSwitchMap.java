/*
 * Translates CardFeature constants into small case numbers: the array is indexed by each
 * constant's ordinal, the six listed constants get 1 through 6 in the order shown, and every other
 * slot stays 0.
 */
package app.dashboard;

import com.honeywell.granite.basecard.CardFeature;

public abstract class CardTypeSwitchMap {

    /**
     * Sized from CardFeature.values().length when the class loads, so it has a slot for every
     * constant the runtime enum has, including any that are not listed below.
     */
    public static final int[] $SwitchMap$com$honeywell$granite$basecard$CardFeature = new int[CardFeature.values().length];

    static {
        // Each assignment has its own try block, so a constant missing at runtime
        // (NoSuchFieldError) skips only its own slot, which then stays 0.
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.Vacation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.Alerts.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.SolutionCard.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.CogIcon.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.AirFilterReminder.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.ContactProInformation.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
