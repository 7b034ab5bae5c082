/*
 * Mutable holder of a setting's text and enabled flag, with a dismissed flag that starts false.
 */
package app.settings;

public final class SettingsState
	{
		public String text;
		public boolean enabled;
		public boolean dismissed = false;
	}
