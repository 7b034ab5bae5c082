/*
 * Turns the location's geofencing on and off from the settings screen and checks the PUTs sent and
 * the switches shown. switches gathers every CompoundButton under a view in depth-first child
 * order, so index 0 is the geofence switch. states lays out the recycler view first so that its
 * rows exist, then reads each switch. fence() returns the cloud's live geofence object, so after
 * each action the test also checks the stored flag. Location permissions are granted and location
 * services set on or off before settings open. The second test shows that with services off a
 * prompt appears and nothing is sent.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;


import app.geofence10.GeofenceSettingsFragment;
import com.google.gson.JsonObject;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: geofencing on and off for the location. */
@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Checks the view itself, then recurses into each child in order. A CompoundButton that is
     * also a ViewGroup has its children searched too.
     */
    static List<CompoundButton> switches(View view) {
        List<CompoundButton> found = new ArrayList<>();
        if (view instanceof CompoundButton) {
            found.add((CompoundButton) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(switches(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void onAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions (background included) and notifications are granted, and location
        // is enabled, so turning geofencing on is not stopped by a prompt; the second test shows
        // the prompt when services are off.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        SettingsActivity settings = SettingsMenuTest.openSettings();
        // The hidden settings' tweak that shows the location's geofence switch rather than the per-device menu.
        SharedPrefManager.getInstance().putInt2(0, "PREF_GEOFENCE_MENU");
        // Cleared before opening the Geofencing row, so the requests counted below start from
        // there.
        SignedIn.cloud.requests.clear();
        SettingsMenuTest.clickRow(settings, "Geofencing");
        GeofenceSettingsFragment geofence = (GeofenceSettingsFragment) settings.getCurrentDetailFragment();
        // At first only the geofence switch is shown, and it is off.
        assertEquals(List.of(false), states(geofence));

        switches(geofence.recyclerView).get(0).performClick();
        SignedIn.settle();
        // Index 1: the PUT is the second request recorded after the clear.
        assertEquals("PUT /api/locations/2001/Geofence/gf-2001 {\"GeoFenceEnabled\":true,\"latitude\":39.7817,\"longitude\":-89.6501,\"radius\":500}",
                SignedIn.cloud.requests.get(1));
        // The cloud stores the flag as geofenceEnabled, while the request names it
        // GeoFenceEnabled.
        assertTrue(fence().get("geofenceEnabled").getAsBoolean());
        // On: the switch shows it, and the alerts switch joins it.
        assertEquals(List.of(true, false), states(geofence));

        SignedIn.cloud.requests.clear();
        switches(geofence.recyclerView).get(0).performClick();
        SignedIn.settle();
        // Off: the app first tells what turning it off means.
        ManageUsersTest.confirm(settings, "SHOW_ALERT_GEOFENCE");
        // Only the start is checked; the rest of the body is not.
        assertTrue(SignedIn.cloud.requests.get(0).startsWith("PUT /api/locations/2001/Geofence/gf-2001 {\"GeoFenceEnabled\":false"));
        assertFalse(fence().get("geofenceEnabled").getAsBoolean());
        assertEquals(List.of(false), states(geofence));
    }

    /** With the phone's location services off, turning geofencing on asks for them and sends nothing. */
    @Test
    public void locationServicesOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Location services off, and POST_NOTIFICATIONS is not granted in this test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SharedPrefManager.getInstance().putInt2(0, "PREF_GEOFENCE_MENU");
        SettingsMenuTest.clickRow(settings, "Geofencing");
        GeofenceSettingsFragment geofence = (GeofenceSettingsFragment) settings.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        switches(geofence.recyclerView).get(0).performClick();
        SignedIn.settle();
        // The prompt is the fragment tagged checkLocationServiceEnabled; it must be added, and no
        // PUT may follow.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("checkLocationServiceEnabled").isAdded());
        assertFalse(SignedIn.cloud.requests.toString().contains("PUT"));
        assertFalse(fence().get("geofenceEnabled").getAsBoolean());
    }

    private static JsonObject fence() {
        // The first geofence of the first locationGeofences entry: the live object the cloud
        // changes when a PUT arrives.
        return SignedIn.cloud.data.getAsJsonArray("locationGeofences").get(0).getAsJsonObject()
                .getAsJsonArray("geofences").get(0).getAsJsonObject();
    }

    /** The switches on the screen, on or off. */
    private static List<Boolean> states(GeofenceSettingsFragment geofence) {
        // A measure spec of 0 is UNSPECIFIED. Laying out into 1080 by 3000 px makes the
        // RecyclerView create its rows, without which there would be no switches to read.
        geofence.recyclerView.measure(0, 0);
        geofence.recyclerView.layout(0, 0, 1080, 3000);
        List<Boolean> states = new ArrayList<>();
        for (CompoundButton button : switches(geofence.recyclerView)) {
            states.add(button.isChecked());
        }
        return states;
    }
}
