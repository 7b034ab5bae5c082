/*
 * Callback contract reporting either success or a LyricError to the caller.
 */
package app.runtime;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface VacationCallback {
    void onSuccess2();

    void onError(LyricError lyricError);
}
