package fensadex;

/**
 * A screen that enters or creates the security PIN; PinCallbackHandler takes the reference it
 * reports to as one.
 */
public interface PinFragmentHolder {
}
