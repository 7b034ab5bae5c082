/*
 * Two-outcome callback with one method for a confirmed result and one for a dismissed one.
 */
package app.callbacks3;

public interface ResultCallback {

    public void onConfirm();

    public void onDismiss();
}
