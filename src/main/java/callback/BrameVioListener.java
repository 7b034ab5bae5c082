/*
 * Callback contract for a caller to continue, cancel or retry.
 */
package callback;

public interface BrameVioListener {
  void onContinue();

  void onCancel();

  void onRetry();
}
