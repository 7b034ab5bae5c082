/*
 * Forwards a click on a list row to the adapter's listener as an action-item click, doing nothing
 * when the row's item or that listener is null.
 */
package app.obvovik;

import android.view.View;

import app.actionlist.ActionListView;
import app.diy.sensor.MultiTypeListAdapter;
import app.items.ActionItem;

public final class ActionClickListener implements View.OnClickListener {
    // Kind of click this listener was made for; every kind is handled alike.
    public final int type;
    public final ActionItem item;
    public final MultiTypeListAdapter host;

    public ActionClickListener(int type, MultiTypeListAdapter this$0, ActionItem item) {
        this.type = type;
        this.item = item;
        this.host = this$0;
    }

    @Override
    public void onClick(View view) {
        ActionItem actionItem = this.item;
        if (actionItem != null) {
            // Read at click time, not at construction; it must be an ActionListView or the cast
            // throws.
            PresenterView presenterView = (PresenterView) this.host.listener;
            if (presenterView != null) {
                ((ActionListView) presenterView).onActionItemClicked(actionItem);
            }
        }
    }
}
