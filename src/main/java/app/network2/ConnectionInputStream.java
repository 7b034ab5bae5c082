package app.network2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Closing the stream also disconnects the connection.
 */
public final class ConnectionInputStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public ConnectionInputStream(HttpURLConnection httpURLConnection) throws IOException {
        super(openStream(httpURLConnection));
        this.connection = httpURLConnection;
    }

    // Falls back to the error stream when the connection reports an error status
    private static InputStream openStream(HttpURLConnection urlc) throws IOException {
        InputStream is = null;
        try {
            is = urlc.getInputStream();
        } catch (IOException e) {
            is = urlc.getErrorStream();
            if (is == null) {
                throw e;
            }
        }
        // getErrorStream returns null when the server sent no error body, and then the original
        // error is rethrown.
        return is;
    }

    @Override
    public final void close() throws IOException {
        // The stream is closed before the connection is dropped.
        super.close();
        connection.disconnect();
    }
}
