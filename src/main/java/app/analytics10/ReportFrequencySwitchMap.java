/*
 * Lookup table, filled at class load, that gives UpdateFrequency's DAILY, TWICE and THREE_TIMES
 * the case numbers 1, 2 and 3. Other ordinals stay 0, and a constant missing at run time is
 * skipped.
 */
package app.analytics10;

import wld.UpdateFrequency;

// Maps enum ordinals to switch case indices.
public abstract class ReportFrequencySwitchMap
{

	public static final int[] $SwitchMap$app$wld$ReportFrequency = new int[UpdateFrequency.values().length];

	static
	{
		try
		{
			$SwitchMap$app$wld$ReportFrequency[UpdateFrequency.DAILY.ordinal()] = 1;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$wld$ReportFrequency[UpdateFrequency.TWICE.ordinal()] = 2;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$wld$ReportFrequency[UpdateFrequency.THREE_TIMES.ordinal()] = 3;
		}
		catch(NoSuchFieldError e) { }
	}
}
