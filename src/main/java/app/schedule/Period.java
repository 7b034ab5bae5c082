/*
 * Four calendar spans, day through year, as plain constants.
 */
package app.schedule;

public enum Period {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
