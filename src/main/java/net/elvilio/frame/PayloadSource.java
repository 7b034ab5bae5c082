/*
 * Supplies a frame's payload as a ByteBuffer through a single method.
 */
package net.elvilio.frame;

import java.nio.ByteBuffer;

public interface PayloadSource {
    ByteBuffer getPayload();
}
