/*
 * Robolectric tests drive the location details screens reached from the dashboard's settings
 * button, against the cloud SignedIn starts, and check both the screens' texts and what the cloud
 * recorded in its requests and data. editNameAndAddress edits through the form the options menu's
 * edit action opens, checks the empty-name refusal and the refused delete of a location with
 * devices, then lets time pass so the dashboard's list shows the new name. Both delete tests run
 * deleteGarage, which seeds a location with no devices, selects it on the dashboard and confirms
 * its delete, on the older or the default details screen as the preference chooses.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import app.settings2.FormScreenPresenter;
import app.settings2.LocationDetailsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: the location's details from the settings menu; its name and address edited (an empty name refused), and
 * the dashboard's location list follows; a location that still has devices is not deleted, one with none is.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    /**
     * The cloud is started once for the whole class, so changes a test makes to
     * SignedIn.cloud.data, such as the rename to Beach House, are still there for the tests that
     * run after it.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * deleteGarage(true) stores 0 under this key to get the older details screen; removing the key
     * after every test puts the next test back on the default screen, and commit writes it before
     * the next test starts.
     */
    @After
    public void newSettingsScreens() {
        SharedPrefManager.getInstance().preferences.edit().remove("PREF_NEW_SETTINGS_SCREENS").commit();
    }

    @Test
    public void editNameAndAddress() throws Exception {
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        SettingsMenuTest.clickRow(settings, "Location details");
        LocationDetailsFragment details = (LocationDetailsFragment) settings.getCurrentDetailFragment();
        // The details screen lists its texts in view order: country, name, the delete row, then
        // the street and "city, zip" of the first seeded location.
        assertEquals(List.of("United States", "Home", "Delete location", "1 Main Street", "Springfield, 62701"),
                SignedIn.texts(details.getView()));

        // The edit control is the menu item's action view, so the click goes to that view;
        // clicking the menu item itself is not what the screen listens to.
        assertTrue(shadowOf(settings).getOptionsMenu().findItem(R.id.settings_edit).getActionView().performClick());
        SignedIn.settle();
        FormScreenPresenter form = (FormScreenPresenter) settings.getCurrentDetailFragment();
        // Cleared here so that the isEmpty check after the refused save shows that the refusal
        // sent nothing.
        SignedIn.cloud.requests.clear();
        form.streetField.setText("12 Harbour Road");
        // The street is changed too, so the refusal also proves that a valid field is not saved
        // while the name is empty.
        form.nameEditText.setText("");
        assertTrue(form.doneButton.performClick());
        SignedIn.settle();
        DialogFragment error = (DialogFragment) form.getParentFragmentManager().findFragmentByTag("LOCATION_FORM_ERROR");
        assertTrue(SignedIn.texts(error.getDialog().getWindow().getDecorView()).contains(settings.getString(R.string.location_validation_error)));
        // The error dialog is dismissed before the second Done, which is pressed on the same form
        // with a name filled in.
        error.dismiss();
        assertTrue(SignedIn.cloud.requests.isEmpty());

        form.nameEditText.setText("Beach House");
        assertTrue(form.doneButton.performClick());
        SignedIn.settle();
        // The save is checked in the cloud's stored data, not only on screen; index 0 is Home, the
        // location whose details were open.
        JsonObject home = SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject();
        assertEquals("Beach House", home.get("name").getAsString());
        assertEquals("12 Harbour Road", home.get("streetAddress").getAsString());
        // After the save the form is replaced by a details screen again, so the fragment is
        // fetched anew rather than reusing the earlier one.
        details = (LocationDetailsFragment) settings.getCurrentDetailFragment();
        assertTrue(SignedIn.texts(details.getView()).containsAll(List.of("Beach House", "12 Harbour Road")));

        // A location that still has devices: the message, and nothing sent.
        SignedIn.cloud.requests.clear();
        // Home still has devices, so the delete row shows the Delete_location dialog with the
        // description for a location with devices and sends no request.
        assertTrue(details.getView().findViewById(R.id.setting_delete_location).performClick());
        SignedIn.settle();
        DialogFragment refused = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Delete_location");
        assertTrue(SignedIn.texts(refused.getDialog().getWindow().getDecorView())
                .contains(settings.getString(R.string.delete_location_with_device_desc)));
        assertTrue(SignedIn.cloud.requests.isEmpty());

        settings.finish();
        // The main looper is advanced by 31 seconds of simulated time so the work posted for later
        // runs; after that the dashboard's location list shows the renamed location first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        SignedIn.settle();
        assertEquals("Beach House", dashboard.locationSpinner.getItemAtPosition(0));
        // Requests were cleared before the delete tap, so this covers everything sent from that
        // tap through the dashboard's refresh.
        assertFalse(SignedIn.cloud.requests.toString().contains("DELETE"));
    }

    /**
     * A location with no devices, chosen on the dashboard, is deleted from its details (the details screen the hidden
     * settings' tweak picks) once confirmed: the user leaves it, and the location list follows.
     */
    @Test
    public void emptyLocationDeleted() throws Exception {
        // The older screen, chosen by storing 0 under PREF_NEW_SETTINGS_SCREENS.
        deleteGarage(true);
    }

    /** The same delete from the default (new) location details screen, whose listener takes the cloud's answer. */
    @Test
    public void emptyLocationDeletedOnTheDefaultScreen() throws Exception {
        // No preference is stored, so the row opens a LocationDetailsFragment.
        deleteGarage(false);
    }

    /**
     * olderScreen picks the details screen: the preference is set after SettingsActivity has
     * started but before the row is clicked, and the assertion after the click checks which
     * fragment was opened.
     */
    private static void deleteGarage(boolean olderScreen) throws Exception {
        // Garage is added as the third location, with user 1001 and an empty device list, which is
        // what lets the delete go through; deleting it is sent as removing user 1001 from location
        // 2009.
        SignedIn.cloud.data.getAsJsonArray("locations").add(JsonParser.parseString("{\"locationID\": 2009, \"name\": \"Garage\", \"country\": \"US\","
                + " \"zipcode\": \"62701\", \"geoFenceEnabled\": false, \"users\": [{\"userID\": 1001}], \"devices\": []}"));
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // Position 2 is the seeded Garage, after the two locations the cloud already lists.
        dashboard.locationSpinner.setSelection(2);
        SignedIn.settle();
        assertEquals("Garage", dashboard.locationSpinner.getSelectedItem());
        assertTrue(dashboard.findViewById(R.id.dashboard_settings).performClick());
        SettingsActivity settings = SignedIn.follow(SignedIn.nextStarted(5000), SettingsActivity.class);
        if (olderScreen) {
            SharedPrefManager.getInstance().putInt2(0, "PREF_NEW_SETTINGS_SCREENS");
        }
        SettingsMenuTest.clickRow(settings, "Location details");
        assertEquals(olderScreen, !(settings.getCurrentDetailFragment() instanceof LocationDetailsFragment));
        SignedIn.cloud.requests.clear();
        assertTrue(settings.getCurrentDetailFragment().getView().findViewById(R.id.setting_delete_location).performClick());
        SignedIn.settle();
        // The confirmation of a location delete is the dialog tagged DELETE_DEVICE.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("DELETE_DEVICE");
        assertTrue(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        assertEquals("DELETE /locations/2009/manageusers/1001", SignedIn.cloud.requests.get(0));
        assertTrue(settings.isFinishing());
        // The list drops from three locations to two as soon as the delete succeeds, before any
        // refresh.
        assertEquals(2, dashboard.locationSpinner.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        SignedIn.settle();
        // Still two after the timed refresh, and the cloud's data also has two, so the refresh
        // does not bring Garage back.
        assertEquals(2, dashboard.locationSpinner.getCount());
        assertEquals(2, SignedIn.cloud.data.getAsJsonArray("locations").size());
    }
}
