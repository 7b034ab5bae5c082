package comfort;

/**
 * Told which item of a menu collage (StatMenuCollage) was tapped: the item's label tag, or "MORE"
 * for the more button.
 */
public interface MenuItemClickListener {
    void onMenuItemClick(String item);
}
