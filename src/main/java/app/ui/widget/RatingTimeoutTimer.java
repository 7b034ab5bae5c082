package app.ui.widget;

/**
 * Told when the rating bar has waited long enough after the last rating change (AppRateBar sends
 * the timeout; the handler passes the rating on to the dialog that set this listener).
 */
public interface RatingTimeoutTimer {
}
