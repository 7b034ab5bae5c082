/*
 * Routes a click to its ActionSheetFragment: mode 0 shows the action sheet and every other mode
 * hides it. The fragment uses mode 0 for its menu action view and mode 1 for the selector and
 * cancel views.
 */
package app.schedule4;

import android.view.View;

public final class ActionSheetClickListener implements View.OnClickListener {
    public final int mode;
    public final ActionSheetFragment sheet;

    public ActionSheetClickListener(ActionSheetFragment sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    public final void onClick(View paramView) {
        int mode = this.mode;
        ActionSheetFragment fragment = sheet;
        // Only mode 0 opens the sheet, so a listener built with any other value hides it.
        switch (mode) {
            case 0:
                int defaultPosition2 = ActionSheetFragment.DEFAULT_POSITION;
                fragment.showActionSheet();
                break;
            default:
                int defaultPosition1 = ActionSheetFragment.DEFAULT_POSITION;
                fragment.hideActionSheet();
                break;
        }
    }
}
