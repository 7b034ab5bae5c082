package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import zwave3.ZwaveDeviceDetailsFragment;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 50, naming a Z-Wave device: its settings (card, settings icon), a new name, back. A name another of the panel's
 * devices has is refused; a free one is sent, and once the panel holds it the settings close.
 */
@RunWith(RobolectricTestRunner.class)
public class ZwaveRenameTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /** A name the dimmer has: refused with its message, nothing sent. */
    @Test
    public void takenNameRefused() throws Exception {
        ZwaveDeviceDetailsFragment details = ZwaveSettingsTest.openSettings("Porch Light");
        FragmentActivity settings = details.getActivity();
        SignedIn.cloud.requests.clear();
        details.nameEdit.setText("Dining Dimmer");
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals("Invalid device duplicate name error", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), SignedIn.cloud.requests);
    }

    @Test
    public void renamePorchLight() throws Exception {
        ZwaveDeviceDetailsFragment details = ZwaveSettingsTest.openSettings("Porch Light");
        FragmentActivity settings = details.getActivity();
        SignedIn.cloud.requests.clear();
        details.nameEdit.setText("Garage Light");
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of("PUT /api/v3/locations/2001/devices/das-2001-1/subdevices/zw-switch-1 {\"name\":\"Garage Light\"}"),
                SignedIn.cloud.requests);

        // The panel takes the name; with no push, the app reads the panel after 12 s (TransactionRegistry times out
        // only the first transaction of a process, which this is).
        JsonObject porch = SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(1)
                .getAsJsonObject().getAsJsonObject("deviceDetails").getAsJsonObject("automationDevices").getAsJsonArray("switches")
                .get(0).getAsJsonObject();
        porch.addProperty("name", "Garage Light");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        assertEquals("GET /api/v3/locations/2001/devices/das-2001-1", SignedIn.cloud.requests.get(1));
        // No "naming failed" message: the settings close.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }
}
