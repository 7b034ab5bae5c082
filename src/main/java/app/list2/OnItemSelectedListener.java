/*
 * Callback that receives the Card behind a list row when that row is selected.
 */
package app.list2;

import app.card.Card;

public interface OnItemSelectedListener {
    void onItemSelected(Card item);
}
