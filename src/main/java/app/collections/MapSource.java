/*
 * Map type that also extends MapBase and exposes a payload object.
 */
package app.collections;

import app.flow.base.MapBase;

import java.util.Map;

public interface MapSource extends Map, MapBase {

  public Object getPayload();

}
