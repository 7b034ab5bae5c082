/*
 * Handles clicks on error dialogs of the Wi-Fi connect step, acting on the owning fragment
 * according to the dialog type given at construction.
 */
package app.wifi6;

import android.content.Intent;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

import logging.Logger2;
import ui.dialog.DialogListener;

public final class ErrorDialogActions implements DialogListener
{
	public final int type;

	public final DiyWld3WifiConnectFragment owner;

	public ErrorDialogActions(DiyWld3WifiConnectFragment dWld3WFCFrag,
	                   int type) {
		this.type  = type;
		this.owner = dWld3WFCFrag;
	}

	@Override // DialogListener
	public final void doNegativeClick()
	{
		// Only type 0 reacts to the negative button, by cancelling the DIY flow; other types
		// ignore it.
		switch (this.type)
		{
		case 0 :
			Logger2.logWithTag("[DIYREG-CloudConnection]", "View Action -> Cancel");
			owner.onDIYCanceled();
			break;
		}
	}

	@Override // DialogListener
	public final void doNeutralClick()
	{
	}

	@Override // DialogListener
	public final void doPositiveClick()
	{
		// Type 0 opens system Wi-Fi settings through the owner's launcher, type 1 moves to the
		// step that follows the Install section, and any other type goes back one step.
		switch (this.type)
		{
		case 0 :
			Logger2.logWithTag("[DIYREG-CloudConnection]", "View Action -> Settings");
			Intent intent = new Intent("android.settings.WIFI_SETTINGS");
			owner.getWifiSettingsLauncher().launch(intent);
			break;
		case 1 :
			Logger2.logWithTag("[DIYREG-CloudConnection]", "Error Dialog->positive action click");

			FlowStep flowStep = FlowStep.Install;
			owner.navigateToNext(owner.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null,
					flowStep.name(),
					flowStep.name())));
			break;
		default :
			owner.navigateToPrevious();
		}
	}
}
