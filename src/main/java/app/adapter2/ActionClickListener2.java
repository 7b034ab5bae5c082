/*
 * Routes a click on a settings row to its adapter, with actionType choosing the route: most values
 * forward the row's Card to the adapter's onItemClick2, and a few highlight, announce or use the
 * adapter's callback instead.
 */
package app.adapter2;

import android.view.View;

import logging.Logger2;
import app.card.Card;
import accessibility.AccessibilityHelper;

/**
 * Click handler for a list row; actionType selects what a click does.
 */
public final class ActionClickListener2
    implements View.OnClickListener {

    /**
     * Fixed at construction; values 1, 4, 7, 8, 9 and any value not listed in onClick all forward
     * the item to onItemClick2.
     */
    public final int actionType;
    public final SettingsAdapter adapter;
    public final Card item;

    public ActionClickListener2(final SettingsAdapter a, final Card c, final int a2) {
        actionType = a2;
        adapter = a;
        item = c;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            default: {
                this.adapter.onItemClick2(item);
                break;
            }
            case 1:
                this.adapter.onItemClick2(item);
                break;
            // Marks this row as highlighted by its name and refreshes the whole list, then
            // forwards the click.
            case 2:
                Logger2.info("Clicked");
                adapter.mHighlightedKey = item.name;
                adapter.notifyDataSetChanged();
                adapter.onItemClick2(item);
                break;
            // Only announces the row; the adapter is not told of the click.
            case 3:
                // Spoken by the screen reader; name and subtitle are joined with a separator.
                AccessibilityHelper.announce(adapter.mContext, item.name + ", " + item.subtitle);
                break;
            case 4:
                adapter.onItemClick2(item);
                break;
            // A disabled item ignores the click.
            case 5:
                if (item.enabled) {
                    adapter.onItemClick2(item);
                }
                break;
            // Goes to the adapter's callback rather than to onItemClick2.
            case 6:
                adapter.mCallback.onActionSelected(item);
                break;
            case 7:
                adapter.onItemClick2(item);
                break;
            case 8:
                adapter.onItemClick2(item);
                break;
            case 9:
                adapter.onItemClick2(item);
                break;
        }
    }
}
