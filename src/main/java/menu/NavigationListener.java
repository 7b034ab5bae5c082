package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when a navigation menu entry is selected (returns whether it was handled) or selected
 * again while already current.
 */
public interface NavigationListener {
    boolean onNavigate(MenuBuilder menuEntry, MenuItem menuItem);

    void onItemReselected(MenuBuilder menuEntry);
}
