/*
 * Identifies which location request is in flight so LocationApiCalls.onComplete can choose how to
 * handle the result; each constant carries a readable label that getReadableName returns.
 */
package app.location3;

import app.error.HasReadableName;

public enum LocationApiType implements HasReadableName {
  GET_ALL_LOCATION_ON_FIRST_LAUNCH("Location Fetch All Location On First Launch"),
  GET_ALL_LOCATION("Location Fetch All Location"),
  GET_LOCATION_BY_ID("Location Fetch Location By Id"),
  DELETE_LOCATION("Location Delete"),
  CREATE_LOCATION("Location Create"),
  UPDATE_LOCATION("Location Update"),
  GET_STATE_CODES("Location Fetch State Codes");

  LocationApiType(String name) {
    this.name = name;
  }

  private String name;

  @Override public String getReadableName() {
    return name;
  }
}
