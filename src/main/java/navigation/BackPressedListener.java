package navigation;

/**
 * What a SecurityPinEditText hands a back key that reaches it before the keyboard: the listener
 * that holds the PIN screen (FinishOnResultListener), which then handles the back press.
 */
public interface BackPressedListener {
}
