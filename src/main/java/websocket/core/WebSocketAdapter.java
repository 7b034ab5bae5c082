package websocket.core;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import app.errors3.GeneralCodedException;

import net.elvilio.frame.DataFrame;
import net.elvilio.frame.Opcode;
import net.elvilio.frame.PayloadSource;

public abstract class WebSocketAdapter {
    public abstract InetSocketAddress getLocalSocketAddress(websocket.core.WebSocketConnection conn);
    public abstract InetSocketAddress getRemoteSocketAddress(websocket.core.WebSocketConnection conn);
    public abstract void onWebsocketClose(websocket.core.WebSocketConnection conn, int code, String reason, boolean remote);
    public abstract void onWebsocketCloseInitiated(websocket.core.WebSocketConnection conn, int code, String reason);
    public abstract void onWebsocketClosing(websocket.core.WebSocketConnection conn, int code, String reason, boolean remote);
    public abstract void onWebsocketError(websocket.core.WebSocketConnection conn, Exception ex);

    public void onWebsocketHandshakeReceivedAsClient(
            websocket.core.WebSocketConnection conn,
            intentfilter.FilterReceiver request,
            intentfilter.CallbackReceiver response) {
    }

    public intentfilter.CombinedReceiver onWebsocketHandshakeReceivedAsServer(
            websocket.core.WebSocketConnection conn,
            drafts.Draft draft,
            intentfilter.FilterReceiver request) {
        return new intentfilter.TypedFilter();
    }

    public void onWebsocketHandshakeSentAsClient(websocket.core.WebSocketConnection conn, intentfilter.FilterReceiver request) {
    }

    public abstract void onWebsocketMessage(websocket.core.WebSocketConnection conn, String message);
    public abstract void onWebsocketMessage(websocket.core.WebSocketConnection conn, ByteBuffer message);
    public abstract void onWebsocketMessageFragment(websocket.core.WebSocketConnection conn, PayloadSource fragment);
    public abstract void onWebsocketOpen(websocket.core.WebSocketConnection conn, intentfilter.Receiver handshake);

    public void onWebsocketPing(websocket.core.WebSocketConnection conn, PayloadSource data) {
        DataFrame frame = new DataFrame(data);
        frame.opcode = Opcode.PONG;
        conn.sendFrame(frame);
    }

    public void onWebsocketPong(websocket.core.WebSocketConnection conn, PayloadSource data) {
    }

    public abstract void onWriteDemand(websocket.core.WebSocketConnection conn);

    public String getFlashPolicy(websocket.core.WebSocketConnection conn) throws GeneralCodedException {
        InetSocketAddress address = conn.getLocalSocketAddress();
        if (address == null) {
            throw new GeneralCodedException("socket not bound");
        }
        StringBuffer policy = new StringBuffer(90);
        policy.append("<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"");
        policy.append(address.getPort());
        policy.append("\" /></cross-domain-policy>\u0000");
        return policy.toString();
    }
}
