/*
 * Handles dialog buttons for two screens, chosen by kind. Kind 0 serves JasperPinFragment's PIN
 * dialogs: both clicks log the PIN failure and finish the thermostat event, and the negative
 * branch chooses retry or cancel by comparing messageRes with string ids. Any other kind casts
 * owner to ConnectedServicesPartnersFragment and dismisses its logic dialog if present. A positive
 * click then removes the list row at messageRes, while a negative click refreshes the UI. If
 * owner's type does not match kind, the casts throw ClassCastException.
 */
package renrano;

import android.content.res.Resources;

import app.adapter2.MultiTypeAdapter;
import app.solralia.ConnectedServicesPartnersFragment;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.thermostat.events.DiyThermostatEvent;
import app.thermostat.events.EventStatus;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;

import com.honeywell.android.lyric.R;

import java.util.List;

import ui.dialog.DialogListener;

import logging.Logger2;

public final class PinDialogClickListener implements DialogListener {
    /**
     * A value of 0 selects the PIN-dialog branches; any other value selects the partners-list
     * branches.
     */
    public final int kind;
    public final BaseLocationFragment owner;

    /**
     * For kind 0 this is a string resource id; for other kinds it is a list position.
     */
    public final int messageRes;

    public PinDialogClickListener(BaseLocationFragment owner, int messageRes,int kind) {
        this.kind=kind;
        this.owner = owner;
        this.messageRes=messageRes;
    }

    @Override
    public final void doPositiveClick() {

        switch(this.kind){
            case 0:
                Logger2.log("[DIYREG-PIN-AUTH]", "View Action -> Positive, no text");
                // A positive click on a PIN dialog records CALL_NOW as the chosen action and
                // tracks a RETRY step.
                ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.PIN_FAIL.toString() + "-" +UiScreenOption.RETRY_CONNECTION.toString(), UiScreenOption.CALL_NOW.toString());
                ThermostatSetupTracker.getInstance().startDiyConfigurePin();
                DiyThermostatEvent.getInstance().updateDuration();
                DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.PIN_FAIL.toString());
                ((JasperPinFragment)this.owner).trackFlowStep(CommonResponse.RETRY.toString());
                break;
            default:
                ConnectedServicesPartnersFragment argPartnersFragment = (ConnectedServicesPartnersFragment) this.owner;
                // logic may be null; a dialog is dismissed only when one is present.
                if (argPartnersFragment.logic != null) {
                    argPartnersFragment.logic.dismiss();
                }
                MultiTypeAdapter adapter = argPartnersFragment.partnersAdapter;
                // On a raw List, remove with an int argument removes by index, so messageRes must
                // be a valid position; the adapter is then told which row was removed.
                if (adapter != null) {
                    ((List) adapter.dataSource).remove(this.messageRes);
                    adapter.notifyItemRemoved(this.messageRes);
                }
                break;
        }
    }

    @Override
    public final void doNegativeClick() {
        switch(this.kind){
            case 0:
                Resources resources= Logger2.getAppResources();
                Logger2.log("[DIYREG-PIN-AUTH]", "View Action -> "+resources.getString(this.messageRes));
                // Only the retry and cancel ids trigger actions; any other id is only logged.
                if(this.messageRes==R.string.retry){
                    ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.PIN_FAIL.toString() + "-" + UiScreenOption.RETRY_CONNECTION.toString(), UiScreenOption.RETRY_CONNECTION.toString());
                    ThermostatSetupTracker.getInstance().startDiyConfigurePin();
                    DiyThermostatEvent.getInstance().updateDuration();
                    DiyThermostatEvent.getInstance().finishEvent(EventStatus.FAIL.toString(), EventStatus.PIN_FAIL.toString());
                    ((JasperPinFragment)this.owner).dialog.dismiss();
                    ((JasperPinFragment)this.owner).trackFlowStep(CommonResponse.RETRY.toString());
                }else if(this.messageRes==R.string.jasper_pin_alert_button_cancel){
                    ((JasperPinFragment)this.owner).trackFlowStep(CommonResponse.CANCEL.toString());
                    ((JasperPinFragment)this.owner).onDIYCanceled();
                }
                break;
            default:
                ConnectedServicesPartnersFragment argPartnersFragment = (ConnectedServicesPartnersFragment) this.owner;
                if (argPartnersFragment.logic != null) {
                    argPartnersFragment.logic.dismiss();
                }
                // A negative click refreshes the UI instead of removing the row.
                argPartnersFragment.updateUI();
                break;
        }
    }

    @Override
    public final void doNeutralClick() {

    }
}
