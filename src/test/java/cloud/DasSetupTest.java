package cloud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.honeywell.android.lyric.R;
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;

import diy.install.DasInstallFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 69's way in (the base station's setup, whose later steps link the how-to videos): add device, the base
 * station, its location and name reach the install step, which shows the base station's placement picture.
 */
@RunWith(RobolectricTestRunner.class)
public class DasSetupTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // The base station is offered in the app's country.
        SignedIn.cloud.data.getAsJsonArray("supportedDeviceTypes").get(0).getAsJsonObject().getAsJsonArray("deviceTypes")
                .add(JsonParser.parseString("{\"deviceFamilyId\":3,\"deviceFamilyName\":\"DeviceGateway\",\"deviceTypeId\":31,"
                        + "\"deviceType\":\"DAS\",\"deviceTypeName\":\"DAS\",\"launchDate\":\"2020-01-01 00:00:00 +0000\"}"));
    }

    @Test
    public void nameLeadsToTheInstallStep() throws Exception {
        DiyCommonFlowActivity flow = AddDeviceTest.openAddDevice();
        AddDeviceTest.grantSetupPermissions();
        AddDeviceTest.pick(flow, "App DAS");
        InstallChecksTest.clickText(flow, "Get started");
        SignedIn.clickText(flow.getWindow().getDecorView(), "Home");
        SignedIn.settle();
        SignedIn.clickText(flow.getWindow().getDecorView(), "Kitchen");
        SignedIn.settle();

        assertTrue(String.valueOf(flow.getCurrentDetailFragment()), flow.getCurrentDetailFragment() instanceof DasInstallFragment);
        View picture = flow.getCurrentDetailFragment().getView().findViewById(R.id.fragment_diy_image);
        assertNotNull(picture.getBackground());
    }
}
