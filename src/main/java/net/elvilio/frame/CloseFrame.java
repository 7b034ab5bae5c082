package net.elvilio.frame;

import app.codec.Utf8Codec;
import app.errors3.CodedException;
import app.errors3.ValidationException;

import java.nio.ByteBuffer;

public final class CloseFrame extends FrameBase implements ControlFrame {

    public static final ByteBuffer EMPTY_PAYLOAD = ByteBuffer.allocate(0);

    // close codes (rfc6455): only codes from 1000 to 4999 may be sent over the wire,
    // except 1004, 1005, 1006 and 1015

    /**
     * Close code of this frame, 1005 if the payload has none
     */
    public int              closeCode;

    public String           reason;

    public CloseFrame() {
        super(Opcode.CLOSING);
        // Control frames are never fragmented, so FIN is always set.
        fin = true;
    }

    public CloseFrame(int closecode, String reason) throws CodedException {
        super(Opcode.CLOSING);
        fin = true;
        setCodeAndReason(closecode, reason);
    }

    public CloseFrame(int closecode) throws CodedException {
        super(Opcode.CLOSING);
        fin = true;
        // the frame carries the given close code and an empty reason
        setCodeAndReason(closecode, "");

    }

    @Override
    public final ByteBuffer getPayload() {
        // 1005 means there is no status code, so the frame goes out with an empty payload whatever
        // payload holds.
        if (closeCode == 1005) {
            return CloseFrame.EMPTY_PAYLOAD;
        } else {
            return payload;
        }
    }

    @Override
    public final void parseCloseBuffer(ByteBuffer curBuf) throws CodedException {
        this.payload = curBuf;
        // 1005 stays only when fewer than two bytes remain, which means no close code was sent.
        closeCode = 1005;

        // payload could have close code and close reason
        payload.mark();
        if (payload.remaining() >= 2) {
            // the first two bytes hold the close code
            ByteBuffer buf = ByteBuffer.allocate(4);
            // The signed short goes into the low half of a zeroed int, so it reads unsigned: 0x03
            // 0xE8 gives 1000, and 0xFF 0xFF gives 65535, not -1.
            buf.position(2);
            buf.putShort(payload.getShort());
            buf.position(0);
            this.closeCode = buf.getInt();

            // Codes outside 1000 to 4999, and the reserved ones, reject the frame.
            if (closeCode == 1006 || closeCode == 1015
                || closeCode == 1005 || closeCode > 4999 || closeCode < 1000
                || closeCode == 1004) {
                throw new ValidationException("closecode must not be sent over the wire: " + closeCode, 0);
            }
        }

        // Returns to the mark so the position is the same as on entry.
        payload.reset();
        if (closeCode == 1005) {
            // Without a code, the zero or one remaining byte is decoded as the reason.
            this.reason = Utf8Codec.decodeUtf8(payload);
        } else {
            // the rest of the payload is the UTF-8 encoded reason
            int position = payload.position();
            try {
                // skip initial 2 bytes -- close code
                payload.position(payload.position() + 2);
                reason = Utf8Codec.decodeUtf8(payload);
            } catch (IllegalArgumentException e) {// charset exception
                throw new ValidationException(e);
            } finally {
                // The position is restored even on failure, so getPayload still covers both the
                // code and the reason.
                payload.position(position);
            }
        }
    }

    /**
     * A null reason counts as empty. The bytes go through parseCloseBuffer, so the same range
     * checks apply; for example, 1000 with "bye" gives a 5-byte payload.
     */
    public final void setCodeAndReason(int code, String msg) throws CodedException {
        if (msg == null) {
            msg = "";
        }
        // 1015 is sent as a frame without status code and without reason
        if (code == 1015) {
            code = 1005;
            msg = "";
        }

        if (code == 1005) {
            // Status code not present then  no reason message
            if (msg.length() > 0) {
                throw new CodedException(1002,
                    "A close frame must have a closecode if it has a reason");
            }
            return; // empty payload
        }

        byte[] by = Utf8Codec.encodeUtf8(msg);
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.putInt(code);
        // putInt is big-endian, so skipping two bytes keeps the low 16 bits: 1000 becomes 0x03
        // 0xE8.
        buf.position(2);
        ByteBuffer pay = ByteBuffer.allocate(2 + by.length);
        pay.put(buf);
        pay.put(by);
        pay.rewind();
        parseCloseBuffer(pay);
    }

    @Override
    public final String toString() {
        return super.toString() + "code: " + closeCode;

    }
}
