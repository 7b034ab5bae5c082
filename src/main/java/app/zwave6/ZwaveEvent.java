/*
 * Nine Z-Wave analytics events, each holding a fixed label. The "DIY Zwave" labels cover
 * inclusion, exclusion and setup, and the "Zwave Settings" labels cover replacing, deleting and
 * listing devices. Implementing EventLabel lets these be passed wherever that type is expected.
 */
package app.zwave6;

import app.analytics6.EventLabel;

/**
 * toString returns the label text, not the constant name, e.g. ObreTorEvent gives "DIY Zwave
 * - Name".
 */
public enum ZwaveEvent implements EventLabel {
	EnteringInclusionModeEvent("DIY Zwave - Inclusion Mode"),
	InclusionModeActiveEvent("DIY Zwave - Activate"),
	ObreTorEvent("DIY Zwave - Name"),
	SetupCompleteEvent("DIY Zwave - Setup Complete"),
	EnteringExclusionModeEvent("DIY Zwave - Exclusion Mode"),
	ExclusionModeActiveEvent("DIY Zwave - Exclusion Active"),
	DeviceReplaceEvent("Zwave Settings - Device Replaced"),
	DeviceDeleteEvent("Zwave Settings - Device Deleted"),
	ZwaveDeviceListingEvent("Zwave Settings - List of Devices");

	/**
	 * Assigned only in the constructor, so each constant's label never changes after enum
	 * initialization.
	 */
	private String name;

	ZwaveEvent(String eventNameText) {
		name = eventNameText;
	}

	@Override
	public String toString() {
		return name;
	}
}
