package app.post;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The course of one POST of a device change: started, then succeeded or failed.
 */
public interface PostCallback {
    void onStarted();

    void onPostSuccess();

    void onPostFailed(LyricError lyricError);
}
