/*
 * Indoor mount steps: location, mount options, walk test and pet sensitivity.
 */
package app.setup5;

public enum IndoorMountStep {
	IndoorMountLocation,
	IndoorMountShelf,
	IndoorMountCorner,
	IndoorMountWallADH,
	IndoorMountWallSCR,
	ISMVWalkTest,
	PET_SENSITIVITY
}
