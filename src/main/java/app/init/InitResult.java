/*
 * Outcome of initialization, either success or error, with no extra data.
 */
package app.init;

public enum InitResult {
	InitSuccess,
	InitError;
}
