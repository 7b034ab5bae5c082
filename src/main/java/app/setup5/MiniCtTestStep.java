/*
 * Mini CT sensor checks in declared order, ending with its walk test.
 */
package app.setup5;

public enum MiniCtTestStep {
	CheckDoorWindow,
	CheckPlacement,
	MiniCTSensorWalkTest

}
