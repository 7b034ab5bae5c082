/*
 * Four constants, each pairing a side, left or right, with all or alternate.
 */
package comfort;

public enum SelectionStyle {
    LEFT_ALL,
    RIGHT_ALL,
    LEFT_ALTERNATE,
    RIGHT_ALTERNATE;
}
