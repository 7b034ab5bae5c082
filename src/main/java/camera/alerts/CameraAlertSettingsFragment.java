/*
 * Shows a camera's three alert rows (status, sound, motion) and starts loading the camera's
 * notification subscription as soon as the view is built. onCreateView resolves the device from
 * the Device_Id argument, sends every row's clicks to one shared handler, registers for LyricError
 * events and sends the subscription request with this fragment as the presenter's view.
 * onDestroyView clears that view link and the registration, pairing the setup done in
 * onCreateView.
 */
package camera.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.ui.progress.ProgressDialogs;

import app.geofence10.BaseLocationFragment;

import app.camera.api.NotificationSettingsPresenter;
import app.ui.widget.ClickHandler;
import clip.ClipBinder;
import clip.ClipCollection;
import events.EventBus;
import notifications.NotificationSubscriptionListener;
import app.view.DeviceAttachment;

/**
 * Lists the status, sound and motion alert rows of a camera.
 */
public class CameraAlertSettingsFragment extends BaseLocationFragment implements NotificationSubscriptionListener, DeviceAttachment {

    public String deviceId;
    public ClipCollection device;

    public NotificationSettingsPresenter presenter;
    /**
     * Shared by the status, sound and motion rows, which are attached to it in onCreateView.
     */
    public final ClickHandler clickHandler = new ClickHandler(19, this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is set only after the subscription request has been sent, hence the null
        // check; clearing its view undoes request.view = this.
        if (presenter != null)
            presenter.view = null;
        // Matches the register call in onCreateView, so error events stop arriving once the view
        // is gone.
        EventBus.INSTANCE.unregister(LyricError.class, this);
    }

    @Override
    public void onResume() {
        // Relies on device having been resolved in onCreateView; its name becomes the action bar
        // title.
        super.onResume();
        ((BaseActivity) getActivity()).updateActionBar(device.name, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {


        // Device_Id is needed in practice: device.deviceId is read unconditionally further down,
        // so a missing argument leaves device null there.
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("Device_Id");
            // The stored entry is cast to ClipCollection; an entry of any other type throws
            // ClassCastException.
            device = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        }

        View root = inflater.inflate(R.layout.camera_alert_settings, container, false);

        View status = root.findViewById(R.id.status_change);
        View sound = root.findViewById(R.id.sound_detected);
        View motion = root.findViewById(R.id.motion_detected);

        // Each row layout reuses the same child ids, so every lookup is scoped to its own row
        // view.
        TextView statusTxt = (LyricTextView) status.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        TextView soundTxt = (LyricTextView) sound.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        TextView motionTxt = (LyricTextView) motion.findViewById(R.id.list_item_lyric_subtext_primary_text_view);

        // hide the secondary text of each row
        status.findViewById(R.id.list_item_lyric_subtext_sub_text_view).setVisibility(View.GONE);
        sound.findViewById(R.id.list_item_lyric_subtext_sub_text_view).setVisibility(View.GONE);
        motion.findViewById(R.id.list_item_lyric_subtext_sub_text_view).setVisibility(View.GONE);

        statusTxt.setText(getString(R.string.camera_status_alerts));
        motionTxt.setText(getString(R.string.camera_motion_event_alerts));
        soundTxt.setText(getString(R.string.camera_sound_event_alerts));

        status.setOnClickListener(clickHandler);
        sound.setOnClickListener(clickHandler);
        motion.setOnClickListener(clickHandler);

        // Registered here and unregistered in onDestroyView, so the registration follows the
        // view's lifetime.
        EventBus.INSTANCE.register(LyricError.class, this);

        // The loading dialog goes up before the request is sent, so it covers the whole fetch.
        String text = getString(R.string.str_loading);
        ProgressDialogs.show(getContext(), text, true);
        String detailsId = device.deviceId;
        NotificationSettingsPresenter request = new NotificationSettingsPresenter();
        GraniteRestFacade restFacade = new GraniteRestFacade();
        // The view is attached before the request goes out, so the presenter has its listener from
        // the start.
        request.view = this;
        restFacade.getNotificationSubscription(detailsId, request);
        // Kept so onDestroyView can detach this fragment from the presenter.
        presenter = request;

        return root;
    }
}
