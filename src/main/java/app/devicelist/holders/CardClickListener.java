package app.devicelist.holders;

import app.card.Card;

/**
 * A screen that shows a list of setting rows (app.card.Card) and acts when one is tapped or its
 * switch flips; the row's sortOrder tells which setting it is.
 */
public interface CardClickListener {
    void onCardClicked(Card card);
}
