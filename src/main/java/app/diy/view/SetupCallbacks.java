package app.diy.view;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * <p>Callback methods for setup states.</p>
 *
 */
public interface SetupCallbacks
{
    /**
     * Call when the setup flow starts
     */
    void onSetupStarted();

    /**
     * Call when the setup flow is paused
     */
    void onSetupPaused();

    /**
     * Call when the setup flow is resumed
     */
    void onSetupResumed();

    /**
     * Call when the setup flow is cancelled
     */
    void onSetupCancelled();

    /**
     * Call when the setup flow is retried after failure or error
     */
    void onSetupRetry();

    /**
     * Call when the setup flow finishes
     */
    void onSetupFinished();

    /**
     * Call when the setup flow is skipped
     */
    void onSetupSkipped();

    /**
     * Call when some error occurs during setup
     *
     * @param error the error that occurred
     */
    void onSetupError(LyricError error);

    /**
     * Call when the setup flow is reset
     */
    void onSetupReset();
}
