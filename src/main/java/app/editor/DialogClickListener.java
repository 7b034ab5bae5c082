/*
 * Routes button presses from the inclusion step's error dialogs back into ZWaveInclusionFragment,
 * choosing the behavior by clickType. Type 0 is the retry dialog shown when a coded error exists,
 * and only its positive press does anything: it clears the error and restarts device detection.
 * Any other type handles the not-found dialog. There, each press first dismisses
 * fragment.errorDialog and then either goes back, resets ZwaveModel and cancels, or flags an
 * exclusion attempt and moves forward.
 */
package app.editor;

import ui.dialog.DialogListener;
import zwave.ZwaveAddDevice;
import zwave.flow.ZwaveModel;

public final class DialogClickListener implements DialogListener
{
    /**
     * 0 selects the single-button retry handling; any other value selects the three-button
     * not-found handling.
     */
    public final int clickType;
    public final ZWaveInclusionFragment fragment;

    public DialogClickListener(ZWaveInclusionFragment fragment, int clickType)
    {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void doNegativeClick()
    {
        switch(clickType)
        {
            //there are no "no" buttons in this type of error page (just a yes)
            case 0:
                break;
            default:
                if (fragment.errorDialog != null)
                {
                    fragment.errorDialog.dismiss();
                }
                fragment.navigateToPrevious();
                break;
        }
    }

    @Override
    public final void doNeutralClick()
    {
        switch(clickType)
        {
            //there are no "no" buttons in this type of error page (just a yes)
            case 0:
                break;
            default:
                {
                    if (fragment.errorDialog != null)
                    {
                        fragment.errorDialog.dismiss();
                    }
                    ZwaveModel.INSTANCE.reset();
                }
                fragment.finishCancel();
                break;
        }
    }

    @Override
    public final void doPositiveClick()
    {
        switch(clickType)
        {
            case 0:
                //reset the data for the error dialog
                fragment.error = null;
                 // With error cleared, a later failure that sets no new error falls to the
                 // not-found dialog in showErrorDialog instead of repeating the old code.
                 if (fragment.mViewLogic != null) {((ZwaveAddDevice) fragment.mViewLogic).startDeviceDetection(fragment.resultListener);}
                break;
            default:
                if (fragment.errorDialog != null)
                {
                    fragment.errorDialog.dismiss();
                }

                // Set on the shared ZwaveModel before navigateToNext, so the flag is already in
                // place when the next step runs.
                ZwaveModel.INSTANCE.tryExclude = true;
                fragment.navigateToNext();
                break;
        }
    }
}
