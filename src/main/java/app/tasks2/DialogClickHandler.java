/*
 * Handles the three buttons of a dialog raised for a PriorityFragment, picking its behaviour from
 * the kind given at construction. Kind 0 records an analytics opt-out answer for the registry's
 * current thermostat and, on confirm, submits the fragment's selection. Any other kind finishes
 * the fragment's activity on the positive button, which is how the error dialog built by showError
 * closes the screen.
 */
package app.tasks2;

import app.analytics5.OptOutIntegratedHeatingEvent;

import devicecache.DeviceRegistry;

import ui.dialog.DialogListener;

import app.thermostat.events.IntegratedHeatingEvent;

import thermostat.ThermostatDevice;

/**
 * Dialog callbacks for {@link PriorityFragment}: kind 0 confirms or declines a
 * priority change; any other kind closes the screen on the positive button.
 */
public final class DialogClickHandler implements DialogListener {
    public final int kind;
    public final PriorityFragment fragment;

    public DialogClickHandler(PriorityFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void doPositiveClick() {
        // Kind 0 needs a fragment whose selection and room adapter are ready, since
        // submitSelection reads both.
        switch (kind) {
            case 0:
                OptOutIntegratedHeatingEvent optOutEvent = OptOutIntegratedHeatingEvent.INSTANCE;
                ThermostatDevice currentDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
                // true records the user accepting the change; the negative path records false with
                // the same "priority_change" trigger.
                optOutEvent.populateOptOut("priority_change", true, currentDevice, null);
                IntegratedHeatingEvent.getInstance().setUserTrigger("priority_change");
                fragment.submitSelection();
                return;
            default:
                // Kind 1 from showError lands here, so dismissing an error leaves the priority
                // screen.
                fragment.finishActivity();
                return;
        }
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doNegativeClick() {
        // For kind 0 a decline only records the answer; nothing is sent and the screen stays open.
        switch (kind) {
            case 0:
                OptOutIntegratedHeatingEvent optOutEvent = OptOutIntegratedHeatingEvent.INSTANCE;
                ThermostatDevice currentDevice = (ThermostatDevice) DeviceRegistry.instance.receiver;
                optOutEvent.populateOptOut("priority_change", false, currentDevice, null);
                return;
            default:
                return;
        }
    }
}
