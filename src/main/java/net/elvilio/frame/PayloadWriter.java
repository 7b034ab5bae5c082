/*
 * Extends PayloadSource with parsing a close-frame buffer into the implementer.
 */
package net.elvilio.frame;

import app.errors3.CodedException;

import java.nio.ByteBuffer;

public interface PayloadWriter extends PayloadSource {
    void parseCloseBuffer(ByteBuffer curBuf) throws CodedException;
}
