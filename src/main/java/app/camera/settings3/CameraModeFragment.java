/*
 * Shows the camera's two recording modes, manual and geofence, as a selectable list, and sends the
 * settings to the server when the user picks a mode that differs from the last confirmed one.
 * onCreateView loads the device by the "Device_Id" argument, copies its current settings into
 * modeSettings as a baseline, registers for ClipModelHolder events and builds the adapter from
 * buildModeItems. Picking a card writes the mode into device.eventHandler at once, and saveMode
 * sends those settings. A matching ClipModelHolder post, a timeout or a cancel ends the update by
 * rebuilding the list in updateUI; a cancel first restores the baseline so the selection reverts.
 */
package app.camera.settings3;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.geofence10.BaseLocationFragment;
import app.lyric.callback.ActionListener;
import app.list2.OnItemSelectedListener;
import app.card.Card;
import app.camera.settings2.CameraMode;
import app.camera.settings2.CameraSettings;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import app.camera.settings.CameraModeSettings;
import app.camera.settings.CameraModeAttr;
import app.analytics.device.AmplitudeEventBase;
import app.model.LocationManager2;
import app.dispatch2.CompatHolder;
import app.editor.ActionDispatcher;
import app.ui.adapter.MultiTypeAdapter;
import app.integration.LocalyticsTracker;
import app.ui.progress.ProgressDialogs;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.tormerex.SplitConfirmationFragment;
import support.Preconditions;
import dialog.DialogParams;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import events.EventBus;

import java.util.ArrayList;

import app.deviceflow.LogUtils;
import org.json.JSONException;

public class CameraModeFragment extends BaseLocationFragment implements ActionListener, OnItemSelectedListener
{
    public ClipCollection device;
    public String deviceId;
    public String deviceKey;
    public RecyclerView recyclerView;
    public ArrayList modeItems;
    public MultiTypeAdapter adapter;
    public CameraSettings modeSettings;
    public CameraSettingsPresenter updateRequest;

    /**
     * Builds two cards, sort order 9 for manual and 10 for geofence; onItemSelected switches on
     * the same numbers, so they must stay in step. A card is marked selected only when its mode
     * equals the mode now held in device.eventHandler, so an unsaved choice already shows as
     * selected. Needs device to be set first.
     */
    public final void buildModeItems() {
        FragmentActivity activity = getActivity();
        ClipCollection device = this.device;
        new CompatHolder(5);
        ArrayList list = new ArrayList<>();
        CameraMode manual = CameraMode.MANUAL;
        Card manualCard = new Card(9, 4, CompatHolder.getStringOrEmpty(activity, manual.getmTitleResource()),
                CompatHolder.getStringOrEmpty(activity, manual.getDescriptionResId()), manual == device.eventHandler.mode, true);
        list.add(manualCard);
        CameraMode geofence = CameraMode.GEOFENCE;
        Card geofenceCard = new Card(10, 4, CompatHolder.getStringOrEmpty(activity, geofence.getmTitleResource()),
                CompatHolder.getStringOrEmpty(activity, geofence.getDescriptionResId()), geofence == device.eventHandler.mode, true);
        list.add(geofenceCard);
        modeItems = list;
    }
    
    public final String getTitle() {
        return getString(R.string.camera_general_settings_camera_mode);
    }

