/*
 * Performs one HTTP exchange with a live device logging backend, chosen by the pairing flag. With
 * pairing set, it POSTs pairingData as JSON to open a log session and keeps the returned id in
 * sessionId. With pairing cleared, it GETs that session to learn whether it has been accepted.
 * Outcomes are passed to the callback as PairingResult objects, whose third argument is true for
 * results from the POST branch and false for the check branch. Callers set pairingData,
 * pairingSource or sessionId and the pairing flag before run.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import app.lyric.util.AppHelper;

import org.json.JSONObject;

public final class LoguanaPairingTask extends BaseHttpTask {
    public final ResultCallback callback;
    public boolean pairing;
    public String pairingSource;
    public JSONObject pairingData;
    public String sessionId;
    public boolean started;

    public LoguanaPairingTask(Agent agent, TaskInfo taskInfo, LiveLogger liveLogger, ResponseHandler responseHandler) {
        super(null, agent, taskInfo, liveLogger);
        // A new task starts in POST mode, so its first run opens a session.
        this.pairing = true;
        this.callback = responseHandler;
        this.started = false;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final void run() {
        // Set before any work, so it reads true even when run returns early or fails.
        this.started = true;
        if (this.pairing) {
            // Initiate a new pairing session with the live logs backend
            if (this.pairingData == null) {
                // Without a body there is nothing to send, so a failure result is reported and no
                // connection is made.
                this.logger.logEntry(LogLevel2.DEBUG, "Pairing data was null - dropping request", null);
                this.callback.onResult(new PairingResult(false, false, true));
                return;
            }
            AppSettings.getInstance();
            String host = (String) ConfigKey.LOGUANA_PAIRING_HOST.getValue();
            String installId = ((LocalyticsManager) this.agent).getInstallId();
            String appId = this.getAppId();
            // The suffix is empty for the collection URL. With host h, app a and install i, the
            // path becomes h/v1/live-device-logging/apps/a/installs/i/log-sessions after the
            // protocol.
            String url = String.format(AnimationSettings.getProtocol() + "%s/v1/live-device-logging/apps/%s/installs/%s/log-sessions%s",
                    host, appId, installId, "");
            HttpURLConnection connection = null;
            try {
                // The body is encoded first so its byte length is known for fixed-length streaming
                // below.
                byte[] bytes = this.pairingData.toString().getBytes("UTF-8");
                connection = BaseHttpTask.openConnection(new URL(url), this.logger);
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept-Encoding", "");
                connection.setRequestProperty("Content-Type", "application/json");
                // Upload time is seconds since the epoch, rounded to the nearest second, so 1500
                // ms becomes 2.
                connection.setRequestProperty("x-upload-time", Long.toString(Math.round(System.currentTimeMillis() / 1000.0)));
                connection.setRequestProperty("x-install-id", installId);
                connection.setRequestProperty("x-app-id", appId);
                connection.setRequestProperty("x-client-version", AnimationSettings.CLIENT_VERSION);
                connection.setRequestProperty("x-app-version", AppHelper.getAppVersionName());
                String source = this.pairingSource;
                if (source != null) {
                    connection.setRequestProperty("x-pairing-source", source);
                }
                // Must be called before getOutputStream, and the length must match the bytes
                // written.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream stream = null;
                try {
                    stream = connection.getOutputStream();
                    stream.write(bytes);
                } finally {
                    // Flush and close run in finally, so the stream is released even if write
                    // throws.
                    FileUtils.flushStream(stream, this.logger);
                    FileUtils.closeStream(stream, this.logger);
                }
                int responseCode = connection.getResponseCode();
                if (responseCode >= 200 && responseCode <= 299) {
                    this.readResponse(connection.getInputStream());
                    JSONObject object = new JSONObject(this.responseBody);
                    // Expiry is now plus duration_millis. If the field is missing, -1 is added,
                    // giving a time one millisecond in the past.
                    long expiresAt = System.currentTimeMillis() + object.optLong("duration_millis", -1L);
                    // The id is kept so a later run with pairing cleared can poll this session.
                    String id = this.sessionId = object.optString("id");
                    this.callback.onResult(new PairingResult(true, false, true, expiresAt, id));
                } else if (responseCode >= 500 && responseCode <= 599) {
                    this.callback.onResult(new PairingResult(false, true, true));
                } else if (responseCode >= 400 && responseCode <= 499) {
                    this.callback.onResult(new PairingResult(false, false, true));
                } else {
                    // Codes outside the 2xx, 4xx and 5xx ranges, such as 3xx, are only logged and
                    // no result is delivered.
                    this.logger.logEntry(LogLevel2.DEBUG, "Found unexpected status code from Loguana pairing initiation " + responseCode, null);
                }
            } catch (Exception exception) {
                // Any failure, including a JSON parse error on the reply, is reported with the
                // same result as a 4xx.
                this.logger.logEntry(LogLevel2.ERROR, "Failed to make request for Loguana pairing initiation", exception);
                this.callback.onResult(new PairingResult(false, false, true));
            } finally {
                // Disconnect runs in finally so the connection is released on every path.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else if (TextUtils.isEmpty(this.sessionId)) {
            // Polling needs a session id, so a missing or empty one fails without a network call.
            this.logger.logEntry(LogLevel2.DEBUG, "Session id was null, failing to pair to live logs backend.", null);
            this.callback.onResult(new PairingResult(false, false, false));
        } else {
            // Check whether the existing pairing session has been accepted
            AppSettings.getInstance();
            String host = (String) ConfigKey.LOGUANA_PAIRING_HOST.getValue();
            String installId = ((LocalyticsManager) this.agent).getInstallId();
            String format = AnimationSettings.getProtocol() + "%s/v1/live-device-logging/apps/%s/installs/%s/log-sessions%s";
            // Appends /sessionId to the same path used by the POST branch, addressing that one
            // session.
            String url = String.format(format, host, this.getAppId(), installId, "/" + this.sessionId);
            HttpURLConnection connection = null;
            try {
                connection = BaseHttpTask.openConnection(new URL(url), this.logger);
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                // No body is sent, so the request uses HttpURLConnection's default GET method.
                connection.setDoOutput(false);
                connection.setRequestProperty("Accept-Encoding", "");
                connection.setRequestProperty("x-upload-time", Long.toString(Math.round(System.currentTimeMillis() / 1000.0)));
                connection.setRequestProperty("x-install-id", installId);
                connection.setRequestProperty("x-app-id", this.getAppId());
                connection.setRequestProperty("x-client-version", AnimationSettings.CLIENT_VERSION);
                connection.setRequestProperty("x-app-version", AppHelper.getAppVersionName());
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    // Only a 200 carries a body to parse, and it is decompressed when
                    // Content-Encoding is gzip or x-gzip.
                    if (!"gzip".equals(connection.getHeaderField("Content-Encoding"))
                            && !"x-gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                        this.readResponse(connection.getInputStream());
                    } else {
                        this.readResponse(new GZIPInputStream(connection.getInputStream()));
                    }
                    JSONObject object = new JSONObject(this.responseBody);
                    long expiresAt = System.currentTimeMillis() + object.optLong("duration_millis", -1L);
                    // Unlike the POST branch, the returned id is passed on but not stored in
                    // sessionId.
                    String id = object.optString("id");
                    this.callback.onResult(new PairingResult(true, false, false, expiresAt, id));
                } else if (responseCode > 200 && responseCode <= 299) {
                    this.logger.logEntry(LogLevel2.INFO, "Pairing not yet accepted on dashboard", null);
                    this.callback.onResult(new PairingResult(true, true, false, -1L, this.sessionId));
                } else if (responseCode == 403 || responseCode == 404) {
                    this.callback.onResult(new PairingResult(true, false, false));
                } else if (responseCode >= 500 && responseCode <= 599) {
                    // Server errors keep the current sessionId in the result, unlike the 4xx
                    // result below.
                    this.callback.onResult(new PairingResult(false, true, false, -1L, this.sessionId));
                } else if (responseCode >= 400 && responseCode <= 499) {
                    this.callback.onResult(new PairingResult(false, false, false));
                } else {
                    this.logger.logEntry(LogLevel2.DEBUG, "Found unexpected status code from Loguana pairing request " + responseCode, null);
                }
            } catch (Exception exception) {
                // In this branch an exception is only logged and no result is delivered to the
                // callback.
                this.logger.logEntry(LogLevel2.ERROR, "Failed to make request for Loguana pairing acceptance", exception);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
