/*
 * Gives MenuPresenter implementations shared state: the context, an inflater built from it, the
 * callback, the menu, the view and an id. The menu and item layouts are fixed to the action-menu
 * resources. Subclasses must supply the remaining interface methods. Expanding and collapsing an
 * item's action view always report false, and getId returns menuId, which is 0 until something
 * assigns it.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.honeywell.android.lyric.R;

public abstract class BaseMenuPresenter implements MenuPresenter {
    public final int menuItemLayout;
    public final int menuLayout;
    public Context menuContext;
    public final Context context;
    public MenuBuilder menu;
    public final LayoutInflater inflater;
    public MenuPresenterCallback callback;
    public PresenterView menuView;
    public int menuId;

    public BaseMenuPresenter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        menuLayout = R.layout.abc_action_menu_layout;
        menuItemLayout = R.layout.abc_action_menu_item_layout;
    }

    @Override
    public final void setCallback(MenuPresenterCallback cb) {
        callback = cb;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl menuItemData) {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl menuItemData) {
        return false;
    }

    @Override
    public final int getId() {
        return menuId;
    }
}
