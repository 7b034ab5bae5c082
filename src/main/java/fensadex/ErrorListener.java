/*
 * Callbacks for one outcome: success, or a LyricError reported as a warning, an error or a fatal
 * error.
 */
package fensadex;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface ErrorListener {
    void onError3(LyricError lyricError);

    void onFatalError(LyricError lyricError);

    void onSuccess();

    void onWarning(LyricError lyricError);
}
