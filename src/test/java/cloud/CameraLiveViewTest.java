package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.camera2.CameraSolutionCardFragment;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import livestream.StreamTunnel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 61: the dashboard's camera tile opens the camera card, whose live view asks the cloud for the camera's
 * stream and connects to the address and camera id that the cloud gave; without a stream from the cloud the
 * card offers a retry and connects to nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveViewTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
    }

    private static CameraSolutionCardFragment openCameraCard() throws Exception {
        StreamTunnel.install();
        PrimaryCardActivity card = SignedIn.openCard(3);
        return (CameraSolutionCardFragment) card.getCurrentDetailFragment();
    }

    @Test
    public void cameraTileOpensTheLiveViewOnTheCloudsStream() throws Exception {
        CameraSolutionCardFragment camera = openCameraCard();

        assertTrue(SignedIn.cloud.requests.contains("GET /api/Cameras/cam-2001-1/StreamingOn?cameraKind=3"));
        assertEquals(1, StreamTunnel.connects.size());
        String connect = StreamTunnel.connects.get(0);
        assertTrue(connect, connect.contains("rtsp-tunnel.example/cam-2001-1") && connect.contains("tunnel-cam-2001-1"));
        assertEquals("BeforeStreaming", camera.liveView.getPlayerState());
        assertEquals(View.GONE, camera.retryLayout.getVisibility());
    }

    @Test
    public void withoutAStreamTheCardOffersARetry() throws Exception {
        com.google.gson.JsonElement stream = SignedIn.cloud.data.getAsJsonArray("cameraStreams").remove(0);
        CameraSolutionCardFragment camera;
        try {
            camera = openCameraCard();
        } finally {
            SignedIn.cloud.data.getAsJsonArray("cameraStreams").add(stream);
        }

        assertTrue(StreamTunnel.connects.isEmpty());
        assertEquals(View.VISIBLE, camera.retryLayout.getVisibility());
        assertEquals("Camera live feed uri error.", camera.retryText.getText().toString());
    }
}
