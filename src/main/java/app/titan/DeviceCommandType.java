/*
 * Enum with a single constant for the device control call, and getReadableName returns its label.
 */
package app.titan;

import app.error.HasReadableName;

public enum DeviceCommandType implements HasReadableName
{
	CONTROL("Titan Device Command & Control");
	
	private String name;
	
	DeviceCommandType(final String name) {this.name = name;}
	
	@Override
	public String getReadableName() {return name;}
}
