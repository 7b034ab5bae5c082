/*
 * Shows a thermostat's alert settings as a list of cards and sends any changes back when the user
 * leaves the screen. restoreState looks up the thermostat by the "Device_Id" string from a bundle,
 * falling back to the registry's current receiver, and then asks the device's service to fetch the
 * alert settings, using requestCallback as the listener. buildAlertItems turns the DisplayState
 * fields into Card and SceneCard rows, and refreshAlertList pushes those rows into the
 * RecyclerView adapter. onAlertUpdate receives card edits, keeps each slider range ordered and
 * rebuilds the list. onBackPressed packs the states into an ItemMap, submits them and records
 * analytics.
 */
package thermostat.alerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.u_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import support.Preconditions;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.dispatch2.BaseReceiverHolder;

import app.analytics5.AlertAttributeKey;
import app.analytics5.ManageAlertsEvent;

import java.util.ArrayList;

import app.card.Card;
import app.card.SceneCard;

import app.ui.progress.ProgressDialogs;

import app.alert.ui.AlertUpdateListener;
import app.alert.ui.AlertSettingsAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.geofence9.ScreenEventHandler;

import app.geofence10.BaseLocationFragment;

import app.reflect.types.AlertDialogData;

import logging.Logger2;

import app.deviceflow.LogUtils;
import app.integration.LocalyticsTracker;
import app.context.AppContext;
import app.diy3.JsonUtils;
import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.event.rebate.CommonResponse;
import app.analytics.device.AmplitudeEventBase;
import device.api.ServiceSelector;
import devicecache.DeviceRegistry;
import settings.AlertType;
import thermostat.ThermostatDevice;
import app.tormerex.SplitConfirmationFragment;

public class AlertSettingsFragment extends BaseLocationFragment implements AlertUpdateListener {

    public static final int ZERO = 0;
    public final String logTag = AlertSettingsFragment.class.getSimpleName();

    public AlertSettingsAdapter adapter;
    public ArrayList alertItems = new ArrayList();
    public RecyclerView alertList;
    public ThermostatDevice thermostat;
    public AlertDialogData alertDialog;

    /**
     * Alert states for the temperature, humidity and comfort sections, read and changed in place
     * by buildAlertItems, onAlertUpdate and onBackPressed; the shown code never assigns them, so
     * they must be set before the list is built.
     */
    public DisplayState temperatureAlerts;
    public DisplayState humidityAlerts;
    public DisplayState comfortAlerts;
    /**
     * Holds the result of alertHelper.l() from the last non-TCC build; onBackPressed uses it to
     * decide whether email on/off analytics properties are written.
     */
    public boolean emailAlertsEnabled = false;
    /**
     * Guards restoreState so the lookup and settings fetch happen once per creation, even though
     * onCreate, onCreateView and onViewCreated all reach it; onSaveInstanceState clears it again.
     */
    public boolean stateRestored;
    /**
     * Single listener instance passed to both the settings fetch in restoreState and the update
     * call in onBackPressed.
     */
    public final ScreenEventHandler requestCallback = new ScreenEventHandler(4, this);


    /**
     * Tries the saved-instance bundle first and falls back to the fragment arguments only when
     * that attempt returns false.
     */
    public final void initState(final Bundle savedInstanceState) {
        Logger2.debug(logTag, "Thermostat: checkAndInitStat() Save Bundle: " + savedInstanceState);

        // A null saved bundle returns false without setting stateRestored, so on first creation
        // the lookup is done from the arguments instead.
        if (!restoreState(savedInstanceState)) { //restore state from saved Instance
            Bundle argumentBundle = getArguments();
            Logger2.debug(logTag, "Thermostat: checkAndInitStat() Argument Bundle: " + argumentBundle);
            restoreState(argumentBundle); //restore state from arguments
        }
    }

