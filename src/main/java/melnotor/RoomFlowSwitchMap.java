/*
 * Gives each RoomSuggestionStep ordinal a fixed case number for switch statements: ROOM_SUGGESTION
 * 1, CUSTOM_NAME_ROOM 2, MULTIPLE_SENSOR_SELECT 3, and 0 for any other step. A constant missing at
 * run time leaves its slot 0 without stopping the other entries.
 */
package melnotor;

import elmelia.RoomSuggestionStep;

// Lookup table from step ordinals to switch case indices.
public abstract class RoomFlowSwitchMap {

  public static final int[] $SwitchMap$elmelia$RoomSuggestionStep =
          new int[RoomSuggestionStep.values().length];

  static {
    try {
      $SwitchMap$elmelia$RoomSuggestionStep[RoomSuggestionStep.ROOM_SUGGESTION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$elmelia$RoomSuggestionStep[RoomSuggestionStep.CUSTOM_NAME_ROOM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$elmelia$RoomSuggestionStep[RoomSuggestionStep.MULTIPLE_SENSOR_SELECT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }

}
