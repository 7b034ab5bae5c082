package overflow;

import bufferoverflow.OverflowException;

/**
 * Decides what happens when a fixed-size buffer is full: true when room was made, else it throws.
 */
public interface OverflowHandler {
    boolean handleOverflow() throws OverflowException;
}
