package app.results;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import command.CommandRequestType;

/**
 * Told the result of a device command.
 */
public interface ResultListener {
    void onCommandSuccess(CommandRequestType commandRequestType);

    void onCommandFailed(CommandRequestType commandRequestType, LyricError lyricError);
}
