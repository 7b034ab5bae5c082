/*
 * Single-constant enum whose toString() gives the JSON property name for an error type.
 */
package app.device.json;

import app.analytics6.TagKey;

public enum ErrorTypeKey implements TagKey {
  ERROR_TYPE("errorType");

  private String attrValue;

  ErrorTypeKey(String attrValue) {
    this.attrValue = attrValue;
  }

  public String toString() {
    return this.attrValue;
  }
}
