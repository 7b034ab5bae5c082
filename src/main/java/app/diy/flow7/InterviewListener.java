/*
 * Receives configuration-session outcomes; DiyConfigurationHandler calls the first four methods.
 */
package app.diy.flow7;

import socket.SocketError;

public interface InterviewListener {

    void onConfigDone();

    void onSocketError(SocketError socketError);

    void onDataFailure();

    void onDiyCancelled();

    void onFlowComplete();

    void onCompletionRequested();
}
