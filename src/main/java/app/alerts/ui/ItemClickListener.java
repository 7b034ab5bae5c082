/*
 * Click handler that passes a fixed card to the adapter's data source as a changed alert.
 */
package app.alerts.ui;

import android.view.View;

import app.ui.adapter.MultiTypeAdapter;
import app.card.Card;

public final class ItemClickListener implements View.OnClickListener {
    public final int index;
    public final MultiTypeAdapter controller;
    public final Card alert;

    public ItemClickListener(MultiTypeAdapter controller, Card alert, int what) {
        this.index = what;
        this.controller = controller;
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        AlertChangeListener dataSource;
        // Both index values take the same path: the data source is cast to AlertChangeListener and
        // onAlertChanged is called with the stored card. A data source of another type throws
        // ClassCastException.
        switch (this.index) {
            case 0:
                dataSource = (AlertChangeListener) this.controller.dataSource;
                dataSource.onAlertChanged(this.alert);
                break;
            default:
                dataSource = (AlertChangeListener) this.controller.dataSource;
                dataSource.onAlertChanged(this.alert);
        }
    }
}
