package codec;

import java.nio.ByteBuffer;

import app.rx.blocking.ConnectAction;

/**
 * Encodes method calls and their result envelopes for a platform channel: a call is a method name
 * with its arguments, a reply is a success envelope or an error envelope.
 */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(ConnectAction methodCall);

    ConnectAction decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage);

    /** Returns the result of a success envelope; an error envelope is thrown as EnvelopeException. */
    Object decodeEnvelope(ByteBuffer envelope);
}
