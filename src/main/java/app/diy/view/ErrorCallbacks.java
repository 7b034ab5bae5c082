package app.diy.view;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * <p>Callback methods for error related states.</p>
 *
 */
public interface ErrorCallbacks
{
    /**
     * Call when an error occurs
     *
     * @param error to be handled
     */
    void onErrorOccurred(LyricError error);

    /**
     * Call when error dialogue is dismissed
     */
    void onErrorDismissed();

    /**
     * Call when error needs to be retried
     */
    void onErrorRetry();
}
