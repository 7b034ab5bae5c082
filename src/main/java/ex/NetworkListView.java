/*
 * View contract: refresh the UI, show a string-resource error, or show a connect error.
 */
package ex;

public interface NetworkListView {
    public void updateUI();

    public void showError(final int stringID);

    public void showConnectError();
}
