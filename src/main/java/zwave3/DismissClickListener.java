/*
 * Closes the utility fragment's current dialog through its presenter field on a positive or
 * negative click, whatever the index; a neutral click does nothing.
 */
package zwave3;

import ui.dialog.DialogListener;

/**
 * Dismiss Listener.
 *
 */
public final class DismissClickListener implements DialogListener {
  public final int index;
  public final ZWaveUtilityFragment owner;

  public DismissClickListener(ZWaveUtilityFragment self, int num) {
    index = num;
    owner = self;
  }

  @Override
  public void doNeutralClick() {
  }

  @Override
  public void doPositiveClick() {
    // Both branches do the same thing, so the index does not change the result; presenter must be
    // set before a click, or the call fails.
    switch (index) {
      case 0 :
        owner.presenter.dismissDialog();
        break;
      default :
        owner.presenter.dismissDialog();
        break;
    }
  }

  @Override
  public void doNegativeClick() {
    switch (index) {
      case 0 :
        owner.presenter.dismissDialog();
        break;
      default :
        owner.presenter.dismissDialog();
        break;
    }
  }
}
