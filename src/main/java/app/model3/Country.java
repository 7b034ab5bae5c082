/*
 * Two countries, Canada then Usa; valueOf needs that exact casing.
 */
package app.model3;

public enum Country {
    Canada,
    Usa
}
