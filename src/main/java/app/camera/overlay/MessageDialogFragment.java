/*
 * Builds an AlertDialog from a DialogParams snapshot stored in the fragment's arguments, with an
 * optional icon, custom title view, HTML message, multi-choice list and up to three buttons.
 * Button presses arrive through DialogButtonListener, which calls the matching click method. Each
 * click method first notifies dialogListener, then, for positive and negative when callback is
 * set, saves a schedule on the fragment that callback targets, and finally dismisses.
 * MultiChoiceListener fills selectedItems and flips positiveEnabled, which onResume re-applies to
 * the positive button. Callers must show the dialog through the three-argument show.
 */
package app.camera.overlay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dialog.DialogParams;
import app.thermostat.events.CreateScheduleEvent;
import app.thermostat.events.CreateScheduleKey;
import app.schedule11.TimeBasedScheduleFragment;
import devicecache.DeviceRegistry;
import app.editor.ActionDispatcher;
import app.model.LocationManager2;
import app.thermostat.events.ScheduleEvent;
import app.thermostat.events.ScheduleResponse;
import app.geofence9.GeofenceScheduleFragment;
import app.schedule6.GeofenceScheduleFragment2;
import logging.Logger2;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.HashMap;

import ui.dialog.DialogListener;

/**
 * This class is used to show alert dialog with options
 */

public class MessageDialogFragment extends DialogFragment {

    /**
     * Choice labels read back from the arguments in onCreateDialog; MultiChoiceListener looks
     * items up in this list by position.
     */
    public ArrayList items;
    /**
     * The labels currently checked. MultiChoiceListener creates this list on the first check, so
     * it stays null until then.
     */
    public ArrayList selectedItems;
    /**
     * Whether the positive button should be enabled. It is false from construction until
     * onCreateDialog reads the argument, and is then updated on each check change.
     */
    public Boolean positiveEnabled;
    public final MultiChoiceListener multiChoiceListener;
    public DialogListener dialogListener;
    /**
     * When set, the positive and negative handlers use its kind and target to pick which schedule
     * fragment to save.
     */
    public ActionDispatcher callback;

    public MessageDialogFragment() {
        this.positiveEnabled = false;
        this.multiChoiceListener = new MultiChoiceListener(this);
    }

    /**
     * One handler for all three buttons, told which was pressed as AlertDialog.BUTTON_POSITIVE,
     * BUTTON_NEGATIVE or BUTTON_NEUTRAL (the form the Kotlin screens pass as a lambda).
     */
    public interface ButtonListener {
        void onButtonClicked(int which);
    }

    /** Routes the three button callbacks of dialogListener to one ButtonListener. */
    public void setDialogListener(ButtonListener listener) {
        // Replaces any earlier dialogListener, since each call builds a new adapter.
        this.dialogListener = new DialogListener() {
            @Override
            public void doPositiveClick() {
                listener.onButtonClicked(AlertDialog.BUTTON_POSITIVE);
            }

            @Override
            public void doNegativeClick() {
                listener.onButtonClicked(AlertDialog.BUTTON_NEGATIVE);
            }

            @Override
            public void doNeutralClick() {
                listener.onButtonClicked(AlertDialog.BUTTON_NEUTRAL);
            }
        };
    }

