/*
 * Single-constant enum whose toString() gives the JSON property name recording that a graph was
 * viewed.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum GraphViewedKey implements TagKey {
  GRAPH_VIEWED("graphViewed");

  private String attrKey;

  GraphViewedKey(String attrKey) {
    this.attrKey = attrKey;
  }

  public String toString() {
    return this.attrKey;
  }
}
