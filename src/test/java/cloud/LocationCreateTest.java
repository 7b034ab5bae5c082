package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.diy.connect.CreateLocationNameFragment;
import app.diy.connect.ZipCodeFragment;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 17, creating a location, as the code offers it: in the add-device flow (the base station, after its What to
 * expect step, asks for its home; "Create new location"). An empty name is refused, and a name the list already has;
 * a new name goes on to the zip code (the phone's position is not shared); a zip code that is not one for the
 * country is refused, and a valid one creates the location.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCreateTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void newHomeNameAndZipCodeCreateTheLocation() throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS");
        InstallChecksTest.clickText(flow, "Get started");
        InstallChecksTest.clickText(flow, flow.getString(R.string.diy_create_new_location_link));
        EditText name = flow.findViewById(R.id.create_new_name_text);
        cloud.requests.clear();
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertTrue(flow.getCurrentDetailFragment() instanceof CreateLocationNameFragment);
        name.setText("home");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        DialogFragment refused = (DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("quick_start");
        assertTrue(SignedIn.texts(refused.getDialog().getWindow().getDecorView()).contains("Duplicate location alert."));
        assertEquals(List.of(), cloud.requests);
        assertTrue(((AlertDialog) refused.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        name.setText("Office");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        EditText zip = ((ZipCodeFragment) flow.getCurrentDetailFragment()).getZipCodeEditText();

        zip.setText("9810");
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertNotNull(flow.getSupportFragmentManager().findFragmentByTag("ZipcodeError"));
        assertEquals(List.of(), cloud.requests);

        zip.setText("98101");
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals("POST /locations {\"address\":{\"countryCode\":\"US\",\"stateCode\":\"\",\"postalCode\":\"98101\"},"
                + "\"isDSTEnabled\":false,\"name\":\"Office\",\"isProLocation\":false,\"dealerId\":0}", cloud.requests.get(0));
        // The cloud gives the new location its id; the app reloads the locations, takes the new one for the device
        // and goes on to name the device; the dashboard's location list has it.
        assertEquals("Office", DiySetupState.mSharedInstance.mLocation.name);
        assertEquals("2003", DiySetupState.mSharedInstance.mLocation.locationId);
        assertEquals("SelectDeviceNameFragment", flow.getCurrentDetailFragment().getClass().getSimpleName());
        assertEquals("Office", AddDeviceTest.dashboard.locationSpinner.getItemAtPosition(2));
        com.google.gson.JsonObject office = cloud.data.getAsJsonArray("locations").get(2).getAsJsonObject();
        assertEquals(List.of("US", "98101"), List.of(office.get("country").getAsString(), office.get("zipcode").getAsString()));
    }
}
