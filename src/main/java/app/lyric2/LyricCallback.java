/*
 * Callback contract with one hook each for an error, a warning, readiness and an alert-dialog
 * result.
 */
package app.lyric2;

import app.reflect.types.AlertDialogData;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface LyricCallback {
	void onError(LyricError error);
	void onWarning(LyricError error);
	void onReady();
	void onResult(AlertDialogData data);
}
