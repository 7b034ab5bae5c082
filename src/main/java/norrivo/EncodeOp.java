package norrivo;

import app.bits.BitArray;

/**
 * Encoding operation to write something to an output stream.
 *
 * <p>A sequence of these operations is stored so
 * that the encoding calculation is not repeated.
 */
public abstract class EncodeOp {

    /** No-op instance. */
    public static final BitsOp NOOP = new BitsOp(null, 0, 0);

    /**
     * In EncodeState each new operation links to the one added before it, so following next from a
     * state's op visits operations newest first and ends at NOOP.
     */
    public final EncodeOp next;

    /**
     * Constructs an operation forming a linked list: each operation contains
     * a single piece of data to write, and a link pointer to the <i>next</i>
     * operation to perform. At the end of the list, the entry contains "null".
     *
     * @param next  next operation to perform
     */
    public EncodeOp(final EncodeOp next) {
        this.next = next;
    }

    /** Writes the operation output. */
    public abstract void write(BitArray bArray, byte[] bytes);
}
