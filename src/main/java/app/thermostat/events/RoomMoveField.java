/*
 * Tag keys for room move analytics. They cover thermostat type, timestamp, end state, duration,
 * old and new room names, multiple sensors, and add and move room status. toString returns each
 * key's label.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum RoomMoveField implements TagKey {

	THERMOSTAT_TYPE("Thermostat Type"),EVENT_TIME_STAMP("TimeStamp"),
	ENDSTATE("end state"),DURATION("duration"),OLD_ROOM_NAME("Old Room Name"),
	NEW_ROOM_NAME("New Room Name"), MULTIPLE_SENSORS_IN_NEW_ROOM("Multiple Sensors in new room"),
    ADD_ROOM_STATUS("Add Room Status"), MOVE_ROOM_STATUS("Move Room Status");
		
		private RoomMoveField(String type){name = type;}
		
		@Override
		public String toString() {
			return name;
		}
	
		private String name;

	
}
