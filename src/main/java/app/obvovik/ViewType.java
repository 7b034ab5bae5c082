/*
 * Six row kinds, each carrying a fixed int code, 0 through 5 in declaration order.
 */
package app.obvovik;

public enum ViewType {
    VIEW_TYPE_DEVICE_SOLUTIONS(0),
    VIEW_TYPE_SEPARATOR(1),
    VIEW_TYPE_GEOFENCE_ALERT(2),
    MENU_ITEM_LOCATION_STATUS(3),
    GEOFENCE_DISABLE_TAG(4),
    VIEW_TYPE_DISCLAIMER_TEXT(5);

    private final int mValue;

    ViewType(int value) {
        this.mValue = value;
    }

}
