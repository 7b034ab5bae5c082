/*
 * Starts the app under Robolectric, checks its Application class and the REST client's base
 * address as set at start, then builds the sign-in activity with no stored session and expects its
 * first detail fragment to be the sign-in form.
 */
package com.honeywell.acs.graniteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.login.LoginFragment;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the program starts (its Application, then the launcher) and, with no session, shows sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutSessionShowsSignIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StartApplication);
        // At start the REST client already points at a local loopback port, so requests in this
        // run stay on this machine.
        assertEquals("http://127.0.0.1:8080/", RestClientConfig.getInstance().mChilBaseUrl);

        // setup() runs create, start and resume, so the activity has chosen its fragment before
        // the check.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(activity.getCurrentDetailFragment() instanceof LoginFragment);
    }
}
