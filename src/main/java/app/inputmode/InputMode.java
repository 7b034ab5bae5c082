/*
 * Declares four input modes: AUTO, TEXT, BYTE and NUMERIC.
 */
package app.inputmode;

public enum InputMode {
    AUTO, TEXT, BYTE, NUMERIC
}
