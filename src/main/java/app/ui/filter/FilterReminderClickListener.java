/*
 * Click handler for filter reminder list rows that picks one of two actions by actionId. Both
 * actions read the FilterReminderFragment stored as the adapter's listener and mark it as having
 * pending changes. Action 0 stores the clicked settings on the fragment and shows a non-cancelable
 * message dialog asking to reset the timer, with text built from the remaining days. Any other
 * action shows a cancelable CustomFilterReminderDialog after registering a fragment result
 * listener for its outcome.
 */
package app.ui.filter;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import dialog.DialogParams;

import app.diy.sensor.MultiTypeListAdapter;

import com.honeywell.android.lyric.R;

import app.airfilter.CustomFilterReminderDialog;
import app.airfilter.FilterReminderFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import device.settings.EvrilixFilterReminderSettings;
import diy2.DialogClickListener;
import settings.FilterDayLookup;
import settings.FilterDayOption;
import settings.FilterLifeLookup;
import settings.FilterLifeOption;

import support.Preconditions;

public final class FilterReminderClickListener implements android.view.View.OnClickListener {
    /**
     * The value 0 selects the reset-timer flow; every other value falls to the default branch.
     */
    public final int actionId;
    public final MultiTypeListAdapter owner;
    public final EvrilixFilterReminderSettings settings;

    /**
     * Stores the adapter, whose listener field must hold a FilterReminderFragment, the settings
     * for the clicked row, and the action selector.
     */
    public FilterReminderClickListener(MultiTypeListAdapter multiTypeListAdapter, EvrilixFilterReminderSettings evrilixFilterReminderSettings, int i) {
        this.actionId = i;
        this.owner = multiTypeListAdapter;
        this.settings = evrilixFilterReminderSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        int i = this.actionId;
        EvrilixFilterReminderSettings filterReminderSettings = this.settings;
        MultiTypeListAdapter adapter = this.owner;
        // 0: confirm resetting the filter timer; otherwise open the custom reminder dialog
        switch (i) {
            case 0:
                Preconditions.checkNotNullParameter(adapter, "this$0");
                Preconditions.checkNotNullParameter(filterReminderSettings, "$filterReminderSettings");
                // The cast fails with ClassCastException if the adapter's listener is of some
                // other type.
                FilterReminderFragment filterReminderFragment = (FilterReminderFragment) adapter.listener;
                filterReminderFragment.getClass();
                // Set before the message is built, because the text below reads editedFilter back
                // from the fragment.
                filterReminderFragment.editedFilter = filterReminderSettings;
                filterReminderFragment.hasPendingChanges = true;
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = filterReminderFragment.getString(R.string.reset_rimer);
                Object[] objArr = new Object[1];
                EvrilixFilterReminderSettings evrilixFilterReminderSettings2 = filterReminderFragment.editedFilter;
                if (evrilixFilterReminderSettings2 != null) {
                    boolean z2 = evrilixFilterReminderSettings2.isCalendarDays;
                    int i2 = evrilixFilterReminderSettings2.remainingDays;
                    // isCalendarDays picks the lookup: FilterLifeLookup.fromServerValue or
                    // FilterDayLookup.fromValue, both keyed by remainingDays as a string, so 30
                    // becomes "30". The option found supplies a string resource id through
                    // getUiValue and its format argument through getValue.
                    if (z2) {
                        FilterLifeLookup filterLifeLookup = FilterLifeOption.Companion;
                        Object[] objArr2 = new Object[1];
                        String valueOf = String.valueOf(i2);
                        filterLifeLookup.getClass();
                        FilterLifeOption fromServerValue = FilterLifeLookup.fromServerValue(valueOf);
                        int uiValue = fromServerValue.getUiValue();
                        objArr2[0] = fromServerValue.getValue();
                        str = filterReminderFragment.getString(uiValue, objArr2);
                    } else {
                        FilterDayLookup filterDayLookup = FilterDayOption.Companion;
                        Object[] objArr3 = new Object[1];
                        String valueOf2 = String.valueOf(i2);
                        filterDayLookup.getClass();
                        FilterDayOption fromValue = FilterDayLookup.fromValue(valueOf2);
                        int uiValue2 = fromValue.getUiValue();
                        objArr3[0] = fromValue.getValue();
                        str = filterReminderFragment.getString(uiValue2, objArr3);
                    }
                } else {
                    str = null;
                }
                objArr[0] = str;
                // The formatted remaining-time text is the single format argument of the dialog
                // message; it is null when editedFilter is null.
                dialogParams.message = filterReminderFragment.getString(R.string.reset_rimer_dialog_msg, objArr);
                dialogParams.buttons = new DialogButton(filterReminderFragment.getString(R.string.reset), filterReminderFragment.getString(R.string.dialog_cancel_button), null);
                MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                // The listener is built from the new dialog, 9 and the fragment, and is attached
                // before the dialog is shown.
                newInstance.dialogListener = new DialogClickListener(newInstance, 9, filterReminderFragment);
                // Not cancelable, so back presses and outside taps do not dismiss it.
                newInstance.setCancelable(false);
                newInstance.show(filterReminderFragment.requireActivity().getSupportFragmentManager(), "TOO_MANY_PIN_ATTEMPTS", true);
                return;
            default:
                Preconditions.checkNotNullParameter(adapter, "this$0");
                Preconditions.checkNotNullParameter(filterReminderSettings, "$filterReminderSettings");
                FilterReminderFragment filterReminderFragment2 = (FilterReminderFragment) adapter.listener;
                filterReminderFragment2.getClass();
                filterReminderFragment2.hasPendingChanges = true;
                DialogFragment customFilterReminderDialog = new CustomFilterReminderDialog();
                // Registered before the dialog is shown and bound to the fragment's lifecycle.
                // Registering again for key "1" replaces the earlier listener on the activity's
                // fragment manager.
                filterReminderFragment2.requireActivity().getSupportFragmentManager().setFragmentResultListener("1", filterReminderFragment2, new com.google.firebase.crashlytics.TaggedCallback(22, filterReminderFragment2));
                customFilterReminderDialog.setCancelable(true);
                customFilterReminderDialog.show(filterReminderFragment2.requireActivity().getSupportFragmentManager(), "TAG_AUTOMATION_DIALOG");
                return;
        }
    }
}
