package norrivo;

import app.bits.BitArray;

/**
 * Represents a run of literal bytes.
 *
 * <p>This always starts at a byte and contains a run of bytes (up to the max allowed).
 */
public final class ByteRunOp extends EncodeOp {

    /** The start position in the source byte data. */
    public final short start;

    /** The run length. */
    public final short length;

    /**
     * Constructs the runs of literal bytes operation.
     *
     * @param next   next operation to perform
     * @param start  the start position in the byte data
     * @param length the length of the run
     */
    public ByteRunOp(final EncodeOp next, final int start, final int length) {
        super(next);
        // start and length are narrowed to shorts, so both must stay at or below 32767.
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public final void write(final BitArray bArray, final byte[] bytes) {
        int runLen;
        // Runs of up to 62 bytes get a 5-bit count at byte 0 and again at byte 31, so 40 bytes
        // write counts 31 and 9. Longer runs get one 16-bit count of length minus 31, so 100 bytes
        // write 69.
        for (int pos = 0; pos < length; ) {
            // Escape code and run length at the start, and again at byte 31 for runs of up to 62 bytes.
            if ((pos == 0) || (pos == 31 && length <= 62)) {
                 bArray.pushBits(31, 5);
                 if (length > 62) {
                     runLen = length - 31;
                     bArray.pushBits(runLen, 16);
                 } else if (pos == 0) {
                     runLen = Math.min(length, 31);
                     bArray.pushBits(runLen, 5);
                 } else {
                     runLen = length - 31;
                     bArray.pushBits(runLen, 5);
                 }
            }
            bArray.pushBits(bytes[start + pos], 8);
            ++pos;
        }
    }

    @Override
    public final String toString() {
        // The end position is inclusive: start 10 with length 5 prints <10::14>.
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}
