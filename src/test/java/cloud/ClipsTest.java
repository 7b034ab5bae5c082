/*
 * Covers the camera card's clips against the shared test cloud: list, open, play, download and
 * delete a clip in ClipListActivity, open a clip from the messages list, and cancel a delete.
 * Class setup starts the cloud and deep-copies the first cameraClips entry. The delete test puts
 * the removed clip back from that copy, so a test that runs after it still finds both clips.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera2.AlertsDetailFragment;
import app.camera2.CameraSolutionCardFragment;
import com.honeywell.android.lyric.R;
import app.camera.overlay.MessageDialogFragment;
import app.list2.ActivityLogViewHolder;
import com.honeywell.granite.videosolution.presentation.activity.AlertsDetailActivity;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;

import livestream.StreamTunnel;

import org.junit.BeforeClass;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 62: the camera card lists the clips the cloud has; a clip tapped opens the clip player, which plays it,
 * downloads it and deletes it in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipsTest {

    @BeforeClass
    public static void cloud() throws Exception {
        SignedIn.startCloud();
        // A deep copy, so later changes to the live entry leave the saved one unchanged.
        seeded = SignedIn.cloud.data.getAsJsonArray("cameraClips").get(0).getAsJsonObject().deepCopy();
    }

    private static JsonObject seeded;

    @Test
    public void clipListedPlayedDownloadedDeleted() throws Exception {
        StreamTunnel.install();
        PrimaryCardActivity card = SignedIn.openCard(3);
        CameraSolutionCardFragment camera = (CameraSolutionCardFragment) card.getCurrentDetailFragment();

        RecyclerView clips = camera.clipsRecyclerView;
        assertEquals(2, clips.getAdapter().getItemCount());
        // A RecyclerView creates view holders only after measure and layout; without these two
        // steps, findViewHolderForAdapterPosition would return null.
        clips.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        clips.layout(0, 0, 480, 1600);
        ActivityLogViewHolder first = (ActivityLogViewHolder) clips.findViewHolderForAdapterPosition(0);
        assertTrue(first.thumbnail.performClick());
        // The thumbnail starts the player for a result, so its intent is read from the card's
        // started-for-result record.
        Intent player = shadowOf(card).getNextStartedActivityForResult().intent;
        ClipListActivity list = SignedIn.follow(player, ClipListActivity.class);
        SignedIn.settle();

        assertEquals(2, list.clipRecyclerView.getAdapter().getItemCount());
        View clip = list.clipRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        String played = shadowOf((VideoView) clip.findViewById(R.id.video_player)).getVideoPath();
        // The first row plays clip-2. Its URL carries the camera token and the session and
        // ephemeral keys, and the app must also have posted the clip's own key to ClipKeys.
        assertTrue(played, played.endsWith("/clips/clip-2.mp4?token=cam-token-2001-1&clipkey=session-key-clip-2&pubkey=eph-key-clip-2"));
        assertTrue(SignedIn.cloud.requests.contains("POST /api/Cameras/cam-2001-1/ClipKeys?cameraKind=3 {\"ClipKey\":\"key-clip-2\"}"));

        assertTrue(clip.findViewById(R.id.videolist_item_download_icon).performClick());
        SignedIn.settle();
        DownloadManager downloads = (DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadTaskId is the id the list keeps for its download; it finds the request queued
        // with DownloadManager.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(list.downloadTaskId));
        assertTrue(request.getUri().toString(), request.getUri().toString().contains("/clips/clip-2.mp4?token="));

        assertTrue(clip.findViewById(R.id.videolist_item_delete_icon).performClick());
        // Idling the main looper lets the confirmation dialog show before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialogFragment confirm = (MessageDialogFragment) list.getSupportFragmentManager().findFragmentByTag("Confirmation");
        // Calls the dialog's listener directly in place of tapping its button.
        confirm.dialogListener.doPositiveClick();
        SignedIn.settle();
        assertTrue(SignedIn.cloud.requests.contains("POST /api/Cameras/cam-2001-1/Clips/Remove?cameraKind=3 {\"clipIds\":[\"clip-2\"]}"));
        assertEquals(1, list.clipRecyclerView.getAdapter().getItemCount());
        assertEquals("Clip deleted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject kept = SignedIn.cloud.data.getAsJsonArray("cameraClips").get(0).getAsJsonObject();
        // The stored entry now holds one clip, so the delete reached the cloud's data and not only
        // its log.
        assertEquals(1, kept.getAsJsonArray("cameraClips").size());
        kept.add("cameraClips", seeded.getAsJsonArray("cameraClips").deepCopy()); // the next test finds both clips
        // totalClips is restored with the list, so the count matches the two clips again.
        kept.add("totalClips", seeded.get("totalClips"));
    }

    @Test
    public void clipMessageOpensTheClipsDetail() throws Exception {
        SettingsActivity settings = MessagesTest.openSettingsRow("Messages");
        RecyclerView messages = MessagesTest.laidOut(settings.findViewById(R.id.app_act_log_list_view));
        // Tapping the first message's container starts the clip's detail screen.
        assertTrue(messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_history_msg_container).performClick());
        AlertsDetailActivity detail = SignedIn.follow(SignedIn.nextStarted(5000), AlertsDetailActivity.class);
        SignedIn.settle();

        AlertsDetailFragment clip = (AlertsDetailFragment) detail.getCurrentDetailFragment();
        String played = shadowOf(clip.videoPlayer.videoView).getVideoPath();
        // The message's detail resolves the same clip URL and keys as the clip list does.
        assertTrue(played, played.endsWith("/clips/clip-2.mp4?token=cam-token-2001-1&clipkey=session-key-clip-2&pubkey=eph-key-clip-2"));
    }

    @Test
    public void clipDeleteCancelledSendsNothing() throws Exception {
        StreamTunnel.install();
        PrimaryCardActivity card = SignedIn.openCard(3);
        RecyclerView clips = ((CameraSolutionCardFragment) card.getCurrentDetailFragment()).clipsRecyclerView;
        // Lays out the list so that its first view holder exists before it is tapped.
        SignedIn.layOut(clips);
        assertTrue(((ActivityLogViewHolder) clips.findViewHolderForAdapterPosition(0)).thumbnail.performClick());
        ClipListActivity list = SignedIn.follow(shadowOf(card).getNextStartedActivityForResult().intent, ClipListActivity.class);
        SignedIn.settle();

        View clip = list.clipRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(clip.findViewById(R.id.videolist_item_delete_icon).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        ((MessageDialogFragment) list.getSupportFragmentManager().findFragmentByTag("Confirmation")).dialogListener.doNegativeClick();
        SignedIn.settle();
        // The negative button sends no remove request and leaves both rows in place.
        assertFalse(SignedIn.cloud.requests.toString().contains("Clips/Remove"));
        assertEquals(2, list.clipRecyclerView.getAdapter().getItemCount());
    }
}
