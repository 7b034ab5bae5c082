/*
 * Walks from settings into the add-device flow, picks the base station entry, and follows the
 * video link on the step that comes next. The check is the URL handed to the video activity's web
 * view. Navigation reuses static helpers from the settings, add-device and install-check test
 * classes.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.diy.whattoexpect.WhatToExpectVideoFragment;

import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 69, the how-to video page: settings, "Add devices", the base station: its what-to-expect step's video link
 * opens VideoWebViewActivity, whose web view loads the step's video.
 */
@RunWith(RobolectricTestRunner.class)
public class HowToVideoTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    @Test
    public void baseStationWhatToExpectVideo() throws Exception {
        SettingsActivity settings = SettingsMenuTest.openSettings();
        SettingsMenuTest.clickRow(settings, "Add devices");
        DiyCommonFlowActivity flow = SignedIn.follow(SignedIn.nextStarted(5000), DiyCommonFlowActivity.class);
        SignedIn.settle();
        // Setup permissions are granted before the pick.
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS");
        // The message is the current fragment, so a failure names the step shown instead.
        assertTrue(String.valueOf(flow.getCurrentDetailFragment()), flow.getCurrentDetailFragment() instanceof WhatToExpectVideoFragment);

        InstallChecksTest.clickText(flow, "What to expect video link");
        VideoWebViewActivity video = SignedIn.follow(shadowOf(flow).getNextStartedActivity(), VideoWebViewActivity.class);
        // Robolectric's shadow records the URL of the web view's last load call.
        assertEquals("https://video.example/what-to-expect", shadowOf(video.webView).getLastLoadedUrl());
    }
}