    /**
     * Returns true only when it found a thermostat, updated the action bar, showed the progress
     * dialog and possibly started the fetch; a null bundle, an earlier restore or a failed lookup
     * all return false before any of that happens.
     */
    public final boolean restoreState(final Bundle savedState) {
        if (savedState != null) {
            // Once set, this makes the argument fallback in initState return false as well, which
            // stops a repeated fetch when initState runs a second time from onViewCreated.
            if (stateRestored) {
                Logger2.debug(logTag, "checkAndRestoreState() state already restored");
                return false;
            }
            // The same key that onSaveInstanceState writes; the cast on the next lookup assumes
            // the registry entry is a ThermostatDevice.
            final String deviceId = savedState.getString("Device_Id");
            LogUtils.logWithValue("checkAndRestoreState() restored - mDeviceId : ", deviceId, logTag);
            BaseReceiverHolder registry = DeviceRegistry.instance;
            thermostat = (ThermostatDevice) registry.getByKey(deviceId);
            // The flag is set before the null checks, so a lookup that finds no thermostat still
            // blocks later attempts until onSaveInstanceState clears it.
            stateRestored = true; //mark state as restored

            //fall back to the current receiver
            if (null == thermostat) {
                thermostat = (ThermostatDevice) registry.receiver;
            }

            if (thermostat == null) {
                return false;
            }
        } else {
            Logger2.debug(logTag, "Thermostat: checkAndRestoreState() with Bundle value as null");
            return false;
        }

        // The cast assumes the fragment is attached to a BaseActivity; the action bar title shows
        // the alert title with the thermostat name.
        final BaseActivity mBaseActivity = (BaseActivity) getActivity();
        mBaseActivity.updateActionBar(getString(R.string.settings_headers_alert_title), thermostat.name);

        final String message = getString(R.string.fetch_alert_setting_str);
        // The dialog is shown before the request is made; nothing shown here closes it, so the
        // callback or the host is expected to.
        ProgressDialogs.show(getContext(), message, true);

        // The fetch is only started when the host implements AlertSettingsHost; in other hosts the
        // progress dialog is still shown and true is still returned.
        if (getActivity() instanceof AlertSettingsHost) {
            ServiceSelector.instance.getServiceFor(thermostat.deviceType)
                    .sendScheduleUpdate((AlertSettingsHost) getActivity(), thermostat, requestCallback);
        }
        return true;
    }


    /**
     * Lists the device types whose Celsius alert range onBackPressed converts to Fahrenheit before
     * saving; any other type keeps its values unchanged.
     */
    public final boolean supportsAlerts() {
        switch (thermostat.deviceType) {
            case Blackbeard:
                return true;
            case Jasper:
                return true;
            case FlyCatcher:
                return true;
            case STORM:
                return true;
            case EVRILIX:
                return true;
            default:
                return false;
        }
    }

