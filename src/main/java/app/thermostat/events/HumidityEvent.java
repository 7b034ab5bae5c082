/*
 * Builds and sends a humidity analytics event from a thermostat's settings. The adjusted flag on
 * the shared instance picks both the event label and which settings object fillFromThermostat
 * reads. fillFromThermostat fills the tags from the device in three passes, each overriding the
 * previous one, and then calls tagEvent. formatPercent and yesNoForMode turn raw numbers and modes
 * into tag strings.
 */
package app.thermostat.events;

import app.model3.CirculationMode;
import device.settings.BluetoothScanFilterBuilder;
import device.settings.DeviceState;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.deviceflow.LogUtils;
import app.features.FeatureFlags;
import temperaturemodel.SettingsHolder;
import thermostat.ThermostatDevice;
import thermostat.event.ThermostatEvent;

public final class HumidityEvent extends TaggedEvent  {

	public static volatile HumidityEvent instance;

	/**
	 * False by default, so getEvent returns the dehumidification label and fillFromThermostat
	 * reads the address settings until this is set.
	 */
	public boolean adjusted = false;

	public static synchronized HumidityEvent getInstance() {
		if (instance == null) {
			instance = new HumidityEvent();
		}
		return instance;
	}

	@Override
    public final void initTags() {
		tags.put(HumidityField.THERMOSTAT_TYPE, YesNoValue.NA.toString());
		tags.put(HumidityField.CURRENT_HUMIDITY, YesNoValue.NA.toString());
		tags.put(HumidityField.TARGET_HUMIDITY, YesNoValue.NA.toString());
		tags.put(HumidityField.SAVED,YesNoValue.NA.toString());
		tags.put(HumidityField.ENABLED, YesNoValue.NA.toString());
		tags.put(HumidityField.WINDOW_PROTECTION, YesNoValue.NA.toString());
	}

	@Override
	public final EventLabel getEvent() {
		return adjusted ? ThermostatEvent.THERMOSTAT_HUMIDITY_ADJUSTED : ThermostatEvent.THERMOSTAT_DE_HUMIDITY_ADJUSTED;
	}

	public void fillFromThermostat(ThermostatDevice ts, boolean sete) {


		// The removal sticks only if neither later block reaches its window protection put, for
		// example when ts is null.
		if(!((adjusted))){
				tags.remove(HumidityField.WINDOW_PROTECTION);
		}

        if (ts != null) {
            // Reads the settings under name whatever adjusted is. Any exception, such as from the
            // casts, is logged and the rest of this block is skipped, so the earlier tag values
            // stay.
            try {
                SettingsHolder data = ts.statusHolder;
                tags.put(HumidityField.THERMOSTAT_TYPE, FeatureFlags.getThermostatType(ts.deviceType));
				tags.put(HumidityField.THERMOSTAT_SOURCE, FeatureFlags.getThermostatSource(ts.deviceType));
                tags.put(HumidityField.CURRENT_HUMIDITY, formatPercent(ts.getMeasuredValue()));
            	tags.put(HumidityField.TARGET_HUMIDITY, formatPercent(((DeviceState)data.model.name).holdType));
            	tags.put(HumidityField.WINDOW_PROTECTION, String.valueOf(((DeviceState)data.model.name).overrideTemp));
				tags.put(HumidityField.ENABLED, yesNoForMode(((DeviceState)data.model.name).profile));
				tags.put(HumidityField.SAVED, YesNoValue.NO.toString());
                
            } catch (Exception ex) {
                LogUtils.logExceptionWithStack(ex, new StringBuilder("onPostData(): "), ex);
            }
        }

		if (ts != null) {
			// Runs outside the try. When the model exists, it overwrites the target, window
			// protection and enabled tags with the settings chosen by adjusted and sets SAVED to
			// Yes.
			BluetoothScanFilterBuilder bsfb = ts.statusHolder.model;

			if (bsfb != null) {
				// humidification or dehumidification settings, depending on the adjusted flag
				DeviceState ds = adjusted ? (DeviceState)bsfb.name : (DeviceState)bsfb.address;
				
				tags.put(HumidityField.TARGET_HUMIDITY, formatPercent(ds.holdType));
				tags.put(HumidityField.WINDOW_PROTECTION, String.valueOf(ds.overrideTemp));
				tags.put(HumidityField.ENABLED, yesNoForMode(ds.profile));
				tags.put(HumidityField.SAVED, YesNoValue.YES.toString());
			}
        }

		// Runs last, so ENABLED always ends as Yes or No from sete and replaces any value derived
		// from the mode.
		if(sete) {
            tags.put(HumidityField.ENABLED, YesNoValue.YES.toString());
        } else {
            tags.put(HumidityField.ENABLED, YesNoValue.NO.toString());
        }

        tagEvent();
    }

	public static String formatPercent(final int value) {
		// For example, 45 gives 45%, while 0 or any negative value gives Not Applicable.
		return value > 0 ? String.format("%d%s", value, "%") : YesNoValue.NA.toString();
	}


	public static String yesNoForMode(final CirculationMode mode) {
		// Null gives Not Applicable; only Auto gives Yes, and every other mode gives No.
		if (mode == null) {
			return YesNoValue.NA.toString();
		}
		switch (mode) {
			case Auto:
				return YesNoValue.YES.toString();
			default:
				return YesNoValue.NO.toString();
		}
	}
}
