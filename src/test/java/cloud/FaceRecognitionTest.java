/*
 * Drives the face-recognition flow from the camera settings against the shared test cloud in
 * SignedIn, and checks both the requests the app sends and the people list the cloud keeps. Class
 * setup gives the first person one face and takes a snapshot of the persons array. Before each
 * test the snapshot is copied back, so a deletion or addition in one test does not carry into the
 * next. Each test opens the flow through CameraSettingsTest.openCameraSettings, follows each
 * started activity with SignedIn.follow, and calls SignedIn.settle after each action so queued
 * work and cloud replies finish before anything is asserted. The FrontCamera shadow replaces
 * Camera.takePicture so that the capture loop receives real JPEG bytes.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.camera.overlay.MessageDialogFragment;
import app.face4.FaceEnrollmentFragment;
import app.face4.FaceNamingFragment;
import app.face4.PeopleDetectionFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.honeywell.granite.videosolution.diy.faceRecognition.presentation.activity.DiyFaceRecognitionFlowPresenterActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 63, faces: camera settings, face recognition: a known person's page deletes her after confirmation, and the
 * list, read again, shows the free place's add row; a new person named there is created (a blank name is refused),
 * and the flow goes on to capturing the faces; a new person's faces captured in each pose, sent, and the person listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceRecognitionTest.FrontCamera.class)
public class FaceRecognitionTest {

    /** The phone's front camera (the device's part): a picture it takes shows the face before it. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * Each shot hands the jpeg callback a compressed image at once. The shutter, raw and
         * postview callbacks are never called, and the jpeg callback gets null as its camera
         * argument.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // The 64 by 64 bitmap gets an oval in the box from (16,8) to (48,56), a shape 32 wide
            // and 48 high centred across the picture, so the image is not blank.
            Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            new Canvas(picture).drawOval(16, 8, 48, 56, new Paint());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 90 JPEG. These bytes are the picture the app receives, and the loop below
            // expects them to reach the uploads' image fields.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Starting persons array, taken after the first person's face is added. Tests get only deep
     * copies of it, so their edits never change it.
     */
    private static JsonArray people;

    @BeforeClass
    public static void cloud() throws Exception {
        // persons() reads SignedIn.cloud.data, so the cloud must be started before the face is
        // added.
        SignedIn.startCloud();
        // Jane's face, the one her row and page show
        persons().get(0).getAsJsonObject().add("faces", JsonParser.parseString("[{\"faceId\":\"face-1\",\"position\":\"Front\"}]"));
        // A deep copy, so later edits made through persons() on the live array leave the snapshot
        // unchanged.
        people = persons().deepCopy();
    }

    /** Each test starts with Jane and John. */
    @Before
    public void bothPeople() {
        // Replaces the whole "persons" member of the first entry with a fresh copy. This undoes an
        // earlier test's removal (facesCapturedAndSent drops the second person) and any person the
        // cloud created.
        SignedIn.cloud.data.getAsJsonArray("persons").get(0).getAsJsonObject().add("persons", people.deepCopy());
    }

    /**
     * Follows the top-level "persons" array to its first object and returns that object's own
     * "persons" array. It is the live array, so changes made to it are what the cloud serves next.
     */
    private static JsonArray persons() {
        return SignedIn.cloud.data.getAsJsonArray("persons").get(0).getAsJsonObject().getAsJsonArray("persons");
    }

    @Test
    public void personRemovedAndOneAdded() throws Exception {
        SettingsActivity settings = CameraSettingsTest.openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Face recognition face detection");
        SignedIn.settle();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Jane");
        // The row tap starts the face activity; SignedIn.follow builds the activity that
        // nextStarted reports.
        DiyFaceRecognitionFlowPresenterActivity face = SignedIn.follow(SignedIn.nextStarted(3000), DiyFaceRecognitionFlowPresenterActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.layOut(face.getWindow().getDecorView()).contains("Jane"));

        // Cleared so that index 0 below is the delete call and not one of the list reads made
        // while opening.
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(face.getWindow().getDecorView(), "Face recognition delete");
        ((MessageDialogFragment) face.getSupportFragmentManager().findFragmentByTag("DELETE_PERSON")).dialogListener.doPositiveClick();
        SignedIn.settle();
        // The delete names location 2001 and the first person's id, person-1.
        assertEquals("DELETE /api/v1/locations/2001/persons/person-1", SignedIn.cloud.requests.get(0));
        assertTrue(face.isFinishing());
        // The face activity is finishing, so settings is given its result by hand, with code 0
        // (RESULT_CANCELED) and no data. After that the shown list no longer contains the deleted
        // person.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, 0, null);
        SignedIn.settle();
        List<String> shown = SignedIn.layOut(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("John") && !shown.contains("Jane"));

        // the add row, now that a place is free
        PeopleDetectionFragment faces = (PeopleDetectionFragment) settings.getCurrentDetailFragment();
        // The add row is the last entry of personViews. It appears only when a place is free,
        // which the deletion just made.
        View add = faces.personViews.get(faces.personViews.size() - 1);
        assertTrue(add.performClick());
        face = SignedIn.follow(SignedIn.nextStarted(3000), DiyFaceRecognitionFlowPresenterActivity.class);
        SignedIn.settle();
        FaceNamingFragment naming = (FaceNamingFragment) face.getCurrentDetailFragment();
        SignedIn.cloud.requests.clear();
        // Done pressed with the name still empty: the app shows the zero-length toast and sends
        // nothing, as the next two asserts check.
        naming.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        assertEquals(face.getString(com.honeywell.android.lyric.R.string.name_length_zero), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), SignedIn.cloud.requests);
        naming.nameEditText.setText("Ann");
        naming.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        // The create request carries only the name. After it, the flow moves from the naming
        // fragment to the enrollment fragment.
        assertEquals(List.of("POST /api/v1/locations/2001/person {\"name\":\"Ann\"}"), SignedIn.cloud.requests);
        assertTrue(face.getCurrentDetailFragment() instanceof FaceEnrollmentFragment);
        assertTrue(SignedIn.layOut(face.getWindow().getDecorView()).contains("Start capture"));
    }

    /** A person with no faces yet (Jane before any capture) opens on her page. */
    @Test
    public void personWithoutFacesOpened() throws Exception {
        // Empties the first person's faces for this test only; bothPeople restores them before the
        // next test.
        persons().get(0).getAsJsonObject().add("faces", new JsonArray());
        SettingsActivity settings = CameraSettingsTest.openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Face recognition face detection");
        SignedIn.settle();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Jane");
        DiyFaceRecognitionFlowPresenterActivity face = SignedIn.follow(SignedIn.nextStarted(3000), DiyFaceRecognitionFlowPresenterActivity.class);
        SignedIn.settle();
        assertTrue(SignedIn.layOut(face.getWindow().getDecorView()).contains("Jane"));
    }

    @Test
    public void facesCapturedAndSent() throws Exception {
        // Removing the second person frees a place, so the add row is the last entry of
        // personViews.
        persons().remove(1); // a place free
        SettingsActivity settings = CameraSettingsTest.openCameraSettings();
        SignedIn.clickText(settings.getWindow().getDecorView(), "Face recognition face detection");
        SignedIn.settle();
        PeopleDetectionFragment faces = (PeopleDetectionFragment) settings.getCurrentDetailFragment();
        assertTrue(faces.personViews.get(faces.personViews.size() - 1).performClick());
        DiyFaceRecognitionFlowPresenterActivity face = SignedIn.follow(SignedIn.nextStarted(3000), DiyFaceRecognitionFlowPresenterActivity.class);
        SignedIn.settle();
        FaceNamingFragment naming = (FaceNamingFragment) face.getCurrentDetailFragment();
        naming.nameEditText.setText("Ann");
        naming.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
        // the person the cloud made, with the id it gave her
        String ann = persons().get(persons().size() - 1).getAsJsonObject().get("personId").getAsString();
        assertEquals("Ann", persons().get(persons().size() - 1).getAsJsonObject().get("name").getAsString());

        // the phone's front camera, allowed; its preview's surface made as the capture starts
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is registered as front-facing and CAMERA is granted, so the enrollment can
        // open a front camera when capture starts.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(face.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FaceEnrollmentFragment capture = (FaceEnrollmentFragment) face.getCurrentDetailFragment();
        // Cleared so the collection below holds only requests made from the capture onward.
        SignedIn.cloud.requests.clear();
        SignedIn.clickText(face.getWindow().getDecorView(), "Start capture");
        // The fake holder creates no surface by itself, so surfaceCreated is called on each
        // registered callback to start the preview. Looping over a copy keeps the loop valid if a
        // callback adds or removes callbacks.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(capture.cameraPreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        // each pose's guide and timer, its picture sent; then the person read again
        for (int i = 0; i < 120 && !SignedIn.texts(face.getWindow().getDecorView()).contains("Done"); i++) {
            // Robolectric runs a view's animation from when it is set, and drops one started again after (the next
            // pose's guide hairs); the phone runs it when it next draws: set it anew
            for (View hair : List.of(capture.horArc, capture.verArc)) {
                // Only an animation that is set but not yet started is set again, which makes
                // Robolectric run it. A running or finished animation is left alone.
                if (hair.getAnimation() != null && !hair.getAnimation().hasStarted()) {
                    hair.setAnimation(hair.getAnimation());
                }
            }
            // Each pass moves the main looper one second of fake time, so the pose timers fire,
            // then sleeps 50 ms of real time for work off the main thread. The loop ends when
            // "Done" appears or after 120 passes, about two minutes of fake time.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        List<String> sent = new ArrayList<>();
        for (String request : SignedIn.cloud.requests) {
            // Only person requests are kept. An image field, where present, must begin with the
            // prefix checked, and is then cut out so the comparison below does not depend on the
            // picture's bytes.
            if (request.contains("/persons/")) { // the dashboard's refreshes went on meanwhile
                assertTrue(request, !request.contains("\"image\"") || request.contains("\"image\":\"/9j/"));
                sent.add(request.replaceAll(",\"image\":\"[^\"]*\"", ""));
            }
        }
        // Five uploads are expected in the order Left, Top, Right, Bottom, Straight, then one read
        // of the new person.
        String upload = "POST /api/v1/locations/2001/persons/" + ann + "/faces {\"position\":\"";
        assertEquals(List.of(upload + "Left\"}", upload + "Top\"}", upload + "Right\"}", upload + "Bottom\"}", upload + "Straight\"}",
                "GET /api/v1/locations/2001/persons/" + ann), sent);
        List<String> shown = SignedIn.texts(face.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Ann", "Face recognition add face success")));

        SignedIn.clickText(face.getWindow().getDecorView(), "Done");
        assertTrue(face.isFinishing());
        // Here settings gets the face activity's own result code, not a fixed 0 as in the deletion
        // test.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, shadowOf(face).getResultCode(), null);
        SignedIn.settle();
        assertTrue(SignedIn.layOut(settings.getWindow().getDecorView()).contains("Ann"));
    }
}
