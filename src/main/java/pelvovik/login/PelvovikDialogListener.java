/*
 * Handles button presses from the Pelvovik login fragment's info dialog according to an action
 * type fixed at construction. With type 0 the positive press cancels the setup step; with any
 * other value the positive press reloads the page and the negative press goes back.
 */
package pelvovik.login;

import androidx.annotation.NonNull;

import ui.dialog.DialogListener;

public final class PelvovikDialogListener implements DialogListener {
	@NonNull
	public final PelvovikLoginFragment fragment;
	/**
	 * 0 selects cancel handling; every other value falls into the default branches.
	 */
	public final int actionType;

	public PelvovikDialogListener(PelvovikLoginFragment loginFragment, int retryValue) {
		actionType = retryValue;
		fragment = loginFragment;
	}

	@Override
	public void doNegativeClick() {
		switch (actionType) {
			// With type 0 the negative press does nothing, and the dialog stays open.
			case 0:
				break;
			default:
				if (fragment.infoDialog != null) {
					fragment.infoDialog.dismiss();
				}

				fragment.navigateToPrevious();
		}
	}

	@Override
	public void doNeutralClick() {
	}

	@Override
	public void doPositiveClick() {
		switch (actionType) {
			case 0:
				if (fragment.infoDialog != null) {
					fragment.infoDialog.dismiss();
				}

				// The dialog is dismissed before the step is cancelled so it is not left over the
				// next screen.
				fragment.onDIYCanceled();
				break;
			default:
				if (fragment.infoDialog != null) {
					fragment.infoDialog.dismiss();
				}

				fragment.loadPartnerUrl();
		}
	}
}
