/*
 * Enum with the single constant ID, referenced in LocationWithDevicesParser.
 */
package app.response.parser;

public enum ParseKey {
    ID
}
