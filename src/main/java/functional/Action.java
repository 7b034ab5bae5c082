/*
 * Callback with no input and no result, invoked through run.
 */
package functional;

public interface Action {
  void run();
}