    /**
     * Sends the whole device.eventHandler, which already carries the new mode, with deviceKey and
     * deviceId. This fragment is passed as the callback, so onCancel, onTimeout or a
     * ClipModelHolder post later closes the progress dialog. The returned presenter is kept so
     * onDestroyView can detach it.
     */
    public final void saveMode() {
        ProgressDialogs.show(getContext(), getString(R.string.camera_update_settings), true);
        String deviceKey = this.deviceKey;
        String deviceId = this.deviceId;
        CameraSettings s = device.eventHandler;
        updateRequest = CameraClipApi.updateCameraSettings(deviceKey, deviceId, s, this);
        AmplitudeEventBase event = CameraModeSettings.instance;
        ClipCollection device = this.device;
        String modeTitle = getString(device.eventHandler.mode.getmTitleResource());
        event.putDeviceInfo(device.getDeviceName(), device.card.getValue());
        // The mode title is stored under CAMERA_MODE; if storing it throws JSONException the error
        // is logged and the event is still tracked, only without that property.
        if (modeTitle != null) {
            try {
                event.userProperties.put(CameraModeAttr.CAMERA_MODE.toString(), modeTitle);
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
        event.trackEventWithProperties(event.userProperties);
    }

    /**
     * Closes the progress dialog and replaces the adapter's items with freshly built cards, so the
     * list shows whatever mode device.eventHandler holds now.
     */
    public final void updateUI() {
        ProgressDialogs.dismiss();
        buildModeItems();
        adapter.setItems(modeItems);
    }

    @Override
    public final void onCancel() {
        Toast.makeText(getActivity(), getString(R.string.progress_try_again), Toast.LENGTH_SHORT).show();
        // Puts back a copy of the baseline, so the list falls back to the mode in place before the
        // failed save. A copy is used so later edits to device.eventHandler leave modeSettings
        // unchanged.
        device.eventHandler = new CameraSettings(modeSettings);
        updateUI();
    }

    @Override
    public final boolean onBackPressed() {
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("Device_Id");
            // The device is looked up in ClipBinder by the id; its category.locationId becomes
            // deviceKey, the first argument of the update call. The fragment must be created with
            // arguments, since device is read unconditionally below.
            this.deviceKey = (this.device = (ClipCollection)ClipBinder.INSTANCE.getByKey(deviceId)).category.locationId;
        }

        final View inflate = layoutInflater.inflate(R.layout.camera_recyclerview, viewGroup, false);
        this.recyclerView = (RecyclerView)inflate.findViewById(R.id.camera_recyclerview);
        // Baseline copy: onItemSelected compares against it to decide whether a save is needed,
        // and onCancel restores it.
        this.modeSettings = new CameraSettings(this.device.eventHandler);
        // Paired with the unregister in onDestroyView; while registered, onPostData receives the
        // ClipModelHolder posted for device changes.
        EventBus.INSTANCE.register(ClipModelHolder.class, this);
        this.buildModeItems();
        // The fragment is passed as the selection listener, so a tap on a card calls
        // onItemSelected.
        this.adapter = new MultiTypeAdapter(this.getActivity(), this.modeItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (updateRequest != null) {
            // Drops the presenter's reference to this fragment once the view is gone.
            updateRequest.view = null;
        }
        EventBus.INSTANCE.unregister(ClipModelHolder.class, this);
    }

    @Override
    public final void onItemSelected(final Card card) {
        final boolean b = true;
        // Cases match the sort orders from buildModeItems: 9 is manual, 10 is geofence; any other
        // value does nothing.
        switch (card.sortOrder) {
            default: {
                break;
            }
            case 10: {
                // When the selected location's isDefault flag is set, the mode is applied and
                // saved only if it differs from the baseline; for example, with a baseline of
                // GEOFENCE no request is sent. Otherwise the mode is left unchanged and a
                // confirmation dialog is shown.
                if (LocationManager2.INSTANCE.getSelectedLocation().isDefault) {
                    device.eventHandler.mode = CameraMode.GEOFENCE;
                    if (modeSettings.mode != CameraMode.GEOFENCE) {
                        saveMode();
                    }
                    break;
                }
                // Geofencing is off for the location, so ask the user first
                final DialogParams dialogParams = new DialogParams();
                dialogParams.title = this.getString(R.string.camera_general_settings_camera_mode_geofence_desc);
                dialogParams.message = this.getString(R.string.camera_general_settings_geofence_enable_desc);
                dialogParams.buttons = new DialogButton(this.getString(R.string.alert_button_ok), this.getString(R.string.alert_button_cancel), null);
                final MessageDialogFragment fragment = MessageDialogFragment.newInstance(dialogParams);
                fragment.setCancelable(false);
                // The dialog's answer is routed through an ActionDispatcher built with 18 and this
                // fragment.
                fragment.dialogListener = new ActionDispatcher(18, this);
                fragment.show(this.getActivity().getSupportFragmentManager(), "userConfirmationDialog", true);
                break;
            }
            case 9: {
                // The mode is written at once; b is always true, so b2 reduces to whether the
                // baseline differs from MANUAL, and only then is a request sent.
                device.eventHandler.mode = CameraMode.MANUAL;
                final boolean b2 = this.modeSettings.mode != CameraMode.MANUAL && b;
                if (b2) {
                    saveMode();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onPostData(final Object o) {
        // Only a ClipModelHolder for this deviceId ends the update: the current settings become
        // the new baseline and the list is rebuilt. Every object, matching or not, is also passed
        // on to the superclass.
        if (o instanceof ClipModelHolder && ((ClipModelHolder)o).clipManager.deviceId.equals(deviceId)) {
            this.modeSettings = new CameraSettings(this.device.eventHandler);
            this.updateUI();
        }
        super.onPostData(o);
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Records a screen view for analytics, then sets the action bar title and announces it
        // through Preconditions.
        LocalyticsTracker.INSTANCE.trackEvent("Camera Mode");
        ((BaseActivity)this.getActivity()).updateActionBar(this.getTitle(), null);
        Preconditions.announceTitle(this.getContext(), this.getTitle());
    }

    @Override
    public final void onTimeout() {
        // Unlike onCancel, a timeout keeps the chosen mode and makes it the new baseline rather
        // than restoring the old one.
        modeSettings = new CameraSettings(device.eventHandler);
        updateUI();
    }
}
