/*
 * Runs the response to a PIN authentication failure for PairingSuccessFragment. The outcome is
 * picked by the action code, and every branch dismisses the progress bar first. If the shared
 * mRetryPinRequest flag is set, a failure on retry cancels the whole setup. Otherwise a
 * ModeTapFragment is shown under the tag "ModeTap" with the pairing fragment as target and request
 * code 1.
 */
package app.diy.flow2;

import com.honeywell.granite.framework.diy.model.DiySetupState;

import logging.Logger;

public final class PinDialogRunnable
  implements Runnable
{
  public final int action;
  public final PairingSuccessFragment fragment;
  
  public PinDialogRunnable(PairingSuccessFragment fragment, int action)
  {
    this.action = action;
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    // 0: PIN generation failed, 1: PIN connection closed, otherwise: PIN invalid
    switch (action)
    {
      case 0: 
        Logger.flow("[DIYREG-PIN-AUTH]", "Callback -> onPinGenerationFailed");
        fragment.dismissProgressbar();
        // The retry flag turns a second failure into a cancel instead of showing the prompt again.
        if (DiySetupState.mSharedInstance.mRetryPinRequest)
        {
          Logger.flow("[DIYREG-PIN-AUTH]", "Callback -> onPinGenerationFailed onRetry, Cancel DIY");
          fragment.onDIYCanceled();
          return;
        }
        ModeTapFragment generationFailedDialog = new ModeTapFragment();
        // Setting the target fragment lets the dialog report back to the pairing fragment with
        // request code 1.
        generationFailedDialog.setTargetFragment(fragment, 1);
        generationFailedDialog.show(fragment.getActivity().getSupportFragmentManager(), "ModeTap");
        return;
      case 1: 
        Logger.flow("[DIYREG-PIN-AUTH]", "Callback -> onPinConnectionClosed");
        fragment.dismissProgressbar();
        if (DiySetupState.mSharedInstance.mRetryPinRequest)
        {
          Logger.flow("[DIYREG-PIN-AUTH]", "Callback -> onPinConnectionClosed on Retry, Cancel DIY");
          fragment.onDIYCanceled();
          return;
        }
        ModeTapFragment connectionClosedDialog = new ModeTapFragment();
        connectionClosedDialog.setTargetFragment(fragment, 1);
        connectionClosedDialog.show(fragment.getActivity().getSupportFragmentManager(), "ModeTap");
        return;
    }
    // Any code other than 0 or 1 ends here and follows the same cancel-or-prompt rule as the cases
    // above.
    Logger.flow("[DIYREG-PIN-AUTH]", "Callback -> onPinInvalid");
    fragment.dismissProgressbar();
    if (DiySetupState.mSharedInstance.mRetryPinRequest)
    {
      Logger.flow("[DIYREG-PIN-AUTH]", "Callback -> onPinInvalid on Retry, Cancel DIY");
      fragment.onDIYCanceled();
      return;
    }
    ModeTapFragment modeTapFragment = new ModeTapFragment();
    modeTapFragment.setTargetFragment(fragment, 1);
    modeTapFragment.show(fragment.getActivity().getSupportFragmentManager(), "ModeTap");
  }
}
