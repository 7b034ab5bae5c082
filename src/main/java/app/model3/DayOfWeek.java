/*
 * Days starting on Sunday, so Sunday has ordinal 0 and Saturday 6, unlike WeekDay.
 */
package app.model3;

public enum DayOfWeek {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday
}
