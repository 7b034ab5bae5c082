/*
 * Shows and edits the temperature and humidity alert settings of one WLD device in a RecyclerView,
 * and sends changed settings when the user backs out. The device is resolved from a saved or
 * argument bundle, a constructor id or the registry. onCreateView asks the host SettingsActivity
 * to load the current settings, keeps them as originalSettings, and builds temperatureAlert and
 * humidityAlert from their two DisplayState entries. User edits arrive in onAlertChanged, which
 * writes into those two objects and calls updateUI to rebuild every row through buildItems.
 * onBackPressed compares the edited states with the loaded ones and, if any differ, sends a
 * subscription update and a device control command; onDestroyView reports the final values to
 * analytics.
 */
package alerts4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deviceflow.LogUtils;
import app.integration.LocalyticsTracker;
import alerts.AlertsDataSource;
import c5.PercentOptions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.DeviceCmdControlRequestModel;
import com.honeywell.granite.restclient.titan.cmdcontrol.request.SubscribeRequestModel;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.restclient.titan.alerts.response.AlertsSubscription;
import com.solnetro.granite.restclient.titan.alerts.response.Notification;

import app.device.json.AlertSettingKey;
import app.device.json.ManageAlertsEvent;

import app.thermostat.hold.ThermostatRequest;

import app.ui.adapter.MultiTypeAdapter;

import app.analytics.device.AmplitudeEventBase;

import app.model3.OnOffState;

import java.util.ArrayList;
import java.util.List;

import app.analytics6.TaggedEvent;

import app.card.Card;
import app.card.SceneCard;

import app.ui.progress.ProgressDialogs;

import app.lyric2.AlertSettingsHost;
import app.lyric2.DisplayState;
import app.lyric2.LyricCallback;
import app.reflect.types.AlertDialogData;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import alerts3.AlertSettingsCallback;

import wld.DeviceRegistry;
import devices.FrequencyOption;
import wld.WldDevice;

import org.json.JSONException;

import alerttype.AbnormalAlertType;

import app.geofence9.ScreenEventHandler;

import app.alerts.ui.AlertChangeListener;

import app.geofence10.BaseLocationFragment;

import app.api.HomeApiFacade;

import app.alerts4.AlertSubscriptions;

import app.analytics10.AlertsNotificationsViewedEvent;
import app.analytics10.EnabledState;

import logging.Logger2;

import app.tormerex.SplitConfirmationFragment;

