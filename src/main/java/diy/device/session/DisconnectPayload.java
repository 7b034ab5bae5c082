/*
 * Marker payload with no fields of its own beyond the inherited processed-byte count.
 */
package diy.device.session;

public final class DisconnectPayload extends Payload {
}
