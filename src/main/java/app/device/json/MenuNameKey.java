/*
 * Single-constant enum whose toString() gives "menuOption", the JSON property name for a selected
 * menu entry.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum MenuNameKey implements TagKey {
  MENU_NAME("menuOption");

  private final String attrKey;

  MenuNameKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
