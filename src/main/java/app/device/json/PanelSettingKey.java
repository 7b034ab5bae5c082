/*
 * JSON property names for the screen-type and siren entries of leak siren analytics; toString()
 * returns the key.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum PanelSettingKey implements TagKey {
  SCREEN_TYPE("screenType"),
  SIREN("siren");

  private String attrKey;

  PanelSettingKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
