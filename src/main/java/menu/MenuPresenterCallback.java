/*
 * Receives a presenter's reports that a menu closed or that a submenu should open.
 */
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
