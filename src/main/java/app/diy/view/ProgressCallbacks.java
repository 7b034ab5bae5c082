package app.diy.view;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Interface defining callback methods for states having progress views.
 *
 */
public interface ProgressCallbacks
{
    /**
     * Call to indicate that this progress has started
     */
    void onProgressStarted();

    /**
     * Call to indicate that this progress has been paused
     */
    void onProgressPaused();

    /**
     * Call to indicate that this progress has been toggled
     * @param isPaused true if paused, else false
     */
    void onProgressToggled(boolean isPaused);

    /**
     * Call to indicate that some warning has occurred.
     *
     * @param error object that defines the warning
     */
    void onProgressWarning(LyricError error);

    /**
     * Call to indicate that some error has occurred.
     *
     * @param error object that defines the error
     */
    void onProgressError(LyricError error);

    /**
     * Call to indicate that this progress has failed
     *
     * @param error object that defines the failure
     */
    void onProgressFailed(LyricError error);

    /**
     * Call to indicate that this progress has been cancelled
     */
    void onProgressCancelled();

    /**
     * Call to indicate that this progress has attempted retry
     */
    void onErrorRetry();

    /**
     * Call to indicate that this progress has been completed
     */
    void onProgressCompleted();

    /**
     * Call to indicate that this progress has been reset
     */
    void onProgressReset();
}
