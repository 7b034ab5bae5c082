/*
 * Maps an action code, fixed when the listener is built, to what a button on the Z-Wave utility
 * screen does when clicked. Code 0 asks the user to confirm a factory reset, and code 2 starts
 * inclusion through a static helper on the fragment. Every other code sets a flag on the shared
 * ZwaveModel.INSTANCE and then calls navigateToNext, so the step reached next can read which flow
 * was chosen. Each listener reads and drives only the fragment it was built with.
 */
package zwave3;

import android.view.View;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import zwave.flow.ZwaveModel;
import logging.Logger2;

public final class ZWaveButtonClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Codes 1, 3, 4 and 5 each have their own branch, and
     * any code outside 0 to 5, such as 6 or -1, falls through to controller role shift.
     */
    public final int action;
    /**
     * Fragment that supplies the strings and activity for the dialog and receives the
     * navigateToNext calls.
     */
    public final ZWaveUtilityFragment fragment;

    public ZWaveButtonClickListener(ZWaveUtilityFragment zWaveUtilityFragment, int i) {
        this.action = i;
        this.fragment = zWaveUtilityFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ZWaveUtilityFragment zWaveUtilityFragment = this.fragment;
        switch (i) {
            // Factory reset only asks for confirmation here. The dialog cannot be dismissed
            // without a button, and the choice goes to DialogClickDispatcher with code 0. Nothing
            // happens while the fragment is detached.
            case 0:
                String str = ZWaveUtilityFragment.TAG;
                if (zWaveUtilityFragment.getActivity() != null) {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.title = zWaveUtilityFragment.getString(R.string.zwave_factory_reset_popup_title);
                    dialogParams.message = zWaveUtilityFragment.getString(R.string.zwave_factory_reset_popup_mdg);
                    dialogParams.buttons = new DialogButton(zWaveUtilityFragment.getString(R.string.err_dialog_ok), zWaveUtilityFragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment messageDialogFragmentNewInstance = MessageDialogFragment.newInstance(dialogParams);
                    messageDialogFragmentNewInstance.dialogListener = new DialogClickDispatcher(zWaveUtilityFragment, 0, messageDialogFragmentNewInstance);
                    messageDialogFragmentNewInstance.setCancelable(false);
                    messageDialogFragmentNewInstance.show(zWaveUtilityFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                    break;
                }
                break;
            // The flag is set before navigateToNext so that it is already on the shared model when
            // the next step runs.
            case 1:
                String str2 = ZWaveUtilityFragment.TAG;
                ZwaveModel.INSTANCE.fetchControllerInfo = true;
                zWaveUtilityFragment.navigateToNext();
                break;
            // The helper is static and takes the fragment as an argument, so all inclusion setup
            // is done there and not here.
            case 2:
                ZWaveUtilityFragment.startGeneralInclusion(zWaveUtilityFragment);
                break;
            case 3:
                String str3 = ZWaveUtilityFragment.TAG;
                Logger2.debug(ZWaveUtilityFragment.TAG, "Initiate General exclusion");
                // Clears tryInclusion while setting tryExclude, so an inclusion flag left over
                // from an earlier run is not set at the same time as the exclusion flag.
                ZwaveModel.INSTANCE.tryInclusion = false;
                ZwaveModel.INSTANCE.tryExclude = true;
                zWaveUtilityFragment.navigateToNext();
                break;
            case 4:
                String str4 = ZWaveUtilityFragment.TAG;
                Logger2.debug(ZWaveUtilityFragment.TAG, "Initiate Learn mode");
                // Only sets this flag; nothing in this listener clears it or any of the other
                // flowFlags flags.
                ZwaveModel.INSTANCE.flowFlags.learnModeFlow = true;
                zWaveUtilityFragment.navigateToNext();
                break;
            case 5:
                String str5 = ZWaveUtilityFragment.TAG;
                Logger2.debug(ZWaveUtilityFragment.TAG, "Initiate Refresh mode");
                ZwaveModel.INSTANCE.flowFlags.deviceRefreshModeFlow = true;
                zWaveUtilityFragment.navigateToNext();
                break;
            // Catches every code not matched above, so a mistyped code still starts a role shift
            // rather than doing nothing.
            default:
                String str6 = ZWaveUtilityFragment.TAG;
                Logger2.debug(ZWaveUtilityFragment.TAG, "Initiate Controller Role shift mode");
                ZwaveModel.INSTANCE.flowFlags.controllerRoleShiftFlow = true;
                zWaveUtilityFragment.navigateToNext();
                break;
        }
    }
}
