/*
 * Handles button presses on a dialog raised by PairingSuccessFragment. The action code chosen at
 * construction decides the positive button's effect: 0 logs and cancels setup, 1 dismisses the
 * active dialog, and any other code cancels without logging. Negative and neutral presses do
 * nothing.
 */
package app.diy.flow2;

import logging.Logger;
import ui.dialog.DialogListener;

public final class DialogClickListener
  implements DialogListener
{
  public final int action;
  public final PairingSuccessFragment fragment;
  
  public DialogClickListener(PairingSuccessFragment fragment, int action)
  {
    this.action = action;
    this.fragment = fragment;
  }
  
  @Override
  public final void doNegativeClick() {}
  
  @Override
  public final void doNeutralClick() {}
  
  @Override
  public final void doPositiveClick()
  {
    switch (action)
    {
      case 0: 
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> OK");
        fragment.onDIYCanceled();
        return;
      case 1: 
        PairingSuccessFragment.getActiveDialog(fragment).dismiss();
        return;
    }
    // Reached only for codes other than 0 and 1, so these cancel without the OK log entry.
    fragment.onDIYCanceled();
  }
}
