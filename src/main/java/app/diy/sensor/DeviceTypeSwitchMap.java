/*
 * Table from SensorType ordinal to 1, 2 or 3 for ISMV, OSMV and the smoke/CO combo detector; every
 * other type reads 0.
 */
package app.diy.sensor;

import sensor.SensorType;

public abstract class DeviceTypeSwitchMap {
	public static final int MAP[];
	
	static {
		MAP = new int[SensorType.values().length];
		
		// Each guard keeps a constant missing at run time from failing class loading.
		try {
            DeviceTypeSwitchMap.MAP[SensorType.ISMV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
		
        try {
        	DeviceTypeSwitchMap.MAP[SensorType.OSMV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        
        try {
        	DeviceTypeSwitchMap.MAP[SensorType.SMOKE_CO_COMBO_DETECTOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
	}
}
