package app.testhistory;

/**
 * The screen that the system-test menu list reports its header tap to (DispatchClickListener,
 * action 22): SystemTestMenuFragment, which the listener casts back to move on to the test history.
 */
public interface TestMenuCallback {
}
