/*
 * Four schedule view kinds: header, item, add item and geoboost.
 */
package schedule2;

public enum ScheduleViewType {
    HEADER, ITEM, ADD_ITEM, GEOBOOST
}
