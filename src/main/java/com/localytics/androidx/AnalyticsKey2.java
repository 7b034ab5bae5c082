/*
 * Builds, once when the class loads, an array indexed by LogLevel2 ordinal that gives each of six
 * levels a fixed case number from 1 to 6. Switch code can then branch on these stable numbers
 * instead of on the ordinals themselves.
 */
package com.localytics.androidx;

// Ordinal lookup table for switches over LogLevel2.
public abstract class AnalyticsKey2 {
	/**
	 * Sized to the current number of constants; any ordinal not assigned below stays 0.
	 */
	public static final int[] $SwitchMap$com$localytics$androidx$LogLevel2 = new int[LogLevel2.values().length];

	static {
		// Each assignment sits in its own try, so a level missing at run time raises a
		// NoSuchFieldError that is swallowed and the remaining entries are still filled.
		try {
			$SwitchMap$com$localytics$androidx$LogLevel2[LogLevel2.WTF.ordinal()] = 1;
		} catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$localytics$androidx$LogLevel2[LogLevel2.INFO.ordinal()] = 2;
		} catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$localytics$androidx$LogLevel2[LogLevel2.WARN.ordinal()] = 3;
		} catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$localytics$androidx$LogLevel2[LogLevel2.DEBUG.ordinal()] = 4;
		} catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$localytics$androidx$LogLevel2[LogLevel2.ERROR.ordinal()] = 5;
		} catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$localytics$androidx$LogLevel2[LogLevel2.VERBOSE.ordinal()] = 6;
		} catch (final NoSuchFieldError e) {
		}
	}
}
