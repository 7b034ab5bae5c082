/*
 * Tag keys for duration and end state; toString returns each key's lowercase label.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum EventField  implements TagKey {

	DURATION("duration"),
	END_STATE("end state");
	
	private EventField(String type){name = type;}
    @Override
   public String toString() {return name;}
    
    private String name;
}
