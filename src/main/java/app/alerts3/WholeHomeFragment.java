/*
 * Shows the whole-home screen for the thermostat taken from the device registry, and switches its
 * layout on whether a WLD device is present. onCreate sets the title and caches the device, and
 * onViewCreated then fills the views, tags an enabled event and, when a WLD device exists, starts
 * the status timer and requests the thermostat's settings behind a progress dialog. The result is
 * delivered through a ResponseCallback whose target is this fragment. onDestroyView later reports
 * the switch state and the seconds spent on screen, measured from the timestamp marked in
 * onViewCreated.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.analytics6.TaggedEvent;
import app.diy.flow2.ClickDispatcher;
import app.geofence10.BaseLocationFragment;
import app.isu.CheckChangeDispatcher;
import app.logic.ResponseCallback;
import app.card.SortableCard;
import app.thermostat.events.WholeHomeEcosystemEnabledEvent;
import app.thermostat.events.WholeHomeEcosystemField;
import app.thermostat.events.WholeHomeEcosystemKey;
import app.thermostat.events.WholeHomeEcosystemStatusEvent;
import app.ui.listeners.ActionListener;
import app.ui.listeners.ToggleListener;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import support.Preconditions;
import thermostat.ThermostatDevice;

/**
 * The fragment listens for toggle and action events, which reach it through the dispatcher objects
 * that wrap it.
 */
public class WholeHomeFragment extends BaseLocationFragment implements ToggleListener, ActionListener {
    public final CheckChangeDispatcher handler = new CheckChangeDispatcher(6, this);
    /**
     * Switch state reported as the updated status when the view is destroyed, and false until
     * something sets it.
     */
    public boolean whsEnabled;
    public LyricSwitch whsSwitch;
    public static final int initialStatus;
    public ThermostatDevice settings;

    public WholeHomeFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null) {
            ((BaseActivity)this.getActivity()).updateActionBar(this.getString(R.string.storm_whs), "");
            Preconditions.setScreenTitle(this.getActivity(), this.getString(R.string.storm_whs));
        }

        // The cached device supplies the name and ids used in onViewCreated, so this step must run
        // before the view is built, which the fragment lifecycle ensures.
        settings = (ThermostatDevice) DeviceRegistry.instance.receiver;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.whs_layout, container, false);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (ResponseCallback.hasWldDevice()) {
            TaggedEvent statusEvent = WholeHomeEcosystemStatusEvent.getInstance();
            statusEvent.tags.put(WholeHomeEcosystemKey.WHOLE_HOME_ECOSYSTEM_UPDATED_STATUS, String.valueOf(this.whsEnabled));
            TaggedEvent durationEvent = WholeHomeEcosystemStatusEvent.getInstance();
            // Elapsed whole seconds come from integer division, so 90,500 ms since the marked
            // timestamp is reported as 90.
            int durationSeconds = (int)((System.currentTimeMillis() - durationEvent.timestamp) / 1000L);
            durationEvent.tags.put(WholeHomeEcosystemKey.DURATION, String.valueOf(durationSeconds));
            durationEvent.tagEvent();
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LyricTextView whsDesc = (LyricTextView)view.findViewById(R.id.whs_desc);
        LyricTextView wldHelpLink = (LyricTextView)view.findViewById(R.id.wld_help_link);
        LinearLayout whsUpdateContainer = (LinearLayout)view.findViewById(R.id.whs_update_container);
        this.whsSwitch = (LyricSwitch)view.findViewById(R.id.whs_switch);
        LyricTextView whsSwitchText = (LyricTextView)view.findViewById(R.id.whs_switch_text);
        whsSwitchText.setText(R.string.storm_whs_switch_text);
        // With the listener cleared, the checked state can be set from code without firing a
        // toggle callback.
        this.whsSwitch.setOnCheckedChangeListener(null);
        this.whsSwitch.setContentDescription(this.getString(R.string.storm_whs_switch_text));

        // Lazily create the shared event instance
        TaggedEvent enabledEvent;
        // Locking on the event class lets concurrent callers create the shared event only once,
        // and every caller then tags that same instance.
        synchronized (WholeHomeEcosystemEnabledEvent.class) {
            if (WholeHomeEcosystemEnabledEvent.instance == null) {
                WholeHomeEcosystemEnabledEvent.instance = new WholeHomeEcosystemEnabledEvent();
            }
            enabledEvent = WholeHomeEcosystemEnabledEvent.instance;
        }
        boolean isSupported = ResponseCallback.hasWldDevice();
        // The timestamp is day-first with a 24-hour clock, for example 05/03/2024 14:07:09.
        enabledEvent.tags.put(WholeHomeEcosystemField.EVENT_TIME_STAMP, (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format(new Date()));
        enabledEvent.tags.put(WholeHomeEcosystemField.WHOLE_HOME_ECOSYSTEM_SUPPORTED, String.valueOf(isSupported));
        enabledEvent.tagEvent();
        if (ResponseCallback.hasWldDevice()) {
            whsDesc.setText(this.getString(R.string.storm_whs_desc, new Object[]{this.settings.name}));
            wldHelpLink.setVisibility(View.GONE);
            whsUpdateContainer.setVisibility(View.VISIBLE);
            // The timestamp is marked here because onDestroyView measures the time on screen from
            // it.
            TaggedEvent statusEvent = WholeHomeEcosystemStatusEvent.getInstance();
            statusEvent.markTimestamp();
            statusEvent.tags.put(WholeHomeEcosystemKey.EVENT_TIME_STAMP, (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format(new Date()));
            String progressMessage = this.getString(R.string.please_wait);
            // The dialog is shown before the request is sent, so it stays up while the settings
            // are fetched.
            ProgressDialogs.show(this.getContext(), progressMessage, true);
            SortableCard card = settings;
            String locationId = card.category.locationId;
            String deviceId = card.deviceId;
            // The callback is given this fragment as its target so that the settings response can
            // be routed back here.
            ResponseCallback callback = new ResponseCallback(5);
            GraniteRestFacade restClient = new GraniteRestFacade();
            callback.target = this;
            restClient.getStatWheSettings(locationId, deviceId, callback);
        } else {
            // Without a WLD device the update controls are hidden, and a help link that the user
            // can click is shown in their place.
            whsDesc.setText(this.getString(R.string.storm_whs_desc_no_wld, new Object[]{this.settings.name}));
            wldHelpLink.setVisibility(View.VISIBLE);
            whsUpdateContainer.setVisibility(View.GONE);

            wldHelpLink.setOnClickListener(new ClickDispatcher(24, this));

        }

    }

    static {
        initialStatus = 0;
    }

}
