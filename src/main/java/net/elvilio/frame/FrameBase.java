package net.elvilio.frame;

import app.errors3.CodedException;

import java.nio.ByteBuffer;

/**
 * A websocket frame: its opcode, whether it is the last fragment (fin) and its payload, empty until set
 * (parseCloseBuffer sets it; a close frame also reads its code and reason from it).
 */
public abstract class FrameBase implements PayloadWriter {
    public Opcode opcode;
    public boolean fin;
    public ByteBuffer payload = ByteBuffer.allocate(0);

    public FrameBase(Opcode opcode) {
        this.opcode = opcode;
    }

    @Override
    public ByteBuffer getPayload() {
        return payload;
    }

    @Override
    public void parseCloseBuffer(ByteBuffer curBuf) throws CodedException {
        this.payload = curBuf;
    }

    @Override
    public String toString() {
        return "Framedata{ opcode:" + opcode + ", fin:" + fin + ", payload length:" + payload.remaining() + "}";
    }
}
