/*
 * Dispatches a click to one of several ThermostatFragment operations, chosen by an integer code
 * fixed at construction. Depending on the code, it shows the action sheet, shows an informational
 * or blocking dialog, hides the action sheet or the auto-changeover view, shows that view for heat
 * or cool, launches a setup flow, opens help, or shows the DR popup. Each branch reads and changes
 * the fragment's own fields and views directly. Any code outside 0–8 falls through to the
 * protection-hold dialog.
 */
package app.tasks2;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.NordeNiaFlowActivity;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import app.util.fan.CommonUtils;
import app.model.DeviceType2;
import dialog.DialogParams;
import app.thermostat.model.ThermostatMode;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.lyric.util.AppHelper;
import app.device.setup.StatVariant;

public final class ActionClickListener
        implements View.OnClickListener {
    /**
     * Codes 0–8 pick an explicit branch in onClick; any other value, negative included, shows the
     * protection-hold dialog.
     */
    public final int action;
    public final ThermostatFragment fragment;

    public ActionClickListener(ThermostatFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ThermostatFragment fragment = this.fragment;
        switch (action) {
            case 0:
                {
                    // The adapter is refreshed before the selector becomes visible, so it never
                    // appears with stale entries.
                    fragment.actionSheetAdapter.refreshFromSource();
                    Animation animation = CommonUtils.createFadeInAnimation();
                    // setAnimation only attaches the fade; the fade plays once the visibility
                    // change below causes a redraw.
                    fragment.actionSheetSelector.setAnimation(animation);
                    fragment.actionSheetSelector.setVisibility(View.VISIBLE);
                    // On tablets the action sheet container is not animated in
                    if (!AppHelper.isTablet()) {
                        // On tablets the container's visibility is also left unchanged, so only
                        // the selector appears.
                        Animation slideAnimation = CommonUtils.createSlideInBottomAnimation();
                        fragment.actionSheetContainer.setAnimation(slideAnimation);
                        fragment.actionSheetContainer.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 1:
                {
                    DialogParams params = new DialogParams();
                    params.message = fragment.getString(R.string.thermostat_connected_to_network_message);
                    params.buttons = new DialogButton(fragment.getString(R.string.str_ok), null, null);
                    Fragment shownPopup = fragment.popupFragment;
                    // Any popup still attached is dismissed before the field is overwritten;
                    // otherwise it would stay on screen with no remaining reference to close it.
                    if (shownPopup != null && shownPopup.isAdded()) {
                        fragment.popupFragment.dismissDialog();
                    }
                    // popupFragment now refers to this dialog, so the next click on code 1 will
                    // dismiss it before showing a fresh one.
                    fragment.popupFragment = MessageDialogFragment.newInstance(params);
                    fragment.popupFragment.setCancelable(false);
                    fragment.popupFragment.show(fragment.getActivity().getSupportFragmentManager(), "SHOW_THERMOSTAT_NETWORK_CONNECTED", true);
                    return;
                }
            case 2:
                {
                    fragment.hideActionSheet();
                    return;
                }
            case 3:
                {
                    fragment.hideAcoView();
                    return;
                }
            case 4:
                {
                    fragment.showAcoView();
                    // The view is made visible first and then bound to the thermostat in Heat
                    // mode; code 5 does the same in Cool mode.
                    fragment.autoChangeOverview.setThermostat(fragment.thermostat, ThermostatMode.Heat);
                    return;
                }
            case 5:
                {
                    fragment.showAcoView();
                    fragment.autoChangeOverview.setThermostat(fragment.thermostat, ThermostatMode.Cool);
                    return;
                }
            case 6:
                {
                    // Clears the process-wide setup state, then marks it as a Wi-Fi reset, before
                    // the flow activity starts.
                    DiySetupState sharedState = DiySetupState.mSharedInstance;
                    sharedState.resetData();
                    sharedState.resetWifiFlow = true;
                    Intent intent = new Intent(fragment.getActivity(), NordeNiaFlowActivity.class);
                    intent.putExtra("Device_Type", fragment.thermostat.deviceType.getDeviceTypeValue());
                    intent.putExtra("Card_Type", fragment.thermostat.card.name());
                    // Device types are compared by their string values, ignoring case, and only
                    // STORM devices get a Device_Variant extra. A STORM_7000_RETRO model sends the
                    // retro variant, while any other model, including null, sends
                    // STORM_7000_PREMIUM.
                    if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(fragment.thermostat.deviceType.getDeviceTypeValue())) {
                        StatVariant retroVariant = StatVariant.STORM_7000_RETRO;
                        if (retroVariant == fragment.thermostat.getModelVariant()) {
                            intent.putExtra("Device_Variant", retroVariant.getVariantType());
                        } else {
                            intent.putExtra("Device_Variant", StatVariant.STORM_7000_PREMIUM.getVariantType());
                        }
                    }
                    // The intent names both an explicit activity class and an action string.
                    intent.setAction("com.honeywell.granite.graniteui.diy.LAUNCH_DIY");
                    fragment.startActivity(intent);
                    return;
                }
            case 7:
                {
                    fragment.openHelp();
                    return;
                }
            case 8:
                {
                    fragment.showDrPopup(false);
                    return;
                }
            default:
                {
                    DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.dialog_title_protection_hold_title);
                    params.message = fragment.getString(R.string.dialog_title_ihs_change_not_allowed_message);
                    params.buttons = new DialogButton(fragment.getString(R.string.str_ok), null, null);
                    // Unlike code 1, this dialog is not stored in popupFragment, so a code 1 click
                    // will not dismiss it.
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // The dialog cannot be dismissed without a button. Closing it is handled by
                    // AlertDialogActions code 0.
                    dialog.setCancelable(false);
                    dialog.dialogListener = new AlertDialogActions(fragment, 0);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "SHOW_HEAT_INTEGRATION_DIALOG", true);
                    return;
                }
        }
    }
}
