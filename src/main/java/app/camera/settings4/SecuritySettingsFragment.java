/*
 * Shows a security device's settings as a RecyclerView list of cards and turns taps on them into
 * detail panes, new activities or mode-behaviour updates. onCreateView reads the device ID from
 * its arguments, loads the record from DeviceRegistry, sends a menu analytics event, builds the
 * cards through buildSettingsItems and registers on the event bus. onDestroyView unregisters and
 * sends the analytics tags that the builds collected. Refreshes through onPostData or
 * onDeviceChanged reread the delays, chime volume and instant arm state into fields, then rebuild
 * the list. onActionSelected switches on each tapped card's sortOrder; most of its case numbers
 * equal the first numbers passed to the Card and MenuItem2 constructors in buildSettingsItems.
 */
package app.camera.settings4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.acs.securitycard.presentation.AlexaFlowActivity;
import com.honeywell.acs.securitycard.systemTest.SystemTestFlowActivity;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ModeBehaviourPostModel;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutGeofenceSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.alerts5.AlertSettingsFragment;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events2.ChimeKey;
import app.analytics.events2.ChimeLevel;
import app.analytics.events2.ChimeLevel2;
import app.analytics.events2.ChimeState;
import app.analytics.events2.DeviceCardKey;
import app.analytics.events2.DeviceMenuJson;
import app.analytics.events2.DeviceMenuSetting;
import app.analytics.events2.DeviceMenuState;
import app.analytics.events2.GeoFenceKey;
import app.analytics.events2.GeoFenceState;
import app.analytics.events2.MenuKey;
import app.analytics.events2.OsmvHomeModeJson;
import app.analytics.events2.SecurityModesJson;
import app.analytics.events2.StatusAttribute;
import app.analytics.values.ToggleValue;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.Card;
import app.chime.ChimeListItem;
import app.chime.ChimeStateEntry;
import app.context.AppContext;
import app.crash.report.DeviceHelper;
import app.devicestate2.ProfileCopy;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.geofence10.BaseLocationFragment;
import app.geofence3.GeofenceRuleHolder;
import app.integration.LocalyticsTracker;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.solratec.WifiNameFragment;
import app.security.PartitionStatus;
import app.security2.GeofenceTurnedOffAction;
import app.security2.GeofenceTurnedOnAction;
import app.security2.SecurityMainSettingsAnalytics;
import app.security2.SecuritySettingField;
import app.security2.ToggleState;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.diy3.JsonUtils;
import app.util.fan.CommonUtils;
import activitylog.DeviceActionPresenter;
import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;
import connection.ConnectionAction;
import dialog.DialogParams;
import events.EventBus;
import app.features.FeatureFlags;
import logging.Logger2;
import security.api.SecurityApiImpl;
import support.Preconditions;
import app.deviceflow.LogUtils;

import org.json.JSONException;
import app.devicestate2.DeviceStateChecks;

/**
 * Passed as the callback to SettingsAdapter in onCreateView, and as the callback target to the
 * DeviceHelper calls below (refreshDevice, updateModeBehaviour, updateGeofenceSettings). Most
 * fields are public and are rewritten on each device refresh rather than kept as fixed state.
 */
public class SecuritySettingsFragment extends BaseLocationFragment implements ActivityActionCallback, CoverTamperCallback, DeviceActionView {
    /**
     * Current device record. It is replaced from DeviceRegistry in onCreateView, onResume and
     * onPostData, and by the model handed to onDeviceChanged. buildSettingsItems returns an empty
     * list while it is null, but onCreateView and most tap handlers dereference it directly, so it
     * must be set before the view is built.
     */
    public DeviceStateManager device;
    /**
     * Registry key read from the fragment arguments in onCreateView. Incoming device records are
     * compared with it case-insensitively.
     */
    public String deviceId;
    public SettingsAdapter adapter;
    /**
     * exitDelayText and entryDelayText are display strings written by formatDelays, such as a
     * minutes-and-seconds text. Only the DASPRO entry and exit delay items show them.
     */
    public String exitDelayText;
    public String entryDelayText;
    /**
     * Filled from the partition's view.exitDelay on every refresh. It is passed to formatDelays as
     * the exit delay and shown on the non-DASPRO delay item followed by the seconds string.
     */
    public int entryDelaySeconds = 0;
    /**
     * Set from the boolean under the cog_icon argument. When true, back finishes the whole
     * activity instead of closing this pane.
     */
    public boolean finishOnBack = false;
    /**
     * Last geofence state chosen through card 9. onSignalRConnected passes it to
     * DeviceHelper.setRemoteEnabled.
     */
    public boolean geofenceEnabled;
    /**
     * Taken from the SLEEP entry's visible flag on refresh, or set by card 17. It is then mirrored
     * into DeviceHelper.setAlarmEnabled.
     */
    public boolean instantArmEnabled;
    /**
     * Last OSMV state chosen through card 15. onSignalRConnected writes it into the first mode
     * entry of the registered device's first command.
     */
    public boolean osmvEnabled;
    public RecyclerView recyclerView;
    /**
     * HOME mode chime position as text, used as the value of card 1. It starts as "0" and keeps
     * its last value when a refresh finds no HOME entry.
     */
    public String chimeVolume = String.valueOf(0);
    /**
     * Read once in onCreateView. It decides whether cards 14 and 15 are added to the list.
     */
    public boolean deterrenceSupported;
    /**
     * Handle from the last updateModeBehaviour call. onDestroyView resets it when the view is torn
     * down.
     */
    public DeviceActionPresenter pendingRequest;

    @Override
    public final void onSignalRFailure(LyricError mMessage) {
        // Closes any progress dialog opened by a mode update before showing the error's message as
        // a long toast.
        ProgressDialogs.dismiss();
        Logger2.error("SignalR failure");
        ToastUtils.showLongToast(mMessage.mMessage);
    }

    @Override
    public final void onSignalRConnected() {
        ProgressDialogs.dismiss();
        Logger2.info("SignalR success");
        // After connecting, this copies the locally chosen OSMV state into the cached record and
        // passes the geofence choice to DeviceHelper. It assumes the device is still registered
        // and its first command has at least one mode entry, which is cast to ChimeStateEntry.
        DeviceStateManager record = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        ((ChimeStateEntry) (record.getFirstCommand().view.modes).get(0)).enabled = osmvEnabled;
        DeviceHelper.setRemoteEnabled(this.deviceId, geofenceEnabled);
    }

    @Override
    public final void registerDeviceListener() {
        // Requests a fresh copy of the device with this fragment as callback, the same call
        // onResume makes.
        DeviceHelper.refreshDevice(this.deviceId, this);
    }

