/*
 * Callback pair for an end-of-life lookup: one method delivers the resulting list, the other
 * delivers the error.
 */
package app.lifecycle;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import java.util.List;

public interface EndOfLifeListener {

    void onEOLInfoReceived(List<? extends EndOfLifeInfo> eolInfos);

    void onEOLInfoError(LyricError lyricError);
}
