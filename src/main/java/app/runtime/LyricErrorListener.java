package app.runtime;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Callback for handling a {@link LyricError}
 *
 */
public interface LyricErrorListener {

    /**
     * @param error {@link LyricError}
     */
    void onLyricError(LyricError error);

}
