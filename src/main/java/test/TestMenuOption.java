/*
 * Enum of two constants, TEST_HISTORY and NEW_TEST, carrying no data or behaviour.
 */
package test;

public enum TestMenuOption {
    TEST_HISTORY, NEW_TEST;
}
