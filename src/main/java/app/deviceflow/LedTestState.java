package app.deviceflow;

/**
 * Phases of a sensor LED test, kept in ledState by LedTestFlow: START and STOP are asked for, INTEST
 * once the device reports the Led test mode.
 */
public enum LedTestState {
	START,
	STOP,
	INTEST
}
