package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;

import app.tasks2.ThermostatFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 33: the ventilation mode from the thermostat screen's menu: the sheet offers the modes with the device's
 * current one picked; the mode saved is sent and the sheet shows it when opened again. (The boost timer is
 * offered only for the device types that have one; the seed's thermostat has none.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VentilationTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    static String picked(VentilationModeActivity sheet) {
        return ((TextView) sheet.findViewById(R.id.action_sheet_item_description)).getText().toString();
    }

    @Test
    public void modeOnIsSent() throws Exception {
        ThermostatFragment fragment = ThermostatScreen.open();
        ShadowActivity.IntentForResult started = ThermostatScreen.pick(fragment, "VENTILATION");
        VentilationModeActivity sheet = ThermostatScreen.follow(started, VentilationModeActivity.class);
        SignedIn.settle();
        assertEquals(List.of("Auto", "On", "Off"), SignedIn.texts(sheet.findViewById(R.id.action_sheet_recycler_view)));
        assertEquals("AUTO", picked(sheet));
        int before = SignedIn.cloud.requests.size();
        SystemModeTest.clickRow(sheet, "On");
        sheet.findViewById(R.id.save_action_sheet_btn).performClick();
        ThermostatScreen.answer(started, sheet);
        assertTrue(ThermostatScreen.sent(before).contains(
                "PUT /api/locations/2001/devices/stat-2001-1/Settings/VentilationMode {\"changeableValues\":{\"mode\":\"On\"}}"));

        started = ThermostatScreen.pick(fragment, "VENTILATION");
        sheet = ThermostatScreen.follow(started, VentilationModeActivity.class);
        SignedIn.settle();
        assertEquals("ON", picked(sheet));
    }
}
