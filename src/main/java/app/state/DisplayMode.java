/*
 * Two ways of presenting, plain or as a dialog; Override starts with Dialog as its default.
 */
package app.state;

public enum DisplayMode {
	Normal,
	Dialog
}
