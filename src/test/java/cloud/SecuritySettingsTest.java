package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.honeywell.android.lyric.R;
import app.camera.settings4.SecuritySettingsFragment;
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

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 60: the security settings from the solution card's cog show the panel's stored values (exit delay,
 * keyfobs, sensors, base station volume, deterrence) and send a change (chime volume, deterrence).
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @After
    public void close() {
        SecurityScreens.closeAll();
    }

    /** From the dashboard: the tile, the solution card, its settings cog. */
    static SettingsActivity openSettings() throws Exception {
        SecurityScreens.clickTile(SecurityScreens.dashboard());
        PrimaryCardActivity card = SecurityScreens.follow(SignedIn.nextStarted(5000), PrimaryCardActivity.class);
        SignedIn.settle();
        assertTrue(shadowOf(card).clickMenuItem(R.id.action_settings));
        SettingsActivity settings = SecurityScreens.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SignedIn.settle();
        return settings;
    }

    /** The settings list laid out whole, as the user scrolls through it; gives the texts of each row. */
    static List<List<String>> rows(SecuritySettingsFragment fragment) {
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1080, 8000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            rows.add(SignedIn.texts(fragment.recyclerView.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void storedValuesShownAndChimeVolumeSent() throws Exception {
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) openSettings().getCurrentDetailFragment();
        List<List<String>> rows = rows(fragment);
        assertTrue(rows.toString(), rows.containsAll(List.of(List.of("Exit delay", "60 Seconds", "Entry exit delay"),
                List.of("Security settings keyfob list item (1)", ""), List.of("Security settings sensors list item (2)", ""),
                List.of("Base station volume.", "", "50%"))));

        SeekBar volume = null;
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = fragment.recyclerView.getChildViewHolder(fragment.recyclerView.getChildAt(i));
            if (holder instanceof ChimeVolumeViewHolder) {
                volume = ((ChimeVolumeViewHolder) holder).volumeSeekBar;
            }
        }
        SignedIn.cloud.requests.clear();
        volume.setProgress(75);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/ModeBehaviors {\"modeTypes\":\"Disarm\",\"chimeVolume\":75}"));

        SecurityScreens.panel().getAsJsonArray("partitions").get(0).getAsJsonObject().getAsJsonObject("configurations")
                .getAsJsonArray("setStateConfigs").get(0).getAsJsonObject().addProperty("chimeVolume", 75);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertTrue(rows(fragment).contains(List.of("Base station volume.", "", "75%")));
    }

    @Test
    public void exitDelayChangedAndShown() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        List<List<String>> rows = rows(fragment);
        assertTrue(fragment.recyclerView.getChildAt(rows.indexOf(List.of("Exit delay", "60 Seconds", "Entry exit delay"))).performClick());
        SignedIn.settle();
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Entry exit option 45");
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partition/1/EntryExitDelay {\"entryDelayInSeconds\":45,\"exitDelayInSeconds\":45}"));

        JsonObject delays = SecurityScreens.panel().getAsJsonArray("partitions").get(0).getAsJsonObject().getAsJsonObject("configurations");
        delays.addProperty("entryDelay", 45);
        delays.addProperty("exitDelay", 45);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            SignedIn.settle();
            settings.onBackPressed();
            SignedIn.settle();
            assertTrue(rows(fragment).toString(), rows(fragment).contains(List.of("Exit delay", "45 Seconds", "Entry exit delay")));
        } finally {
            delays.addProperty("entryDelay", 30);
            delays.addProperty("exitDelay", 60);
        }
    }

    @Test
    public void keyfobShownAndDeletedAfterConfirmation() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        assertTrue(fragment.recyclerView.getChildAt(rows(fragment).indexOf(List.of("Security settings keyfob list item (1)", ""))).performClick());
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Keyfob");
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Keyfob", "Security keyfob delete")));

        SignedIn.cloud.requests.clear();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security keyfob delete");
        SignedIn.settle();
        DialogFragment confirmation = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Delete_Keyfob");
        ((android.app.AlertDialog) confirmation.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "DELETE /api/v3/locations/2001/devices/das-2001-1/partitions/1/KeyFobs/keyfob-1"));
        // The panel reports the key fob gone.
        com.google.gson.JsonElement keyfob = SecurityScreens.panel().getAsJsonArray("keyFobs").remove(0);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            SignedIn.settle();
            // The key fob's page closes; the list says there is none.
            assertEquals(List.of("No keyfob"), SignedIn.layOut(settings.getCurrentDetailFragment().getView()));
        } finally {
            SecurityScreens.panel().getAsJsonArray("keyFobs").add(keyfob);
        }
    }

    @Test
    public void keyfobRenameSent() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        assertTrue(fragment.recyclerView.getChildAt(rows(fragment).indexOf(List.of("Security settings keyfob list item (1)", ""))).performClick());
        SignedIn.settle();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Keyfob");
        SignedIn.settle();
        SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        SignedIn.cloud.requests.clear();
        ((android.widget.EditText) settings.getCurrentDetailFragment().getView().findViewById(R.id.security_settings_edit_name)).setText("Garage Fob");
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/KeyFobs/keyfob-1 {\"name\":\"Garage Fob\"}"),
                SignedIn.cloud.requests);
    }

    @Test
    public void sensorsListedAndDeleteSent() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        assertTrue(fragment.recyclerView.getChildAt(rows(fragment).indexOf(List.of("Security settings sensors list item (2)", ""))).performClick());
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.getCurrentDetailFragment().getView()).containsAll(List.of("Front Door", "Hallway Motion")));
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Front Door");
        SignedIn.settle();
        List<String> shown = SignedIn.layOut(settings.getCurrentDetailFragment().getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Front Door", "Sensor status priority contact", "Sensor status priority all good")));

        SignedIn.cloud.requests.clear();
        SignedIn.clickText(settings.getCurrentDetailFragment().getView(), "Security keyfob delete");
        SignedIn.settle();
        DialogFragment confirmation = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("quick_start");
        ((android.app.AlertDialog) confirmation.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "DELETE /api/v3/locations/2001/devices/das-2001-1/partitions/1/sensors/sensor-1?isGroupable=false"));
    }

    /** The panel's geofencing turns on only where the location's is on: here it says so and sends nothing. */
    @Test
    public void geofencingAsksForTheLocationsFirst() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        rows(fragment);
        CompoundButton geofencing = fragment.recyclerView.findViewById(R.id.list_item_lyric_switch_view);
        assertFalse(geofencing.isChecked());
        SignedIn.cloud.requests.clear();
        geofencing.performClick();
        SignedIn.settle();
        DialogFragment message = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("userConfirmationDialog");
        assertTrue(SignedIn.texts(message.getDialog().getWindow().getDecorView()).toString(),
                SignedIn.texts(message.getDialog().getWindow().getDecorView()).contains("Camera general settings geofence enable."));
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.stream().noneMatch(r -> r.startsWith("PUT")));
    }

    @Test
    public void deterrenceShownAndTurnedOn() throws Exception {
        SettingsActivity settings = openSettings();
        SecuritySettingsFragment fragment = (SecuritySettingsFragment) settings.getCurrentDetailFragment();
        List<List<String>> rows = rows(fragment);
        assertTrue(fragment.recyclerView.getChildAt(rows.indexOf(List.of("Deterrence settings", "Deterrence settings.", ""))).performClick());
        SignedIn.settle();
        View deterrence = settings.getCurrentDetailFragment().getView();
        CompoundButton enabled = deterrence.findViewById(R.id.list_item_lyric_switch_view);
        assertFalse(enabled.isChecked());
        SignedIn.cloud.requests.clear();
        enabled.performClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.toString(), SignedIn.cloud.requests.contains(
                "PUT /api/v3/locations/2001/devices/das-2001-1/partitions/1/deterrenceSettings {\"enableDeterrence\":true,"
                + "\"setStateDeterrenceConfigs\":[{\"setState\":\"ArmAway\",\"enabled\":true},{\"setState\":\"ArmStay\",\"enabled\":true},"
                + "{\"setState\":\"DisArm\",\"enabled\":true}],\"deterrenceActions\":{\"chimes\":[\"DogBark\"]}}"));
    }
}