/**
 * This AlertSettingsFragment class, to update the alert notifications settings of a WLD device
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AlertSettingsFragment extends BaseLocationFragment implements AlertChangeListener {

    public static final int NONE = 0;

    // Row identifiers passed first to each row built in buildItems; onAlertChanged dispatches on
    // card.sortOrder using the same values, so each must stay unique.
    private static final int SECTION_HEADER = 2;
    private static final int TEMPERATURE_MASTER_ALERT_SWITCH = 11;
    private static final int TEMPERATURE_ALERT_SWITCH = 12;
    private static final int TEMPERATURE_RECEIVE_EMAIL_SWITCH = 13;
    private static final int HUMIDITY_MASTER_ALERT_SWITCH = 14;
    private static final int HUMIDITY_ALERT_SWITCH = 15;
    private static final int HUMIDITY_RECEIVE_EMAIL_SWITCH = 16;
    private static final int HUMIDITY_ABOVE_BELOW_CELL = 17;
    private static final int TEMPERATURE_ABOVE_BELOW_CELL = 18;
    private static final int VIEW_EMAIL_CONTACT_SETTING_CELL = 19;

    public RecyclerView recyclerView;
    // Created only once the settings load succeeds in onResult; updateUI dereferences it, so no
    // row change can be handled before then.
    public MultiTypeAdapter adapter;

    /**
     * device: the selected WLD device
     */
    public WldDevice device;

    /**
     * updatedSettings : hold, update details.
     * originalSettings: hold same data when alert mode successfully loaded
     */
    public AlertDialogData updatedSettings;
    public AlertDialogData originalSettings;

    /**
     * humidityAlert   : hold humidity alert information
     * temperatureAlert: hold temperature alert information
     */
    public DisplayState humidityAlert;
    public DisplayState temperatureAlert;

    // True once a bundle's DEVICE_ID has been read; it stops later bundles from overwriting
    // deviceId until onSaveInstanceState clears it.
    public boolean stateRestored;

    // Set whenever either range row reports that one of its bounds moved.
    public boolean settingsChanged = false;
    // Handed to the callback shared by both update requests sent from onBackPressed.
    public final ScreenEventHandler eventListener = new ScreenEventHandler(23, AlertSettingsFragment.this);

    /**
     * deviceId: id of the selected device
     */
    public String deviceId;

    // Used when the system re-creates the fragment; deviceId must then come from the saved or
    // argument bundle.
    public AlertSettingsFragment() {
        //default constructor
    }

    /**
     * parameterized constructor
     *
     * @param deviceId id of the device
     */
    public AlertSettingsFragment(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Initializes the device
     */
    public final void checkAndInitWLD(Bundle savedInstanceState, boolean trackEvent) {
        // Runs from onCreate, onCreateView and onViewCreated; once device is set, later calls only
        // try to restore state and skip the lookup below.
        Logger2.debug("f", "checkAndInitWLD() Save Bundle: " + savedInstanceState);
        // Saved state wins; the fragment arguments are tried only when the saved bundle was not
        // read, which includes the case where state was already restored by an earlier call.
        if (!restoreState(savedInstanceState)) {
            Bundle arguments = getArguments();
            Logger2.debug("f", "checkAndInitWLD() Argument Bundle: " + arguments);
            restoreState(arguments);
        }
        if (device == null) {
            Logger2.debug("f", "checkAndInitWLD() with Thermostat value as null");
            // Lookup order is the registry by deviceId, then the registry's receiver field, and
            // the screen is closed only if both give null.
            if (deviceId != null) {
                device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);
            }

            if (device == null) {
                Logger2.debug("f", "initWLD() with DeviceId value as null");
                device = (WldDevice) DeviceRegistry.instance.receiver;
            }

            if (device == null) {
                Logger2.debug("f", "initWLD() with WLD value as null");
                close();
            } else {
                // Tracking happens only on the call that resolves the device, so although onCreate
                // and onCreateView both pass true, the event fires once per resolution.
                if (trackEvent) {
                    LocalyticsTracker.INSTANCE.trackEvent("Manage Alerts");
                }
            }
        }
    }

    // Returns true only when it actually reads a bundle. Example: onCreate with a saved bundle
    // sets deviceId and the flag; the onCreateView call with the same bundle then returns false,
    // and the arguments are rejected by the flag as well.
    public final boolean restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Logger2.debug("f", "checkAndRestoreState() with Bundle value as null");
            return false;
        }

        if (stateRestored) {
            Logger2.debug("f", "checkAndRestoreState() state already restored");
            return false;
        }

        // Bundle.getString returns null for a missing key, which replaces any deviceId given to
        // the constructor and sends the lookup to the receiver fallback.
        deviceId = savedInstanceState.getString("DEVICE_ID");
        stateRestored = true;
        Logger2.debug("f", "checkAndRestoreState() state stored");

        return true;
    }

    /**
     * build items
     *
     * @return Items
     */
    public final List buildItems() {
        // Rebuilds the whole row list from the two states: for each loaded type a header, a master
        // switch, an email switch when expanded, and a range row when push or email is on; a
        // contact-info row always ends the list.
        List items = new ArrayList<>();
        // In both states visible carries the push switch, locked the email switch, posX the upper
        // bound and posY the lower bound, as onDestroyView's analytics tags read them.
        if (temperatureAlert != null) {
            items.add(new FrequencyOption(SECTION_HEADER, 1, getString(R.string.wld_temp_alert_section_header), "", true));
            items.add(new FrequencyOption(TEMPERATURE_MASTER_ALERT_SWITCH, 4, getString(R.string.fragment_alert_settings_temperature_indoor_alerts), "", temperatureAlert.visible, 0));
            if (temperatureAlert.expanded) {
                items.add(new FrequencyOption(TEMPERATURE_RECEIVE_EMAIL_SWITCH, 4, getString(R.string.fragment_notification_contacts_email_title), "", temperatureAlert.locked, 0));
            }

            temperatureAlert.pressed = true;
            // The range row needs push or email on, so turning both off removes it on the next
            // rebuild.
            if (temperatureAlert.visible || temperatureAlert.locked) {
                CircularList below = AlertsDataSource.getBelowOptions(device);
                CircularList above = AlertsDataSource.getAboveOptions(device);

                // Both bounds are snapped to the temperature step and checked against the option
                // lists, and the results are written back so the state matches what the row shows.
                Temperature up = new Temperature(temperatureAlert.posX, device.temperatureUnit);
                Temperature down = new Temperature(temperatureAlert.posY, device.temperatureUnit);
                up.roundToStep();
                down.roundToStep();

                // Default selected alerts
                if (down.degrees < ((Temperature) below.get(0)).degrees) {
                    down.degrees = ((Temperature) below.get(0)).degrees;
                }

                // An upper bound under the first above-option is not raised to that option but
                // replaced by the last option of the list.
                if (up.degrees < ((Temperature) above.get(0)).degrees) {
                    up.degrees = ((Temperature) above.get(above.size() - 1)).degrees;
                }

                temperatureAlert.posX = up.degrees;
                temperatureAlert.posY = down.degrees;
                items.add(new SceneCard(TEMPERATURE_ABOVE_BELOW_CELL, 5, getString(R.string.fragment_high_low_alert_settings_alert_me_for_this_range),
                        above, below, down, up));
            }
        }

        if (humidityAlert != null) {
            items.add(new FrequencyOption(SECTION_HEADER, 1, getString(R.string.wld_humidity_alert_section_header), "", true));
            items.add(new FrequencyOption(HUMIDITY_MASTER_ALERT_SWITCH, 4, getString(R.string.fragment_alert_settings_humidity_indoor_alerts), "", humidityAlert.visible, 0));
            if (humidityAlert.expanded) {
                items.add(new FrequencyOption(HUMIDITY_RECEIVE_EMAIL_SWITCH, 4, getString(R.string.fragment_notification_contacts_email_title), "", humidityAlert.locked, 0));
            }

            humidityAlert.pressed = true;
            if (humidityAlert.visible || humidityAlert.locked) {

                // Options are percent strings; the first entry of each list is parsed below as its
                // minimum, so a string "40%" becomes 40.
                ArrayList above = PercentOptions.createOptions(95, 10);
                ArrayList below = PercentOptions.createOptions(90, 5);

                // lowest values of the option lists
                float minUp = Float.parseFloat(((String) above.get(0)).replaceAll("%", ""));
                float down = Float.parseFloat(((String) below.get(0)).replaceAll("%", ""));

                // Default selected alerts
                if (!(humidityAlert.posY < down)) {
                    down = humidityAlert.posY;
                }

                float up = humidityAlert.posX;
                // Like the temperature case, an upper bound under the first above-option is
                // replaced by the last entry of that list.
                if (up < minUp) {
                    int size = above.size();
                    up = Float.parseFloat(((String) above.get(size - 1)).replaceAll("%", ""));
                }

                humidityAlert.posX = up;
                humidityAlert.posY = down;
                items.add(new SceneCard(HUMIDITY_ABOVE_BELOW_CELL, 6, getString(R.string.fragment_high_low_alert_settings_alert_me_for_this_range), above, below, down, up));
            }
        }

        // Added even when neither state has loaded, so the list is never empty.
        items.add(new FrequencyOption(VIEW_EMAIL_CONTACT_SETTING_CELL, 0, getString(R.string.view_notification_setting_email_contact_info), "", true));

        return items;
    }

    //region ALERT CHANGE LISTENER

    /**
     * Handles Alert selection changes
     *
     * @param card The item card
     */

    @Override
    public final void onAlertChanged(Card card) {

        // Each case writes the row's value into temperatureAlert or humidityAlert; cases that can
        // change which rows exist call updateUI so buildItems rebuilds the list, while the plain
        // alert-switch cases only store the flag.
        switch (card.sortOrder) {
            case TEMPERATURE_MASTER_ALERT_SWITCH:
                // The master switch sets both visible and enabled, and the rebuild adds or removes
                // the range row to match.
                temperatureAlert.visible = temperatureAlert.enabled = card.visible;
                updateUI();
                break;
            case TEMPERATURE_ALERT_SWITCH:
                temperatureAlert.visible = card.visible;
                break;
            case TEMPERATURE_RECEIVE_EMAIL_SWITCH:
                // locked carries the email choice; since the range row depends on it too, the list
                // is rebuilt.
                temperatureAlert.locked = card.visible;
                updateUI();
                break;
            case HUMIDITY_RECEIVE_EMAIL_SWITCH:
                humidityAlert.locked = card.visible;
                updateUI();
                break;
            case HUMIDITY_MASTER_ALERT_SWITCH:
                humidityAlert.visible = humidityAlert.enabled = card.visible;
                updateUI();
                break;
            case HUMIDITY_ALERT_SWITCH:
                humidityAlert.visible = card.visible;
                break;

            case HUMIDITY_ABOVE_BELOW_CELL:
                SceneCard scene2 = (SceneCard) card;
                // offsetX is read as the requested lower bound and offsetY as the requested upper
                // bound; selected means the upper side moved, enabled3 the lower side.
                float upRange = scene2.offsetX;
                float downRange = scene2.offsetY;

                if (scene2.selected) {
                    settingsChanged = true;
                    Logger2.info("ALERT VIEW:Above changed to::");

                    // Keeps the lower bound at least 5 under the new upper bound and never below
                    // 5: upper 40 with lower 45 gives lower 35; upper 8 with lower 10 gives 3,
                    // raised to 5.
                    float currDownRange = humidityAlert.posY;

                    if (currDownRange >= downRange) {
                        currDownRange = downRange - 5f;
                        if (currDownRange < 5f) {
                            currDownRange = 5f;
                        }
                    }

                    humidityAlert.posY = currDownRange;
                    humidityAlert.posX = downRange;
                    Logger2.info("ALERT VIEW:HUM::Above changed:updateHigher()calculated Below is = " + humidityAlert.posY + " ,above is=" + humidityAlert.posX);
                } else if (scene2.enabled3) {
                    settingsChanged = true;
                    Logger2.info("ALERT VIEW:Below changed to::");

                    // Keeps the upper bound at least 5 above the new lower bound, capped at 95:
                    // lower 92 with upper 90 gives 97, cut to 95; lower 30 with upper 60 leaves
                    // 60.
                    float currUpRange = humidityAlert.posX;

                    if (upRange >= currUpRange) {
                        currUpRange = upRange + 5f;
                        if (currUpRange > 95f) {
                            currUpRange = 95f;
                        }
                    }

                    humidityAlert.posX = currUpRange;
                    humidityAlert.posY = upRange;
                    Logger2.info("ALERT VIEW:HUM::Below changed:updateLower()Below = " + humidityAlert.posY + " ,calculated above is=" + humidityAlert.posX);
                }

                updateUI();
                break;

            case TEMPERATURE_ABOVE_BELOW_CELL:
                SceneCard scene = (SceneCard) card;
                // primaryColor holds the row's lower bound and secondaryColor its upper bound.
                Temperature down = scene.primaryColor;
                Temperature up = scene.secondaryColor;

                if (scene.selected) {
                    settingsChanged = true;
                    Logger2.info("ALERT VIEW:Above changed to::" + up.degrees);

                    // The stored lower bound is read in the device's unit; if it is at or above
                    // the new upper bound, it becomes one Temperature step below that bound.
                    Temperature currDownRange = new Temperature(temperatureAlert.posY, device.temperatureUnit);
                    if (currDownRange.isHotterThan(up) || currDownRange.equals(up)) {
                        currDownRange = new Temperature(up);
                        currDownRange.decrement();
                    }

                    temperatureAlert.posY = currDownRange.degrees;
                    temperatureAlert.posX = up.degrees;
                    Logger2.info("ALERT VIEW:Above changed:updateHigher()calculated Below is = " + temperatureAlert.posY + " ,above is=" + temperatureAlert.posX);

                } else if (scene.enabled3) {
                    settingsChanged = true;
                    Logger2.info("ALERT VIEW:Below changed to::" + down.degrees);

                    // Mirrors the branch above: an upper bound at or below the new lower bound
                    // becomes one step above it.
                    Temperature currUpRange = new Temperature(temperatureAlert.posX, device.temperatureUnit);
                    if (down.isHotterThan(currUpRange) || currUpRange.equals(down)) {
                        currUpRange = new Temperature(down);
                        currUpRange.increment();
                    }

                    temperatureAlert.posX = currUpRange.degrees;
                    temperatureAlert.posY = down.degrees;
                    Logger2.info("ALERT VIEW:Below changed:updateLower()Below = " + temperatureAlert.posY + " ,calculated above is=" + temperatureAlert.posX);
                }

                // The rebuild runs buildItems' rounding and option checks on the new bounds and
                // writes the results back.
                updateUI();
                break;
            case VIEW_EMAIL_CONTACT_SETTING_CELL:
                // Opens the e-mail contact screen for this device in the host activity's detail
                // pane.
                BaseActivity liveRegActivity = (BaseActivity) requireActivity();
                String deviceId = device.deviceId;
                liveRegActivity.updateDetailPane(new EmailContactFragment(deviceId));
                break;
            default:
                break;
        }
    }

    /**
     * to handle detail pane onBackPressed
     *
     * @return true when the request to update new alert notification details was sent
     */
    @Override
    public final boolean onBackPressed() {
        // Until a load has produced both states nothing is sent, and the result depends only on
        // the instanceof check.
        if (originalSettings == null || temperatureAlert == null || humidityAlert == null) {
            return (Object) this instanceof SplitConfirmationFragment;
        }
        ItemMap alerts = new ItemMap();

        //convert temp to Celsius
        if (device.temperatureUnit != TemperatureUnit.Celsius) {
            Temperature up = new Temperature(temperatureAlert.posX, device.temperatureUnit);
            Temperature down = new Temperature(temperatureAlert.posY, device.temperatureUnit);
            up.roundToStep();
            down.roundToStep();
            temperatureAlert.posX = up.toCelsius().degrees;
            temperatureAlert.posY = down.toCelsius().degrees;
        }

        alerts.add(AbnormalAlertType.ABNORMAL_TEMPERATURE, temperatureAlert);
        alerts.add(AbnormalAlertType.ABNORMAL_HUMIDITY, humidityAlert);

        // The first two values of the loaded data are carried over and the edited states become
        // the third, the part compared below.
        updatedSettings = new AlertDialogData((String) originalSettings.first,
                (String) originalSettings.second, alerts, 1);

        if (getActivity() instanceof AlertSettingsHost) {

            AlertSettingsCallback callback = new AlertSettingsCallback();
            String uuid = device.deviceId;
            AlertDialogData data = originalSettings;
            HomeApiFacade facade = new HomeApiFacade();
            callback.listener = eventListener;
            boolean updated = false;
            // Compares each loaded state with the edited one under the same target; the first
            // difference sends both alert types in full and ends the loop, so at most one pair of
            // requests goes out per back press.
            if (data != null && updatedSettings != null) {

                ItemMap compareOriginal = (ItemMap) data.third;
                ItemMap compareUpdate = (ItemMap) updatedSettings.third;

                for (Object entry : compareOriginal.getItems()) {
                    DisplayState item = (DisplayState) entry;
                    // Compare object data to push updates
                    boolean update = compareUpdate.isExists(item.target) && compareUpdate.get(item.target) != null
                            && !item.equals(compareUpdate.get(item.target));
                    if (update) {

                        // Build subscription set
                        DisplayState temps = (DisplayState) compareUpdate.get(AbnormalAlertType.ABNORMAL_TEMPERATURE);
                        DisplayState humidity = (DisplayState) compareUpdate.get(AbnormalAlertType.ABNORMAL_HUMIDITY);
                        ArrayList<AlertsSubscription> subs = new ArrayList<>();

                        // Subscription request: each alert type's index with a Notification built
                        // from its locked (email) and visible (push) flags.
                        subs.add(new AlertsSubscription(temps.index.intValue(), new Notification(temps.locked, temps.visible)));
                        subs.add(new AlertsSubscription(humidity.index.intValue(), new Notification(humidity.locked, humidity.visible)));
                        facade.putAlertsSubscription(uuid, new AlertSubscriptions(subs), callback);

                        // Build control set
                        facade = new HomeApiFacade();
                        DisplayState tempSubscription = (DisplayState) compareUpdate.get(AbnormalAlertType.ABNORMAL_TEMPERATURE);
                        DisplayState humiditySubscription = (DisplayState) compareUpdate.get(AbnormalAlertType.ABNORMAL_HUMIDITY);
                        // A type counts as on when push or email is on, and it is sent with its
                        // upper bound then its lower bound.
                        ThermostatRequest commandRequest = new ThermostatRequest(
                                new SubscribeRequestModel(tempSubscription.visible || tempSubscription.locked, tempSubscription.posX, tempSubscription.posY),
                                new SubscribeRequestModel(humiditySubscription.visible || humiditySubscription.locked, humiditySubscription.posX, humiditySubscription.posY));
                        DeviceCmdControlRequestModel request = new DeviceCmdControlRequestModel("homes.o.changealertsettings", (commandRequest.getParameters()));
                        facade.controlDevice(uuid, request, callback, true);

                        updated = true;
                        break;
                    }
                }
            }
            //to capture the manage alerts track event
            if (updated) {
                // The analytics event is a lazily created shared ManageAlertsEvent; temperature
                // and humidity properties, then device info, go onto the same instance before it
                // is tracked once.
                AlertDialogData settings = updatedSettings;

                if (ManageAlertsEvent.instance == null) {
                    ManageAlertsEvent.instance = new ManageAlertsEvent();
                }
                ManageAlertsEvent temperatureEvent = ManageAlertsEvent.instance;
                DisplayState temperaturePreferences = (DisplayState) ((ItemMap) settings.third)
                        .get(AbnormalAlertType.ABNORMAL_TEMPERATURE);
                try {
                    temperatureEvent.userProperties.put(AlertSettingKey.TEMP_ALERT.toString(),
                            temperaturePreferences.visible ? OnOffState.On.toString() : OnOffState.Off.toString());
                    // Email and range properties are added only while push is on; the range is the
                    // lower bound, the event's separator, then the upper bound.
                    if (temperaturePreferences.visible) {
                        temperatureEvent.userProperties.put(AlertSettingKey.TEMP_EMAIL.toString(),
                                temperaturePreferences.locked ? OnOffState.On.toString() : OnOffState.Off.toString());
                        temperatureEvent.userProperties.put(AlertSettingKey.TEMP_RANGE.toString(),
                                temperaturePreferences.posY + temperatureEvent.separator + temperaturePreferences.posX);
                    }
                } catch (JSONException e) {
                    LogUtils.logException(e, new StringBuilder("toJson():"), e);
                }

                if (ManageAlertsEvent.instance == null) {
                    ManageAlertsEvent.instance = new ManageAlertsEvent();
                }
                ManageAlertsEvent humidityEvent = ManageAlertsEvent.instance;
                DisplayState humidityPreferences = (DisplayState) ((ItemMap) settings.third)
                        .get(AbnormalAlertType.ABNORMAL_HUMIDITY);
                // Same properties as for temperature, under the humidity keys and from the edited
                // humidity state.
                try {
                    humidityEvent.userProperties.put(AlertSettingKey.HUMIDITY_ALERT.toString(),
                            humidityPreferences.visible ? OnOffState.On.toString() : OnOffState.Off.toString());
                    if (humidityPreferences.visible) {
                        humidityEvent.userProperties.put(AlertSettingKey.HUMIDITY_EMAIL.toString(),
                                humidityPreferences.locked ? OnOffState.On.toString() : OnOffState.Off.toString());
                        humidityEvent.userProperties.put(AlertSettingKey.HUMIDITY_RANGE.toString(),
                                humidityPreferences.posY + humidityEvent.separator + humidityPreferences.posX);
                    }
                } catch (JSONException e) {
                    LogUtils.logException(e, new StringBuilder("toJson():"), e);
                }

                if (ManageAlertsEvent.instance == null) {
                    ManageAlertsEvent.instance = new ManageAlertsEvent();
                }
                AmplitudeEventBase deviceEvent = ManageAlertsEvent.instance;
                // Device info is added after both property sets, with the leak detector card type
                // value.
                deviceEvent.putDeviceInfo(device.getId(), CardType.LeakDetector.getValue());
                deviceEvent.trackEventWithProperties(deviceEvent.userProperties);
                // A loading indicator covers the pending requests, and returning true tells the
                // caller the back press was handled here.
                ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
                return true;
            }
        }

        // Reached when the host is not an AlertSettingsHost or no loaded state differs from its
        // edited copy.
        return (Object) this instanceof SplitConfirmationFragment;
    }

    //endregion

    //region LIFECYCLE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("f", "onCreate() invoked");
        // Resolves the device as early as possible; this call tracks the Manage Alerts event if it
        // is the one that finds the device.
        checkAndInitWLD(savedInstanceState, true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wld_settings_layout, container, false);
        checkAndInitWLD(savedInstanceState, true);
        // device must be resolved by now, because the action bar subtitle below reads its name.
        recyclerView = (RecyclerView) view.findViewById(R.id.settings_sensor_list);

        ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.settings_headers_alert_title), device.name);

        // Settings are loaded only when the host is an AlertSettingsHost; otherwise no adapter is
        // set and the list stays empty.
        if ((getActivity() instanceof AlertSettingsHost)) {
            AlertSettingsHost hostActivity = (AlertSettingsHost) requireActivity();
            LyricCallback listener = new LyricCallback() {
                // A failed load takes the loading indicator down; the screen stays empty.
                @Override
                public void onError(LyricError error) {
                    ProgressDialogs.dismiss();
                }

                @Override
                public void onWarning(LyricError error) {
                    ProgressDialogs.dismiss();
                }

                // Only a saved subscription reports ready; this listener serves the load.
                @Override
                public void onReady() {
                }

                @Override
                public void onResult(AlertDialogData value) {
                    AlertDialogData data = value;
                    // originalSettings keeps the loaded data for the comparison in onBackPressed,
                    // while edits go to the DisplayState objects built from its two entries.
                    originalSettings = data;
                    DisplayState temp = (DisplayState) ((ItemMap) data.third).get(AbnormalAlertType.ABNORMAL_TEMPERATURE);
                    DisplayState humidity = (DisplayState) ((ItemMap) data.third).get(AbnormalAlertType.ABNORMAL_HUMIDITY);

                    // If either entry is missing, no list is built and the loading indicator is
                    // not dismissed here.
                    if (temp != null && humidity != null) {
                        temperatureAlert = new DisplayState(temp);
                        humidityAlert = new DisplayState(humidity);
                        adapter = new MultiTypeAdapter(buildItems(), AlertSettingsFragment.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        adapter.setListener(AlertSettingsFragment.this);
                        ProgressDialogs.dismiss();
                    }
                }
            };
            ((SettingsActivity) hostActivity).getDeviceNotificationSettings(device.deviceId, device.category.locationId, listener);
            ProgressDialogs.show(getContext(), getString(R.string.str_loading), true);
        }
        return view;
    }

    /**
     * Captures the alerts notifications viewed event
     */

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Reports only after a load has set both states, so nothing is tagged for a screen that
        // never loaded.
        if (temperatureAlert != null && humidityAlert != null) {
            TaggedEvent viewedEvent;
            // The shared event is created under the class lock so concurrent callers get one
            // instance.
            synchronized (AlertsNotificationsViewedEvent.class) {
                if (AlertsNotificationsViewedEvent.instance == null) {
                    AlertsNotificationsViewedEvent.instance = new AlertsNotificationsViewedEvent();
                }
                viewedEvent = AlertsNotificationsViewedEvent.instance;
            }
            DisplayState temperature = temperatureAlert;
            DisplayState humidity = humidityAlert;
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.INDOOR_TEMP_ALERT_PUSH_STATUS,
                    (temperature.visible ? EnabledState.ENABLED : EnabledState.DISABLED).toString());
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.INDOOR_TEMP_ALERT_EMAIL_STATUS,
                    (temperature.locked ? EnabledState.ENABLED : EnabledState.DISABLED).toString());
            // Bounds are read as Celsius and reported as whole Fahrenheit degrees: 20 °C is tagged
            // as "68".
            Temperature above = new Temperature(temperature.posX, TemperatureUnit.Celsius);
            Temperature below = new Temperature(temperature.posY, TemperatureUnit.Celsius);
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.ALERT_BELOW_TEMP, String.format("%.0f", below.toFahrenheit().degrees));
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.ALERT_ABOVE_TEMP, String.format("%.0f", above.toFahrenheit().degrees));
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.INDOOR_HUMIDITY_ALERT_PUSH_STATUS,
                    (humidity.visible ? EnabledState.ENABLED : EnabledState.DISABLED).toString());
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.INDOOR_HUMIDITY_ALERT_EMAIL_STATUS,
                    (humidity.locked ? EnabledState.ENABLED : EnabledState.DISABLED).toString());
            // Humidity bounds are reported as whole percents, so 40.0 becomes "40%".
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.ALERT_BELOW_HUMIDITY, String.format("%.0f%s", humidity.posY, "%"));
            viewedEvent.tags.put(app.analytics10.AlertSettingKey.ALERT_ABOVE_HUMIDITY, String.format("%.0f%s", humidity.posX, "%"));
            viewedEvent.tagEvent();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.debug("f", "Thermostat: onSaveInstanceState() invoked");
        // Only the device id is saved, since onCreateView reloads the alert states from the host;
        // clearing stateRestored lets the next bundle be read.
        outState.putString("DEVICE_ID", deviceId);
        stateRestored = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("f", "onViewCreated() invoked");
        // Passes false so this call never tracks the Manage Alerts event.
        checkAndInitWLD(savedInstanceState, false);
    }

    //endregion

    /**
     * Updates options when the states change
     */
    public final void updateUI() {
        // Rebuilds every row from the current states and redraws the whole list; adapter must
        // already exist.
        adapter.items = buildItems();
        adapter.notifyDataSetChanged();
    }
}
