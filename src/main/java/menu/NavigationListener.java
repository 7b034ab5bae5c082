package menu;

import android.view.MenuItem;

/**
 * Told when a navigation menu entry is selected (returns whether it was handled) or selected
 * again while already current.
 */
public interface NavigationListener {
    boolean onNavigate(MenuEntry menuEntry, MenuItem menuItem);

    void onItemReselected(MenuEntry menuEntry);
}
