/*
 * Phases of a sensor walk test, held in the presenters' walkState.
 */
package app.deviceflow;

public enum WalkTestState {
	START,
	STOP,
	INTEST,
	PAUSED,
	TEST_COMPLETED
}
