package menu;

/**
 * Set on a presenter through MenuPresenter.setCallback.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
