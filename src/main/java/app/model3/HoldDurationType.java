/*
 * Three ways to express a hold's length: time of day, hours or days.
 */
package app.model3;

public enum HoldDurationType {
    TimeOfDay,
    DurationInHours,
    DurationInDays
}
