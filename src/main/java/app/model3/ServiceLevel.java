/*
 * Two service levels, Full first and then Partial.
 */
package app.model3;

public enum ServiceLevel {
    Full,
    Partial
}
