/*
 * Row kinds for ScheduleItem lists: header, ordinary item, add-item entry.
 */
package app.schedule;

public enum ListRowType {
    HEADER, ITEM, ADD_ITEM
}
