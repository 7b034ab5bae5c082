/*
 * Single request type for the unsecured-device fetch; its readable name labels that call.
 */
package app.unsecured;

import app.error.HasReadableName;

public enum UnsecuredDeviceApiType implements HasReadableName {
	GET_UNSECURE_DEVICE("Unsecure Fetch Device");

	private String name;

	UnsecuredDeviceApiType(String readableName) {
		this.name = readableName;
	}

	@Override
	public String getReadableName() {
		return this.name;
	}
}
