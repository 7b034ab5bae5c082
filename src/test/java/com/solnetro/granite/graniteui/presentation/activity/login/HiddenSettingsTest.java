/*
 * Holds the sign-in screen's rosette, checks that the next started activity is TellaRoActivity,
 * builds that activity from the captured intent, changes both of its environment spinners and
 * checks that each choice is stored in shared preferences as an enum ordinal and copied into the
 * REST client's base addresses. The system property set before each test and cleared after it
 * switches Robolectric spinners to real selection for this class alone.
 */
package com.solnetro.granite.graniteui.presentation.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.Duration;

import app.login.LoginFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;
import endpoint.ApiEndpoint;
import endpoint.ServerEndpoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24: holding the sign-in screen's rosette opens the environment switch (TellaRoActivity); picking
 * another cloud and device environment there stores the choice and points the REST client at it.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenSettingsTest {

    /** Robolectric's own spinner calls the listener at once with no row view; the real one lays the row out first. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clearSpinnerSelection() {
        // Cleared so later test classes in the same JVM get Robolectric's default spinner
        // behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void holdRosetteThenPickEnvironment() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View rosette = ((LoginFragment) login.getCurrentDetailFragment()).getView().findViewById(R.id.login_rosette_new);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, never ACTION_UP, so the press stays held; idling the main
        // looper for 5 s then lets the long-press timeout fire.
        rosette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Under Robolectric a started activity is only recorded, not run, so the test builds it
        // itself from the captured intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TellaRoActivity.class.getName(), next.getComponent().getClassName());
        TellaRoActivity screen = Robolectric.buildActivity(TellaRoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.hidden_settings_list);
        // The cloud spinner lives in the first row of the settings list, unlike the device
        // spinner, which the activity exposes as a field.
        Spinner cloud = list.getChildAt(0).findViewById(R.id.server_spinner);
        // Positions passed are enum ordinals, the same values the preferences are then checked to
        // hold.
        cloud.setSelection(ServerEndpoint.CHIL_DEV.ordinal());
        screen.spinner.setSelection(ApiEndpoint.QA.ordinal());
        // Runs the spinners' selection callbacks, which store the choices and update the REST
        // client, before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPrefManager prefs = SharedPrefManager.getInstance();
        assertEquals(ServerEndpoint.CHIL_DEV.ordinal(), prefs.getInt(0, "SharedPrefManager.WebServerUrlPos"));
        assertEquals(ServerEndpoint.CHIL_DEV.getUrl(), RestClientConfig.getInstance().mChilBaseUrl);
        assertEquals(ServerEndpoint.CHIL_DEV.getUrl(), screen.baseUrlField.getText().toString());
        // The device choice is stored under its own key, separate from the cloud choice above.
        assertEquals(ApiEndpoint.QA.ordinal(), prefs.getInt(0, "SharedPrefManager.TitanWebServerUrlPos.Upgrade_4.9"));
        assertEquals(ApiEndpoint.QA.getUrl(), RestClientConfig.getInstance().mTitanBaseUrl);
    }
}
