/*
 * Steps of a contact sensor check, ending with its walk test.
 */
package app.setup5;

public enum ContactSensorTestStep {
	CheckDoorWindow,
	CheckPlacement,
	ContactSensorWalkTest

}
