/*
 * Enum with the single constant ALL, the only scope value LocationsWithDevicesParser assigns.
 */
package app.response.parser;

public enum ResponseScope {
    ALL
}
