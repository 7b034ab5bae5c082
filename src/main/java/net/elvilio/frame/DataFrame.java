package net.elvilio.frame;

/**
 * A single, unfragmented frame that carries another frame's payload; the sender sets its opcode (a ping's
 * data goes back as a PONG).
 */
public final class DataFrame extends FrameBase {
    public DataFrame(PayloadSource source) {
        super(Opcode.CONTINUOUS);
        fin = true;
        payload = source.getPayload();
    }
}
