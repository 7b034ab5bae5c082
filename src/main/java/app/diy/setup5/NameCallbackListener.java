/*
 * Callbacks for a name step; NameListFlow calls four of them, but not onNameListReady or
 * onStepDone.
 */
package app.diy.setup5;

import socket.SocketError;

public interface NameCallbackListener {
    void onNameFail();

    void onNameListReady();

    void onDiyCancelled();

    void onNameSuccess();

    void onSocketError(SocketError socketError);

    void onStepDone();
}
