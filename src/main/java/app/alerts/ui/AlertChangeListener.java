/*
 * Callback the spinner and click listeners invoke with the changed card.
 */
package app.alerts.ui;

import app.card.Card;

public interface AlertChangeListener {
    void onAlertChanged(Card card);
}
