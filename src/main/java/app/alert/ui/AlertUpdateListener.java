/*
 * Single-method callback through which a Card is passed when an alert update is reported.
 */
package app.alert.ui;

import app.card.Card;

public interface AlertUpdateListener {
    void onAlertUpdate(Card card);
}
