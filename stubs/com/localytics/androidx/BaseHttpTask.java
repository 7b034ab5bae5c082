// Stand-in for the analytics SDK's internal BaseHttpTask (its network tasks); it opens no connection.
package com.localytics.androidx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * A background task that talks to one of the SDK's hosts for a silo. The analytics SDK sends
 * nothing anywhere: openConnection refuses, and each task takes the failure path it has for an
 * unreachable host.
 */
public abstract class BaseHttpTask implements Runnable {
    public final String name;
    public final Agent agent;
    public final TaskInfo taskInfo;
    public final LiveLogger logger;
    public String responseBody;

    public BaseHttpTask(String name, Agent agent, TaskInfo taskInfo, LiveLogger logger) {
        this.name = name == null ? getClass().getSimpleName() : name;
        this.agent = agent;
        this.taskInfo = taskInfo;
        this.logger = logger;
    }

    /** Higher runs first. */
    public abstract int getPriority();

    /** Runs the task on a thread of its own. */
    public void start() {
        new Thread(this, name).start();
    }

    public static HttpURLConnection openConnection(URL url, LiveLogger logger) throws IOException {
        logger.logEntry(LogLevel2.VERBOSE, "Not connecting to " + url.getHost() + ": the analytics SDK sends nothing", null);
        throw new IOException("The analytics SDK sends nothing: no connection to " + url.getHost());
    }

    /**
     * Re-sends a first-session payload the task keeps; a task without one re-sends nothing (0).
     */
    public int reuploadFirstSession() {
        return 0;
    }

    /**
     * Posts body (gzipped when asked) to url for the given data category; true on a 2xx answer. As
     * openConnection refuses, this ends in the unreachable-host path: logged, false.
     */
    public final boolean upload(DataCategory category, String url, String body, boolean gzip) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(new URL(url), logger);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (gzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                FileUtils.closeStream(out, logger);
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            logger.logEntry(LogLevel2.WARN, String.format("%s upload to %s failed", category, url), e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final String getAppId() {
        return AppSettings.getAppKey();
    }

    /** Reads the whole body as UTF-8 into responseBody. */
    public final void readResponse(InputStream stream) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n = stream.read(buffer); n != -1; n = stream.read(buffer)) {
                body.write(buffer, 0, n);
            }
        } finally {
            FileUtils.closeStream(stream, logger);
        }
        responseBody = body.toString("UTF-8");
    }
}
