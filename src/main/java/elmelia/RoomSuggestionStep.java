package elmelia;

/**
 * Class defines an enumerated list of room suggestion steps
 *
 */
public enum RoomSuggestionStep {
    /**
     * Declaration order fixes ordinal() and values() order, so reordering changes both.
     */
    ROOM_SUGGESTION, CUSTOM_NAME_ROOM, MULTIPLE_SENSOR_SELECT, PLACE_SENSOR;
}
