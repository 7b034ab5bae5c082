/*
 * Forwards a switch toggle to its SecurityAlertConfigFragment. Event types 0 and 1 only call
 * applySwitchStates, while any other type calls updateUI first and then applySwitchStates. The new
 * checked state is never read here.
 */
package app.alerts5;

import android.widget.CompoundButton;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public SwitchCheckedListener(SecurityAlertConfigFragment fragment, int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int type = this.eventType;

        SecurityAlertConfigFragment fragment = this.fragment;
        switch(type){
            case 0:
                fragment.applySwitchStates();
                break;
            case 1:
                fragment.applySwitchStates();
                break;
            default:
                fragment.updateUI();
                fragment.applySwitchStates();
        }
    }

    public final SecurityAlertConfigFragment fragment;
    public final int eventType;

}
