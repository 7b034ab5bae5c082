/*
 * Enum of two constants, TEST_AGAIN and DONE, with no behaviour of its own.
 */
package test;

public enum RetryState {
    TEST_AGAIN,
    DONE;
}
