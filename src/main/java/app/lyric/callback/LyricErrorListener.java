/*
 * Device-attached callback reporting completion, or failure with a LyricError.
 */
package app.lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.view.DeviceAttachment;

public interface LyricErrorListener extends DeviceAttachment {
    void onComplete2();
    void onLyricError(LyricError lyricError);
}
