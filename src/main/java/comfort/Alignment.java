/*
 * Names three alignment choices: center, left and right.
 */
package comfort;

public enum Alignment {
    CENTER,
    LEFT,
    RIGHT
}