    /**
     * Rebuilds the card list from the current alert states each time and stores it in alertItems.
     * The number passed first to each card is the value onAlertUpdate switches on: 91, 92 and 94
     * for temperature, 96, 97 and 99 for humidity, and 100 for comfort.
     */
    public final ArrayList buildAlertItems() {
        ArrayList<Card> cards = new ArrayList<>();
        // Emptying the old list first matters because refreshAlertList hands the returned list to
        // the adapter.
        alertItems.clear();
        u_2 alertHelper = new u_2(getContext(), thermostat);
        // TCC devices get only the comfort header and a message card; comfortAlerts is
        // dereferenced without a null check, so it must be set for these devices.
        if (DeviceType2.isTCCDevice(thermostat.deviceType.getDeviceTypeValue())) {
            DisplayState alert = comfortAlerts;
            cards.add(new Card(100, 1, ((Context) alertHelper.d).getString(R.string.tcc_alerts_header), ((Context) alertHelper.d).getString(R.string.tcc_alerts_sub_title), alert.enabled, true));
            cards.add(new Card(101, 2, ((Context) alertHelper.d).getString(R.string.tcc_alerts_message), "", "", true));
            alertItems = cards;
        } else {
            // Stored for the analytics in onBackPressed as well as used below to decide whether
            // the email switch cards are added.
            emailAlertsEnabled = alertHelper.l();
            DisplayState tempAlertState = temperatureAlerts;
            DisplayState humAlertState = humidityAlerts;
            // A null state leaves out that whole section, so a device without humidity data just
            // shows the temperature cards.
            if (tempAlertState != null) {
                cards.add(new Card(90, 6, ((Context) alertHelper.d).getString(R.string.temperature_alerts), "", "", true));
                cards.add(new Card(91, 1, ((Context) alertHelper.d).getString(R.string.fragment_high_low_alert_settings_temperature_indoor_alerts), "", tempAlertState.enabled, true));
                final boolean alertEnabled = tempAlertState.enabled;
                if (alertEnabled) {
                    //send me Email alerts switch
                    if (alertHelper.l()) {
                        cards.add(new Card(92, 1,
                                ((Context) alertHelper.d).getString(R.string.alerts_settings_email_for_enabled_alerts_title),
                                ((Context) alertHelper.d).getString(R.string.alerts_settings_email_for_enabled_alerts_secondary_text),
                                tempAlertState.locked, true));
                    }

                    //slider setup
                    tempAlertState.pressed = true;

                    //setting range for slider
                    ThermostatDevice device = (ThermostatDevice) alertHelper.f;
                    // The slider ranges depend on the device unit and type; the lists for the
                    // lower thumb start one step below the lists for the upper thumb.
                    TemperatureUnit unit = device.temperatureUnit;
                    float rangeSpan = 1.0F;
                    boolean isBlackbeard;

                    CircularList aboveItems;
                    CircularList belowItems;
                    if (unit == TemperatureUnit.Celsius) {
                        isBlackbeard = DeviceType2.Blackbeard == device.deviceType;
                        // Celsius example for a type other than Blackbeard or STORM: step 0.5,
                        // start 37 and span 4, so the upper list is built from (37, 4.5, 0.5) and
                        // the lower list from (36.5, 4, 0.5).
                        float step = isBlackbeard ? 1.0F : 0.5F;
                        // Blackbeard keeps rangeSpan at 1.0 with step 1, giving an upper list from
                        // (45, 2, 1) and a lower list from (44, 1, 1); STORM uses start 32 and
                        // span 10.
                        float rangeStart = isBlackbeard ? 45.0F : (DeviceType2.STORM == device.deviceType ? 32.0F : 37.0F);
                        if (!isBlackbeard) {
                            rangeSpan = DeviceType2.STORM == device.deviceType ? 10.0F : 4.0F;
                        }

                        aboveItems = ProgressDialogs
                                .getTemperatures(rangeStart, rangeSpan + step,
                                        step, unit, isBlackbeard);
                        belowItems = ProgressDialogs
                                .getTemperatures(rangeStart - step, rangeSpan,
                                        step, ((ThermostatDevice) alertHelper.f).temperatureUnit, isBlackbeard);

                    } else {
                        boolean blackbeard = DeviceType2.Blackbeard == device.deviceType;
                        // Only a STORM device that is not Blackbeard starts at 90; every other
                        // type starts at 99, and the lower list always starts at rangeStart minus
                        // one.
                        float rangeStart = (blackbeard || DeviceType2.STORM != device.deviceType) ? 99.0F : 90.0F;
                        // Fahrenheit example for a default type: start 99 and span 39, so the
                        // upper list is built from (99, 40, 1) and the lower list from (98, 39,
                        // 1).
                        float fahrenheitSpan = blackbeard ? 35.0F : (DeviceType2.STORM == device.deviceType ? 50.0F : 39.0F);

                        aboveItems = ProgressDialogs
                                .getTemperatures(rangeStart, fahrenheitSpan + 1.0F,
                                        1.0F, unit, false);
                        belowItems = ProgressDialogs
                                .getTemperatures(rangeStart - 1.0F, fahrenheitSpan,
                                        1.0F, ((ThermostatDevice) alertHelper.f).temperatureUnit, false);
                        // Fahrenheit temperatures are always built with false here, and the slider
                        // temperatures below are built the same way.
                        isBlackbeard = false;
                    }
                    TemperatureUnit sliderUnit = ((ThermostatDevice) alertHelper.f).temperatureUnit;
                    // posX feeds the upper thumb and posY the lower thumb; they are clamped and
                    // rounded before the card is built.
                    Temperature above = new Temperature(tempAlertState.posX, sliderUnit, isBlackbeard);
                    Temperature below = new Temperature(tempAlertState.posY, sliderUnit, isBlackbeard);

                    //temperature sliders should respect the boundary values
                    if (below.degrees < ((Temperature) belowItems.get(0)).degrees) {
                        // A lower value below the first entry of its list is raised to that first
                        // entry.
                        below.degrees = ((Temperature) belowItems.get(0)).degrees;
                    }
                    if (above.degrees < ((Temperature) aboveItems.get(0)).degrees) {
                        // A stored upper value below the first entry of its list is replaced by
                        // the last entry of the list, not the first.
                        above.degrees = ((Temperature) aboveItems.get(aboveItems.size() - 1)).degrees;
                    }

                    // Rounding after clamping keeps both thumbs on the slider's step grid.
                    above.roundToStep();
                    below.roundToStep();


                    // Writing the adjusted values back keeps the stored state equal to what the
                    // slider shows, so onAlertUpdate and onBackPressed work from the same numbers.
                    tempAlertState.posX = above.degrees;
                    tempAlertState.posY = below.degrees;

                    // The card is given the lower temperature before the upper one; onAlertUpdate
                    // reads them back as primaryColor (lower) and secondaryColor (upper).
                    cards.add(new SceneCard(94, 8,
                            ((Context) alertHelper.d).getString(R.string.fragment_high_low_alert_settings_alert_me_for_this_range),
                            aboveItems, belowItems, below, above));
                }
            }

            if (humAlertState != null) {
                cards.add(new Card(95, 6, ((Context) alertHelper.d).getString(R.string.Humidity_alerts), "", "", true));
                cards.add(new Card(96, 1, ((Context) alertHelper.d).getString(R.string.fragment_high_low_alert_settings_humidity_indoor_alerts), "", humAlertState.enabled, true));
                boolean alertsEnabled = humAlertState.enabled;
                if (alertsEnabled) {
                    //send me Email alerts switch
                    if (alertHelper.l()) {
                        cards.add(new Card(97, 1,
                                ((Context) alertHelper.d).getString(R.string.alerts_settings_email_for_enabled_alerts_title),
                                ((Context) alertHelper.d).getString(R.string.alerts_settings_email_for_enabled_alerts_secondary_text),
                                humAlertState.locked, true));
                    }
                    //slider setup
                    humAlertState.pressed = true;
                    // The humidity option lists are strings, which is why the boundary checks
                    // below convert their entries with Preconditions.toFloat.
                    ArrayList humAboveItems = Preconditions.getIntegers(95, 10);
                    ArrayList humBelowItems = Preconditions.getIntegers(90, 5);

                    //humidity sliders should respect the boundary values
                    if (humAlertState.posY < Preconditions.toFloat((String) humBelowItems.get(0))) {
                        // Same clamping as for temperature: a lower value below the first option
                        // becomes that first option.
                        humAlertState.posY = Preconditions.toFloat((String) humBelowItems.get(0));
                    }

                    if (humAlertState.posX < Preconditions.toFloat((String) humAboveItems.get(0))) {
                        // An upper value below the first option becomes the last option in the
                        // list.
                        humAlertState.posX = Preconditions.toFloat((String) humAboveItems.get(humAboveItems.size() - 1));
                    }

                    // Unlike the temperature card, this card takes raw floats, lower (posY) before
                    // upper (posX).
                    cards.add(new SceneCard(99, 9,
                            ((Context) alertHelper.d).getString(R.string.fragment_high_low_alert_settings_alert_me_for_this_range),
                            humAboveItems, humBelowItems, humAlertState.posY, humAlertState.posX));
                }
            }
            alertItems = cards;
        }
        return alertItems;
    }

