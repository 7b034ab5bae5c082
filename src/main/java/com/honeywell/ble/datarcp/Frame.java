/*
 * Parses raw bytes into header, sequence and payload, or builds the raw bytes from those parts.
 */
package com.honeywell.ble.datarcp;

import app.bluetooth.BleResponseParser;

// Layout: header byte, 16-bit big-endian payload length, sequence byte, payload.
public final class Frame {

    public final int header;
    public final byte[] payload;
    public final byte[] rawBytes;
    public int sequence;

    public Frame(byte[] data) {
        // Four bytes is the smallest frame: header, two length bytes and sequence, with an empty
        // payload.
        if (data == null || data.length < 4) {
            throw new IllegalArgumentException("Frame shorter than header");
        }
        this.rawBytes = data;
        byte headerByte = data[0];
        char[] chars = BleResponseParser.charTable;
        this.header = headerByte & 0xFF;
        // Length bytes 0x00 and 0x05 give a 5-byte payload starting at offset 4.
        int payloadLength = ((data[1] & 0xFF) << 8) + (data[2] & 0xFF);
        this.sequence = data[3] & 0xFF;
        // Trailing bytes past the declared payload are ignored, although rawBytes still refers to
        // the full input array.
        if (payloadLength > data.length - 4) {
            throw new IllegalArgumentException("Frame payload length exceeds data length");
        }
        this.payload = new byte[payloadLength];
        System.arraycopy(data, 4, this.payload, 0, payloadLength);
    }

    /**
     * Serializes into a new rawBytes array, while payload is kept by reference.
     */
    public Frame(int header, int sequenceNumber, byte[] payload) {
        this.payload = payload;
        int length = payload.length;

        this.header = header;
        this.rawBytes = new byte[(length + 4)];
        byte[] raw = this.rawBytes;
        raw[0] = (byte) this.header;
        // The length is written high byte first, matching the parsing constructor.
        raw[1] = (byte) (length >> 8);
        raw[2] = (byte) (length & 0xFF);
        // Only the low 8 bits of the sequence number reach the wire.
        raw[3] = (byte) sequenceNumber;
        if (length > 0) {
            System.arraycopy(payload, 0, raw, 4, length);
        }
    }
}
