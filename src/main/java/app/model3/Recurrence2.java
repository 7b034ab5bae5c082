/*
 * Four recurrence periods, declared from Daily up to Yearly.
 */
package app.model3;

public enum Recurrence2 {
    Daily,
    Weekly,
    Monthly,
    Yearly
}
