/*
 * Forwards log entries to a LiveMonitorLogger found in the payload of LocalyticsManager's
 * handlers. startLiveLogging queues message code 603 with the API key once and sets static flags
 * shared by all instances; sendMessage queues code 601 only after that has happened. logEntry
 * always logs locally first, then wraps the entry as JSON and passes it to sendMessage.
 */
package com.localytics.androidx;

import app.geo.ComponentHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles live log messaging to the Loguana service.
 */
public class LiveLogger {
	public static boolean loggingStarted = false;
	public static boolean liveLoggingStarted = false;
	public static LiveLogger instance;
	public final boolean enabled;
	public final Agent host;

	public LiveLogger(final Agent host, final boolean enabled) {
		this.enabled = enabled;
		this.host = host;
	}

	public static void startLiveLogging(final String apiKey) {
		AppSettings.getInstance();
		// Once liveLoggingStarted is true, later calls skip this block, so the API key is queued
		// at most once.
		if ((Boolean) ConfigKey.LOGUANA_ENABLED.getValue() && !LiveLogger.liveLoggingStarted) {
			loggingStarted = true;
			liveLoggingStarted = true;
			// Without handlers there is no logger to queue to, so setup is treated as incomplete.
			final ComponentHost handler = LocalyticsManager.instance.handlers;
			if (handler == null) {
				throw new androidx.fragment.app.SdkSetupException();
			}
			final LiveMonitorLogger logging = (LiveMonitorLogger) handler.payload;
			logging.queueMessage(logging.obtainMessage(603, apiKey));
		}
	}

	/**
	 * Lazily builds one instance bound to LocalyticsManager.instance with enabled set to true.
	 */
	public static LiveLogger getInstance() {
		if (instance == null) {
			instance = new LiveLogger(LocalyticsManager.instance, true);
		}
		return instance;
	}

	/**
	 * Sends a message to the Loguana service to be logged. Will not send the
	 * message unless {@link #startLiveLogging(String)} has been called
	 */
	public final void sendMessage(final String message) {
		// Messages sent before live logging starts, or by a disabled instance, are dropped
		// silently.
		if (LiveLogger.liveLoggingStarted && enabled) {
			// The host must be a LocalyticsManager, or this cast throws.
			final ComponentHost handler = ((LocalyticsManager) host).handlers;
			if (handler == null) {
				throw new androidx.fragment.app.SdkSetupException();
			}
			final LiveMonitorLogger logging = (LiveMonitorLogger) handler.payload;
			logging.queueMessage(logging.obtainMessage(601, message));
		}
	}

	public final void logEntry(final LogLevel2 level, final String text, final Throwable exception) {
		LogLevel2.log(level, text, exception);

		String message;
		try {
			final JSONObject logObject = new JSONObject();
			logObject.put("type", "raw");
			logObject.put("level", level.toString());
			logObject.put("text", text);
			// JSONObject.put drops a key given null, so a null exception becomes an empty string
			// and the key is always present.
			logObject.put("exception", exception == null ? "" : exception.toString());
			message = logObject.toString();
		} catch (final JSONException e) {
			LogLevel2.log(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
			// On JSON failure a fixed text is still sent, so live logging still receives an entry.
			message = "Failed to generate live logging entry";
		}

		sendMessage(message);
	}
}
