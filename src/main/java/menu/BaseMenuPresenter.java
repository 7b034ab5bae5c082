package menu;

import android.content.Context;
import android.view.LayoutInflater;

import com.honeywell.android.lyric.R;

/**
 * Holds the context, the inflater and fixed layout ids. Subclasses supply the rest of
 * MenuPresenter.
 */
public abstract class BaseMenuPresenter implements MenuPresenter {
    public final int menuItemLayout;
    public final int menuLayout;
    public Context menuContext;
    public final Context context;
    public MenuModel menu;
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
    public final boolean collapseItemActionView(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuItemData menuItemData) {
        return false;
    }

    /**
     * menuId stays 0 until something assigns it.
     */
    @Override
    public final int getId() {
        return menuId;
    }
}
