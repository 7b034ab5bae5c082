/*
 * A single visibility value, Public.
 */
package app.model3;

public enum Visibility {
    Public
}
