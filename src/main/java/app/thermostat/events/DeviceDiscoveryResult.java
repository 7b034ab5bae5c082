/*
 * Enumerates the outcomes of a device discovery attempt; each constant carries a readable label,
 * and toString returns that label instead of the constant name.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum DeviceDiscoveryResult implements DisplayLabel {
	NO_DEVICE("No Device Found"),
	MULTIPLE_DEVICE("Multiple Device Found"),
	SINGLE_DEVICE("Single Device Found"),
	CERTIFICATE_FAILED("Certifcate Validation Failed"),
	SERVICE_RESOLUTION_ERROR("Service Resolution Error"),
	SERVICE_DISCOVERY_ERROR("Service Discovery Error");
	
	private DeviceDiscoveryResult(String deviceResult)
	{
		name=deviceResult;
	}
	
	@Override
	public String toString() {
		return name;
	}
	private String name;
	
}
