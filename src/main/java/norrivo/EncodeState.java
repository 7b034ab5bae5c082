package norrivo;

/**
 * State representation for dynamic programming.
 *
 * <p>A state holds the linked list of operations written so far, the current
 * mode, the length of the pending literal run and the total bit cost.
 */
public final class EncodeState {

    /** Initial instance, for the first state. */
    public static final EncodeState EMPTY = new EncodeState(EncodeOp.NOOP, 0, 0, 0);

    /** The last operation performed. */
    public final EncodeOp op;

    /** The current mode. */
    public final int mode;

    /** Length of the pending literal run. */
    public final int bytes;

    /** Total number of bits written so far. */
    public final int bits;

    /** Constructs each state. */
    public EncodeState(final EncodeOp op, final int mode, final int bytes, final int bits) {
        // States are never modified. Each method returns a new state whose op chain keeps the old
        // chain as its shared tail.
        this.op = op;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    /**
     * Adds the byte.
     *
     * @param pos  the current position in the byte array
     * @return the updated state
     */
    public final EncodeState advance(final int pos) {
        // copy these as we cannot assign values.
        EncodeOp op = this.op;
        int mode = this.mode;
        int bits = this.bits;

        // Modes 2 and 4 switch back to mode 0 first.
        if (mode == 4 || mode == 2) {
            // Each costs entry holds the bit length in the high bits and the code in the low 16
            // bits. Modes 2 and 4 leave through costs[mode][0].
            final int[] codes = EncodeTables.costs[mode];
            final int nextCode = codes[0];

            op = new BitsOp(op, nextCode & 0xFFFF, nextCode>>16);
            bits += nextCode>>16;
            mode = 0;
        }

        // Bit cost of one more literal: a run header at the start and at byte 31,
        // one extra bit at byte 62, otherwise 8 bits.
        if (bytes == 0 || bytes == 31) {
             bits += 18;
        } else if (bytes == 62){
            bits += 9;
        } else {
            bits += 8;
        }

        final EncodeState result =
                new EncodeState(op, mode, bytes + 1, bits);
        // Flush the run once it reaches the maximum length.
        if (bytes + 1 == 2078) {
            return result.withLiteralRun(pos + 1);
        }
        return result;
    }

    public final EncodeState withLiteralRun(final int pos) {
        // pos is just past the last literal, so pos 20 with 5 pending gives a run starting at 15.
        // bits is unchanged because advance already counted the run.
        if (bytes == 0) {
            return this;
        }
        final ByteRunOp newOp = new ByteRunOp(op, pos - bytes, bytes);
        return new EncodeState(newOp, mode, 0, bits);
    }

    /**
     * Returns whether this state, after switching to the mode of the
     * other state, costs no more bits than the other state.
     */
    public final boolean fitsWithin(final EncodeState origin) {
        // A tie counts as fitting. The 10-bit penalty applies when the other state has pending
        // literals and this state has none, or more than it.
        int total = bits + (EncodeTables.costs[mode][origin.mode] >> 16);
        // Penalise a pending literal run in the other state that this state cannot share.
        if (origin.bytes > 0 && (bytes == 0 || bytes > origin.bytes)) {
            total += 2 + 8;
        }
        return total <= origin.bits;
    }

    /**
     * Returns a state for adding these bits.
     *
     * @param mode       the section mode
     * @param bits       the bits to add to the output
     * @return the updated state
     */
    public final EncodeState withBits(final int mode, final int bits) {
        // Pending literals are dropped here without a ByteRunOp, so they must be flushed with
        // withLiteralRun first.
        int totalBits = this.bits;
        EncodeOp op = this.op;
        final int thisMode = this.mode;
        if (mode != thisMode) {
            final int changeModeCost = EncodeTables.costs[thisMode][mode];
            op = new BitsOp(op, changeModeCost&0xFFFF, changeModeCost>>16);
            totalBits += (changeModeCost >> 16);
        }
        // Each 'bits' code has 4 bits in mode 2, else 5 bits
        final int topCodeLen = (mode == 2) ? 4 : 5;
        op = new BitsOp(op, bits, topCodeLen);
        return new EncodeState(op, mode, 0, totalBits + topCodeLen);
    }

    /**
     * Returns a state that writes the table code for the current mode,
     * followed by a 5-bit value.
     */
    public final EncodeState withDistance(final int extraCode, final int extraValue) {
        // No mode switch is written; the code comes from the current mode's row, so mode 2 costs
        // 4+5=9 bits.
        int bitLen = 5;
        if (mode == 2) {
            bitLen = 4;
        }

        final int matchCode = EncodeTables.codes[mode][extraCode];

        final BitsOp op1 = new BitsOp(op, matchCode, bitLen);

        final BitsOp op2 = new BitsOp(op1, extraValue, 5);
        return new EncodeState(op2, mode, 0, bits + bitLen + 5);
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d",
                EncodeTables.names[mode], bits, bytes);
    }
}
