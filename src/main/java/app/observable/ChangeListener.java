/*
 * Callback that ObservableArrayList calls with each TokenRequestTask change event.
 */
package app.observable;

import app.auth3.TokenRequestTask;

public interface ChangeListener {

  void onChange(TokenRequestTask e);
}
