package app.diy.setup5;

/**
 * The screen that a DateCodeFlow reports its outcomes to (DateCodeFragment): the flow holds it in
 * callbackListener while the screen is shown, and clears it when the screen goes.
 */
public interface DateCodeCallbackListener {
}
