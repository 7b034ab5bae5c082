package app.callbacks4;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Told when a settings save (ModeCallback) fails, with the error to show.
 */
public interface ErrorListener {
    void showError(LyricError lyricError);
}