    /**
     * Builds the cards in display order: each header card is followed by its items, and some cards
     * are added only for DAS or DASPRO models, for certain countries, or when deterrence is
     * supported. It also refreshes the delay text and chime volume, and fills the shared
     * SecurityMainSettingsAnalytics tags that onDestroyView sends. The result is always a new
     * ArrayList, which is empty when no device is loaded.
     */
    public final List<Card> buildSettingsItems() {
        if (device == null) {
            return new ArrayList<>();
        }

        // The first command result is read as the partition whose delays feed entryDelaySeconds
        // and both delay strings. With no results, those fields keep the values from the previous
        // refresh.
        if (device.commandResults != null) {
            ChimeListItem partition = (ChimeListItem) device.commandResults.get(0);
            entryDelaySeconds = partition.view.exitDelay;
            formatDelays(partition.view.entryDelay, entryDelaySeconds);
            ChimeStateEntry modeHome = device.findResultByType(PartitionStatus.HOME);
            if (modeHome != null) {
                chimeVolume = String.valueOf(modeHome.position);
            }

        } else {
            Logger2.error("Partition Null");
        }
        List<Card> settingsCards = new ArrayList<>();
        // A non-empty list puts its size, a space and the issues string on the sensors card
        // subtitle, for example 2 names give "2 " followed by that string. An empty list gives an
        // empty subtitle.
        ArrayList<?> activeSensorNames = DeviceHelper.getActiveSensorNames(deviceId);
        String activeSensorsSubtitle = !activeSensorNames.isEmpty()
                ? activeSensorNames.size() + " " + getString(R.string.issues) : "";

        // Collect the attributes reported with the security settings analytics event
        TaggedEvent analytics;
        // Creates the analytics singleton lazily under a lock on its class, so every build and
        // onDestroyView share one instance and its tags collect across builds.
        synchronized (SecurityMainSettingsAnalytics.class) {
            if (SecurityMainSettingsAnalytics.instance == null) {
                SecurityMainSettingsAnalytics.instance = new SecurityMainSettingsAnalytics();
            }
            analytics = SecurityMainSettingsAnalytics.instance;
        }
        // The chime tag is the HOME position plus a percent sign, so 40 gives "40%", or "0%" when
        // there is no HOME entry. With no command results, both the delay and chime tags are
        // skipped and any earlier values stay.
        if (device.commandResults != null) {
            analytics.tags.put(SecuritySettingField.EXIT_ENTRY_DELAY,
                    String.valueOf(((ChimeListItem) device.commandResults.get(0)).view.exitDelay));
            ChimeStateEntry homeMode = device.findResultByType(PartitionStatus.HOME);
            if (homeMode != null) {
                analytics.tags.put(SecuritySettingField.CHIME_SETTINGS, String.valueOf(homeMode.position) + "%");
            } else {
                analytics.tags.put(SecuritySettingField.CHIME_SETTINGS, "0%");
            }
        }
        analytics.tags.put(SecuritySettingField.ISSUE_COUNT,
                String.valueOf(DeviceHelper.getActiveSensorNames(deviceId).size()));
        DeviceRegistry registry = DeviceRegistry.getInstance();
        DeviceStateManager registeredDevice = (DeviceStateManager) registry.getDevice(deviceId);
        // The sensor count is the registered device's switch items minus its inactive devices. For
        // example, 8 switch items with 2 inactive give "6". A missing registry record counts as 0
        // switch items.
        analytics.tags.put(SecuritySettingField.SENSOR_COUNT,
                String.valueOf((registeredDevice != null ? registeredDevice.switchItems.size() : 0) - registry.countInactiveDevices(deviceId)));
        // Starts as OFF and becomes ON only when the device's pending connection action is
        // Connect.
        analytics.tags.put(SecuritySettingField.ALEXA, ToggleState.OFF.toString());
        if (device.statusInfo.pendingRequest == ConnectionAction.Connect) {
            analytics.tags.put(SecuritySettingField.ALEXA, ToggleState.ON.toString());
        }
        // Starts as DISABLED and flips to ENABLED when DeviceHelper.isGeofenceEnabled reports
        // true.
        analytics.tags.put(SecuritySettingField.GEOFENCE, ToggleState.DISABLED.toString());
        if (DeviceHelper.isGeofenceEnabled(deviceId)) {
            analytics.tags.put(SecuritySettingField.GEOFENCE, ToggleState.ENABLED.toString());
        }
        // This key is written on every build, so a value written by an earlier build on the
        // shared analytics instance is always replaced.
        if (DeviceHelper.isInstantAlarmEnabled(deviceId)) {
            analytics.tags.put(SecuritySettingField.ENTRY_DELAY, ToggleState.ENABLED.toString());
        } else {
            analytics.tags.put(SecuritySettingField.ENTRY_DELAY, ToggleState.DISABLED.toString());
        }
        // The voice commands tag is written only when deviceInfo has a non-null value for this
        // extras key, which is cast to Boolean. Otherwise the tag keeps whatever an earlier build
        // stored.
        if (device.deviceInfo != null && device.deviceInfo.extras.get("Alexa") != null) {
            if ((Boolean) device.deviceInfo.extras.get("Alexa")) {
                analytics.tags.put(SecuritySettingField.VOICE_COMMANDS, ToggleState.ON.toString());
            } else {
                analytics.tags.put(SecuritySettingField.VOICE_COMMANDS, ToggleState.OFF.toString());
            }
        }

        LocationManager2 locationManager2 = LocationManager2.INSTANCE;
        LyricGeofence sfGeoFence = locationManager2.getGeofence(deviceId);
        // Card 19 is added only behind the feature flag. Its last flag is the fence's
        // isFenceEnabled, or true when LocationManager2 has no geofence for this device.
        if (FeatureFlags.isSecurityGeofenceEnabled()) {
            boolean buttonguardState = false;
            if (sfGeoFence != null)
                buttonguardState = sfGeoFence.values.isFenceEnabled;
            else
                buttonguardState = true;
            int widgetId = 19;
            String buttonguardTitle = getString(R.string.settings_geofence_toogle);
            String buttonGuardDesc = getString(R.string.geofence_disabled);
            boolean buttonguardStatus = DeviceHelper.isGeofenceEnabled(deviceId);
            settingsCards.add(new Card(widgetId, 14, buttonguardTitle, buttonGuardDesc, buttonguardStatus, buttonguardState));
        }
        // Card 12, which opens AlertSettingsFragment in onActionSelected, takes its title from the
        // alert header string.
        String sortOrder = getString(R.string.settings_headers_alert_title);
        Card homeTitleCard = new Card(12, 3, sortOrder, "", "", true);
        settingsCards.add(homeTitleCard);

        String alexaTitle;
        // DAS and DASPRO models get an extra MenuItem2 built from a title alone. That item has no
        // case number from this code.
        if (DeviceType2.DAS.equals(device.deviceType) || DeviceType2.DASPRO.equals(device.deviceType)) {
            alexaTitle = getString(R.string.diy_alexa);
            MenuItem2 item = new MenuItem2(alexaTitle);
            settingsCards.add(item);

        }

        // Card 9 is built from DeviceHelper.isGeofenceEnabled and
        // DeviceStateChecks.isDeviceActive. The same activity check is repeated for each
        // interactive card below.
        String geolockTitle = getString(R.string.settings_geofence_toogle);
        String headerTilte = getString(R.string.settings_geofence_toogle_desc);
        boolean headerSubTitle = DeviceHelper.isGeofenceEnabled(deviceId);
        boolean visible = DeviceStateChecks.isDeviceActive(device);
        Card headerCard = new Card(9, 0, geolockTitle, headerTilte, headerSubTitle, visible);
        settingsCards.add(headerCard);

        String securitytitle = getString(R.string.settings_headers_security_title);
        // Card 13 is built three times with type 12 and the header strings. onActionSelected has
        // no case 13, so taps on these cards reach default.
        Card securityCard = new Card(13, 12, securitytitle, "", "", true);
        settingsCards.add(securityCard);
        AppContext appContext = AppContext.instance;
        String countryCode = locationManager2.getSelectedLocation().countryCode;
        // The card 10 item is added only when CommonUtils.isFaqSupportCountry rejects the selected
        // location's country code. The same test decides whether card 16 is added further down.
        boolean showOkSecurity = CommonUtils.isFaqSupportCountry(appContext.getContext(), countryCode);
        if (!showOkSecurity) {
            String oksecurityTitle = getString(R.string.ok_security_list_item);
            Card oksecurityCard = new Card(10, 3, oksecurityTitle, "", "", true);
            settingsCards.add(oksecurityCard);
        }
        // Cards 14 and 15 exist only when onCreateView found deterrence supported. The toggle 15
        // is seeded from DeviceHelper.isOsmvEnabled.
        if (deterrenceSupported) {
            String deterenceTitle = getString(R.string.deterrence_settings_title);
            String deterencSub = getString(R.string.deterrence_settings_subtitle);
            visible = DeviceStateChecks.isDeviceActive(device);
            Card deterenceCard = new Card(14, 3, deterenceTitle, deterencSub, "", visible);
            settingsCards.add(deterenceCard);
            String osmvTitle = getString(R.string.deterrence_settings_osmv_title);
            String osmvSub = getString(R.string.deterrence_settings_osmv_subtitle);
            boolean osmvStatus = DeviceHelper.isOsmvEnabled(deviceId);
            visible = DeviceStateChecks.isDeviceActive(device);
            Card osmvCard = new Card(15, 0, osmvTitle, osmvSub, osmvStatus, visible);
            settingsCards.add(osmvCard);
        }

        // DASPRO shows separate entry (3) and exit (4) delay items with the formatted strings,
        // plus an instant alarm toggle (17). Other models get one combined item (18) that shows
        // entryDelaySeconds, a space and the seconds string.
        if (DeviceType2.DASPRO.equals(device.deviceType)) {

            alexaTitle = getString(R.string.settings_entry_delay);
            String alexaSubTitle = getString(R.string.settings_entry_delay_hint);
            String alexaVoiceData = entryDelayText;
            visible = DeviceStateChecks.isDeviceActive(device);
            MenuItem2 item2 = new MenuItem2(3, 6, alexaTitle, alexaSubTitle, alexaVoiceData, visible, true);

            settingsCards.add(item2);

            alexaTitle = getString(R.string.settings_exit_delay);
            alexaSubTitle = getString(R.string.settings_exit_delay_hint);
            alexaVoiceData = exitDelayText;
            visible = DeviceStateChecks.isDeviceActive(device);
            item2 = new MenuItem2(4, 6, alexaTitle, alexaSubTitle, alexaVoiceData, visible, true);
            settingsCards.add(item2);

            alexaTitle = getString(R.string.settings_instant_alarm_in_night_mode);
            String instantAlarmTitle = getString(R.string.settings_instant_alarm_in_night_mode_hint);
            boolean instantAlarmStatus = DeviceHelper.isInstantAlarmEnabled(deviceId);
            visible = DeviceStateChecks.isDeviceActive(device);
            Card instantAlarmCard = new Card(17, 0, alexaTitle, instantAlarmTitle, instantAlarmStatus, visible);
            settingsCards.add(instantAlarmCard);

        } else {

            String entryDelayTitle = getString(R.string.exit_delay_text);
            String entryDelaySubtitle = getString(R.string.settings_entry_exit_delay_hint);
            String entryDelayValue = String.valueOf(entryDelaySeconds) + " " + getString(R.string.seconds);
            visible = DeviceStateChecks.isDeviceActive(device);
            MenuItem2 entryDelayItem = new MenuItem2(18, 6, entryDelayTitle, entryDelaySubtitle, entryDelayValue, visible, true);
            settingsCards.add(entryDelayItem);
        }

        // Card 2 leads to KnowYourModesFragment.
        String securityModeTitle = getString(R.string.about_security_modes);
        Card securityModeCard = new Card(2, 3, securityModeTitle, "", "", true);
        settingsCards.add(securityModeCard);

        String secureAccesoriesTitle = getString(R.string.settings_headers_security_accessories);
        securityCard = new Card(13, 12, secureAccesoriesTitle, "", "", true);
        settingsCards.add(securityCard);

        String keyfobTitle = getString(R.string.security_settings_keyfob_list_item);
        DeviceRegistry keyfobRegistry = DeviceRegistry.getInstance();
        DeviceStateManager keyfobDevice = (DeviceStateManager) keyfobRegistry.getDevice(deviceId);
        // The key fob title ends with lockItems size minus DeviceRegistry.countUnflaggedEntries.
        // For example, 3 and 1 give " (2)". A missing registry record counts as 0 lock items.
        sortOrder = keyfobTitle + " (" + ((keyfobDevice != null ? keyfobDevice.lockItems.size() : 0) - keyfobRegistry.countUnflaggedEntries(deviceId)) + ")";
        Card keyfobCard = new Card(6, 3, sortOrder, "", "", true);
        settingsCards.add(keyfobCard);

        // The sensor count adds the registry's active devices and group summaries, so 5 and 2 give
        // " (7)". Neither call is given deviceId.
        sortOrder = getString(R.string.security_settings_sensors_list_item) + " (" + (DeviceRegistry.getInstance().getActiveDevices().size() + DeviceRegistry.getInstance().getGroupSummaries().size()) + ")";
        Card sensorCard = new Card(5, 3, sortOrder, "", activeSensorsSubtitle, true);
        settingsCards.add(sensorCard);

        if (!CommonUtils.isFaqSupportCountry(appContext.getContext(), locationManager2.getSelectedLocation().countryCode)) {
            String zWaveTitle = getString(R.string.settings_item_z_wave_devices);
            Card zWaveCard = new Card(16, 3, zWaveTitle, "", "", true);
            settingsCards.add(zWaveCard);
        }

        String hardwareTitle = getString(R.string.settings_headers_hardware_title);
        Card securityCard3 = new Card(13, 12, hardwareTitle, "", "", true);
        settingsCards.add(securityCard3);

        // Card 1 carries chimeVolume as its value. A tap is handled in case 1, which parses the
        // tapped card's subtitle as the new volume.
        String volumeTitle = getString(R.string.settings_base_station_volume_desc);
        String volumeSubtitle = "";
        String volumeValue = chimeVolume;
        visible = DeviceStateChecks.isDeviceActive(device);
        Card volumeCard = new Card(1, 1, volumeTitle, volumeSubtitle, volumeValue, visible);
        settingsCards.add(volumeCard);

        String resetWifiTitle = getString(R.string.reset_wifi_instruction_heading);
        // Card 11's flag is true when the first payload is neither AWAY nor SLEEP and there is no
        // valid command, or whenever the device is offline. For example, HOME online with no valid
        // command gives true, AWAY online gives false, and AWAY offline gives true.
        PartitionStatus currentMode = device.getFirstPayload();
        boolean isWifiReset = (currentMode != PartitionStatus.AWAY && currentMode != PartitionStatus.SLEEP && !device.hasValidCommand())
                || !device.isOnline();
        Card resetWifiCard = new Card(11, 3, resetWifiTitle, "", "", isWifiReset);
        settingsCards.add(resetWifiCard);

        sortOrder = getString(R.string.base_station_configuration);
        Card baseConfigCard = new Card(7, 3, sortOrder, "", "", true);
        settingsCards.add(baseConfigCard);
        // DASPRO also gets card 20, whose flag uses the same mode test but requires the device to
        // be online. HOME offline with no valid command therefore gives true for card 11 but false
        // here.
        if (DeviceType2.DASPRO.equals(device.deviceType)) {
            String basetestCard = getString(R.string.system_operating_test);
            PartitionStatus testMode = device.getFirstPayload();
            boolean testEnabled = (testMode != PartitionStatus.AWAY && testMode != PartitionStatus.SLEEP && !device.hasValidCommand())
                    && device.isOnline();
            Card testCard = new Card(20, 3, basetestCard, "", "", testEnabled);
            settingsCards.add(testCard);
        }

        return settingsCards;
    }

