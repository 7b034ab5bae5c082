/*
 * Display values for thermostat setting tags, such as units, modes, fan speeds, schedule types,
 * permission answers and error states; toString returns the label, not the constant name.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum SettingValue implements DisplayLabel{

	NA("Not Applicable"),
	CELSIUS("Celsius"),
	FAHRENHEIT("Fahrenheit"),
	HEAT("Heat"),
	COOL("Cool"),
	OFF("Off"),
	AUTO("Auto"),
	ON("On"),
	CIRCULATE("Circulate"),
	NO_FAN("No Fan"),
	LOW("Low"),
	MEDIUM("Medium"),
	HIGH("High"),
	LOCATION_BASED("Location Based"),
	TIME_BASED("Time Based"),
	NO_SCHEDULE("No Schedule"),
	ENABLED("Enabled"),
	DISABLED("Disabled"),
	NORMAL("Normal"),
	/**
	 * The lowercase label matches the ThermostatField.HUMIDIFICATION_PREF key text.
	 */
	HUMIDIFICATION_PREFERENCE("humidification preference"),
	HOME("Home"),
	AWAY("Away"),
	OFFLINE("Offline"),
	ONLINE("Online"),
	PICK_ROOMS("Pick Rooms"),
	FOLLOW_ME("Follow Me"),
	CREATED("Created"),
	DELETED("Deleted"),
	EDITED("Edited"),
	PAUSED("Paused"),
	RESUMED("Resumed"),
	/**
	 * The label differs from the constant name: SWITCH_TO_SAVE prints as Switch to Saved, and
	 * CANCELLED below prints as Canceled.
	 */
	SWITCH_TO_SAVE("Switch to Saved"),
	CANCELLED("Canceled"),
	DURING_INSTALL("During Install"),
	POST_INSTALL("Post-Install"),
	EVERY_DAY_THE_SAME("Every day the same"),
	WEEKDAYS_WEEKEND("Weekdays-Weekend"),
	COPY("Copy"),
	SKIP("Skip"),
	YES("Yes"),
	NO("No"),
	SETTINGS("Settings"),
	CANCEL("Cancel"),
	PREVIOUSLY_ENABLED("Previously Enabled"),
	ALLOW("Allow"),
	DONT_ALLOW("Don't Allow"),
	PREVIOUSELY_ALLOWED("Previously Allowed"),
	UNABLE_TO_LOAD_SCHEDULE("Unable to Load Schedule"),
	UNABLE_TO_SAVE_SCHEDULE("Unable to Save Schedule"),
	UNABLE_TO_COPY_SCHEDULE("Unable to Copy Schedule"),
	SCHEDULE_ERROR("Schedule Error"),
	/**
	 * These two use single lowercase words, dashboard and solutioncard, unlike the capitalized
	 * labels above.
	 */
	DASH_BOARD("dashboard"),
	PRIMARY_CARD("solutioncard");
	

	
	private SettingValue(String type)
	{
		name = type;
	}
	
	@Override
	public String toString() {
		return name;
	}
	private String name;
	
}
