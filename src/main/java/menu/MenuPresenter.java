package menu;

import android.content.Context;
import android.os.Parcelable;

/**
 * BaseMenuPresenter implements this. Its expand and collapse of item action views are final and
 * always return false.
 */
public interface MenuPresenter {
    void setCallback(MenuPresenterCallback cb);
    void initForMenu(Context context, MenuModel menu);
    void updateMenuView(boolean cleared);
    
    boolean onSubMenuSelected(SubMenuModel subMenu);
    
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
    boolean flagActionItems();
    boolean expandItemActionView(MenuItemData item);
    boolean collapseItemActionView(MenuItemData item);
    
    int getId();
    Parcelable onSaveInstanceState();
    void onRestoreInstanceState(Parcelable state);
}