    public final void formatDelays(int delay, int exitDelay) {
        // Turns two second counts into text. Below one minute the result is the raw number and the
        // sec string. Otherwise it is the whole minutes with the min string, plus the leftover
        // seconds when they are non-zero. For example, 45 gives "45 sec", 120 gives "2 min" and 90
        // gives "1 min 30 sec", with the unit words taken from resources. A negative value such as
        // -90 has quotient -1, so it takes the first branch. The first argument feeds
        // entryDelayText and the second feeds exitDelayText.
        int deviceEntryDelaySec = delay % 60;
        int deviceEntryDelayMin = delay / 60;
        if (deviceEntryDelayMin < 1) {
            entryDelayText = String.valueOf(delay) + " " + getString(R.string.sec);
        } else {
            entryDelayText = String.valueOf(deviceEntryDelayMin) + " " + getString(R.string.min);
            if (deviceEntryDelaySec > 0)
                entryDelayText = entryDelayText + " " + deviceEntryDelaySec + " " + getString(R.string.sec);
        }

        int deviceExitDelaySec = exitDelay % 60;
        int deviceExitDelayMin = exitDelay / 60;

        if (deviceExitDelayMin < 1) {
            exitDelayText = String.valueOf(exitDelay) + " " + getString(R.string.sec);
        } else {
            exitDelayText = String.valueOf(deviceExitDelayMin) + " " + getString(R.string.min);
            if (deviceExitDelaySec > 0)
                exitDelayText = exitDelayText + " " + deviceExitDelaySec + " " + getString(R.string.sec);
        }
    }