    /**
     * Creates a new instance of Dialog fragment
     */
    public static MessageDialogFragment newInstance(DialogParams params) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        // onCreateDialog sets an icon only for ids above 0, so an icon of 0 means no icon.
        args.putInt("icon", params.icon);
        args.putString("title",params.title);
        args.putString("message",params.message);
        args.putCharSequenceArrayList("multiple_choice", params.choices);
        // buttons is stored as a serializable DialogButton, so it must be one or null for this
        // cast to pass.
        args.putSerializable("dialog_buttons", (DialogButton) params.buttons);
        args.putSerializable("positive_button_enabled", params.positiveEnabled);
        args.putBundle("data_extra", params.extraData);
        fragment.setArguments(args);
        // DialogFragment applies its own cancelable flag to the dialog, so the caller's choice is
        // set on the fragment.
        fragment.setCancelable(params.cancelable);
        return fragment;
    }

    public final String getTitle() {
        // A missing title yields an empty string rather than null.
        return getArguments().getString("title") != null ? getArguments().getString("title") : "";
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle savedBundle = getArguments();
        if (savedBundle != null) {
            int iconId = savedBundle.getInt("icon");
            if (iconId > 0) {
                builder.setIcon(iconId);
            }
            String title = savedBundle.getString("title");

            // The custom inflated title view is set only for a non-empty title; otherwise no title
            // is set on the builder.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = (TextView) requireActivity().getLayoutInflater().inflate(R.layout.view_alert_title, (ViewGroup) null);
                titleView.setText(savedBundle.getString("title"));
                builder.setCustomTitle((View) titleView);
            }

            builder.setCancelable(false);

            positiveEnabled = savedBundle.getBoolean("positive_button_enabled");
            String message = savedBundle.getString("message");
            if (!TextUtils.isEmpty(message)) {
                // The message is parsed as HTML in legacy mode, so its markup is rendered rather
                // than shown as text.
                builder.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            }

            items = savedBundle.getCharSequenceArrayList("multiple_choice");
            if (items != null) {
                CharSequence[] dataArray = new CharSequence[items.size()];
                // Passing null for the checked states starts every item unchecked, so
                // positiveEnabled from the arguments governs the positive button until the first
                // check.
                builder.setMultiChoiceItems((CharSequence[]) items.toArray(dataArray), null, multiChoiceListener);
            }

            DialogButton dialogButton = (DialogButton) savedBundle.getSerializable("dialog_buttons");
            // Each button is added only when its label is non-null. The type codes 2, 1 and 0
            // match the positive, negative and neutral branches of DialogButtonListener.
            if (dialogButton != null) {
                if (dialogButton.positiveText != null) {
                    builder.setPositiveButton(dialogButton.positiveText, new DialogButtonListener(this,2) );
                }

                if (dialogButton.negativeText != null) {
                    builder.setNegativeButton(dialogButton.negativeText, new DialogButtonListener(this,1));
                }

                if (dialogButton.neutralText != null) {
                    builder.setNeutralButton(dialogButton.neutralText, new DialogButtonListener(this,0));
                }
            }

        }

        return builder.create();
    }

    // Always throws; callers use show(FragmentManager, String, boolean) instead.
    @Override
    public final void show(FragmentManager manager, String tag) {
        throw null;
    }

    public final int show(FragmentManager manager, String tag, boolean allowStateLoss) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // No back stack entry is added, so the returned commit id is negative under the
        // FragmentTransaction contract.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    /** Closes the dialog; safe also after the activity saved its state. */
    public final void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * dialogListener runs before the action-specific work, and the dialog is dismissed on every
     * path.
     */
    void OnClickPositiveButton() {
        if (dialogListener != null) {
            dialogListener.doPositiveClick();
        }

        if (callback != null) {
            // When selectedItems is non-empty it is used directly, so the name appended below is
            // added to that same list.
            ArrayList selected = selectedItems;
            ActionDispatcher dispatcher = callback;
            Object target = dispatcher.target;
            // actionId selects the target type: 16 is GeofenceScheduleFragment2, 23 is
            // GeofenceScheduleFragment, anything else is TimeBasedScheduleFragment.
            switch (dispatcher.kind) {
                case 16: {
                    // Example: with Kitchen and Hall checked and a schedule named Office, the
                    // names Kitchen, Hall and Office are each looked up in the name-to-id map for
                    // the selected location, and the resulting ids are saved.
                    if (selected == null || selected.isEmpty()) {
                        selected = new ArrayList();
                    }
                    GeofenceScheduleFragment2 fragment = (GeofenceScheduleFragment2) target;
                    // The schedule's own name always joins the list, so the save covers it
                    // together with every checked name.
                    selected.add(fragment.schedule.name);
                    ArrayList<String> deviceIds = new ArrayList<>(selected.size());
                    String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                    HashMap nameToId = DeviceRegistry.instance.toMapByGroup(locationId);
                    for (String name : (ArrayList<String>) selected) {
                        if (name != null) {
                            deviceIds.add((String) nameToId.get(name));
                        }
                    }
                    fragment.saveSchedule(deviceIds);
                    ScheduleEvent.getInstance().setCopyResponse(true);
                    ScheduleEvent.getInstance();
                    ScheduleResponse.CREATED.toString();
                    break;
                }
                case 23: {
                    if (selected == null || selected.isEmpty()) {
                        selected = new ArrayList();
                    }
                    GeofenceScheduleFragment fragment = (GeofenceScheduleFragment) target;
                    selected.add(fragment.device.name);
                    ArrayList<String> deviceIds = new ArrayList<>(selected.size());
                    String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
                    HashMap nameToId = DeviceRegistry.instance.toMapByGroup(locationId);
                    for (String name : (ArrayList<String>) selected) {
                        if (name != null) {
                            deviceIds.add((String) nameToId.get(name));
                        }
                    }
                    // Case 23 records the COPY response in CreateScheduleEvent before saving,
                    // which case 16 does not do.
                    CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.COPY_SCHEDULE_RESPONSE, String.valueOf(ScheduleResponse.COPY));
                    fragment.saveSchedule(deviceIds);
                    ScheduleEvent.getInstance().setCopyResponse(true);
                    ScheduleEvent.getInstance();
                    ScheduleResponse.CREATED.toString();
                    break;
                }
                default: {
                    if (selected == null || selected.isEmpty()) {
                        selected = new ArrayList();
                    }
                    TimeBasedScheduleFragment fragment = (TimeBasedScheduleFragment) target;
                    selected.add(fragment.deviceState.name);
                    ArrayList deviceIds = new ArrayList<>(selected.size());
                    // This branch takes the location from the fragment's device category instead
                    // of the selected location, and it passes the ids to saveSchedule as an array.
                    HashMap nameToId = DeviceRegistry.instance.toMapByGroup(fragment.deviceState.category.locationId);
                    for (String name : (ArrayList<String>) selected) {
                        deviceIds.add((String) nameToId.get(name));
                    }
                    CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.COPY_SCHEDULE_RESPONSE, String.valueOf(ScheduleResponse.COPY));
                    fragment.saveSchedule((String[]) deviceIds.toArray(new String[deviceIds.size()]));
                    break;
                }
            }
        }

        dismiss();
    }

    public void onClickNegativeBtn() {
        if (dialogListener != null) {
            dialogListener.doNegativeClick();
        }

        // Declining saves only the target fragment's own device id. Case 23 and the default case
        // record SKIP, and cases 16 and 23 set the copy response to false.
        if (callback != null) {
            ActionDispatcher dispatcher = callback;
            Object target = dispatcher.target;
            switch (dispatcher.kind) {
                case 16: {
                    GeofenceScheduleFragment2 fragment = (GeofenceScheduleFragment2) target;
                    ArrayList<String> deviceIds = new ArrayList<>();
                    deviceIds.add(fragment.schedule.deviceId);
                    fragment.saveSchedule(deviceIds);
                    ScheduleEvent.getInstance().setCopyResponse(false);
                    ScheduleEvent.getInstance();
                    ScheduleResponse.CREATED.toString();
                    break;
                }
                case 23: {
                    CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.COPY_SCHEDULE_RESPONSE, String.valueOf(ScheduleResponse.SKIP));
                    GeofenceScheduleFragment fragment = (GeofenceScheduleFragment) target;
                    ArrayList<String> deviceIds = new ArrayList<>();
                    deviceIds.add(fragment.device.deviceId);
                    fragment.saveSchedule(deviceIds);
                    ScheduleEvent.getInstance().setCopyResponse(false);
                    ScheduleEvent.getInstance();
                    ScheduleResponse.CREATED.toString();
                    break;
                }
                default: {
                    CreateScheduleEvent.getInstance().tags.put(CreateScheduleKey.COPY_SCHEDULE_RESPONSE, String.valueOf(ScheduleResponse.SKIP));
                    String[] deviceIds = new String[1];
                    TimeBasedScheduleFragment fragment = (TimeBasedScheduleFragment) target;
                    deviceIds[0] = fragment.deviceState.deviceId;
                    fragment.saveSchedule(deviceIds);
                    break;
                }
            }
        }
        dismiss();
    }

    /**
     * Neutral only notifies dialogListener and then dismisses; callback is not consulted.
     */
    public void onClickNeutralBtn() {
        if (dialogListener != null) {
            dialogListener.doNeutralClick();
        }

        dismiss();
    }

    @Override
    public final void onResume() {
        // onResume runs after onStart has shown the dialog, so getButton returns the created
        // positive button here. For example, a positiveEnabled of false from the arguments keeps
        // the button disabled until a choice is checked.
        boolean enabled = this.positiveEnabled;
        Dialog dialog = getDialog();
        // apply the stored enabled state to the positive button
        if (dialog != null && ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
        }
        super.onResume();
    }

    /**
     * Saves no state; only logs the call.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Logger2.log("onSaveInstanceState called Do nothing ");
    }

}
