package norrivo;

import app.bits.BitArray;

/**
 * Writes bits to an output stream.
 */
public final class BitsOp extends EncodeOp {

    /** The bits to write. */
    public final short value;

    /** Output bit-length. */
    public final short bitCount;

    /**
     * Constructs a bit operation.
     *
     * @param next      next operation to perform
     * @param value     the value to write bits
     * @param bitCount  the number of bits to use
     */
    public BitsOp(final EncodeOp next, final int value, final int bitCount) {
        super(next);
        // value is narrowed to a short, so codes above 32767 are stored negative; toString masks
        // them back to bitCount bits.
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public final void write(final BitArray bArray, final byte[] bytes) {
        bArray.pushBits(value, bitCount);
    }

    /**
     * {@inheritDoc}
     * <p>Useful for debugging: prints out the bits of this operation.
     */
    @Override
    public final String toString() {
        // Setting the bit above bitCount keeps leading zeros, and substring then drops it: value 5
        // with 4 bits gives 10101, printed as 0101.
        return "<" + Integer.toBinaryString((1<<bitCount)|(value & ((1<<bitCount)-1))).substring(1) + ">";
    }
}
