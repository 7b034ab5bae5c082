/*
 * Click listener that forwards a card to a MultiTypeListAdapter.
 */
package app.adapter2;

import android.view.View;

import app.card.Card;
import app.diy.sensor.MultiTypeListAdapter;

/**
 * Clickable list row listener.
 */
public final class ItemClickListener implements View.OnClickListener {

	public final int kind;

	public final MultiTypeListAdapter adapter;

	public final Card item;

	public ItemClickListener(int kind, MultiTypeListAdapter adapter, Card item) {
		this.kind = kind;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Both branches forward the card to adapter.onEvent, so kind does not change the result.
		switch (kind) {
			case 0:
				adapter.onEvent(item);
				return;
			default:
				adapter.onEvent(item);
				return;
		}
	}
}
