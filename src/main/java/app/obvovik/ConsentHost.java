package app.obvovik;

import app.card.Card;

/**
 * The screen behind a consent list (app.ui.adapter.MultiTypeAdapter's callback): told which
 * consent card the user picked.
 */
public interface ConsentHost {
    void handleConsentEvent(Card card);
}
