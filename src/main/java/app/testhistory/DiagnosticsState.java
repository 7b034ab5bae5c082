/*
 * Mutable singleton holding the currently selected test menu option and its retry state; both
 * start as null.
 */
package app.testhistory;

import test.RetryState;
import test.TestMenuOption;

public final class DiagnosticsState {
    public static final DiagnosticsState INSTANCE = new DiagnosticsState();
    public TestMenuOption currentSensor;
    public RetryState currentResult;
}