    /**
     * The first call creates the adapter and attaches it; later calls replace its items and redraw
     * every row. alertList must already exist, which onCreateView ensures.
     */
    public final void refreshAlertList() {
        if (adapter == null) {
            adapter = new AlertSettingsAdapter(getActivity(), buildAlertItems(), this);
            alertList.setHasFixedSize(true);
            alertList.setAdapter(adapter);
        } else {
            adapter.items = buildAlertItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAlertUpdate(final Card item) {


        // Dispatches on the number each card was built with in buildAlertItems; numbers with no
        // case, such as the section headers, are ignored.
        switch (item.sortOrder) {

            // Temperature range: selected means the upper thumb moved and enabled3 means the lower
            // thumb moved; the other thumb is pushed aside so the lower value stays strictly below
            // the upper one.
            case 94: {
                SceneCard card = (SceneCard) item;
                Temperature below = card.primaryColor;
                Temperature above = card.secondaryColor;

                if (card.selected) {
                    Logger2.debug(logTag, "ALERT VIEW:Above changed to::" + above.degrees);
                    //above changed, so check if below is less than above if it is not let below be
                    Temperature updatedBelow = new Temperature(temperatureAlerts.posY, thermostat.temperatureUnit);
                    // When the stored lower value is at or above the new upper value, it becomes a
                    // copy of the upper value decremented once.
                    if (updatedBelow.isHotterThan(above) || updatedBelow.equals(above)) {
                        updatedBelow = new Temperature(above);
                        updatedBelow.decrement();
                    }

                    // Both ends are stored even when only one thumb moved, so the rebuilt card
                    // reflects the pushed value.
                    temperatureAlerts.posY = updatedBelow.degrees;
                    temperatureAlerts.posX = above.degrees;
                    Logger2.debug(logTag, "ALERT VIEW:Above changed:updateHigher()calculated "+"Below is = " + temperatureAlerts.posY + " ,above is=" + temperatureAlerts.posX);
                } else if (card.enabled3) {
                    Logger2.debug(logTag, "ALERT VIEW:Below changed to::" + below.degrees);
                    Temperature updatedAbove = new Temperature(temperatureAlerts.posX, thermostat.temperatureUnit);
                    // Mirror of the upper-thumb case: an upper value at or below the new lower
                    // value becomes the lower value incremented once.
                    if (below.isHotterThan(updatedAbove) || updatedAbove.equals(below)) {
                        updatedAbove = new Temperature(below);
                        updatedAbove.increment();
                    }

                    temperatureAlerts.posX = updatedAbove.degrees;
                    temperatureAlerts.posY = below.degrees;

                    Logger2.debug(logTag, "ALERT VIEW:Below changed:updateLower()"+"Below = " + temperatureAlerts.posY + " ,calculated above is=" + temperatureAlerts.posX);
                }

                // The rebuild runs whichever branch ran, and the new values go through the
                // clamping in buildAlertItems again.
                refreshAlertList();
                //temperature range slider has changed
            }
            break;

            case 99: {
                SceneCard card = (SceneCard) item;
                float lower = card.offsetX;
                float higher = card.offsetY;

                if (card.selected) {
                    //Above changed,  so check if below is less than above if it is not let below be

                    Logger2.debug(logTag, "ALERT VIEW:Above changed to::");
                    //hum slider resolution is 5, so lets make sure below is always 5 points below the
                    //above if it is not, but never lower than 5
                    float hum = humidityAlerts.posY;
                    // Example: new upper 40 with stored lower 45 gives a lower of 35; new upper 8
                    // with stored lower 10 gives 3, which is raised to 5.
                    if (hum >= higher) {
                        hum = higher - 5.0F;
                        if (hum < 5.0F) {
                            hum = 5.0F;
                        }
                    }
                    // An existing lower value that is already below the new upper value is kept as
                    // it is.
                    humidityAlerts.posY = hum;
                    humidityAlerts.posX = higher;
                    Logger2.debug(logTag, "ALERT VIEW:HUM::Above changed:updateHigher()"+
                            "calculated Below is = " + humidityAlerts.posY + " ,above is=" + humidityAlerts.posX);
                } else if (card.enabled3) {
                    //below changed, so check if above is greater than below if is not raise above by 5

                    Logger2.debug(logTag, "ALERT VIEW:Below changed to::");
                    float hum = humidityAlerts.posX;
                    // Example: new lower 60 with stored upper 55 gives 65; new lower 93 with
                    // stored upper 90 gives 98, which is capped at 95.
                    if (lower >= hum) {
                        hum = lower + 5.0F;
                        if (hum > 95.0F) {
                            hum = 95.0F; //humidity percentage max is 95
                        }
                    }
                    humidityAlerts.posX = hum;
                    humidityAlerts.posY = lower;

                    Logger2.debug(logTag, "ALERT VIEW:HUM::Below changed:updateLower()"+
                            "Below = " + humidityAlerts.posY + " ,calculated above is=" + humidityAlerts.posX);
                }

                refreshAlertList();
                //humidity range slider has changed
            }
            break;

            // Cases 100, 91 and 96 copy the switch value into both visible and enabled, then
            // rebuild so the dependent cards appear or disappear.
            case 100:
                //comfort setting header has changed
                comfortAlerts.visible = comfortAlerts.enabled = item.visible;
                refreshAlertList();
                break;

            case 91: //temp alert switch has changed
                temperatureAlerts.visible = temperatureAlerts.enabled = item.visible;
                refreshAlertList();
                break;

            case 92:
                // The email switches only change locked and do not rebuild, since no other card
                // depends on them.
                temperatureAlerts.locked = item.visible;
                break;

            case 96:
                humidityAlerts.visible = humidityAlerts.enabled = item.visible;
                refreshAlertList();
                break;

            case 97:
                humidityAlerts.locked = item.visible;
                break;

            default:
                break;

        }
    }

    /**
     * Returns early with the instanceof result when the host is not an AlertSettingsHost or no
     * alertDialog is set; otherwise it prepares and submits the edited states.
     */
    @Override
    public final boolean onBackPressed() {
        if (!(getActivity() instanceof AlertSettingsHost) ||
                alertDialog == null)
            return (Object) this instanceof SplitConfirmationFragment;

        // Maps each AlertType to its DisplayState; this map becomes the third value of the update
        // dialog data.
        ItemMap preferences = new ItemMap();

        //convert if Celcius to maintain consistency
        if (thermostat.temperatureUnit == TemperatureUnit.Celsius && supportsAlerts()) {

            Temperature above = new Temperature(temperatureAlerts.posX, thermostat.temperatureUnit);
            Temperature below = new Temperature(temperatureAlerts.posY, thermostat.temperatureUnit);

            above.roundToStep();
            below.roundToStep();

            // The stored temperature state is overwritten in place, so after this point posX and
            // posY hold Fahrenheit degrees, and the analytics below report them in Fahrenheit.
            temperatureAlerts.posX = above.toFahrenheit().degrees;
            temperatureAlerts.posY = below.toFahrenheit().degrees;
        }

        //update item map
        preferences.add(AlertType.TEMPERATURE_CHANGE, temperatureAlerts);
        preferences.add(AlertType.HUMIDITY_CHANGE, humidityAlerts);
        // The comfort state is only sent for TCC devices, matching the only case where
        // buildAlertItems shows the comfort cards.
        if (DeviceType2.isTCCDevice(thermostat.deviceType.getDeviceTypeValue())) {
            preferences.add(AlertType.TCC_COMFORT_CHANGE, comfortAlerts);
        }

        // Keeps the first two values of the existing dialog data and swaps in the new preference
        // map.
        AlertDialogData updateAlertDialog = new AlertDialogData((String) alertDialog.first, (String) alertDialog.second, preferences, 1);
        boolean status = ServiceSelector.instance.getServiceFor(thermostat.deviceType)
                .isUpdateAllowed((AlertSettingsHost) getActivity(), thermostat, alertDialog, updateAlertDialog, requestCallback);

        // True ends here without tracking; false goes on to record analytics, show the update
        // progress dialog and return true.
        if (status) {
            return (Object) this instanceof SplitConfirmationFragment;
        } else {

            // Track alert setting changes.
            if (DeviceType2.isTCCDevice(thermostat.deviceType.getDeviceTypeValue())) {
                // TCC devices record only the comfort on or off state.
                String notificationState = comfortAlerts.enabled ? CommonResponse.YES.toString() : CommonResponse.NO.toString();
                AmplitudeEventBase comfortEvent = ManageAlertsEvent.INSTANCE;
                // This branch starts the shared event's properties from a new JSONObject, while
                // the other branch adds to whatever properties the event already holds.
                JSONObject properties = comfortEvent.userProperties = new JSONObject();
                if (notificationState != null) {
                    try {
                        properties.put(AlertAttributeKey.DEVICE_ALERT_NOTIFICATION.toString(), notificationState);
                    } catch (JSONException ex) {
                        // A JSON failure here is rethrown as an unchecked exception, whereas the
                        // other branch only logs it.
                        throw new IllegalStateException(ex);
                    }
                }
            } else {
                // Temperature and humidity read their states back from the submitted map, so the
                // values tracked are the ones that were sent.
                AmplitudeEventBase temperatureEvent = ManageAlertsEvent.INSTANCE;
                DisplayState temperatureState = (DisplayState) ((ItemMap) updateAlertDialog.third).get(AlertType.TEMPERATURE_CHANGE);
                boolean temperatureEmail = emailAlertsEnabled;
                if (temperatureState != null) {
                    try {
                        temperatureEvent.userProperties.put(AlertAttributeKey.TEMP_ALERT.toString(),
                                temperatureState.visible ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                        if (temperatureState.visible) {
                            // The email property is only added when the state is expanded and the
                            // last build saw email alerts available.
                            if (temperatureState.expanded && temperatureEmail) {
                                temperatureEvent.userProperties.put(AlertAttributeKey.TEMP_EMAIL.toString(),
                                        temperatureState.locked ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                            }
                            // The range is written lower first, for example "65.0 -- 80.0".
                            temperatureEvent.userProperties.put(AlertAttributeKey.TEMP_RANGE.toString(),
                                    temperatureState.posY + " -- " + temperatureState.posX);
                        }
                    } catch (JSONException ex) {
                        JsonUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                    }
                }

                AmplitudeEventBase humidityEvent = ManageAlertsEvent.INSTANCE;
                DisplayState humidityState = (DisplayState) ((ItemMap) updateAlertDialog.third).get(AlertType.HUMIDITY_CHANGE);
                boolean humidityEmail = emailAlertsEnabled;
                if (humidityState != null) {
                    try {
                        humidityEvent.userProperties.put(AlertAttributeKey.HUMIDITY_ALERT.toString(),
                                humidityState.visible ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                        if (humidityState.visible) {
                            if (humidityState.expanded && humidityEmail) {
                                humidityEvent.userProperties.put(AlertAttributeKey.HUMIDITY_EMAIL.toString(),
                                        humidityState.locked ? CommonResponse.ON.toString() : CommonResponse.OFF.toString());
                            }
                            humidityEvent.userProperties.put(AlertAttributeKey.HUMIDITY_RANGE.toString(),
                                    humidityState.posY + " -- " + humidityState.posX);
                        }
                    } catch (JSONException ex) {
                        JsonUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                    }
                }
            }
            // All three names refer to the same ManageAlertsEvent instance, so device info is
            // added to the properties built above before one event is sent.
            AmplitudeEventBase event = ManageAlertsEvent.INSTANCE;
            event.putDeviceInfo(thermostat.getDeviceName(), thermostat.card.getValue());
            event.trackEventWithProperties(event.userProperties);
            String message = getString(R.string.update_alert_setting_str);
            // The dialog is shown after tracking; nothing shown here closes it.
            ProgressDialogs.show(getContext(), message, true);


            return true;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(logTag, "onCreate() invoked");
        // On a fresh creation the bundle is null and this returns false; the argument fallback
        // only happens later, through initState.
        restoreState(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The lookup and settings fetch start before the layout is inflated, so alertList is not
        // set yet at this point.
        initState(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_stat_settings_alert, container, false);
        alertList = view.findViewById(R.id.stat_alert_settings_list);
        AppContext.screenTracker.track();
        // The list uses a vertical linear layout; the adapter is only attached once
        // refreshAlertList runs.
        alertList.setLayoutManager(new LinearLayoutManager(getActivity()));
        LocalyticsTracker.INSTANCE.trackEvent("Manage Alerts");

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (thermostat != null) {
            Logger2.debug(logTag, "onSaveInstanceState() saving mDeviceId : " + thermostat.deviceId);
            // Written under the same key restoreState reads; nothing is saved when no thermostat
            // was found.
            outState.putString("Device_Id", thermostat.deviceId);
        }
        // Clearing the flag lets the next creation restore from this bundle instead of being
        // skipped.
        stateRestored = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug(logTag, "onViewCreated() called");
        // A second pass after the view exists; stateRestored makes it a no-op when an earlier call
        // already did the restore.
        initState(savedInstanceState);
    }

}
