/*
 * Fills a table, once at class load, that maps each CardFeature ordinal to a small case number:
 * Alerts 1, SolutionCard 2, CogIcon 3, ContactProInformation 4. Every other ordinal keeps the
 * default 0.
 */
package app.devicecard;

import com.honeywell.granite.basecard.CardFeature;

/**
 * Ordinal lookup table used when switching over {@link CardFeature}.
 */
public abstract class DeviceCardSwitchMap {
    public static final int[] $SwitchMap$com$honeywell$granite$basecard$CardFeature = new int[CardFeature.values().length];

    static {
        // Each assignment sits in its own NoSuchFieldError guard, so a missing constant leaves
        // only its own slot at 0 and the rest of the table still loads.
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.Alerts.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.SolutionCard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.CogIcon.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$basecard$CardFeature[CardFeature.ContactProInformation.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
