/*
 * Builds a Volley POST request whose body is multipart/form-data assembled from text fields and
 * local files. Callers add text parts with addStringPart and put file paths, keyed by field name,
 * into fileParts before the request runs. Volley then calls getBody, which writes every part
 * through writeEntries into a byte array. parseNetworkResponse passes the raw NetworkResponse
 * through unparsed, deliverResponse hands it to the first listener, and the second listener given
 * to the constructor receives errors.
 */
package app.network2;

import app.diy3.JsonUtils;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import multipart.StringPart;
import app.thermostat2.FeedbackListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MultipartRequest extends Request {
    public final String boundary;
    public final Response.Listener listener;
    public Map headers;
    public HashMap stringParts = null;
    public HashMap fileParts = null;
    /**
     * Seconds since the epoch, cast to int. It is fixed when the request is created and used both
     * to build the boundary and in the Content-Type header.
     */
    public final int timestamp = (int) (System.currentTimeMillis() / 1000);

    public MultipartRequest(String str, FeedbackListener feedbackListener, FeedbackListener feedbackListener2) {
        // Method 1 is Volley's POST. The second listener is registered as the error listener.
        super(1, str, feedbackListener2);
        this.listener = feedbackListener;
        this.stringParts = new HashMap();
        this.fileParts = new HashMap();
        // Each part starts with this boundary line, and the closing line is this boundary followed
        // by "--".
        this.boundary = JsonUtils.buildBoundary("--", this.timestamp);
    }

    @Override
    public final void deliverResponse(Object obj) {
        this.listener.onResponse((NetworkResponse) obj);
    }

    @Override
    public final byte[] getBody() {
        // Any IOException, such as a missing file or a directory path, makes the whole body null
        // rather than a partial one.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            writeEntries(dataOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final String getBodyContentType() {
        // The boundary parameter here is the timestamp printed in decimal.
        return String.format("multipart/form-data; charset=%s; boundary=%s", new Object[]{"utf-8", Integer.valueOf(this.timestamp)});
    }

    @Override
    public final Map getHeaders() {
        // Writes the same Content-Type value into the headers map on each call and returns that
        // map itself.
        this.headers.put("Content-Type", String.format("multipart/form-data; charset=%s; boundary=%s", new Object[]{"utf-8", Integer.valueOf(this.timestamp)}));
        return this.headers;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        // The body is not decoded, and cache metadata is taken from the response headers.
        return Response.success(networkResponse, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    public final void addStringPart(String str, String str2) {
        // Adding the same field name again replaces the earlier value, and part order in the body
        // follows HashMap iteration, not insertion order.
        this.stringParts.put(str, new StringPart(str2));
    }

    public final void writeEntries(DataOutputStream dataOutputStream) throws IOException {
        // All text parts are written before any file part.
        for (Map.Entry entry : (Set<Map.Entry>) this.stringParts.entrySet()) {
            StringPart stringPart = (StringPart) entry.getValue();
            dataOutputStream.writeBytes(this.boundary);
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"", new Object[]{(String) entry.getKey()}));
            dataOutputStream.writeBytes("\r\n");
            stringPart.getClass();
            dataOutputStream.writeBytes("Content-Type: text/plain");
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes("\r\n");
            // writeBytes keeps only the low eight bits of each char, so the text goes out one byte
            // per char.
            dataOutputStream.writeBytes(stringPart.content);
            dataOutputStream.writeBytes("\r\n");
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) this.fileParts.entrySet()) {
            File file = new File((String) entry2.getValue());
            // A missing path or a directory aborts the body with an IOException. Parts already
            // written stay in the stream, but getBody discards them.
            if (!file.exists()) {
                throw new IOException(String.format("File not found: %s", new Object[]{file.getAbsolutePath()}));
            } else if (!file.isDirectory()) {
                dataOutputStream.writeBytes(this.boundary);
                dataOutputStream.writeBytes("\r\n");
                dataOutputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", new Object[]{(String) entry2.getKey(), file.getName()}));
                dataOutputStream.writeBytes("\r\n");
                dataOutputStream.writeBytes("Content-Type: application/octet-stream");
                dataOutputStream.writeBytes("\r\n");
                dataOutputStream.writeBytes("\r\n");
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // Copy the file in chunks of at most 1 MiB
                    int min = Math.min(fileInputStream.available(), 1048576);
                    byte[] bArr = new byte[min];
                    // Example: for a 2.5 MiB file the chunks are 1, 1 and 0.5 MiB in a buffer
                    // sized by the first read. The loop ends when read returns 0 or -1, so an
                    // empty file writes nothing.
                    int read = fileInputStream.read(bArr, 0, min);
                    while (read > 0) {
                        dataOutputStream.write(bArr, 0, read);
                        int min2 = Math.min(fileInputStream.available(), 1048576);
                        read = fileInputStream.read(bArr, 0, min2);
                        min = min2;
                    }
                } finally {
                    // The file is closed even when a write fails.
                    fileInputStream.close();
                }
                dataOutputStream.writeBytes("\r\n");
            } else {
                throw new IOException(String.format("File is a directory: %s", new Object[]{file.getAbsolutePath()}));
            }
        }
        // The closing delimiter is written even when no parts were added.
        dataOutputStream.writeBytes(this.boundary + "--");
        dataOutputStream.writeBytes("\r\n");
    }
}
