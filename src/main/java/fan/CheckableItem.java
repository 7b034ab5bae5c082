package fan;

/**
 * A list row that a tap checks or unchecks.
 */
public class CheckableItem {
    public boolean checked;
}
