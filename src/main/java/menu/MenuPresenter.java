/*
 * Defines how a presenter drives a MenuBuilder: it takes a callback, is initialized for a context
 * and menu, and refreshes its view. It also handles submenu selection, menu closing, action-item
 * flagging and item action-view expansion, and it saves and restores its state as a Parcelable.
 */
package menu;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
    void setCallback(MenuPresenterCallback cb);
    void initForMenu(Context context, MenuBuilder menu);
    void updateMenuView(boolean cleared);
    
    boolean onSubMenuSelected(SubMenuBuilder subMenu);
    
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
    boolean flagActionItems();
    boolean expandItemActionView(MenuItemImpl item);
    boolean collapseItemActionView(MenuItemImpl item);
    
    int getId();
    Parcelable onSaveInstanceState();
    void onRestoreInstanceState(Parcelable state);
}
