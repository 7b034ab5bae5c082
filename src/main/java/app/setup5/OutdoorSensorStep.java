/*
 * Outdoor sensor installation steps, ending with the walk test and pet sensitivity.
 */
package app.setup5;

public enum OutdoorSensorStep {
	OutdoorCheckArea,
	OutdoorMountBaseToWall,
	OutdoorReAttachAdjustableArm,
	OutdoorMountSensor,
	OutdoorAdjustSensor,
	OSMVWalkTest,
	PET_SENSITIVITY
}
