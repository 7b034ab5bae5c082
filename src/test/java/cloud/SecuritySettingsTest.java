/*
 * Robolectric tests that drive the security settings screens, starting at the dashboard's security
 * tile and going through the solution card's settings cog. Each test calls openSettings, then acts
 * on a page, waits with SignedIn.settle, and checks SignedIn.cloud.requests, which holds each
 * request as a "METHOD path body" string. Tests clear that list just before the action under test,
 * so only the requests the action caused are compared. Where a test expects the app to read the
 * panel again, panelRead idles the main looper before the check runs. Tests that change
 * location-level data outside the panel's deviceDetails put it back in a finally block, because
 * the inherited @After only restores deviceDetails.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.honeywell.android.lyric.R;
import app.camera.settings4.SecuritySettingsFragment;
import app.signalr3.SignalRLogic;
import app.ui.progress.ProgressDialogs;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import android.os.Looper;

import com.google.gson.JsonObject;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ChimeVolumeViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 60: the security settings from the solution card's cog show the panel's stored values (exit delay,
 * keyfobs, sensors, base station volume, deterrence, firmware, voice commands) and send a change (chime volume,
 * deterrence and its chime, Home mode's outdoor motion viewer, base station name, key fob and sensor delete, voice
 * commands); the Z-Wave row opens the panel's Z-Wave devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest extends SecurityScreens {

    /** From the dashboard: the tile, the solution card, its settings cog. */
    static SettingsActivity openSettings() throws Exception {
        // The dashboard helper signs in and makes sure "Home" is selected, so the tile clicked
        // belongs to the das-2001-1 panel's location.
        SecurityScreens.clickTile(SecurityScreens.dashboard());
        // follow registers the card's controller, so the inherited @After destroys the card along
        // with every other screen the test opened.
        PrimaryCardActivity card = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        // clickMenuItem returns false when no menu item handles the id, so the assertion fails at
        // once if the settings cog is missing.
        assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
        // The tests reach every settings page through this activity's getCurrentDetailFragment,
        // which changes as rows are clicked and back is pressed.
        SettingsActivity settings = SecurityScreens.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        return settings;
    }

    /** The settings list laid out whole, as the user scrolls through it; gives the texts of each row. */
    static List<List<String>> rows(SecuritySettingsFragment fragment) {
        // A measure of 0 is an UNSPECIFIED spec, so the list gets a size without a parent; the
        // layout that follows sets the real bounds.
        fragment.recyclerView.measure(0, 0);
        // The 8000-pixel height lets the list give every row a child view, not just the rows one
        // screen would show. Child index i then matches list index i, which is why tests turn
        // rows(fragment).indexOf(...) straight into getChildAt(...).
        fragment.recyclerView.layout(0, 0, 1080, 8000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            // Each row becomes the list of texts under its view, so a row with an empty text view
            // shows up as "" in the expected lists below.
            rows.add(SignedIn.texts(fragment.recyclerView.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void storedValuesShownAndChimeVolumeSent() throws Exception {
        // The settings activity opens on SecuritySettingsFragment, so the cast holds for the first
        // detail fragment.
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) openSettings().getCurrentDetailFragment();
        List<List<String>> rows = rows(fragment);
        // containsAll ignores order and extra rows; the rows' toString is the failure message, so
        // a failed run shows every row that was laid out.
        assertTrue(rows.toString(), rows.containsAll(List.of(List.of("Exit delay", "60 Seconds", "Entry exit delay"),
                List.of("Security settings keyfob list item (1)", ""), List.of("Security settings sensors list item (2)", ""),
                List.of("Base station volume.", "", "50%"))));

        // When several rows hold a ChimeVolumeViewHolder, the last one wins. When none does,
        // volume stays null and the test fails at setProgress.
        SeekBar volume = null;
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = fragment.recyclerView.getChildViewHolder(fragment.recyclerView.getChildAt(i));
            if (holder instanceof ChimeVolumeViewHolder) {
                volume = ((ChimeVolumeViewHolder) holder).volumeSeekBar;
            }
        }
        // Clearing here drops the reads made while the page opened, so the contains check below
        // only looks at what the volume change sent.
        SignedIn.cloud.requests.clear();
        // setProgress only moves the bar. The test then calls the stop-tracking callback that
        // Robolectric recorded, as a finger lifted off the bar would, and expects the request only
        // after both steps.
        volume.setProgress(75);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        SignedIn.settle();
        // contains allows other requests besides the PUT; the body pairs chimeVolume 75 with
        // modeTypes Disarm.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/ModeBehaviors {\"modeTypes\":\"Disarm\",\"chimeVolume\":75}"));

        // The earlier rows list was taken before the change, so the check lays the list out again
        // to read the 75% the cloud now reports.
        panelRead(() -> assertTrue(rows(fragment).contains(List.of("Base station volume.", "", "75%"))));
    }

    @Test
    public void exitDelayChangedAndShown() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        List<List<String>> rows = rows(fragment);
        // indexOf gives -1 when the row is missing; getChildAt(-1) then yields no view, and the
        // test fails on the click.
        assertTrue(fragment.recyclerView.getChildAt(rows.indexOf(List.of("Exit delay", "60 Seconds", "Entry exit delay"))).performClick());
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        // The click lands on the picker page that the exit delay row opened, so the current detail
        // fragment is fetched again rather than reusing the list's fragment.
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "45");
        SignedIn.settle();
        // One choice of 45 sets both the entry delay and the exit delay in the same request.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/EntryExitDelay {\"entryDelayInSeconds\":45,\"exitDelayInSeconds\":45}"));

        // Going back from the picker happens inside the check, after the app has read the panel
        // again, so the list rebinds with the new delay.
        panelRead(() -> {
            settings.onBackPressed();
            SignedIn.settle();
            // rows(fragment) is called twice: once for the failure message and once for the check,
            // each a fresh layout.
            assertTrue(rows(fragment).toString(), rows(fragment).contains(List.of("Exit delay", "45 Seconds", "Entry exit delay")));
        });
    }

    /** The key fob list, then the key fob's page. */
    private static void openKeyfob(SettingsActivity settings) throws Exception {
        // The list row opens the key fob list; the "Keyfob" entry there opens the single key fob's
        // page.
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security settings keyfob list item (1)");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Keyfob");
        SignedIn.settle();
    }

    /** The page's delete, confirmed in the dialog under the tag. */
    private static void deleteConfirmed(SettingsActivity settings, String tag) throws Exception {
        // Clearing first leaves only what the delete and its confirmation send.
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security keyfob delete");
        SignedIn.settle();
        // The confirmation's fragment tag differs by page: key fobs use "Delete_Keyfob" and
        // sensors "quick_start". Both pages use the "Security keyfob delete" text for their delete
        // control.
        DialogFragment confirmation = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
        ((android.app.AlertDialog) confirmation.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's click is the confirmation; nothing is expected to be sent before
        // it.
        SignedIn.settle();
    }

    @Test
    public void keyfobShownAndDeletedAfterConfirmation() throws Exception {
        SettingsActivity settings = openSettings();
        openKeyfob(settings);
        // The key fob page must show its name and the delete control before the delete starts.
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Keyfob", "Security keyfob delete")));

        // The DELETE below addresses keyfob-1 on partition 1 of das-2001-1.
        deleteConfirmed(settings, "Delete_Keyfob");
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "DELETE /api/v3/locations/2001/devices/das-2001-1/partitions/1/KeyFobs/keyfob-1"));
        // The panel reports the key fob gone.
        // The key fob's page closes; the list says there is none.
        panelRead(() -> assertEquals(List.of("No keyfob"), SignedIn.layOut(settings.getCurrentDetailFragment().getView())));
    }

    @Test
    public void keyfobRenamed() throws Exception {
        SettingsActivity settings = openSettings();
        openKeyfob(settings);
        // The returned texts are ignored; the call lays the page out so the name field exists when
        // findViewById looks for it.
        SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        SignedIn.cloud.requests.clear();
        ((android.widget.EditText) settings.getCurrentDetailFragment().getView().findViewById(R.id.security_settings_edit_name)).setText("Garage Fob");
        // Going back, not an explicit save, is what sends the new name.
        settings.onBackPressed();
        SignedIn.settle();
        // assertEquals on the whole list means the rename must be the only request the back press
        // caused.
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/KeyFobs/keyfob-1 {\"name\":\"Garage Fob\"}"),
                SignedIn.cloud.requests);
        // Once the panel reports it, the page closes to the list, which shows the new name.
        panelRead(() -> assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Keyfobs", "Garage Fob"))));
    }

    @Test
    public void sensorsListedAndDeletedAfterConfirmation() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        // The sensors row is found by its texts, as the other rows are, and clicked through its
        // child view.
        assertTrue(fragment.recyclerView.getChildAt(rows(fragment).indexOf(List.of("Security settings sensors list item (2)", ""))).performClick());
        SignedIn.settle();
        // The sensor list shows both of the panel's sensors.
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Front Door", "Hallway Motion")));
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Front Door");
        SignedIn.settle();
        List<String> shown = SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        // Front Door's page shows its name and its status texts, read from the panel's data.
        assertTrue(shown.toString(), shown.containsAll(List.of("Front Door", "Sensor status priority contact", "Sensor status priority all good")));

        // The sensor page's confirmation is found under the "quick_start" tag.
        deleteConfirmed(settings, "quick_start");
        // The sensor DELETE carries isGroupable=false as a query parameter.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "DELETE /api/v3/locations/2001/devices/das-2001-1/partitions/1/sensors/sensor-1?isGroupable=false"));
        // The sensor's page closes; the list shows the sensor gone.
        panelRead(() -> assertEquals(List.of("Sensor motion section", "Hallway Motion", "Sensor status priority standby", ""),
                        SignedIn.layOut(settings.getCurrentDetailFragment().getView())));
    }

    /** The panel's geofencing turns on only where the location's is on: here it says so and sends nothing. */
    @Test
    public void geofencingAsksForTheLocationsFirst() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        // Only the layout matters here; findViewById on the list then returns the first switch in
        // child order, which this test takes to be geofencing.
        rows(fragment);
        CompoundButton geofencing = fragment.recyclerView.findViewById(R.id.list_item_lyric_switch_view);
        // The panel's geofencing starts off, so the click asks to turn it on.
        assertFalse(geofencing.isChecked());
        SignedIn.cloud.requests.clear();
        geofencing.performClick();
        SignedIn.settle();
        // The message comes up as a dialog fragment under the "userConfirmationDialog" tag.
        DialogFragment message = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("userConfirmationDialog");
        assertTrue(SignedIn.texts(message.getDialog().getWindow().getDecorView()).toString(),
                SignedIn.texts(message.getDialog().getWindow().getDecorView()).contains("Camera general settings geofence enable."));
        // noneMatch on "PUT" still allows reads, while nothing may be written.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
    }

    /** Where the location's geofencing is on, the panel's switch turns it on in the cloud. */
    @Test
    public void geofencingTurnedOnWhereTheLocationsIs() throws Exception {
        // Location 0 is "Home", the location the dashboard helper selects.
        JsonObject home = SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject();
        // The location's flag is set before the screens open, so the settings read it already on.
        home.addProperty("geoFenceEnabled", true);
        // geoFenceEnabled sits on the location and geoFence on the device object, both outside
        // deviceDetails, so the inherited @After would not restore them.
        try {
            SecuritySettingsFragment fragment = (SecuritySettingsFragment) openSettings().getCurrentDetailFragment();
            rows(fragment);
            CompoundButton geofencing = fragment.recyclerView.findViewById(R.id.list_item_lyric_switch_view);
            SignedIn.cloud.requests.clear();
            geofencing.performClick();
            SignedIn.settle();
            // This request uses the /api path without v3 and sends "on" as a string, unlike the
            // partition requests.
            assertEquals(List.of("PUT /api/locations/2001/devices/das-2001-1/DASDeviceSettings {\"GeoFence\":\"on\"}"), SignedIn.cloud.requests);
            // The cloud applied the PUT to the device object's geoFence field, which the finally
            // block sets back to "off".
            assertEquals("on", home.getAsJsonArray("devices").get(1).getAsJsonObject().get("geoFence").getAsString());
        } finally {
            home.addProperty("geoFenceEnabled", false);
            home.getAsJsonArray("devices").get(1).getAsJsonObject().addProperty("geoFence", "off");
        }
    }

    @Test
    public void deterrenceTurnedOnAndChimePicked() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        List<List<String>> rows = rows(fragment);
        // The deterrence row has three texts, the last of them empty.
        assertTrue(fragment.recyclerView.getChildAt(rows.indexOf(List.of("Deterrence settings", "Deterrence settings.", ""))).performClick());
        SignedIn.settle();
        View deterrence = settings.getCurrentDetailFragment().getView();
        // On the deterrence page the first switch is deterrence's own enable switch.
        CompoundButton enabled = deterrence.findViewById(R.id.list_item_lyric_switch_view);
        assertFalse(enabled.isChecked());
        SignedIn.cloud.requests.clear();
        enabled.performClick();
        SignedIn.settle();
        // Turning deterrence on sends one request: all three set states enabled and DogBark as the
        // chime.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/deterrenceSettings {\"enableDeterrence\":true,"
                + "\"setStateDeterrenceConfigs\":[{\"setState\":\"ArmAway\",\"enabled\":true},{\"setState\":\"ArmStay\",\"enabled\":true},"
                + "{\"setState\":\"DisArm\",\"enabled\":true}],\"deterrenceActions\":{\"chimes\":[\"DogBark\"]}}"));

        // The panel reports deterrence on: the chimes are offered, and the one picked is sent.
        panelRead(() -> {
            // The chime choices appear only once the app has read deterrence back as on.
            assertTrue(SignedIn.layOut(deterrence).containsAll(List.of("Deterrence settings select chime",
                    "Deterrence settings sound dogbark", "Deterrence settings sound party", "Deterrence settings sound vaccum")));
            SignedIn.cloud.requests.clear();
            SignedIn.clickText(deterrence, "Deterrence settings sound party");
            SignedIn.settle();
            // get(0) is the first request after the clear; only its end, the chime list with
            // Party, is checked.
            assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.get(0).endsWith("\"deterrenceActions\":{\"chimes\":[\"Party\"]}}"));
        });
    }

    /** A sensor's firmware page: its MAC address and firmware version. */
    @Test
    public void sensorFirmwareShown() throws Exception {
        SettingsActivity settings = openSettings();
        // From the sensor list, Front Door's page, then its firmware entry.
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security settings sensors list item (2)");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Front Door");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security base station firmware settings");
        SignedIn.settle();
        // The sensor's page shows its own MAC address and version, not the panel's.
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("MAC IDSN-DOOR-0001", "Version 2.0.1")));
    }

    /** Base station configuration: an empty name is refused; a new one is sent and the page closes. */
    @Test
    public void baseStationRenamed() throws Exception {
        SettingsActivity settings = openSettings();
        // Base station configuration shows the panel's battery and its name, "Panel Camera".
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();
        View page = settings.getCurrentDetailFragment().getView();
        assertTrue(SignedIn.layOut(page).containsAll(List.of("Security base station battery settings", "100%", "Panel Camera")));
        SignedIn.cloud.requests.clear();
        android.widget.EditText name = page.findViewById(R.id.security_settings_edit_name);
        // An empty name and a back press must bring up the refusal and send nothing.
        name.setText("");
        settings.onBackPressed();
        SignedIn.settle();
        // The refusal is a dialog under the "quick_start" tag, unlike the sensor page, which
        // refuses with a toast.
        DialogFragment message = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quick_start");
        assertTrue(SignedIn.texts(message.getDialog().getWindow().getDecorView()).contains("Device name empty"));
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.isEmpty());
        // The dialog is dismissed so the second back press starts with no message showing.
        message.dismiss();

        name.setText("Hall Panel");
        settings.onBackPressed();
        SignedIn.settle();
        // The body keeps the device's name, "Dashboard device security", and carries the new text
        // as OnboardDeviceName.
        assertEquals("PUT /api/locations/2001/devices/das-2001-1 {\"name\":\"Dashboard device security\",\"OnboardDeviceName\":\"Hall Panel\"}",
                SignedIn.cloud.requests.get(0));
        // After the accepted rename the page closes back to the settings list.
        assertTrue(settings.getCurrentDetailFragment() instanceof SecuritySettingsFragment);
    }

    /** Base station configuration: a name another device at the location has (the thermostat's) is refused, nothing sent. */
    @Test
    public void baseStationDuplicateNameRefused() throws Exception {
        SettingsActivity settings = openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();
        View page = settings.getCurrentDetailFragment().getView();
        SignedIn.layOut(page);
        SignedIn.cloud.requests.clear();
        ((android.widget.EditText) page.findViewById(R.id.security_settings_edit_name)).setText("Living Room");
        settings.onBackPressed();
        SignedIn.settle();
        // Only writes are ruled out; reads may still appear among the requests.
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
        DialogFragment message = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quick_start");
        assertTrue(SignedIn.texts(message.getDialog().getWindow().getDecorView()).contains("Naming dup name error."));
    }

    /** The outdoor motion viewer in Home mode: turned on, sent as Home (Disarm) mode's behaviour, shown on. */
    @Test
    public void outdoorMotionViewerInHomeModeTurnedOn() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        // The row is matched by all three of its texts.
        List<String> title = List.of("Deterrence settings outdoor motion viewer", "Deterrence settings outdoor motion viewer.", "");
        // The switch is looked up inside this row's child view; a lookup on the whole list would
        // return the first switch, the geofencing one.
        CompoundButton osmv = fragment.recyclerView.getChildAt(rows(fragment).indexOf(title)).findViewById(R.id.list_item_lyric_switch_view);
        assertFalse(osmv.isChecked());
        SignedIn.cloud.requests.clear();
        osmv.performClick();
        SignedIn.settle();
        // The outdoor motion viewer is sent as a Disarm mode behaviour, Disarm being Home mode.
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/ModeBehaviors {\"modeTypes\":\"Disarm\",\"enableOsmv\":true}"),
                SignedIn.cloud.requests);
        // The row's view is looked up again after the new layout, rather than reusing the earlier
        // switch.
        panelRead(() -> assertTrue(((CompoundButton) fragment.recyclerView.getChildAt(rows(fragment).indexOf(title))
                        .findViewById(R.id.list_item_lyric_switch_view)).isChecked()));
    }

    /** Base station configuration, firmware: the panel's model, MAC address and firmware version. */
    @Test
    public void baseStationFirmwareShown() throws Exception {
        SettingsActivity settings = openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security base station firmware settings");
        SignedIn.settle();
        // The panel's firmware page shows its model, its MAC address and its version.
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(
                List.of("App DAS", "Device MAC ID:00:11:22:33:44:55", "Version 1.2.3")));
    }

    /** A sensor's page: an empty name is refused; a new one is sent, and the page closes once the panel reports it. */
    @Test
    public void sensorRenamed() throws Exception {
        SettingsActivity settings = openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security settings sensors list item (2)");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Front Door");
        SignedIn.settle();
        // Front Door's page is a SensorSettingsFragment; its name field sits in the holder at
        // adapter position 0.
        RecyclerView list = ((app.camera.settings4.SensorSettingsFragment) settings.getCurrentDetailFragment()).settingsList;
        android.widget.EditText name = ((app.adapter2.SensorSwitchViewHolder) list.findViewHolderForAdapterPosition(0)).nameEdit;
        SignedIn.cloud.requests.clear();
        name.setText("");
        // The DONE action commits the text as the keyboard's done key would; the back press after
        // it is what tries to save.
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settings.onBackPressed();
        SignedIn.settle();
        // This page refuses an empty name with a toast rather than a dialog.
        assertEquals("Sensor name empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.isEmpty());

        name.setText("Patio Door");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settings.onBackPressed();
        SignedIn.settle();
        // The PUT sends the whole sensor, with only the name changed: response type, sensitivity,
        // active flag and groupable flag as stored.
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors {\"id\":\"sensor-1\",\"name\":\"Patio Door\","
                + "\"responseType\":\"EntryExit\",\"sensitivity\":0,\"isActive\":true,\"IsGroupable\":false}"), SignedIn.cloud.requests);
        panelRead(() -> assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Patio Door", "Hallway Motion"))));
    }

    /** The motion sensor's page: turning it off asks first (Cancel keeps it on); OK and back send it off. */
    @Test
    public void motionSensorTurnedOffAfterConfirmation() throws Exception {
        SettingsActivity settings = openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security settings sensors list item (2)");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Hallway Motion");
        SignedIn.settle();
        // The motion sensor's page is a SensorSettingsFragment2, a different class with its own
        // list field.
        RecyclerView list = ((app.camera.settings4.SensorSettingsFragment2) settings.getCurrentDetailFragment()).sensorList;
        // The switch sits in the holder at position 0 and starts on, since the sensor is active.
        CompoundButton on = ((app.adapter2.SensorSwitchViewHolder) list.findViewHolderForAdapterPosition(0)).sensorSwitch;
        assertTrue(on.isChecked());
        SignedIn.cloud.requests.clear();
        // First Cancel, then OK. Cancel leaves the switch on, so the second pass can click it
        // again and get the same question.
        for (int button : new int[] {android.app.AlertDialog.BUTTON_NEGATIVE, android.app.AlertDialog.BUTTON_POSITIVE}) {
            on.performClick();
            SignedIn.settle();
            DialogFragment confirmation = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quick_start");
            assertTrue(SignedIn.texts(confirmation.getDialog().getWindow().getDecorView()).contains("Turn off sensor."));
            ((android.app.AlertDialog) confirmation.getDialog()).getButton(button).performClick();
            SignedIn.settle();
            // For example, after BUTTON_NEGATIVE the expected state is true, still on; after
            // BUTTON_POSITIVE it is false. The holder is fetched again each time.
            assertEquals(button == android.app.AlertDialog.BUTTON_NEGATIVE,
                    ((app.adapter2.SensorSwitchViewHolder) list.findViewHolderForAdapterPosition(0)).sensorSwitch.isChecked());
        }
        // Nothing is sent until back is pressed, and the Cancel pass adds no request: the list
        // holds one PUT with isActive false.
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/Sensors {\"id\":\"sensor-2\",\"name\":\"Hallway Motion\","
                + "\"responseType\":\"MotionMonitor\",\"sensitivity\":0,\"isActive\":false,\"IsGroupable\":false}"), SignedIn.cloud.requests);
        // Once the panel reports it, the page closes to the sensor list.
        panelRead(() -> assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Front Door", "Hallway Motion"))));
    }

    /** Base station configuration, delete: after the confirmation the cloud deletes the panel and the settings close. */
    @Test
    public void baseStationDeleted() throws Exception {
        SettingsActivity settings = openSettings();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Base station configuration");
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Delete base station");
        SignedIn.settle();
        // The base station's confirmation uses the "DELETE_DEVICE" tag and names the device in its
        // text.
        DialogFragment confirmation = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("DELETE_DEVICE");
        assertTrue(SignedIn.texts(confirmation.getDialog().getWindow().getDecorView()).contains("Configuration DAS delete device: Panel Camera"));
        // The array and the panel's element are kept so the finally block can put the panel back
        // where it was.
        com.google.gson.JsonArray devices = SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices");
        com.google.gson.JsonElement panel = devices.get(1);
        try {
            SignedIn.cloud.requests.clear();
            ((android.app.AlertDialog) confirmation.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            SignedIn.settle();
            // This delete uses the /api path with a capital "Devices" and deleteACLConsent=false.
            assertEquals("DELETE /api/locations/2001/Devices/das-2001-1?deleteACLConsent=false", SignedIn.cloud.requests.get(0));
            // The cloud removes the panel's element from the location's devices as it handles the
            // DELETE.
            assertFalse(devices.contains(panel));
            // The same 13-second idle that panelRead uses; after it the settings activity must be
            // finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            SignedIn.settle();
            assertTrue(settings.isFinishing());
        } finally {
            // The panel goes back to its place in the location's devices.
            if (!devices.contains(panel)) {
                // Each set puts the carried element at i and hands back the one that was there,
                // shifting the rest up by one. For example, [A, C, D] with B carried: set(1, B)
                // returns C, set(2, C) returns D, and add(D) gives [A, B, C, D]. With only one
                // element left the loop doesn't run, and the panel is appended at index 1.
                for (int i = 1; i < devices.size(); i++) {
                    panel = devices.set(i, panel);
                }
                devices.add(panel);
            }
        }
    }

    /** The OK Security (voice) row: its screen, the panel's stored voice setting on its switch. */
    private static CompoundButton voiceSwitch(SettingsActivity settings) throws Exception {
        // Opening the "OK security list item" row shows the voice page, whose first switch carries
        // the stored voice setting.
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "OK security list item");
        SignedIn.settle();
        return settings.getCurrentDetailFragment().getView().findViewById(R.id.list_item_lyric_switch_view);
    }

    /** The panel's answer to the voice change, pushed on the live feed: its config as the panel reports it. */
    private static void voiceReported(boolean enabled, String status) throws Exception {
        // The panel's configurations are copied, so the reported value doesn't change the cloud's
        // data.
        JsonObject config = SecurityScreens.panel().getAsJsonObject("configurations").deepCopy();
        // The copy's first voice command takes the reported value. The copy then goes out as the
        // event's data through the hub proxy's receive, under sendLiveFeedMessage, with status as
        // the operation's statusCode and the device's transaction id.
        config.getAsJsonArray("voiceCommands").get(0).getAsJsonObject().addProperty("enabled", enabled);
        ((HubProxy) SignalRLogic.INSTANCE.hubConnection.settingsProvider).receive("sendLiveFeedMessage",
                "{\"NotificationType\":\"Entity\",\"DeviceClass\":\"DeviceGateway\",\"DeviceType\":\"DAS\",\"DeviceID\":\"das-2001-1\","
                + "\"DeviceInformation\":{\"events\":[{\"operation\":{\"entityType\":\"Config\",\"statusCode\":\"" + status + "\","
                + "\"transactionId\":\"tx-das-2001-1\"},\"data\":" + config + "}]}}");
        // settle lets the app handle the pushed event before the caller checks the screen.
        SignedIn.settle();
    }

    @Test
    public void voiceCommandsTurnedOn() throws Exception {
        CompoundButton voice = voiceSwitch(openSettings());
        assertFalse(voice.isChecked());
        SignedIn.cloud.requests.clear();
        voice.performClick();
        SignedIn.settle();
        // The request carries the voice engine, Alexa, along with the enabled flag.
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/voiceConfig {\"voiceCommand\":{\"enabled\":true,\"voiceEngine\":\"Alexa\"}}"),
                SignedIn.cloud.requests);
        // The progress dialog stays up until the panel answers on the live feed.
        assertTrue(ProgressDialogs.dialog.isShowing());
        voiceReported(true, "OK");
        // The reported config with status OK hides the progress, and the switch then shows the
        // reported value, on.
        assertFalse(ProgressDialogs.dialog.isShowing());
        assertTrue(voice.isChecked());
    }

    /** The panel keeps voice commands off: the screen follows what it reports, and the switch shows off again. */
    @Test
    public void voiceCommandsNotTakenShownOff() throws Exception {
        CompoundButton voice = voiceSwitch(openSettings());
        voice.performClick();
        SignedIn.settle();
        // The answer has status OK but enabled false, so the switch ends off even though the user
        // turned it on.
        voiceReported(false, "OK");
        assertFalse(voice.isChecked());
    }

    /** The panel refuses the change: the progress goes and the switch shows the panel's setting, off, again. */
    @Test
    public void voiceCommandsRefusedShownOff() throws Exception {
        CompoundButton voice = voiceSwitch(openSettings());
        voice.performClick();
        SignedIn.settle();
        // Here the config says enabled, but the status is Failed: the progress still goes, and the
        // switch stays off.
        voiceReported(true, "Failed");
        assertFalse(ProgressDialogs.dialog.isShowing());
        assertFalse(voice.isChecked());
    }

    /** While the panel is armed away the switch is greyed: a tap says why and sends nothing. */
    @Test
    public void voiceCommandsNotChangedWhileAway() throws Exception {
        // The armed state is written before the screens open, so the app reads the panel as armed
        // away.
        SecurityScreens.partitionState().addProperty("setState", "ArmAway");
        try {
            SettingsActivity settings = openSettings();
            // With the panel armed the switch is greyed out.
            assertFalse(voiceSwitch(settings).isEnabled());
            SignedIn.cloud.requests.clear();
            // Clearing first means the row tap must add no request of any kind.
            SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "OK security list item");
            SignedIn.settle();
            assertEquals("Setting OK security disabled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // List.of() is an exact match, so even reads fail the test.
            assertEquals(List.of(), SignedIn.cloud.requests);
        } finally {
            // The partition goes back to Disarm even when an assertion above fails.
            SecurityScreens.partitionState().addProperty("setState", "Disarm");
        }
    }

    /** The Z-Wave row opens the panel's Z-Wave devices (ZwaveUtilitiesTest goes on from there). */
    @Test
    public void zwaveDevicesOpened() throws Exception {
        SignedIn.clickText(openSettings().getCurrentDetailFragment().getView(), "Z wave devices");
        // The Z-Wave row starts a separate activity; follow checks its class and registers it so
        // the inherited @After closes it.
        ZWaveSettingsFlowActivity flow = SecurityScreens.follow(SignedIn.nextStarted(3000), ZWaveSettingsFlowActivity.class);
        SignedIn.settle();
        zwave3.ZWaveDevicesFragment devices = (zwave3.ZWaveDevicesFragment) flow.getCurrentDetailFragment();
        // The devices list is laid out before its texts are read, so its rows have views.
        ComfortSteps.layout(devices.recyclerView, 3000);
        // Both of the panel's Z-Wave devices must be listed.
        assertTrue(SignedIn.texts(devices.getView()).toString(), SignedIn.texts(devices.getView()).containsAll(List.of("Porch Light", "Front Door Lock")));
    }
}
