/*
 * Lets a settings request report plain success or failure, with no data.
 */
package app.settings4;

public interface SettingsCallback {
  void onRequestSuccess();

  void onRequestFailure();
}
