/*
 * Builds a thermostat's alert-settings screen. The device id comes from the fragment arguments,
 * the device is looked up in the registry, and the action bar shows its name. High/low temperature
 * alerts are then requested for the selected location while a progress dialog is shown. The layout
 * has a temperature row and a humidity row, each wired to its own click listener, and the humidity
 * row stays hidden unless the device qualifies. Menu and error events are registered for while the
 * view exists, and onPostData closes the progress dialog.
 */
package app.alerts3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.menu.MenuEvent;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.geofence10.BaseLocationFragment;
import app.support.AppUtils;
import app.ui.progress.ProgressDialogs;
import devicecache.DeviceRegistry;
import events.EventBus;
import thermostat.ThermostatDevice;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

public class AlertSettingsFragment extends BaseLocationFragment {

    /**
     * The two listeners share this fragment and differ only by the index passed in: 0 for the
     * humidity row and 1 for the temperature row.
     */
    public final DetailPaneClickListener humidityClickListener = new DetailPaneClickListener(this, 0);
    public final DetailPaneClickListener temperatureClickListener = new DetailPaneClickListener(this, 1);
    public ThermostatDevice device;
    public LyricTextView humidityText;
    public String deviceId;
    public LyricTextView temperatureText;

    /**
     * Reads Device_Id from the bundle and resolves it through DeviceRegistry; a null bundle leaves
     * deviceId and device as they were. The cast assumes the registry returns a ThermostatDevice
     * for that id.
     */
    public final void restoreDevice( Bundle bundle )
    {
        if ( bundle != null )
        {
            deviceId = bundle.getString( "Device_Id" );
            Object tempDevice = DeviceRegistry.instance.getDevice( deviceId );
            device = (ThermostatDevice)tempDevice;
            ( (BaseActivity)getActivity() ).updateActionBar( (( ThermostatDevice) tempDevice).name, null );
        }
    }

    @Override
    public final View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle )
    {

        // deviceId must be filled from the arguments before the registry lookup below, otherwise
        // the lookup uses whatever id the field already holds.
        restoreDevice( getArguments() );

        Object tempDevice = DeviceRegistry.instance.getDevice( deviceId );
        String title = ( ( ThermostatDevice ) tempDevice ).name;
        ( (BaseActivity)getActivity() ).updateActionBar( title, null );

        EventBus eventbus = EventBus.instance;
        eventbus.register(MenuEvent.class, this);
        eventbus.register(LyricError.class, this);

        View view = layoutinflater.inflate( R.layout.settings_stat_alerts, viewgroup, false );
        restoreDevice( getArguments() );

        String progessMessage = getString(R.string.progress_dialog_fetching_alerts);

        // The dialog opened here is closed in onPostData.
        ProgressDialogs.show(getContext(), progessMessage, true);
        String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;

        GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
        graniteRestFacade.getDeviceHighLowTemperatureAlerts( locationId, deviceId, new AppUtils(0) );

        View temperatureView = view.findViewById( R.id.temperature_alerts );
        View humdityView = view.findViewById( R.id.humidity_alerts );
        // The humidity row starts hidden and is made visible only by the device check further
        // down.
        humdityView.setVisibility( View.GONE );

        temperatureText = temperatureView.findViewById( R.id.list_item_lyric_horizontal_text_view_secondary_text );
        humidityText = humdityView.findViewById( R.id.list_item_lyric_horizontal_text_view_secondary_text );

        temperatureText.setTextSize(12);
        humidityText.setTextSize(12);

        ( (LyricTextView) temperatureView.findViewById( R.id.list_item_lyric_horizontal_text_view_primary_text) ).setText( getResources().getString( R.string.fragment_notification_high_low_alert_settings_temperature ) );
        ( (LyricTextView) humdityView.findViewById( R.id.list_item_lyric_horizontal_text_view_primary_text) ).setText( getResources().getString( R.string.fragment_notification_high_low_alert_settings_humidity ) );

        temperatureView.findViewById( R.id.list_item_lyric_horizontal_text_view_subtext ).setVisibility(View.GONE);
        humdityView.findViewById( R.id.list_item_lyric_horizontal_text_view_subtext ).setVisibility(View.GONE);

        // Humidity alerts are shown only for these device types
        if ( device.deviceType == DeviceType2.Blackbeard ||
                (device.deviceType == DeviceType2.HoneyBadger && device.getMeasuredValue() != -1) )
        {
            // For example, a HoneyBadger whose getMeasuredValue returns -1 keeps the row hidden.
            humdityView.setVisibility(View.VISIBLE);
        }

        temperatureView.setOnClickListener( temperatureClickListener );
        humdityView.setOnClickListener( humidityClickListener );

        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Mirrors the two registrations made in onCreateView, so both event types are unregistered
        // once the view is gone.
        EventBus eventbus = EventBus.instance;
        eventbus.unregister(MenuEvent.class, this);
        eventbus.unregister(LyricError.class, this);
    }

    @Override
    public final void onPostData(Object obj)
    {
        super.onPostData(obj);
        // Dismissal happens for any posted object, a LyricError included, before the MenuEvent
        // check.
        ProgressDialogs.dismiss();

        if (obj instanceof MenuEvent)
        {
            getActivity().runOnUiThread( new androidx.activity.RunnableHub( 21, this ) );
            return;
        }
    }
}
