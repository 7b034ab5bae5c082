package androidx.appcompat.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import alerts4.EmailContactFragment;
import app.analytics3.StatApiLayer;
import app.diy.sensor.KeyFobNamingFragment;
import app.face4.FaceNamingFragment;
import app.geo.ComponentHost;
import app.login.LoginFragment;
import app.model.LocationManager2;
import app.tormerex.ProAccessCodeFragment;
import app.tormerex.TormeRexIntegrationFragment;
import app.ui.progress.ProgressDialogs;
import device2.RoomType;
import diydata.DiyDataStore;
import elmelia.SelectedRoom;
import support.Preconditions;

/**
 * Project class under a shrunk name: the editor-action listener of several screens' text fields;
 * its kind picks the screen, and the keyboard's action key is handled as that screen's "go on".
 * <ul>
 *   <li>3: KeyFobNamingFragment: Done saves the name, as the next button does.</li>
 *   <li>5, 7: the sensor and thermostat placement screens' custom room name
 *       (app.placement and app.diy.room CustomRoomNameFragment): Done adds a room of that name;
 *       the screen, as the add-room callback, then moves the sensor into it.</li>
 *   <li>8: the DIY sensor's custom room name (app.welsalin CustomRoomNameFragment): Done keeps the
 *       name as the selected room's and has the step logic associate the accessory with it.</li>
 *   <li>10: ProAccessCodeFragment: Done with a code goes on to the mini-split integration
 *       (TormeRexIntegrationFragment) for the same thermostat; an empty code shows the error.</li>
 *   <li>11: LoginFragment's user name: Next moves on to the password field.</li>
 *   <li>12: FaceNamingFragment: Done adds a person of that name at the selected location.</li>
 *   <li>13: EmailContactFragment: Done invites the typed address, or flags it when it is no
 *       e-mail address.</li>
 * </ul>
 * Other kinds (9: ScheduleNameFragment) leave the action to the keyboard's default handling.
 */
public final class FieldEditorActionListener implements TextView.OnEditorActionListener {

    /** Longest person name that the face screens accept. */
    private static final int MAX_PERSON_NAME = 30;

    public final int a;
    public final Object b;

    public FieldEditorActionListener(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.a) {
            case 3: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                KeyFobNamingFragment fragment = (KeyFobNamingFragment) this.b;
                Preconditions.hideKeyboard(fragment.getActivity());
                return fragment.onNextButtonClicked();
            }
            case 5: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                app.placement.CustomRoomNameFragment fragment = (app.placement.CustomRoomNameFragment) this.b;
                String name = v.getText().toString().trim();
                Preconditions.hideKeyboard(fragment.getActivity());
                if (!TextUtils.isEmpty(name)) {
                    ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.add_room_progress_dialog), true);
                    StatApiLayer.addRoom(fragment.dataModel, name, RoomType.OTHER, fragment);
                }
                return true;
            }
            case 7: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                app.diy.room.CustomRoomNameFragment fragment = (app.diy.room.CustomRoomNameFragment) this.b;
                String name = v.getText().toString().trim();
                Preconditions.hideKeyboard(fragment.getActivity());
                if (!TextUtils.isEmpty(name)) {
                    ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.add_room_progress_dialog), true);
                    StatApiLayer.addRoom(fragment.roomModel, name, RoomType.OTHER, fragment);
                }
                return true;
            }
            case 8: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                app.welsalin.CustomRoomNameFragment fragment = (app.welsalin.CustomRoomNameFragment) this.b;
                String name = v.getText().toString().trim();
                fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (!TextUtils.isEmpty(name)) {
                    // SelectedRoom is immutable: the store gets the same room under the new name.
                    SelectedRoom room = DiyDataStore.getInstance().getSelectedRoom();
                    DiyDataStore.getInstance().setSelectedRoom(new SelectedRoom(name, room.id, room.accessoryCount));
                    ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.str_loading), true);
                    fragment.viewLogic.associateAccessory();
                }
                return true;
            }
            case 10: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                ProAccessCodeFragment fragment = (ProAccessCodeFragment) this.b;
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    fragment.errorTextView.setVisibility(View.VISIBLE);
                    return true;
                }
                fragment.errorTextView.setVisibility(View.GONE);
                Preconditions.hideKeyboard(fragment.getActivity());
                TormeRexIntegrationFragment next = new TormeRexIntegrationFragment();
                Bundle args = new Bundle();
                args.putString("Device_Id", fragment.deviceId);
                args.putBoolean("isFromModify", fragment.isFromModify);
                next.setArguments(args);
                ((BaseActivity) fragment.getActivity()).updateDetailPane(next);
                return true;
            }
            case 11: {
                if (actionId != EditorInfo.IME_ACTION_NEXT && !isDone(actionId, event)) {
                    return false;
                }
                LoginFragment fragment = (LoginFragment) this.b;
                if (fragment.passwordField != null && fragment.passwordField.getVisibility() == View.VISIBLE) {
                    fragment.passwordField.requestFocus();
                    return true;
                }
                return false;
            }
            case 12: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                FaceNamingFragment fragment = (FaceNamingFragment) this.b;
                String name = v.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(R.string.name_length_zero);
                } else if (name.length() > MAX_PERSON_NAME) {
                    ToastUtils.showToast(R.string.name_length_error);
                } else if (!StringUtils.isValidText(name)) {
                    ToastUtils.showToast(R.string.location_validation_desc);
                } else {
                    Preconditions.hideKeyboard(fragment.getActivity());
                    // PersonAddFlow.onData reads the entered name back from here.
                    ComponentHost.getInstance().listenerRef = name;
                    ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.str_loading), true);
                    new GraniteRestFacade().addPerson(name, LocationManager2.INSTANCE.getSelectedLocation().locationId, fragment.presenter3);
                }
                return true;
            }
            case 13: {
                if (!isDone(actionId, event)) {
                    return false;
                }
                EmailContactFragment fragment = (EmailContactFragment) this.b;
                String email = v.getText().toString().trim();
                if (email.isEmpty()) {
                    return true;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // The text watcher hides the error again on the next edit.
                    if (fragment.errorText != null) {
                        fragment.errorText.setVisibility(View.VISIBLE);
                    }
                    fragment.emailInput.setHighlightError(true);
                    return true;
                }
                Preconditions.hideKeyboard(fragment.getActivity());
                fragment.inviteEmail(email);
                fragment.emailInput.setText("");
                return true;
            }
            default:
                return false;
        }
    }

    /** The Done (or Send, Go, unspecified) action, or the Enter key of a hardware keyboard. */
    private static boolean isDone(int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            return event == null || event.getAction() == KeyEvent.ACTION_DOWN;
        }
        return false;
    }
}
