/*
 * Applies an asynchronous timeout to a socket: when it fires the socket is closed, and timeouts
 * surface as SocketTimeoutException.
 */
package io.streams;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import util.FileUtils;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException e) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        // The cause is attached only when one is given; a null argument yields a plain timeout
        // exception.
        if (e != null) {
            ioe.initCause(e);
        }
        return ioe;
    }

    @Override
    public final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Util.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            // Assertion errors that FileUtils accepts as ignorable are only logged; any other is
            // rethrown.
            if (FileUtils.isIgnorableAssertion(e2)) {
                Util.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
                return;
            }
            throw e2;
        }
    }
}
