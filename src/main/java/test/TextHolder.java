/*
 * Holds one String that is set once through the constructor, which does not check for null.
 */
package test;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
