/*
 * Tests the thermostat's alert settings screens under Robolectric against a simulated cloud that
 * logs each request as one line and keeps its state as JSON. Each test reaches the settings menu
 * through ComfortSteps and ThermostatSettingsTest, opens the alerts row, and changes limits with
 * spinners. It then leaves each detail screen with the back button and compares the requests sent
 * after a recorded count. The humidity test changes the seeded device's deviceType first and
 * restores it in a finally block.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.Temperature;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import app.alerts3.AlertSettingsFragment;
import app.alerts3.HumidityAlertFragment;
import app.alerts3.TemperatureAlertFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 37: the thermostat screen's cog, the settings menu's alerts row: the cloud's temperature alert limits show; a
 * new high limit is sent when the user leaves its screen, and nothing when it is left unchanged. Humidity alerts,
 * for the models that have them, turned on with new limits and sent; their summary names each limit.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatAlertsTest {

    /**
     * The cloud is started once for the class, so both tests share its stored data and its request
     * list.
     */
    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Returns the index of the first offered value whose degrees match exactly, compared as
     * floats. A missing limit fails here with a clear message instead of handing a bad position to
     * the spinner.
     */
    private static int at(List<?> values, float degrees) {
        for (int i = 0; i < values.size(); i++) {
            // Each offered value is cast to Temperature, so a list holding anything else throws
            // ClassCastException.
            if (((Temperature) values.get(i)).degrees == degrees) {
                return i;
            }
        }
        throw new AssertionError(degrees + " not offered");
    }

    /**
     * Taps the temperature row of the alerts screen, then lets the fragment transaction run before
     * reading the detail fragment. The cast fails the test if another screen came up.
     */
    private static TemperatureAlertFragment temperature(SettingsActivity settings, AlertSettingsFragment alerts) throws Exception {
        assertTrue(alerts.getView().findViewById(R.id.temperature_alerts).performClick());
        SignedIn.settle();
        return (TemperatureAlertFragment) settings.getCurrentDetailFragment();
    }

    @Test
    public void highLimitChangedAndSent() throws Exception {
        SettingsActivity settings = ThermostatSettingsTest.menu(ComfortSteps.thermostat(ComfortSteps.dashboardAtHome()));
        // The request count before the alerts row opens limits sent(before) to requests that the
        // alerts screen caused.
        int before = SignedIn.cloud.requests.size();
        AlertSettingsFragment alerts = (AlertSettingsFragment) ThermostatSettingsTest.row(settings, R.id.thermostat_settings_alerts);
        // The alerts screen reads the settings from the cloud when it opens, and its summary shows
        // the stored limits.
        assertTrue(ThermostatScreen.sent(before).contains("GET /api/v2/locations/2001/devices/stat-2001-1/alertsettings"));
        assertEquals("Cool 60.0°F, heat 85.0°F", alerts.temperatureText.getText().toString());

        // Left unchanged: nothing is sent.
        TemperatureAlertFragment temperature = temperature(settings, alerts);
        // The count is taken again so that writes(before) covers only what the back press sends.
        // GETs are dropped, so periodic reads do not count as writes.
        before = SignedIn.cloud.requests.size();
        settings.onBackPressed();
        SignedIn.settle();
        assertEquals(List.of(), ThermostatScreen.writes(before));
        // Back from the temperature screen returns to the alerts screen rather than closing
        // settings.
        assertTrue(settings.getCurrentDetailFragment() instanceof AlertSettingsFragment);

        // The screen is reopened to make the change. Its spinners start at the cloud's limits:
        // above 85, below 60.
        temperature = temperature(settings, alerts);
        assertEquals(85f, ((Temperature) temperature.aboveSpinner.getSelectedItem()).degrees, 0f);
        assertEquals(60f, ((Temperature) temperature.belowSpinner.getSelectedItem()).degrees, 0f);
        // Only the high limit moves, from 85 to 80, using the index found by at(); the low limit
        // stays at 60.
        ComfortSteps.userPicks(temperature.aboveSpinner, at(temperature.aboveValues, 80f));

        before = SignedIn.cloud.requests.size();
        settings.onBackPressed();
        SignedIn.settle();
        // Exactly one write is expected: the full temperature alert settings, with the new high of
        // 80 and the unchanged low of 60, both as JSON integers.
        assertEquals(List.of("PUT /api/v2/locations/2001/devices/stat-2001-1/temperaturealertsettings {\"tempAlertActive\":true,"
                + "\"tempHigherThan\":80,\"tempLowerThan\":60,\"tempAlertPushNotificationEnabled\":true}"), ThermostatScreen.writes(before));
        // The cloud's stored record is checked too, which shows the PUT was applied and not only
        // sent.
        JsonObject limits = SignedIn.cloud.data.getAsJsonArray("thermostatAlertSettings").get(0).getAsJsonObject();
        assertEquals(80f, limits.get("tempHigherThan").getAsFloat(), 0f);
        assertEquals(60f, limits.get("tempLowerThan").getAsFloat(), 0f);
        assertTrue(settings.getCurrentDetailFragment() instanceof AlertSettingsFragment);
    }

    @Test
    public void humidityLimitsSent() throws Exception {
        // The thermostat as a model with humidity alerts (put back after).
        ThermostatScreen.device().addProperty("deviceType", "Blackbeard");
        // The try/finally keeps the changed deviceType from reaching later tests, even when an
        // assertion here fails.
        try {
            SettingsActivity settings = ThermostatSettingsTest.menu(ComfortSteps.thermostat(ComfortSteps.dashboardAtHome()));
            AlertSettingsFragment alerts = (AlertSettingsFragment) ThermostatSettingsTest.row(settings, R.id.thermostat_settings_alerts);
            // Before anything is changed, the humidity summary shows the off text from resources.
            assertEquals(settings.getString(R.string.fragment_high_low_alert_settings_thermostat_off), alerts.humidityText.getText().toString());
            assertTrue(alerts.getView().findViewById(R.id.humidity_alerts).performClick());
            SignedIn.settle();
            HumidityAlertFragment humidity = (HumidityAlertFragment) settings.getCurrentDetailFragment();
            // Turning the switch on must show the layout that holds the limit spinners.
            humidity.alertSwitch.performClick();
            assertEquals(View.VISIBLE, humidity.alertLayout.getVisibility());
            // Humidity values are strings such as "70.0%", located with indexOf.
            ComfortSteps.userPicks(humidity.aboveSpinner, humidity.aboveValues.indexOf("70.0%"));
            ComfortSteps.userPicks(humidity.belowSpinner, humidity.belowValues.indexOf("25.0%"));
            int before = SignedIn.cloud.requests.size();
            settings.onBackPressed();
            SignedIn.settle();
            // The body turns humidity alerts on with 70 and 25. Push notifications go as false,
            // unlike the temperature PUT.
            assertEquals(List.of("PUT /api/v2/locations/2001/devices/stat-2001-1/humidityalertsettings {\"humidityAlertActive\":true,"
                    + "\"humidityHigherThan\":70,\"humidityLowerThan\":25,\"humidityAlertPushNotificationEnabled\":false}"),
                    ThermostatScreen.writes(before));
            JsonObject limits = SignedIn.cloud.data.getAsJsonArray("thermostatAlertSettings").get(0).getAsJsonObject();
            assertTrue(limits.get("humidityAlertActive").getAsBoolean());
            assertEquals(70f, limits.get("humidityHigherThan").getAsFloat(), 0f);
            assertEquals(25f, limits.get("humidityLowerThan").getAsFloat(), 0f);
            assertTrue(settings.getCurrentDetailFragment() instanceof AlertSettingsFragment);
            // The alerts fragment kept from before now names both new limits in its summary.
            assertEquals("High 70.0%, low 25.0%", alerts.humidityText.getText().toString());
        } finally {
            // Sets the seeded device's type back to the value the other tests use.
            ThermostatScreen.device().addProperty("deviceType", "Jasper");
        }
    }
}
