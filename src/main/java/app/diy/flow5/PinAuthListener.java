package app.diy.flow5;

/**
 * The screen of the device PIN step; the PIN flow holds it and reports the PIN results to it.
 */
public interface PinAuthListener {
}
