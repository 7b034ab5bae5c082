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
import androidx.recyclerview.widget.RecyclerView;

import app.zipcode.ZipcodeFragment;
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
 * Job 17, creating a location, as the code offers it: in the add-device flow (the leak detector's first step names
 * its home). A typed name the list already has is refused; a new name goes on to the zip code (the phone's position
 * is not shared); a zip code that is not one for the country is refused, and a valid one creates the location.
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
        AddDeviceTest.pick(flow, "Leak detector");
        RecyclerView names = flow.getCurrentDetailFragment().getView().findViewById(R.id.diy_naming_list);
        ComfortSteps.layout(names, 3000);
        assertEquals("Office", SignedIn.texts(names).get(4));
        cloud.requests.clear();
        EditText typed = names.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.custom_generic_edit);
        typed.setText("home");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        DialogFragment refused = (DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("quick_start");
        assertTrue(SignedIn.texts(refused.getDialog().getWindow().getDecorView()).contains("Duplicate location alert."));
        assertEquals(List.of(), cloud.requests);
        assertTrue(((AlertDialog) refused.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        SignedIn.settle();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(names.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.button).performClick());
        SignedIn.settle();
        ZipcodeFragment zip = (ZipcodeFragment) flow.getCurrentDetailFragment();

        cloud.requests.clear();
        zip.zipcodeInput.setText("9810");
        zip.zipcodeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertNotNull(flow.getSupportFragmentManager().findFragmentByTag("ZipcodeError"));
        assertEquals(List.of(), cloud.requests);

        zip.zipcodeInput.setText("98101");
        zip.zipcodeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals("POST /api/v2/locations {\"name\":\"Office\",\"country\":\"US\",\"zipcode\":\"98101\"}", cloud.requests.get(0));
        // The cloud gives the new location its id; the app reloads the locations, takes the new one for the device
        // and goes on to name the device; the dashboard's location list has it.
        assertEquals("Office", DiySetupState.mSharedInstance.mLocation.name);
        assertEquals("2003", DiySetupState.mSharedInstance.mLocation.locationId);
        assertEquals("ObreTorFragment", flow.getCurrentDetailFragment().getClass().getSimpleName());
        assertEquals("Office", AddDeviceTest.dashboard.locationSpinner.getItemAtPosition(2));
    }
}
