package app.adapter2;

import app.card.Card;

/**
 * Callback for a row's action; it receives that row's own card.
 */
public interface ItemActionListener {
    /**
     * Called with the item an action was triggered for.
     * @param item a target
     */
    void onItemAction(Card item);
}
