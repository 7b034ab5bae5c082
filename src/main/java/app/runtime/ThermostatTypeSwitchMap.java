/*
 * Maps the Thermostat category's ordinal to case 1 for switch statements, while every other
 * category stays 0.
 */
package app.runtime;

import devicetype.DeviceCategory;

public abstract class ThermostatTypeSwitchMap {
	public static final int[] $SwitchMap$devicetype$DeviceCategory = new int[DeviceCategory.values().length];

	static {
		try {
			$SwitchMap$devicetype$DeviceCategory[DeviceCategory.Thermostat.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
	}
}
