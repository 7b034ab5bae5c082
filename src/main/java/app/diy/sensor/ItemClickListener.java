/*
 * Click listener for one list row: on a tap it passes its stored item to the host adapter's
 * listener, cast to SuggestionCallback, so that listener must implement it.
 */
package app.diy.sensor;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final int action;
    public final MultiTypeListAdapter host;
    public final ListItem item;

    public ItemClickListener(MultiTypeListAdapter host, ListItem item, int action) {
        this.action = action;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Both branches do the same thing, so the action value does not change the result.
        switch (action) {
            case 0:
                ((SuggestionCallback)host.listener).accept(item);
                break;
            default:
                ((SuggestionCallback)host.listener).accept(item);
                break;
        }
    }
}
