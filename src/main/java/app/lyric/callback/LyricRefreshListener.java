/*
 * Device-attached callback reporting a refresh, or its failure with a LyricError.
 */
package app.lyric.callback;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.view.DeviceAttachment;

public interface LyricRefreshListener extends DeviceAttachment {
    void onError(LyricError lyricError);
    void onRefresh();
}
