/*
 * Forwards a click on a card row to the adapter's onEvent with the card given at construction;
 * when the mode is anything but 1, it first logs the click.
 */
package app.adapter2;

import android.view.View;

import app.card.Card;
import app.diy.sensor.MultiTypeListAdapter;
import logging.Logger2;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final MultiTypeListAdapter callback;
    public final Card item;

    public ClickHandler(final int mode, final MultiTypeListAdapter callback, final Card item) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final Card item = this.item;
        final MultiTypeListAdapter callback = this.callback;
        // Mode only decides whether the click is logged; both paths pass the same card to the same
        // callback.
        switch (mode) {
            case 1: {
                callback.onEvent(item);
                return;
            }
            default: {
                Logger2.log("Clicked");
                callback.onEvent(item);
            }
        }
    }
}
