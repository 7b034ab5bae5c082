/*
 * Row kinds for the geofence menu; the adapter uses each constant's ordinal as its view type.
 */
package com.honeywell.granite.framework.presentation.adapter;

public enum MenuItemType {
  BIG_SEPARATOR(0),
  SEPARATOR(1),
  MENU_ITEM_GEO_SWITCH(2),
  MENU_ITEM_RADIUS(3),
  MENU_ITEM_LOCATION_STATUS(4),
  MENU_ITEM_GEOFENCE_CENTER(5),
  MENU_ITEM_RADIUS_AND_GEOFENCE_CENTER(6),
  MENU_ITEM_GEOFENCE_ALERT(7);

  /**
   * Equals each constant's ordinal in declared order.
   */
  final int mValue;

  MenuItemType(final int val) {
    mValue = val;
  }
}
