package app.marketplace3;

/**
 * The screen that lists marketplace offers. The offers adapter keeps it as its listener, and an
 * offer row hands the tapped offer to it.
 */
public interface OfferListHost {
}
