/*
 * Two orientation values, horizontal and vertical, in the calendar grid package.
 */
package calendar.grid;

public enum Orientation
{
    HORIZONTAL,
    VERTICAL
}
