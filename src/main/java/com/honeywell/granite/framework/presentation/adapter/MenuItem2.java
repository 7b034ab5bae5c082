/*
 * Immutable wrapper for one row type; GeofenceMenuAdapter keeps one per row.
 */
package com.honeywell.granite.framework.presentation.adapter;

public final class MenuItem2 {

  public final MenuItemType type;

  public MenuItem2(final MenuItemType type) {
    this.type = type;
  }
}