    public final void refreshSettingsList() {
        // Replaces every item and tells the adapter everything changed. Going through
        // buildSettingsItems also refreshes the shared analytics tags.
        adapter.setListItems(buildSettingsItems());
        adapter.notifyDataSetChanged();
    }

    public final void recordMenuSelection(app.analytics.events2.MenuItem2 selection) {
        // Reports the tapped menu entry through the shared DeviceMenuState event, with device type
        // and class first and then the entry's name under MENU_NAME. If the put throws
        // JSONException, the error is logged and the event is still tracked without that property.
        AmplitudeEventBase menuEvent = DeviceMenuState.INSTANCE;
        String deviceType = device.getDeviceType();
        String deviceClass = device.card.getValue();
        menuEvent.putDeviceInfo(deviceType, deviceClass);
        try {
            menuEvent.userProperties.put(MenuKey.MENU_NAME.toString(), selection.toString());
        } catch (JSONException ex) {
            LogUtils.logError(ex, new StringBuilder("toJson():"), ex);
        }
        menuEvent.trackEventWithProperties(menuEvent.userProperties);
    }

    /**************************************************************************************************
     * ActionCallback Overrides
     **************************************************************************************************/
    @Override
    public final void onActionSelected(Card data) {
        // Dispatches a tapped card on its sortOrder and returns early without an activity. Most
        // cases log the menu choice, then push a pane into the hosting BaseActivity with the
        // device ID in a Bundle. Cases 1, 15 and 17 send a mode-behaviour update instead, case 9
        // changes geofence settings, and cases 8, 16 and 20 may start a separate activity. A
        // disabled card shows an upgrade message instead.
        if (getActivity() == null) {
            Logger2.debug("security settings onItemSelected get activity null");
            return;
        }

        if (data.enabled) {

            switch (data.sortOrder) {

                case 0: {
                    // No card built here has 0. The case opens CameraSettingsFragment only when
                    // the registered device has status results, and shows a toast otherwise.
                    DeviceStateManager mdevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                    if (mdevice != null && !mdevice.statusResults.isEmpty()) {
                        if (getActivity() != null) {
                            BaseActivity activity = (BaseActivity) getActivity();
                            CameraSettingsFragment fragment = new CameraSettingsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("com.honeywell.granite.framework.deviceID", deviceId);
                            fragment.setArguments(bundle);
                            activity.updateDetailPane(fragment);
                        }
                    } else {
                        ToastUtils.showLongToast("Camera is not present!!!");
                        Logger2.error("Camera Device Not present");
                    }
                }
                break;

                case 1: {

                    // Builds a HOME mode update that carries only the chime volume parsed from the
                    // card's subtitle, which must be a decimal integer. The returned request is
                    // kept in pendingRequest. The progress dialog is closed by onDeviceChanged,
                    // onPostData, onDeviceError or the SignalR callbacks.
                    String chimeSubTitle = data.subtitle;
                    ModeBehaviourPostModel modeBehaviourdto = new ModeBehaviourPostModel();
                    modeBehaviourdto.modeTypes = PartitionStatus.HOME.getServerPartitionStatus();
                    modeBehaviourdto.chimeVolume = Integer.parseInt(chimeSubTitle);
                    pendingRequest = DeviceHelper.updateModeBehaviour(deviceId, device.category.locationId, device.getFirstCommand().title, modeBehaviourdto, this);
                    String progressTitle = getString(R.string.settings_alert_progress_updating);
                    ProgressDialogs.show(getContext(), progressTitle, true);
                    // For analytics the volume is put into buckets: above 75 is level 4, above 50
                    // is level 3, above 25 is level 2, and anything else is level 1. For example,
                    // 75 gives level 3, 26 gives level 2 and 25 gives level 1.
                    AmplitudeEventBase chimeEvent = ChimeState.INSTANCE;
                    int chimeValue = modeBehaviourdto.chimeVolume;
                    String deviceType = device.getDeviceType();
                    String deviceClass = device.card.getValue();
                    chimeEvent.putDeviceInfo(deviceType, deviceClass);
                    try {
                        chimeEvent.userProperties.put(ChimeKey.CHIME_VALUE.toString(),
                                chimeValue > 75 ? ChimeLevel.CHIME_LEVEL_4.toString()
                                : chimeValue > 50 ? ChimeLevel.CHIME_LEVEL_3.toString()
                                : chimeValue > 25 ? ChimeLevel.CHIME_LEVEL_2.toString()
                                : ChimeLevel.CHIME_LEVEL_1.toString());
                    } catch (JSONException ex) {
                        LogUtils.logError(ex, new StringBuilder("toJson():"), ex);
                    }
                    chimeEvent.trackEventWithProperties(chimeEvent.userProperties);
                }


                break;

                case 2: {
                    // Logs the menu choice, then tracks the modes event with device info before
                    // showing the pane.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_ABOUT_MODES);
                    AmplitudeEventBase modesEvent = SecurityModesJson.INSTANCE;
                    String deviceType = device.getDeviceType();
                    String deviceClass = device.card.getValue();
                    modesEvent.putDeviceInfo(deviceType, deviceClass);
                    modesEvent.trackEventWithProperties(modesEvent.userProperties);
                    ((BaseActivity) getActivity()).updateDetailPane(new KnowYourModesFragment());

                }
                break;

                case 3: {
                    // Cases 3 and 4 both log MENU_ENTRY_EXIT_DELAY and open
                    // DeviceSettingsFragment. They differ only in the title string passed to
                    // newInstance.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_ENTRY_EXIT_DELAY);
                    String entryDelayTitle = getString(R.string.settings_entry_delay);
                    ((BaseActivity) getActivity()).updateDetailPane(DeviceSettingsFragment.newInstance(deviceId, entryDelayTitle));
                }
                break;

                case 4: {
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_ENTRY_EXIT_DELAY);
                    String exitDelayTitle = getString(R.string.settings_exit_delay);
                    ((BaseActivity) getActivity()).updateDetailPane(DeviceSettingsFragment.newInstance(deviceId, exitDelayTitle));
                }
                break;

                case 5: {
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_SENSORS);
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    // The argument key is the app firmware string joined with ".deviceID". It is
                    // stored on the static SensorListFragment.sensorArgKey before the Bundle is
                    // filled with it.
                    SensorListFragment.sensorArgKey = JsonUtils.concat(new StringBuilder(), AppContext.instance.firmware, ".deviceID");
                    Bundle bundle = new Bundle();
                    bundle.putString(SensorListFragment.sensorArgKey, deviceId);
                    SensorListFragment sensorFragment = new SensorListFragment();
                    sensorFragment.setArguments(bundle);
                    baseActivity.updateDetailPane(sensorFragment);
                }
                break;

                case 6: {
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_KEY_FOBS);
                    BaseActivity activity = (BaseActivity) getActivity();
                    // JsonUtils.bundleOf builds the argument Bundle in one call, under the key
                    // most panes here use.
                    Bundle bundle = JsonUtils.bundleOf("com.honeywell.acs.securitycard.deviceID", deviceId);
                    KeyfobListFragment fragment = new KeyfobListFragment();
                    fragment.setArguments(bundle);
                    activity.updateDetailPane(fragment);
                }
                break;

