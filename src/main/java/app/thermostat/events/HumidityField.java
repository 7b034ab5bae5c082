/*
 * Tag keys used by HumidityEvent, each rendered by toString as its label. THERMOSTAT_SOURCE is the
 * one key HumidityEvent.initTags does not preset.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum HumidityField implements TagKey{
	  THERMOSTAT_TYPE("thermostat type"),
	  THERMOSTAT_SOURCE("thermostat source"),
	  CURRENT_HUMIDITY("Current Humidity"),
	  TARGET_HUMIDITY("Target Humidity"),
	  SAVED("Saved"),
	  ENABLED("Enabled"),
	  WINDOW_PROTECTION("Set Window Protection");
	
	 	private HumidityField(String data)
	    {
	        this.name=data;
	    }
	    
	   	
		@Override
	    public String toString()
	    {
	        return this.name;
	    }
	 
	  private String name;
}
