package app.testhistory;

/**
 * The screen that the test-history list reports a picked date row to (ActionClickListener,
 * action 8): the picked date goes on to the next step of that screen.
 */
public interface TestHistoryCallback {
}
