package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.camera.overlay.MessageDialogFragment;
import app.face4.FaceEnrollmentFragment;
import app.face4.FaceNamingFragment;
import app.face4.LanteViaFragment;

import com.google.gson.JsonParser;
import com.honeywell.granite.videosolution.diy.faceRecognition.presentation.activity.DiyFaceRecognitionFlowPresenterActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 63, faces: camera settings, face recognition: a known person's page deletes her after confirmation, and the
 * list, read again, shows the free place's add row; a new person named there is created (a blank name is refused),
 * and the flow goes on to capturing the faces.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // Jane's face, the one her row and page show
        SignedIn.cloud.data.getAsJsonArray("persons").get(0).getAsJsonObject().getAsJsonArray("persons").get(0).getAsJsonObject()
                .add("faces", JsonParser.parseString("[{\"faceId\":\"face-1\",\"position\":\"Front\"}]"));
    }

    @Test
    public void personRemovedAndOneAdded() throws Exception {
        SettingsActivity settings = CameraSettingsTest.openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Face recognition face detection");
        SignedIn.settle();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Jane");
        DiyFaceRecognitionFlowPresenterActivity face = SignedIn.follow(SignedIn.nextStarted(3000), DiyFaceRecognitionFlowPresenterActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.layOut(face.getWindow().getDecorView()).contains("Jane"));

        SignedIn.cloud.requests.clear();
        SignedIn.clickText(face.getWindow().getDecorView(), "Face recognition delete");
        ((MessageDialogFragment) face.getSupportFragmentManager().findFragmentByTag("DELETE_PERSON")).dialogListener.doPositiveClick();
        SignedIn.settle();
        assertEquals("DELETE /api/v1/locations/2001/persons/person-1", SignedIn.cloud.requests.get(0));
        assertTrue(face.isFinishing());
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, 0, null);
        SignedIn.settle();
        List<String> shown = SignedIn.layOut(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("John") && !shown.contains("Jane"));

        // the add row, now that a place is free
        LanteViaFragment faces = (LanteViaFragment) settings.getCurrentDetailFragment();
        View add = faces.personViews.get(faces.personViews.size() - 1);
        assertTrue(add.performClick());
        face = SignedIn.follow(SignedIn.nextStarted(3000), DiyFaceRecognitionFlowPresenterActivity.class);
        SignedIn.settle();
        FaceNamingFragment naming = (FaceNamingFragment) face.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        naming.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals(face.getString(com.honeywell.android.lyric.R.string.name_length_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), SignedIn.cloud.requests);
        naming.nameEditText.setText("Ann");
        naming.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals(List.of("POST /api/v1/locations/2001/person {\"name\":\"Ann\"}"), SignedIn.cloud.requests);
        assertTrue(face.getCurrentDetailFragment() instanceof FaceEnrollmentFragment);
        assertTrue(SignedIn.layOut(face.getWindow().getDecorView()).contains("Start capture"));
    }
}
