/*
 * Builds two lookup tables from enum ordinals to small case numbers that switch statements read.
 * One covers schedule states and one covers alert types, each numbered 1 to 5, and both are filled
 * once when the class loads.
 */
package app.runtime;

import app.model.ScheduleState;
import app.thermostat.model.AlertType;

public abstract class ScheduleStatusSwitchMap {
	/**
	 * Sized to the whole ScheduleState enum, so any constant not assigned below keeps 0 and
	 * matches no numbered case.
	 */
	public static final int[] $SwitchMap$common$EventStatus = new int[ScheduleState.values().length];
	public static final int[] $SwitchMap$model$AlertType;

	static {
		// Each assignment sits in its own try, so a NoSuchFieldError for one absent constant
		// leaves only that slot at 0 and the others still fill.
		try {
			$SwitchMap$common$EventStatus[ScheduleState.Scheduled.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$common$EventStatus[ScheduleState.Started.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$common$EventStatus[ScheduleState.Ended.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$common$EventStatus[ScheduleState.Aborted.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$common$EventStatus[ScheduleState.Cancelled.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		// Created here rather than at its declaration, but still before any of its slots are
		// written.
		$SwitchMap$model$AlertType = new int[AlertType.values().length];
		try {
			$SwitchMap$model$AlertType[AlertType.TEMPERATURE_HIGHER_LIMIT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$model$AlertType[AlertType.TEMPERATURE_LOWER_LIMIT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$model$AlertType[AlertType.HUMIDITY_HIGHER_LIMIT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$model$AlertType[AlertType.HUMIDITY_LOWER_LIMIT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$model$AlertType[AlertType.DR_EVENT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
