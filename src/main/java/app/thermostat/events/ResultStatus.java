/*
 * Display values for operation results, including failures with a specific reason. toString
 * returns the label, so FAILURE_SAME_ROOM_SELECTED renders as Failure - Same Room Selected.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ResultStatus implements DisplayLabel{

	NOT_APPLICABLE("Not Applicable"),
	SUCCESS("Success"),
	FAILURE("Failure"),
	CANCELLED("Cancelled"),
	FAILURE_SAME_ROOM_SELECTED("Failure - Same Room Selected"),
	FAILURE_SENSOR_LIMIT_REACHED("Failure - Sensor Limit Reached"),
    NOT_PERFORMED("Not Performed");

	private ResultStatus(String status){
		this.name = status;
	}
	
	@Override
	public String toString() {
		return name;
	}

	private String name;
}
