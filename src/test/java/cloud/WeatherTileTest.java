/*
 * Robolectric tests drive the dashboard's weather tile against the cloud that SignedIn.startCloud
 * starts once per class. Each test signs in, lets pending work settle, picks a location in the
 * spinner, then checks two things: the requests the cloud recorded, and the texts the tile shows.
 * The first test goes from the tile to the details activity, switches the unit there, and comes
 * back by pausing and resuming the dashboard's controller. The second takes one entry out of
 * cloud.data and appends it back at the end. cloud.requests and cloud.data are shared by every
 * test in the class.
 */
package cloud;

import static cloud.SignedIn.cloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardWeatherFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.WeatherFragment;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.DashboardSimpleViewActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 41: the dashboard's weather tile shows the location's weather from the cloud (now, high, low); its details
 * switch the unit to Celsius, and back on the dashboard the tile shows the weather in the unit chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTileTest {

    private static final String DEGREE = "°";

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    /**
     * Keeps the last DashboardWeatherFragment among the dashboard's fragments, and null if there
     * is none; shown() would then fail on its first field read.
     */
    private static DashboardWeatherFragment tile(DashBoardActivity dashboard) {
        DashboardWeatherFragment tile = null;
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardWeatherFragment) {
                tile = (DashboardWeatherFragment) fragment;
            }
        }
        return tile;
    }

    private static List<String> shown(DashboardWeatherFragment tile) {
        // The order is current, high, low, matching the expected lists the tests compare against.
        return List.of(tile.currentTemp.getText().toString(), tile.maxTemp.getText().toString(), tile.minTemp.getText().toString());
    }

    @Test
    public void tileShowsTheLocationsWeatherInTheUnitChosen() throws Exception {
        Intent start = SignedIn.signIn();
        // The dashboard is held by its controller, to leave it and come back as the user does.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class, start).setup();
        DashBoardActivity dashboard = controller.get();
        SignedIn.settle();
        // An earlier test may have left another location selected; index 0 is selected and settled
        // again only in that case.
        if (!"Home".equals(dashboard.locationSpinner.getSelectedItem())) {
            dashboard.locationSpinner.setSelection(0);
            SignedIn.settle();
        }
        assertTrue(cloud.requests.contains("GET /api/locations/2001/Weather"));
        DashboardWeatherFragment tile = tile(dashboard);
        assertEquals(List.of("72" + DEGREE + "Sunny", "78" + DEGREE, "60" + DEGREE), shown(tile));

        // Clearing here lets the exact list checked after the details open hold only the requests
        // the details screen made.
        cloud.requests.clear();
        assertTrue(tile.weatherImage.performClick());
        // Pausing the dashboard is the user leaving it, so that its resume later brings the tile's
        // refresh.
        controller.pause();
        Intent detailsIntent = SignedIn.nextStarted(3000);
        assertEquals(DashboardSimpleViewActivity.class.getName(), detailsIntent.getComponent().getClassName());
        // Robolectric does not launch the started intent itself, so the details activity is built
        // from it explicitly.
        ActivityController<DashboardSimpleViewActivity> detailsController = Robolectric.buildActivity(DashboardSimpleViewActivity.class, detailsIntent).setup();
        DashboardSimpleViewActivity details = detailsController.get();
        SignedIn.settle();
        // The details screen reads the current weather again and asks for the hourly forecast in
        // Fahrenheit, the unit in force before the switch.
        assertEquals(List.of("GET /api/locations/2001/Weather", "GET /api/locations/2001/Weather/forecasts/hourly/Fahrenheit"),
                cloud.requests);
        WeatherFragment weather = (WeatherFragment) details.getCurrentDetailFragment();
        assertEquals("72", weather.currentTemp.getText().toString());
        assertTrue(SignedIn.texts(weather.getView()).containsAll(List.of("70" + DEGREE, "75" + DEGREE, "64" + DEGREE)));
        assertTrue(weather.tempUnitsLayout.performClick());
        // After the switch the expected values sit on half degrees at or below the exact
        // conversion: 72°F is 22.2°C and 22.0 is expected; 78°F is 25.6 and 25.5 is expected; 60°F
        // is 15.6 and 15.5 is expected.
        assertEquals("22.0", weather.currentTemp.getText().toString());
        details.finish();
        // Running the details through destroy keeps the finished activity from staying alive into
        // the dashboard's resume.
        detailsController.pause().stop().destroy();

        controller.resume();
        SignedIn.settle();
        // On return, the same tile object shows the Celsius values, with the condition still
        // appended to the current temperature.
        assertEquals(List.of("22.0" + DEGREE + "Sunny", "25.5" + DEGREE, "15.5" + DEGREE), shown(tile));
        // The unit chosen outlives this test in the shared preferences holder: later tests start from the default.
        SharedPrefManager.getInstance().preferences.edit().remove("TempUnits").commit();
    }

    /** Job 15: a location whose weather the cloud lacks (404) shows the weather unavailable, under its own address. */
    @Test
    public void locationWithoutWeatherShowsItUnavailable() throws Exception {
        // Removing the element at index 1 makes the cloud answer 404 for location 2002; the
        // element is kept so it can be put back.
        JsonElement cabinWeather = cloud.data.getAsJsonArray("weather").remove(1);
        DashBoardActivity dashboard = SignedIn.follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        dashboard.locationSpinner.setSelection(0);
        SignedIn.settle();
        DashboardWeatherFragment tile = tile(dashboard);
        // The first location's header is checked first, so the later check shows the header really
        // changes with the location.
        assertEquals("1 Main Street, Springfield\nZIP 62701", tile.headerMessage.getText().toString());

        dashboard.locationSpinner.setSelection(1);
        SignedIn.settle();
        assertTrue(cloud.requests.contains("GET /api/locations/2002/Weather"));
        // The unavailable text takes the place of the temperature, while the header still moves to
        // the second location's address.
        assertEquals(tile.getString(R.string.dashboard_weather_unavailable), tile.currentTemp.getText().toString());
        assertEquals("Lakeside\nZIP 49116", tile.headerMessage.getText().toString());
        // The entry goes back at the end of the array, not at index 1, so later tests in the class
        // again find weather for that location.
        cloud.data.getAsJsonArray("weather").add(cabinWeather);
    }
}
