/*
 * Callbacks for completion, or for failure with a LyricError.
 */
package waterleak;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface WaterLeakListener {
    void onComplete();

    void onFailed(LyricError lyricError);
}
