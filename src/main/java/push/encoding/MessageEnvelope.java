package push.encoding;

/**
 * The outermost record of an encoded push-message event, the type that ClientEventExtensionEncoder
 * is registered for (StatApiLayer.configure). The project's files only name it.
 */
public final class MessageEnvelope {
}
