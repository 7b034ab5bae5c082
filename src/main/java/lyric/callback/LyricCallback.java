/*
 * Callback for a command request that reports start, error and result, and supports an active
 * check and stop.
 */
package lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import command.CommandRequestType;

public interface LyricCallback {
    void onError(CommandRequestType commandRequestType, LyricError lyricError);

    void onResult(Object result);

    boolean isActive();

    void stop();

    void onStart(CommandRequestType commandRequestType);

}
