/*
 * Callback contract of ten void methods; onError and onFailure receive a LyricError, and the rest
 * take no arguments.
 */
package app.context;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface ErrorListener
{
	void onError(LyricError lyricErrorObj);
	void onFailure(LyricError lyricErrorObj);
	void onRetry();
	void onConnected();
	void onResume2();
	void onStart();
	void onStop();
	void onPause();
	void onFinish();
	void onDismiss();
}
