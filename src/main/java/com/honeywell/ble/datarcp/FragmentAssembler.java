/*
 * Reassembles fragmented messages into one Frame and passes unfragmented frames through.
 * processPacket parses each packet, reads the message type from header bits 1-3, and acts on it. A
 * start packet allocates a buffer whose size comes from its first two payload bytes. Data
 * fragments are appended in sequence order, and an end packet wraps the buffer in a new Frame. Any
 * other type is handed on as it is. completedMessage holds the outcome of the latest call: null
 * while assembly is under way or after a malformed packet. reset clears only the buffer and
 * sequence state.
 */
package com.honeywell.ble.datarcp;

import app.bluetooth.BleResponseParser;

import java.nio.ByteBuffer;

public final class FragmentAssembler {

    /**
     * Callers must read this after every processPacket call, because the next call overwrites it.
     */
    public Frame completedMessage;
    public ByteBuffer fragmentBuffer;
    public byte fragmentSequence = 0;
    public boolean inFragmentation;

    public FragmentAssembler() {
        reset();
    }

    public final void processPacket(byte[] packet) {
        Frame frame = new Frame(packet);
        MessageType messageType = MessageType.fragmentationStartSession;
        int header = frame.header;
        // Bits 1-3 of the header hold the message type.
        MessageType name = MessageType.getName((byte) ((header >> 1) & 7));
        byte[] payload = frame.payload;
        int sequence = frame.sequence;
        if (messageType == name) {
            // A start packet needs two bytes for the declared length, so a shorter one drops any
            // session in progress.
            if (payload.length < 2) {
                reset();
                this.completedMessage = null;
                return;
            }
            this.inFragmentation = true;
            this.fragmentSequence = (byte) sequence;
            char[] chars = BleResponseParser.charTable;
            // The length is big-endian, so payload bytes 0x01 and 0x2C give a 300-byte buffer;
            // these two bytes are not stored in it.
            this.fragmentBuffer = ByteBuffer.allocate((payload[0] & 0xFF) * 256 + (payload[1] & 0xFF));
            this.completedMessage = null;
        } else if (MessageType.multiFragmentDataMessage == MessageType.getName((byte) ((header >> 1) & 7))) {
            // A data fragment that arrives with no open session is discarded and the state is
            // reset.
            if (this.fragmentBuffer == null) {
                reset();
                this.completedMessage = null;
                return;
            }
            this.inFragmentation = true;
            // The expected number moves on even when the packet's number differs, and a fragment
            // that does not match is dropped without a reset. For example, after start sequence 4
            // the next fragment must carry 5. The byte cast wraps the count from 255 to 0,
            // matching the 0-255 frame sequence.
            byte nextSequence = (byte) (this.fragmentSequence + 1);
            this.fragmentSequence = nextSequence;
            if (nextSequence == ((byte) sequence)) {
                // A fragment that would go past the declared length abandons the whole session
                // instead of being truncated.
                if (payload.length > this.fragmentBuffer.remaining()) {
                    reset();
                    this.completedMessage = null;
                    return;
                }
                this.fragmentBuffer.put(payload);
            }
            this.completedMessage = null;
        } else if (MessageType.fragmentationEndSession == MessageType.getName((byte) ((header >> 1) & 7))) {
            if (this.fragmentBuffer == null) {
                reset();
                this.completedMessage = null;
                return;
            }
            this.inFragmentation = false;
            // Masking with 241 clears bits 1-3, so the rebuilt header reads as singleDataMessage.
            // The payload is the whole backing array, so any bytes that were never filled stay
            // zero. The end packet's own payload is not added.
            this.completedMessage = new Frame(header & 241, sequence, this.fragmentBuffer.array());
            // The new frame keeps the array reference while this object drops its buffer, ready
            // for a fresh session.
            reset();
        } else if (MessageType.singleDataMessage == MessageType.getName((byte) ((header >> 1) & 7))) {
            this.inFragmentation = false;
            this.completedMessage = frame;
        } else {
            this.inFragmentation = false;
            this.completedMessage = frame;
        }
    }

    /**
     * completedMessage is left alone, so a result built just before a reset stays readable.
     */
    public final void reset() {
        this.fragmentSequence = 0;
        this.fragmentBuffer = null;
        this.inFragmentation = false;
    }
}
