/*
 * Four constants naming hold options, with no data or behaviour beyond the constants.
 */
package app.state;

public enum HoldType {
	END_VACATION,
	REMOVE_HOLD,
	SPECIFIC_TIME,
	PERMANENTLY;

}
