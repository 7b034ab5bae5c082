/*
 * Shows a snapshot progress dialog. On its first view creation it plays a shutter sound and asks
 * GarmetraSdkWrapper for a snapshot, passing itself as the SnapshotListener. A bitmap goes to a
 * SnapshotSaveTask run by a DialogController. A null bitmap or a failure is reported through
 * listener, which is cast to CameraSolutionCardFragment. The instance is retained across
 * recreation, so snapshotRequested persists and the request is made once per instance.
 */
package app.liveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.async.DialogController;
import app.camera2.CameraSolutionCardFragment;
import app.context.AppContext;
import app.livestream.GarmetraSdkWrapper;
import app.livestream.SnapshotListener;

import com.honeywell.android.lyric.R;

import java.io.File;

/**
 * Snapshot DialogFragment
 *
 */
public class SnapshotDownloadFragment extends BaseBottomSheetDialog implements SnapshotListener {
    /**
     * Status listener
     */
    public SnapshotErrorListener listener;

    /**
     * Set once the shutter sound and the snapshot request have run for this instance
     */
    private boolean snapshotRequested;


    /**
     * Lets the media scanner pick up a saved snapshot.
     *
     * @param fragment {@link SnapshotDownloadFragment} reference
     * @param fileName path of stored snapshot
     */
    public static void scanMediaFile(SnapshotDownloadFragment fragment, String fileName) {
        // Skipped once the fragment is detached, since the save can finish after the dialog is
        // gone; the scan uses the application context with no MIME types or callback.
        if (fragment.isAdded()) {
            File file = new File(fileName);
            Context context = AppContext.instance.getContext();
            MediaScannerConnection.scanFile(context, new String[]{file.toString()},
                    null, null);
        }
    }

    /**
     * On Snapshot failed notify user with error message
     */
    @Override
    public void onSnapshotFailed() {
        if (null != listener) {
            // No message is shown when listener is null; a non-null listener must be a
            // CameraSolutionCardFragment.
            String resultMessage = getString(R.string.camera_downloaded_snapshot_error);
            ((CameraSolutionCardFragment) listener).showSnapshotResult(resultMessage);
        }
    }

    /**
     * Store downloaded file into external storage
     *
     * @param bitmap Image
     */
    @Override
    public void onSnapshotReady(final Bitmap bitmap) {
        // A null bitmap takes the same path as a failed snapshot.
        if (bitmap == null) {
            onSnapshotFailed();
        } else {
            SnapshotSaveTask snapshotSaveTask = new SnapshotSaveTask(this, bitmap);
            String deviceName = getString(R.string.notification_lyric_title);
            // Prefix and controller must be set before execute, since the task builds the file
            // name from the prefix and setValue later clears the controller.
            snapshotSaveTask.fileNamePrefix = deviceName;
            snapshotSaveTask.dialogController = new DialogController(this, 14, snapshotSaveTask);
            snapshotSaveTask.dialogController.execute();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Keeping the instance over configuration changes preserves snapshotRequested, so
        // onViewCreated takes no second snapshot when the view is rebuilt.
        setRetainInstance(true);
        heightOverride = getArguments().getInt("FeatureFrag.Height");
        widthOverride = getArguments().getInt("FeatureFrag.Width");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this dialog
        View settingView = inflater.inflate(R.layout.camera_snapshot_download_progress, container, false);
        TextView snapshotProgressText = settingView.findViewById(R.id.camera_snapshot_progress_text);
        ImageView audioImageView = settingView.findViewById(R.id.camera_snapshot_progress_audio_image);
        TextView snapshotProgressResultText = settingView.findViewById(R.id.camera_snapshot_progress_result_text);
        Button snapshotProgressCancelButton = settingView.findViewById(R.id.camera_snapshot_progress_cancel_button);
        settingView.findViewById(R.id.camera_progress_download_root);


        return settingView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            getView().setBackgroundColor(Color.WHITE);
        }

        // Stops the sound and the request from repeating when the view is recreated.
        if (snapshotRequested) {
            return;
        }
        snapshotRequested = true;

        AudioManager audio = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // play the shutter sound unless notification volume is muted
        if (audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            // MediaPlayer.create returns null when the sound cannot be opened; the snapshot then
            // still proceeds, silently.
            MediaPlayer player = MediaPlayer.create(getActivity(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (player != null) {
                player.start();
                // The player releases itself on completion, so nothing here keeps a reference to
                // it.
                player.setOnCompletionListener(new ReleaseOnCompletionListener());

            }
        }

        // The result arrives later through onSnapshotReady or onSnapshotFailed on this fragment.
        GarmetraSdkWrapper.instance.takeSnapshot(this, false);
    }
}
