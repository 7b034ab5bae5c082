/*
 * Told when a command request type completes, or when it is cancelled with an error.
 */
package lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import command.CommandRequestType;

public interface LyricCompletionListener {
    void onComplete(CommandRequestType commandRequestType);

    void onCancel(CommandRequestType commandRequestType, LyricError lyricError);
}
