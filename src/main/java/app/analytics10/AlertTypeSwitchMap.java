/*
 * Lookup table, built once at class load, that turns an AlarmType constant's ordinal into a case
 * number from 1 to 8, so a switch can branch on alarm kinds by number.
 */
package app.analytics10;

import app.alerts2.AlarmType;

// Maps enum ordinals to switch case indices.
public abstract class AlertTypeSwitchMap
{

	/**
	 * Sized by AlarmType's constant count; any ordinal not assigned below stays 0, which matches
	 * no numbered case.
	 */
	public static final int[] $SwitchMap$app$alerts2$AlertCondition = new int[AlarmType.values().length];

	static
	{
		// Each assignment has its own try, so a constant absent from AlarmType at run time raises
		// NoSuchFieldError only for its slot and class initialization still completes.
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.HIGH_HUMIDITY.ordinal()] = 1;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.LOW_HUMIDITY.ordinal()] = 2;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.WATER_LEAK.ordinal()] = 3;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.LOW_TEMPERATURE.ordinal()] = 4;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.HIGH_TEMPERATURE.ordinal()] = 5;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.LOW_BATTERY.ordinal()] = 6;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.CRITICAL_BATTERY.ordinal()] = 7;
		}
		catch(NoSuchFieldError e) { }
		try
		{
			$SwitchMap$app$alerts2$AlertCondition[AlarmType.DEVICE_OFFLINE.ordinal()] = 8;
		}
		catch(NoSuchFieldError e) { }
	}
}
