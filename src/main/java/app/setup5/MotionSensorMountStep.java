/*
 * Motion sensor mounting steps, ending with the walk test and pet sensitivity.
 */
package app.setup5;

public enum MotionSensorMountStep {
	MountLocation,
	MountWall,
	MountWallCorner,
	MotionSensorWalkTest,
	PET_SENSITIVITY
}
