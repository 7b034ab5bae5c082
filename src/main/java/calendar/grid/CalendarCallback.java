/*
 * Empty callback interface for the calendar grid; it declares no methods.
 */
package calendar.grid;

public interface CalendarCallback
{
}
