/*
 * Callbacks that follow a list load from its start through the loaded items, a cancellation, an
 * error or its finish.
 */
package fensadex;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

import java.util.ArrayList;

public interface LoadListener {
    void onListLoaded(ArrayList items);

    void onLoadCancelled();

    void onLoadError(LyricError lyricError);

    void onLoadFinished();

    void onLoadStarted();
}
