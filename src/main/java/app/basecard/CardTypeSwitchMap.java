/*
 * Maps CardFeature ordinals to switch case numbers: Alerts to 1, SolutionCard to 2, CogIcon to 3,
 * and every other constant to the int default 0.
 */
package app.basecard;

public abstract class CardTypeSwitchMap {

	public static final int[] $SwitchMap$com$honeywell$granite$basecard$CardType = new int[com.honeywell.granite.basecard.CardFeature.values().length];

	static {
		// Each entry has its own try, so a constant missing at run time skips only that slot.
		try {
			$SwitchMap$com$honeywell$granite$basecard$CardType[com.honeywell.granite.basecard.CardFeature.Alerts.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$honeywell$granite$basecard$CardType[com.honeywell.granite.basecard.CardFeature.SolutionCard.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$honeywell$granite$basecard$CardType[com.honeywell.granite.basecard.CardFeature.CogIcon.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
