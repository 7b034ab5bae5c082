/*
 * Adapts two kinds of anchor view to the o1_2 base by overriding b, c and d, with kind choosing
 * the branch. Kind 0 wraps an ActionMenuItemView: b finds a PopupHolder through the item view and
 * returns its popup or null, c invokes the item and reports whether that popup is then showing,
 * and d dismisses the popup when it is showing. Kind 1 wraps an ActivityChooserView whose
 * FrameLayout goes to the base: b returns the chooser's list popup, c returns true or throws, and
 * d calls the chooser's a().
 */
package menu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.o1_2;

public final class MenuItemForwardingListener extends o1_2 {
    public final View anchorView;
    public final int kind;

    public MenuItemForwardingListener(ActionMenuItemView itemView) {
        super(itemView);
        kind = 0;
        this.anchorView = itemView;
    }

    /**
     * The base receives the FrameLayout, while anchorView keeps the chooser for the kind 1
     * branches.
     */
    public MenuItemForwardingListener(ActivityChooserView chooserView, FrameLayout frameLayout) {
        super(frameLayout);
        kind = 1;
        this.anchorView = chooserView;
    }

    @Override
    public final PopupHandle b() {
        switch (kind) {
            case 0:
                ActionMenuItemView view = (ActionMenuItemView) anchorView;
                ItemPopupCallback data = view.B;
                // A null at either step of the lookup makes b return null.
                if (data != null) {
                    PopupHolder actionMenuPresenter = ((androidx.appcompat.widget.i_2) data).a.K;
                    if (actionMenuPresenter != null) {
                        return actionMenuPresenter.getPopup();
                    }
                }
                return null;
            default:
                return ((ActivityChooserView) anchorView).getListPopupWindow();
        }
    }

    @Override
    public final boolean c() {
        switch (kind) {
            case 0:
                ActionMenuItemView view = (ActionMenuItemView) anchorView;
                ItemInvokeHandler data = view.z;
                if (data == null || !data.invokeItem(view.w)) {
                    return false;
                }
                PopupHandle popup = b();
                return popup != null && popup.isShowing();
            default:
                ActivityChooserView activityChooserView = (ActivityChooserView) anchorView;
                // Throws IllegalStateException when the chooser's b() returns false while its A
                // flag is set; otherwise returns true.
                if (!activityChooserView.b() && activityChooserView.A) {
                    activityChooserView.d.getClass();
                    throw new IllegalStateException("No data model. Did you call #setDataModel?");
                }
                return true;
        }
    }

    @Override
    public final boolean d() {
        switch (kind) {
            // d returns true on every path, whether or not anything was dismissed.
            case 1:
                ((ActivityChooserView) anchorView).a();
                return true;
            default:
                PopupHandle popup = b();
                if (popup == null || !popup.isShowing()) {
                    return true;
                }
                popup.dismiss();
                return true;
        }
    }
}
