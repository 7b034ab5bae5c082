/*
 * Runnable that does one of two jobs, chosen by mode. Mode 0 uploads an optional compressed body
 * over HTTP and hands the outcome to the scheduler. Any other mode, which only the DataHandler
 * constructor sets (as 1), records a profile change. The shared fields take different types in
 * each mode, and each branch casts them back. For uploads, owner, operation, callback and headers
 * are an AppContextHolder, a URL, an UploadCallback and a header map. For profile changes they are
 * a DataHandler, a ProfileAction, a scope string and a customer id string. Build the task with the
 * matching constructor, or it fails at those casts.
 */
package app.analytics3;

import android.content.ContentValues;

import androidx.fragment.app.t1_2;

import collection.ServiceDataHashMap;
import support.Preconditions;

import com.localytics.androidx.ProfileAction;
import com.localytics.androidx.DataHandler;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.o_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorkerTask implements Runnable {
    /**
     * 0 selects the upload branch; any other value runs the profile-change branch.
     */
    public final int mode;
    public final Object owner;
    public final Serializable operation;
    public final String appId;
    /**
     * A byte array for uploads. For profile changes it is an arbitrary value passed through to
     * DataHandler and stored in the change.
     */
    public final Object body;
    public final Object callback;
    public final Object headers;

    /**
     * Profile-change mode: callback carries the scope and headers carries the customer id that end
     * up in the stored row.
     */
    public WorkerTask(DataHandler handler, ProfileAction operation, String appId, Object body, String callback, String headers) {
        this.mode = 1;
        this.owner = handler;
        this.operation = operation;
        this.appId = appId;
        this.body = body;
        this.callback = callback;
        this.headers = headers;
    }

    /**
     * Upload mode: appId must be non-empty. A null body sends no request body, and null headers
     * add no request properties.
     */
    public WorkerTask(AppContextHolder holder, String appId, URL url, byte[] body, ServiceDataHashMap headers,
            UploadCallback callback) {
        this.mode = 0;
        this.owner = holder;
        Preconditions.checkNotEmpty(appId);
        this.operation = url;
        this.body = body;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AppContextHolder holder = (AppContextHolder) owner;
                TaskScheduler startScheduler = ((AppServices) holder.service).taskScheduler;
                AppServices.requireInitialized(startScheduler);
                // The scheduler is made to start before any network work begins.
                startScheduler.ensureStarted();
                AppServices service = (AppServices) holder.service;
                // If a failure happens before the response arrives, responseCode stays 0 and
                // responseHeaders stays null, and the callback receives those values as they are.
                int responseCode = 0;
                OutputStream out = null;
                Map<String, List<String>> responseHeaders = null;
                HttpURLConnection connection = null;
                byte[] response;
                try {
                    URLConnection urlConnection = ((URL) operation).openConnection();
                    // A URL whose connection is not HTTP, such as a file: URL, becomes an
                    // IOException so it takes the normal failure path.
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    connection = (HttpURLConnection) urlConnection;
                    connection.setDefaultUseCaches(false);
                    // Timeouts are 60000 ms to connect and 61000 ms to read. Redirects are not
                    // followed, so a 3xx status comes back as the response code.
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(61000);
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    Map<?, ?> requestHeaders = (Map<?, ?>) headers;
                    if (requestHeaders != null) {
                        for (Map.Entry<?, ?> entry : requestHeaders.entrySet()) {
                            // Keys and values are cast to String. Any other type throws
                            // ClassCastException, which takes the RuntimeException path below.
                            connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    if ((byte[]) body != null) {
                        AppContextHolder compressor = holder.context.compressor;
                        MeasurementContext.checkInitialized(compressor);
                        // The compressed length, not the original one, is logged and sizes the
                        // fixed-length stream, so a 10000-byte body that compresses to 900 bytes
                        // streams exactly 900 bytes with a gzip Content-Encoding header.
                        byte[] compressed = compressor.compress((byte[]) body);
                        AppLogger logger = service.logger;
                        AppServices.requireInitialized(logger);
                        int length = compressed.length;
                        logger.debug.logWithOne(length, "Uploading data. size");
                        connection.setDoOutput(true);
                        connection.addRequestProperty("Content-Encoding", "gzip");
                        connection.setFixedLengthStreamingMode(length);
                        connection.connect();
                        out = connection.getOutputStream();
                        out.write(compressed);
                        out.close();
                        // a stream that closed cleanly is not closed again on the error path
                        out = null;
                    }
                    // The response code and headers are read before the body, so both are kept
                    // even when reading the body then fails.
                    responseCode = connection.getResponseCode();
                    responseHeaders = connection.getHeaderFields();
                    InputStream in = null;
                    try {
                        // HttpURLConnection.getInputStream throws IOException for error statuses
                        // such as 404. Such a response reaches the callback with its code, its
                        // headers and the exception, but no body.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        in = connection.getInputStream();
                        byte[] chunk = new byte[1024];
                        while (true) {
                            // read returns -1 at the end of the stream, which ends the loop; each
                            // pass copies up to 1024 bytes.
                            int read = in.read(chunk);
                            if (read <= 0) {
                                break;
                            }
                            buffer.write(chunk, 0, read);
                        }
                        response = buffer.toByteArray();
                    } finally {
                        // The input stream is closed whether reading succeeds or throws; a failure
                        // then continues to the catch blocks below.
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    // out is non-null only if writing or closing the request body failed after
                    // getOutputStream, so only then is a close attempted here. A failed close is
                    // logged with the appId tag.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            AppLogger logger = service.logger;
                            AppServices.requireInitialized(logger);
                            LogTag tag = AppLogger.tagFor(appId);
                            logger.error.logWithTwo("Error closing HTTP compressed POST connection output stream. appId", tag, closeError);
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    TaskScheduler errorScheduler = service.taskScheduler;
                    AppServices.requireInitialized(errorScheduler);
                    // The failure outcome is dispatched through the scheduler with the exception
                    // and no body, and the task ends without rethrowing.
                    errorScheduler.dispatch(new t1_2(appId, (UploadCallback) callback, responseCode, e, null, responseHeaders));
                    return;
                } catch (RuntimeException | Error e) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            AppLogger logger = service.logger;
                            AppServices.requireInitialized(logger);
                            LogTag tag = AppLogger.tagFor(appId);
                            logger.error.logWithTwo("Error closing HTTP compressed POST connection output stream. appId", tag, closeError);
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    TaskScheduler failureScheduler = service.taskScheduler;
                    AppServices.requireInitialized(failureScheduler);
                    failureScheduler.dispatch(new t1_2(appId, (UploadCallback) callback, responseCode, null, null, responseHeaders));
                    throw e;
                }
                // Success path: the connection is released only after the whole body has been read
                // into response, and the outcome is dispatched with the code, body and headers.
                connection.disconnect();
                TaskScheduler resultScheduler = service.taskScheduler;
                AppServices.requireInitialized(resultScheduler);
                resultScheduler.dispatch(new t1_2(appId, (UploadCallback) callback, responseCode, null, response, responseHeaders));
                return;
            }
            default:
                // For ASSIGN, applied takes the boolean returned by F. Any other action calls D
                // and leaves applied true. A JSONException from this block is logged at WARN and
                // swallowed, and other exceptions propagate.
                try {
                    boolean applied = true;
                    if ((ProfileAction) operation == ProfileAction.ASSIGN) {
                        applied = ((DataHandler) owner).F(appId, (String) callback, body);
                    } else {
                        DataHandler.D((DataHandler) owner, appId, (String) callback);
                    }
                    // When applied, the change is built as JSON by E and passed to the handler's
                    // F.q. It is then stored under "changes" as a row holding scope, the JSON text
                    // and customer_id, and finally r is called.
                    if (applied) {
                        DataHandler handler = (DataHandler) owner;
                        ProfileAction change = (ProfileAction) operation;
                        JSONObject changeObject = DataHandler.E(change, appId, body);
                        handler.F.q((ProfileAction) operation, appId, body, (String) callback);
                        o_2 store = handler;
                        String changeJson = changeObject.toString();
                        String scope = (String) callback;
                        String customerId = (String) headers;
                        ContentValues values = new ContentValues();
                        values.put("scope", scope);
                        values.put("change", changeJson);
                        values.put("customer_id", customerId);
                        store.t.f(values, "changes");
                        handler.r();
                    }
                } catch (JSONException e) {
                    ((DataHandler) owner).F.d(LogLevel2.WARN, "Caught JSON exception", e);
                }
                return;
        }
    }
}
