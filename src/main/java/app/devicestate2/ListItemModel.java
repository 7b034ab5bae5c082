package app.devicestate2;

/**
 * One choice of a checkable list: its value and the text shown for it.
 */
public final class ListItemModel {

    public final int value;
    public final String text;

    public ListItemModel(int value, String text) {
        this.value = value;
        this.text = text;
    }
}