                case 7: {
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_CONFIG);
                    BaseActivity activity = (BaseActivity) getActivity();
                    BaseStationConfigFragment fragment = new BaseStationConfigFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
                    fragment.setArguments(bundle);
                    activity.updateDetailPane(fragment);
                }
                break;

                case 8: {
                    // Case 8 has no card built here. If the registered record's pending action is
                    // Disconnect, the case starts AlexaFlowActivity with a DeviceId extra.
                    // Otherwise it shows AlexaSettingsFragment when an activity is attached.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_ALEXA);
                    DeviceStateManager record = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                    if (record.statusInfo.pendingRequest == ConnectionAction.Disconnect) {
                        Intent intent = new Intent(getActivity(), AlexaFlowActivity.class);
                        intent.putExtra("DeviceId", deviceId);
                        startActivity(intent);
                    } else {

                        if (getActivity() != null) {
                            BaseActivity activity = (BaseActivity) getActivity();
                            Bundle bundle = JsonUtils.bundleOf("com.honeywell.acs.securitycard.deviceID", deviceId);
                            AlexaSettingsFragment fragment = new AlexaSettingsFragment();
                            fragment.setArguments(bundle);
                            activity.updateDetailPane(fragment);
                        }
                    }
                }
                break;

                case 9: {
                    // The card's visible flag is taken as the requested geofence state. When the
                    // selected location is not the default one, only a non-cancelable dialog is
                    // shown, with a DialogActionHandler built from this fragment and 15. Nothing
                    // is sent, and the break leaves the switch.
                    boolean status = data.visible;
                    if (!LocationManager2.INSTANCE.getSelectedLocation().isDefault) {
                        if (getActivity() == null) {
                            return;
                        }
                        DialogParams dialogParams = new DialogParams();
                        String title = getString(R.string.camera_general_settings_camera_mode_geofence_desc);
                        String desc = getString(R.string.camera_general_settings_geofence_enable_desc);
                        DialogButton dialogButton = new DialogButton(getString(R.string.alert_button_ok), getString(R.string.alert_button_cancel), null);
                        dialogParams.title = title;
                        dialogParams.message = desc;
                        dialogParams.buttons = dialogButton;
                        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
                        messageDialogFragment.setCancelable(false);
                        messageDialogFragment.dialogListener = new DialogActionHandler(SecuritySettingsFragment.this, 15);
                        messageDialogFragment.show(getActivity().getSupportFragmentManager(), "userConfirmationDialog", true);
                        break;
                    }


                    // Otherwise the state is stored for onSignalRConnected and sent as "on" or
                    // "off" for the device's location. Then one of the two tagged singletons
                    // fires, each created lazily under its class lock.
                    geofenceEnabled = status;
                    if (status) {
                        PutGeofenceSettings geofenceSettings = new PutGeofenceSettings("on");
                        DeviceHelper.updateGeofenceSettings(device.category.locationId, deviceId, geofenceSettings, this);

                        TaggedEvent turnedOnEvent;
                        synchronized (GeofenceTurnedOnAction.class) {
                            if (GeofenceTurnedOnAction.instance == null) {
                                GeofenceTurnedOnAction.instance = new GeofenceTurnedOnAction();
                            }
                            turnedOnEvent = GeofenceTurnedOnAction.instance;
                        }
                        turnedOnEvent.tagEvent();
                    } else {
                        PutGeofenceSettings geofenceSettings = new PutGeofenceSettings("off");
                        DeviceHelper.updateGeofenceSettings(device.category.locationId, deviceId, geofenceSettings, this);
                        TaggedEvent turnedOffEvent;
                        synchronized (GeofenceTurnedOffAction.class) {
                            if (GeofenceTurnedOffAction.instance == null) {
                                GeofenceTurnedOffAction.instance = new GeofenceTurnedOffAction();
                            }
                            turnedOffEvent = GeofenceTurnedOffAction.instance;
                        }
                        turnedOffEvent.tagEvent();
                    }
                    // The stored geofence state is also tracked as ENABLED or DISABLED together
                    // with the device info.
                    AmplitudeEventBase geofenceEvent = GeoFenceState.INSTANCE;
                    boolean geofenceStatus = geofenceEnabled;
                    String deviceType = device.getDeviceType();
                    String deviceClass = device.card.getValue();
                    geofenceEvent.putDeviceInfo(deviceType, deviceClass);
                    try {
                        geofenceEvent.userProperties.put(GeoFenceKey.GEO_FENCE_STATUS.toString(),
                                geofenceStatus ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
                    } catch (JSONException ex) {
                        LogUtils.logError(ex, new StringBuilder("toJson():"), ex);
                    }
                    geofenceEvent.trackEventWithProperties(geofenceEvent.userProperties);
                }
                break;

                case 10: {
                    // Logs MENU_OK_COMMANDS, then shows OkSecurityFragment for this device.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_OK_COMMANDS);
                    BaseActivity activity = (BaseActivity) getActivity();
                    Bundle bundle = JsonUtils.bundleOf("com.honeywell.acs.securitycard.deviceID", deviceId);

                    OkSecurityFragment fragment = new OkSecurityFragment();
                    fragment.setArguments(bundle);
                    activity.updateDetailPane(fragment);
                }
                break;

                case 11: {
                    // This pane reads the device ID under its own DEV_ID key.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_RESET_WIFI);
                    BaseActivity activity = (BaseActivity) getActivity();
                    Bundle bundle = JsonUtils.bundleOf("DEV_ID", deviceId);
                    WifiNameFragment fragment = new WifiNameFragment();
                    fragment.setArguments(bundle);
                    activity.updateDetailPane(fragment);

                }
                break;

                case 12: {
                    // The alerts pane gets the device ID under another separate key, Device_Id.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_MANAGE_ALERTS);
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    AlertSettingsFragment alertsFragment = new AlertSettingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("Device_Id", deviceId);
                    alertsFragment.setArguments(bundle);
                    baseActivity.updateDetailPane(alertsFragment);
                }
                break;

                case 14: {
                    // Opens DeterrenceSettingsFragment. Card 14 is added only when deterrence is
                    // supported.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_ENHANCE_DETTERENCE);
                    BaseActivity activity = (BaseActivity) getActivity();
                    Bundle bundle = JsonUtils.bundleOf("com.honeywell.acs.securitycard.deviceID", deviceId);
                    DeterrenceSettingsFragment fragment = new DeterrenceSettingsFragment();
                    fragment.setArguments(bundle);
                    activity.updateDetailPane(fragment);
                }
                break;

                case 15: {

                    // Stores the requested OSMV state for onSignalRConnected and tracks it. Then
                    // it sends a HOME mode update that carries only enableOsmv. Unlike cases 1 and
                    // 17, no progress dialog is shown.
                    boolean osState = data.visible;
                    osmvEnabled = osState;
                    AmplitudeEventBase osmvEvent = OsmvHomeModeJson.INSTANCE;
                    String deviceType = device.getDeviceType();
                    String deviceClass = device.card.getValue();
                    osmvEvent.putDeviceInfo(deviceType, deviceClass);
                    try {
                        osmvEvent.userProperties.put(StatusAttribute.STATUS.toString(),
                                osState ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
                    } catch (JSONException ex) {
                        LogUtils.logError(ex, new StringBuilder("toJson():"), ex);
                    }
                    osmvEvent.trackEventWithProperties(osmvEvent.userProperties);
                    ModeBehaviourPostModel modeBehaviourdto = new ModeBehaviourPostModel();
                    modeBehaviourdto.modeTypes = PartitionStatus.HOME.getServerPartitionStatus();
                    modeBehaviourdto.enableOsmv = osState;
                    pendingRequest = DeviceHelper.updateModeBehaviour(deviceId, device.category.locationId, device.getFirstCommand().title, modeBehaviourdto, this);
                }
                break;

                case 16: {

                    // Starts the Z-Wave flow with a nested settings Bundle whose flag is
                    // EXTRA_IS_FROM_DAS_SETTINGS. No device ID is passed.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_Z_WAVE);
                    Intent intent = new Intent(getActivity(), ZWaveSettingsFlowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("EXTRA_IS_FROM_DAS_SETTINGS", true);
                    intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                    startActivity(intent);
                }
                break;

                case 17: {
                    // Sends a SLEEP mode update with the new instant arm flag. The alarm, camera,
                    // chime and OSMV fields are copied from the current SLEEP entry so that the
                    // update leaves them unchanged. The device must have a SLEEP entry.
                    boolean armState = data.visible;
                    instantArmEnabled = armState;
                    if (armState)
                        instantArmEnabled = true;
                    else
                        instantArmEnabled = false;
                    ChimeStateEntry entrysleep = device.findResultByType(PartitionStatus.SLEEP);
                    ModeBehaviourPostModel modeBehaviourdto = new ModeBehaviourPostModel();
                    modeBehaviourdto.modeTypes = PartitionStatus.SLEEP.getServerPartitionStatus();
                    modeBehaviourdto.enableInstantArm = armState;
                    modeBehaviourdto.enableAlarm = entrysleep.pending;
                    modeBehaviourdto.enableCamera = entrysleep.silent;
                    modeBehaviourdto.chimeVolume = entrysleep.position;
                    modeBehaviourdto.enableOsmv = entrysleep.enabled;
                    pendingRequest = DeviceHelper.updateModeBehaviour(deviceId, device.category.locationId, device.getFirstCommand().title, modeBehaviourdto, this);
                    String progressTitle = getString(R.string.settings_alert_progress_updating);
                    ProgressDialogs.show(getContext(), progressTitle, true);
                }
                break;

                case 18: {
                    // The combined delay item 18 opens the exit delay editor, the same as case 4.
                    recordMenuSelection(app.analytics.events2.MenuItem2.MENU_ENTRY_EXIT_DELAY);
                    String exitDelayTitle = getString(R.string.settings_exit_delay);
                    ((BaseActivity) getActivity()).updateDetailPane(DeviceSettingsFragment.newInstance(deviceId, exitDelayTitle));
                }
                break;

                // The id of the first status result, a ProfileCopy, is stored in
                // GeofenceRuleHolder before the geofence setup starts. It is skipped when there are no
                // results.
                case 19: {
                    if (!device.statusResults.isEmpty()) {
                        String serial = ((ProfileCopy) device.statusResults.get(0)).deviceId;
                        GeofenceRuleHolder.getInstance().deviceId = serial;
                    }
                    // Geofence enabling itself goes through SecurityApiImpl with this fragment's
                    // own device ID.
                    SecurityApiImpl.INSTANCE.enableGeofence(deviceId);
                }
                break;
                case 20: {

                    // Starts the system test flow with the DeviceId extra.
                    Intent intent = new Intent(getActivity(), SystemTestFlowActivity.class);
                    intent.putExtra("DeviceId", deviceId);
                    startActivity(intent);
                }
                break;

                // Card 13 and any other unhandled value do nothing.
                default:
                    break;
            }
        } else {
            // A disabled card shows the upgrade message resource chosen for the device.
            if (device != null) {
                String body = getString(DeviceStateChecks.getUpgradeMessageRes(device));
                ToastUtils.showLongToast(body);
            } else {
                Logger2.error("Security Device null");
            }
        }
    }

    /**************************************************************************************************
     * Overrides
     **************************************************************************************************/

    @Override
    public final void onAttach(Context context) {
        // Only forwards to the base class.
        super.onAttach(context);

    }

    @Override
    public final boolean onBackPressed() {
        // Always consumes the back press. It finishes the activity when the cog_icon flag was set,
        // and otherwise closes this pane through close().
        if (finishOnBack) {
            if (getActivity() != null)
                getActivity().finish();
        } else
            close();
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments supply the device ID and the optional cog_icon flag. The device record and
        // deterrence support are looked up once here. Without arguments, device stays null, and
        // the analytics block below dereferences it.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            if (getArguments().containsKey("com.honeywell.acs.securitycard.cog_icon")) {
                finishOnBack = getArguments().getBoolean("com.honeywell.acs.securitycard.cog_icon");

            }
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            deterrenceSupported = DeviceHelper.isDeterrenceSupported(deviceId);
        }
        Logger2.verbose("");
        View body = inflater.inflate(R.layout.das_device_settings, container, false);
        recyclerView = body.findViewById(R.id.das_settings_recyclerview);
        // Sends the menu-opened event with a snapshot of the settings: connection state for DAS
        // and DASPRO, geofence, delay, chime bucket, sensor and fault counts, voice commands and,
        // when supported, deterrence and OSMV. A JSONException at any put skips the rest of the
        // block, including tracking.
        AmplitudeEventBase menuEvent = DeviceMenuJson.INSTANCE;
        DeviceStateManager trackedDevice = device;
        menuEvent.putDeviceInfo(trackedDevice.getDeviceType(), trackedDevice.card.getValue());
        try {
            DeviceType2 model = trackedDevice.deviceType;
            if (model == DeviceType2.DAS || model == DeviceType2.DASPRO) {
                menuEvent.userProperties.put(DeviceMenuSetting.AMAZON_ALEXA.toString(),
                        trackedDevice.statusInfo.pendingRequest == ConnectionAction.Connect
                                ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
            }
            menuEvent.userProperties.put(DeviceMenuSetting.GEO_FENCING_STATUS.toString(),
                    trackedDevice.geoFenceEnabled ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
            menuEvent.userProperties.put(DeviceMenuSetting.ENTRY_EXIT_DELAY.toString(), trackedDevice.getFirstCommand().view.exitDelay);
            // Requires a HOME entry. The bucket limits match case 1 but use ChimeLevel2 values.
            ChimeStateEntry homeMode = trackedDevice.findResultByType(PartitionStatus.HOME);
            int volume = homeMode.position;
            menuEvent.userProperties.put(DeviceMenuSetting.CHIME_VALUE.toString(),
                    volume > 75 ? ChimeLevel2.CHIME_LEVEL_4.toString()
                    : volume > 50 ? ChimeLevel2.CHIME_LEVEL_3.toString()
                    : volume > 25 ? ChimeLevel2.CHIME_LEVEL_2.toString() : ChimeLevel2.CHIME_LEVEL_1.toString());
            menuEvent.userProperties.put(DeviceCardKey.NUM_SENSOR.toString(), trackedDevice.switchItems.size());
            menuEvent.userProperties.put(DeviceCardKey.NUM_FAULT_SENSOR.toString(), DeviceHelper.getActiveSensorNames(trackedDevice.deviceId).size());
            // The voice flag is true only when the extra equals Boolean.TRUE. A missing map, a
            // missing key or a non-Boolean value gives false.
            boolean voiceEnabled = false;
            if (trackedDevice.deviceInfo != null) {
                LinkedHashMap assistants = trackedDevice.deviceInfo.extras;
                if (assistants != null) {
                    voiceEnabled = Boolean.TRUE.equals(assistants.get("Alexa"));
                }
            }
            menuEvent.userProperties.put(DeviceMenuSetting.VOICE_COMMAND_STATUS.toString(),
                    voiceEnabled ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
            if (DeviceHelper.isDeterrenceSupported(trackedDevice.deviceId)) {
                menuEvent.userProperties.put(DeviceMenuSetting.DETERRENCE_STATUS.toString(),
                        trackedDevice.getFirstCommand().view.deterrenceEnabled ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
                menuEvent.userProperties.put(DeviceMenuSetting.OSMV_STATUS.toString(),
                        DeviceHelper.isOsmvEnabled(trackedDevice.deviceId) ? ToggleValue.ENABLED.toString() : ToggleValue.DISABLED.toString());
            }
            menuEvent.trackEventWithProperties(menuEvent.userProperties);
        } catch (JSONException ex) {
            LogUtils.logError(ex, new StringBuilder("toJson():"), ex);
        }
        // The cast holds because buildSettingsItems only returns ArrayList instances.
        ArrayList<Card> settingsItems = (ArrayList<Card>) buildSettingsItems();
        adapter = new SettingsAdapter(settingsItems, this);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that adapter changes don't change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Registers myself to the event bus
        EventBus.instance.register(DeviceStateManager.class, this);
        return body;


    }

    @Override
    public final void onDestroyView() {
        // Unregisters to match the registration in onCreateView and resets any pending request.
        // Then it sends the shared analytics event whose tags each buildSettingsItems call
        // updated.
        super.onDestroyView();
        EventBus.instance.unregister(DeviceStateManager.class, this);
        if (pendingRequest != null)
            pendingRequest.reset();

        TaggedEvent analytics;
        synchronized (SecurityMainSettingsAnalytics.class) {
            if (SecurityMainSettingsAnalytics.instance == null) {
                SecurityMainSettingsAnalytics.instance = new SecurityMainSettingsAnalytics();
            }
            analytics = SecurityMainSettingsAnalytics.instance;
        }
        analytics.tagEvent();
    }

    @Override
    public final void onPostData(Object o) {
        // Handles records posted through the event bus and ignores records for other devices. If
        // the device has left the registry, the activity finishes.
        super.onPostData(o);
        DeviceStateManager changedRecord = (DeviceStateManager) o;
        if (changedRecord.deviceId.equalsIgnoreCase(deviceId)) {
            if (DeviceRegistry.getInstance().getDevice(deviceId) != null) {
                // The fields below are read from the posted record, while the rebuilt list uses
                // the registry copy assigned here to device.
                device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                entryDelaySeconds = changedRecord.getFirstCommand().view.exitDelay;
                formatDelays(changedRecord.getFirstCommand().view.entryDelay, entryDelaySeconds);
                ChimeStateEntry entry = changedRecord.findResultByType(PartitionStatus.HOME);
                if (entry != null) {
                    chimeVolume = String.valueOf(entry.position);
                }
                // instantArmEnabled is taken from the night (SLEEP) entry's visible flag, the one
                // case 17 changes. Without a SLEEP entry the previous value is kept and is still
                // pushed to setAlarmEnabled.
                ChimeStateEntry night = changedRecord.findResultByType(PartitionStatus.SLEEP);
                if (night != null) {
                    instantArmEnabled = night.visible;
                }
                if (instantArmEnabled)
                    DeviceHelper.setAlarmEnabled(deviceId, true);
                else
                    DeviceHelper.setAlarmEnabled(deviceId, false);
                // Rebuilds the list and closes any progress dialog that a mode update opened.
                refreshSettingsList();
                ProgressDialogs.dismiss();
            } else {
                if (getActivity() != null)
                    getActivity().finish();

            }
        }

    }


    @Override
    public final void onResume() {
        // On each resume the device is requested again. If it is still registered, it is reloaded
        // and shown in the action bar; otherwise the activity finishes.
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Security Settings");
        DeviceHelper.refreshDevice(deviceId, this);
        if (DeviceRegistry.getInstance().getDevice(deviceId) != null) {
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

            if (getActivity() != null) {
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_security_settings), device.getName());
                String analyticsTitle = getString(R.string.str_security_settings);
                Preconditions.checkNotNull(getActivity(), analyticsTitle);
            }
        } else {
            finishActivity();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDeviceSelected(String deviceId) {

    }


    @Override
    public final void onDeviceChanged(DeviceStateManager model) {
        // The model is stored before the attached check, so device changes even when the UI is not
        // updated. A null model or another device's ID finishes the activity.
        device = model;
        if (!isAdded() || isActivityDestroyed())
            return;

        if (device != null && deviceId.equalsIgnoreCase(model.deviceId)) {

            // Same refresh as onPostData, but both the fields and the rebuilt list come from the
            // passed model.
            entryDelaySeconds = model.getFirstCommand().view.exitDelay;
            formatDelays(model.getFirstCommand().view.entryDelay, entryDelaySeconds);
            ChimeStateEntry entry = model.findResultByType(PartitionStatus.HOME);
            if (entry != null) {
                chimeVolume = String.valueOf(entry.position);
            }
            // instantArmEnabled is taken from the night (SLEEP) entry's visible flag. Without a
            // SLEEP entry the previous value is kept, and it is still pushed to setAlarmEnabled
            // below.
            ChimeStateEntry night = model.findResultByType(PartitionStatus.SLEEP);
            if (night != null) {
                instantArmEnabled = night.visible;
            }
            if (instantArmEnabled)
                DeviceHelper.setAlarmEnabled(deviceId, true);
            else
                DeviceHelper.setAlarmEnabled(deviceId, false);
            refreshSettingsList();
            // The action bar is updated after the list, so it shows the refreshed device name.
            if (getActivity() != null)
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_security_settings), device.getName());

            ProgressDialogs.dismiss();
        } else {
            finishActivity();
        }

    }

    @Override
    public final void onDeviceError(LyricError ex) {
        // An error only closes the progress dialog; the list keeps its last state.
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onSettingsRefreshed() {

    }

    @Override
    public final void onPeopleDetectionChanged(boolean isOnlyHuman) {
    }
}
