package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The security jobs' way from the dashboard to the panel's screens; the screens they open are closed again
 * after each test, so that none of them, still listening to the app's events, acts in a later test. The security
 * tests extend it: the stand-in starts once per class, the screens close after each test.
 */
public class SecurityScreens {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The panel's details as the test found them: the stand-in applies the commands a test sends, and they go back after it. */
    private JsonObject panelBefore;

    /** What a test checks once the panel has reported a change. */
    interface Check {
        void run() throws Exception;
    }

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Before
    public void keepPanel() {
        panelBefore = panel().deepCopy();
    }

    @After
    public void close() {
        closeAll();
        SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject().add("deviceDetails", panelBefore);
    }

    /** The panel das-2001-1's details in the stand-in's data. */
    static JsonObject panel() {
        return SignedIn.cloud.data.getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices")
                .get(1).getAsJsonObject().getAsJsonObject("deviceDetails");
    }

    /** The panel's partition state in the stand-in's data. */
    static JsonObject partitionState() {
        return panel().getAsJsonArray("partitions").get(0).getAsJsonObject().getAsJsonObject("state");
    }

    /** Signs in and gives the dashboard, closed after the test. */
    static DashBoardActivity dashboard() throws Exception {
        DashBoardActivity dashboard = follow(SignedIn.signIn(), DashBoardActivity.class);
        SignedIn.settle();
        // The panel is at "Home"; the user picks it where the dashboard opened on another location.
        for (int i = 0; i < dashboard.locationSpinner.getCount(); i++) {
            if ("Home".equals(dashboard.locationSpinner.getItemAtPosition(i))
                    && !"Home".equals(dashboard.locationSpinner.getSelectedItem())) {
                dashboard.locationSpinner.setSelection(i);
                SignedIn.settle();
            }
        }
        assertEquals("Home", dashboard.locationSpinner.getSelectedItem());
        return dashboard;
    }

    /** Scrolls the dashboard to the security tile and clicks it, as the user does. */
    static void clickTile(DashBoardActivity dashboard) {
        dashboard.mainCardFragment.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((View) ((View) dashboard.mainCardFragment.dashboardViews.get(2)).getParent()).performClick());
    }

    /** As SignedIn.follow, keeping the screen to close it after the test. */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Once the app reads the panel again (13 s on), check runs. */
    static void panelRead(Check check) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        SignedIn.settle();
        check.run();
    }

    /** Closes the screens opened since the last call, newest first. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPENED.get(i);
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
