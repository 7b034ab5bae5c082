package app.devicelist.holders;

import app.card.Card;

/**
 * The listener of a settings list: told which settings row (its card) the user picked.
 */
public interface SettingsListener {
    void onCardSelected(Card card);
}
