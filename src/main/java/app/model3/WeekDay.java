/*
 * Days starting on Monday, so Monday has ordinal 0 and Sunday 6.
 */
package app.model3;

public enum WeekDay {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday
}
