package app.ui.dialog;

/**
 * Asked by a dialog whether it may be dismissed by a tap outside or the back key.
 */
public interface DialogListenerPlaceholder {
    boolean isDismissible();
}
