/*
 * Shows one camera's clips in a vertical list where each row holds its own player, starting at the
 * position passed in the launching intent. onCreate finds the clip collection by camera id, picks
 * a subset by tag and hands it to the adapter. When a row attaches its player, the activity makes
 * it current, resets the view-tracking event and requests a clip key. The reply in
 * onCameraClipKeyPairReceived either starts playback or, when isDownloading was set first,
 * enqueues a download. Deletion is split the same way: onErrorCode stores the index and asks for
 * confirmation, and onClipsDeleted later updates the list from that index.
 */
package com.honeywell.granite.videosolution.presentation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.cliplist.ClipDeleteDialogHandler;
import app.cliplist.ClipListTask;

import app.ui.list.CountryClipAdapter;

import app.analytics.device.AmplitudeEventBase;

import events.EventBus;

import callbacks.DownloadCallback;

import app.camera.CameraType;

import app.camera.api.CameraClipApi;
import app.camera.api.CameraResponseHandler;

import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipId;
import clip.ClipItem;
import clip.ClipStatus;

import app.analytics.ClipKind;
import app.analytics.ClipViewedKey;

import app.list2.ClipCallbackHolder;
import app.list2.VideoClipHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.videosolution.model.ClipType;
import com.honeywell.granite.videosolution.presentation.view.SmoothScrollLinearLayoutManager;

import androidx.core.app.ActivityCompat;

import clip.ClipCollection;
import app.card.KeyValue;

import dialog.DialogParams;

import app.download.DownloadHelper;
import app.download.DownloadPollTask;
import app.download.MediaType;

import app.errors.ErrorException;
import app.errors.ErrorType;

import camera.diy.flow.DiyCameraEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import listeners.CameraClipListener;
import listeners.ClipDeleteListener;

import logging.Logger2;

import app.deviceflow.LogUtils;

import org.json.JSONException;

import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import dial.PermissionUtils;

import app.liveview.VideoPlayerCallback;

import app.tasks2.TaskRunnable;

import app.camera.status.AnalyticsKey;
import app.camera.status.ClipEventKey;
import app.camera.status.ClipEventValue;
import app.camera.status.ClipViewKey;
import app.camera.status.ClipViewValue;
import app.camera.status.ClipViewedEvent;
import app.camera.status.ClipViewingEvent;
import app.camera.status.ClipViewingKey;
import app.camera.status.ViewEventKey;

import app.diy3.JsonUtils;

import widget.BleConnectionStatus;

public class ClipListActivity extends BaseActivity implements VideoPlayerCallback, ClipCallbackHolder,
        CameraClipListener, ClipDeleteListener {
    public final String logTag = "ClipListActivity";

    /**
     * Checked in onRequestPermissionsResult, so only the result of this storage request leads on
     * to the download.
     */
    private static final int DOWNLOAD_PERMISSION_REQUEST_CODE = 13;

    public RecyclerView clipRecyclerView;
    public CountryClipAdapter clipAdapter;
    public VideoPlayer videoPlayer;
    /**
     * Raw list indexed by currentPosition, pendingDownloadIndex and pendingDeleteIndex;
     * onClipsLoaded can replace it with the collection's full item list.
     */
    public ArrayList clips;
    public String cameraId;

    /**
     * Handle of the latest clip-key request, whether it was made for playback or for a download;
     * onDestroy resets it.
     */
    public CameraResponseHandler downloadTask;
    public CameraResponseHandler pendingTask;
    /**
     * Id returned by enqueueDownload for the download now being polled.
     */
    public long downloadTaskId;
    public SmoothScrollLinearLayoutManager layoutManager;
    public BleConnectionStatus itemDecoration;
    /**
     * Adapter index of the clip whose player is current; seeded from the intent and moved by
     * onPlayerAttached.
     */
    public int currentPosition;
    /**
     * Must be set before a key request is sent, because onCameraClipKeyPairReceived reads it to
     * choose between downloading and playing.
     */
    public boolean isDownloading;
    public LinearLayout progressBarLayout;
    public CameraOverlayProgressDialog progressDialog;
    public boolean isLastPage;
    public boolean isInitialized = false;
    /**
     * Set when a player attaches and cleared when the stream stops; onVolumeChanged only schedules
     * the next clip while it is true.
     */
    public boolean isPlaybackStarted = false;

    /**
     * Used to track ActionBar.
     */
    public ActionBar actionBar;

    /**
     * Taken from the intent and sent back unchanged as the "pageCount" result extra.
     */
    public int pageCount = 0;
    public int listPosition;
    /**
     * Remembered by requestDownload so the permission callback and the key reply know which clip
     * to fetch.
     */
    public int pendingDownloadIndex;
    /**
     * Set by onErrorCode before the confirmation dialog and read by onClipsDeleted.
     */
    public int pendingDeleteIndex;
    /**
     * Collection found by cameraId; onCreate finishes before any other setup when the lookup gives
     * null.
     */
    public ClipCollection camera;

    public static final int DEFAULT_ITEM_INDEX;

    static {
        DEFAULT_ITEM_INDEX = 0;
    }


    @Override
    public final Toolbar getToolbar() {
        // Returns null; the toolbar from the layout is set as the support action bar in onCreate
        // instead.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // An ErrorException with reason ModelsCleared stops onCreate before any view is set; every
        // other reason is only logged and setup goes on.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException error) {
            if (error.reason == ErrorType.ModelsCleared) {
                Logger2.error(logTag, "Models got cleared, Unable to proceed", error);
                return;
            } else {
                Logger2.exception(error);
            }

        }
        // Lets the user's rotation setting decide the orientation; onBackPressed later forces
        // portrait to leave landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        setContentView(R.layout.activity_clip_list);
        // Keeps the screen awake for as long as this window is shown, so playback is not cut off
        // by the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.camera_clip_player_title);
        ((TextView) toolbar.findViewById(R.id.toolbar_device_name))
                .setText(R.string.camera_clip_display_title);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.close_activity);

        Intent intent = getIntent();
        cameraId = intent.getStringExtra("camera_id");
        currentPosition = intent.getIntExtra("item_selected_position", 0);

        final String clipTag = intent.getStringExtra("clip_tag");
        // The cast assumes whatever the binder holds under this camera id is a ClipCollection.
        camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(cameraId);

        if (camera == null) {
            finish();
            return;
        }
        // Registration is needed for onPostData to get ClipId posts; onDestroy unregisters it.
        EventBus.INSTANCE.register(ClipId.class, this);
        pageCount = intent.getIntExtra("page_count", 0);
        progressBarLayout = findViewById(R.id.camera_root_clips_progress_bar);
        clipRecyclerView = findViewById(R.id.cliplist_recycler_view);

        // Compares the tag case-insensitively with localized strings; a null or unknown tag falls
        // through to the collection's full item list. For example, a tag equal to the new-clips
        // string selects getNewClips.
        if (this.getResources().getString(R.string.camera_solution_card_viewed_clips).equalsIgnoreCase(clipTag)) {
            clips = camera.getViewedClips();
        } else if (this.getResources().getString(R.string.camera_solution_card_new_clips)
                .equalsIgnoreCase(clipTag)) {
            clips = camera.getNewClips();
        } else if (this.getResources().getString(R.string.camera_clips_downloaded).equalsIgnoreCase(clipTag)) {
            clips = camera.getDownloadedClips();
        } else {

            clips = camera.cameraClips.getItems();
        }

        // Marks the starting clip as pending; the size check skips this when the position is past
        // the end, as position 5 with 3 clips would be.
        if (clips != null && clips.size() > currentPosition) {
            ((ClipItem) clips.get(currentPosition)).pending = true;
        }

        layoutManager = new SmoothScrollLinearLayoutManager();
        clipRecyclerView.setLayoutManager(layoutManager);
        clipRecyclerView.setHasFixedSize(true);

        clipAdapter = new CountryClipAdapter(this, clips, cameraId, this);
        clipRecyclerView.setAdapter(clipAdapter);
        itemDecoration = new BleConnectionStatus(clipAdapter);
        // Puts the selected clip at the top of the list with no offset.
        layoutManager.scrollToPositionWithOffset(currentPosition, 0);


        // In portrait the bar and divider decoration are shown; in landscape the bar is hidden and
        // smooth scrolling is turned off. onConfigurationChanged adds and removes the decoration
        // in pairs from this starting state.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionBar.show();
            clipRecyclerView.addItemDecoration(itemDecoration);
        } else {
            actionBar.hide();
            layoutManager.smoothScrollEnabled = false;
        }

        // post queues the task on the main thread, so it runs after onCreate has returned.
        clipRecyclerView.post(new TaskRunnable(21, this));

        clipRecyclerView.addOnScrollListener(new androidx.recyclerview.widget.ListScrollListener(3, this));

        // Starts the viewing timer only for the DIY page type; flushTracking keeps this start time
        // across sends.
        if (camera.currentPage == CameraType.DIY.getTypeID()) {
            ClipViewingEvent.getInstance().startTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Tracking is sent only if a player was attached and the list is not empty, because the
        // reads below index clips at currentPosition.
        if (clips != null && !clips.isEmpty() && videoPlayer != null) {
            if (camera.currentPage == CameraType.DIY.getTypeID()) {
                ClipViewingEvent.getInstance().sendClipViewing();
                String clipTypeText;

                // Any clip type other than MOTION is reported as SOUND.
                if (ClipType.MOTION == ((ClipItem) clips.get(currentPosition)).clipType) {
                    clipTypeText = ClipKind.MOTION.toString();
                } else {
                    clipTypeText = ClipKind.SOUND.toString();
                }
                AmplitudeEventBase clipEvent = app.analytics.ClipViewedEvent.instance;
                ClipCollection device = camera;
                // The CLIP_LENGTH property is filled from the clip's timestamp field.
                long clipLength = ((ClipItem) clips.get(currentPosition)).timestamp;
                String clipStatus = ((ClipItem) clips.get(currentPosition)).status.name();
                clipEvent.putDeviceInfo(device.getDeviceId(), device.deviceType.getValue());
                try {
                    clipEvent.userProperties.put(ClipViewedKey.CLIP_LENGTH.toString(), clipLength);
                    if (clipStatus != null) {
                        clipEvent.userProperties.put(ClipViewedKey.CLIP_STATUS.toString(), clipStatus);
                    }
                    if (clipTypeText != null) {
                        clipEvent.userProperties.put(ClipViewedKey.CLIP_TYPE.toString(), clipTypeText);
                    }
                    // SCRUB_COUNT reports the shared count that onPlaybackPaused increments.
                    clipEvent.userProperties.put(ClipViewedKey.SCRUB_COUNT.toString(), app.analytics.ClipViewedEvent.viewCount);
                } catch (JSONException e) {
                    LogUtils.logError(e, new StringBuilder("toJson():"), e);
                }
                clipEvent.trackEventWithProperties(clipEvent.userProperties);
            } else {
                ClipViewedEvent.getInstance().sendClipViewed();
            }
        }

        // Resets the key-request handlers when the activity goes away.
        if (downloadTask != null) {
            downloadTask.reset();
        }
        if (pendingTask != null) {
            pendingTask.reset();
        }

        EventBus.INSTANCE.unregister(ClipId.class, this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sends the home arrow through onBackPressed so it sets the same result and does the same
        // landscape check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("pageCount", pageCount);
        setResult(RESULT_OK, intent);
        // In landscape, back only rotates to portrait and the activity stays open; a second back
        // in portrait finishes it. The result is set both times.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        String message = "onConfigurationChanged : " + newConfig;
        Logger2.info(logTag, message);
        super.onConfigurationChanged(newConfig);
        // Nothing is changed if the current clip's row is not bound to a holder, not even the
        // action bar or the window flags.
        VideoClipHolder holder = getViewHolder(currentPosition);
        if (holder == null) {
            return;
        }

        // Scrolls again so the current clip stays at the top after the layout changes size.
        layoutManager.scrollToPositionWithOffset(currentPosition, 0);

        holder.videoPlayer.handleOrientationChange(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionBar.hide();
            layoutManager.smoothScrollEnabled = false;
            clipRecyclerView.removeItemDecoration(itemDecoration);
            // API 30 and above hide the status bar through the insets controller; older versions
            // use the fullscreen window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            holder.setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionBar.show();
            layoutManager.smoothScrollEnabled = true;
            clipRecyclerView.addItemDecoration(itemDecoration);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            holder.setFullScreen(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; a null player means no row has
        // attached one, or onVolumeChanged cleared it.
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
    }

    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        // A ClipId post whose id equals cameraId, ignoring case, closes this screen; other ids and
        // other data are ignored.
        if (data instanceof ClipId) {
            ClipId clipId = (ClipId) data;
            if (cameraId.equalsIgnoreCase(clipId.clipId)) {
                finish();
            }
        }
    }

    @Override
    public final void onClipsLoaded(int page, int count, boolean isComplete) {
        // isLastPage becomes true only for a short, incomplete page. For example, 20 clips not
        // complete gives true, while 20 complete or 50 of any kind gives false.
        if (count < 50 && !isComplete) {
            isLastPage = true;
        } else {
            isLastPage = false;
        }
        Logger2.log("onCameraVideoClipReceived");
        progressBarLayout.setVisibility(View.GONE);
        // When the collection has visible clips, the list and the adapter switch to the full item
        // list, whatever tag chose the first subset; with none visible the current list stays.
        if (camera.getVisibleCount() != 0) {
            CircularList items = camera.cameraClips.getItems();
            clips = items;
            if (clipAdapter != null && items != null) {
                clipAdapter.clips = items;
                clipAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onClipsError() {
        isLastPage = false;
        Logger2.log("onCameraVideoClipError");
        progressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onCameraClipKeyPairReceived(KeyValue keyPair) {
        Logger2.debug(logTag, "onCameraClipKeyPairReceived : ");
        // With no player and no download pending, the key is dropped.
        if (videoPlayer != null && !isDownloading) {
            String videoUrl = CameraClipApi.getCameraClipUrl2(
                    ((ClipItem) clips.get(currentPosition)).thumbnailUrl, keyPair, camera);
            videoPlayer.startPlayback(videoUrl);
            Logger2.debug(logTag, "onCameraClipKeyPairReceived : playVideo :");
        } else if (isDownloading) {
            // The flag is cleared before the URL is built, so a later key reply goes to playback
            // again.
            isDownloading = false;
            String videoUrl = CameraClipApi.getCameraClipUrl2(((ClipItem) clips
                    .get(pendingDownloadIndex)).thumbnailUrl, keyPair, camera);
            Logger2.debug(logTag, "onCameraClipKeyPairReceived : startDownload");
            // The download is enqueued only if a progress dialog exists; startDownload and the
            // permission grant both create one before they request the key.
            if (progressDialog != null) {
                progressDialog.cancelListener = new com.google.firebase.crashlytics.TaggedCallback(16, this);
                DownloadHelper downloadHelper = DownloadHelper.instance;
                long taskId = downloadTaskId = downloadHelper.enqueueDownload(videoUrl, MediaType.VIDEO);
                final DownloadCallback downloadListener = new DownloadCallback(15, this);
                // Poll the download progress every 10 ms
                (downloadHelper.timer = new Timer()).schedule(
                        new DownloadPollTask(downloadHelper, taskId, downloadListener), 0L, 10L);
            }
        }
    }

    @Override
    public final int getRetryCount(int position, String errorCode) {
        // Always reports zero retries.
        return 0;
    }


    @Override
    public final void onErrorCode(int position) {
        // Stores the index first, because the deletion outcome arrives later through
        // onClipsDeleted or onDeleteFailed.
        pendingDeleteIndex = position;
        DialogParams params = new DialogParams();
        params.title = getString(R.string.clip_deletion_header);
        params.message = getString(R.string.clip_deletion_message);
        DialogButton neutralButton = new DialogButton(getString(R.string.dialog_ok_button),
                getString(R.string.dialog_cancel_button), null);
        // One DialogButton carries both the OK and the cancel labels.
        params.buttons = (neutralButton);
        MessageDialogFragment dialogFragment = MessageDialogFragment
                .newInstance(params);
        dialogFragment.dialogListener = new ClipDeleteDialogHandler(this, dialogFragment, 1);

        // Non-cancelable, so the dialog closes only through one of its buttons.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "Confirmation", true);
    }

    @Override
    public final int onClipChannel(int position, String clipStatus) {
        // Always returns 0.
        return 0;
    }

    @Override
    public final String onClipRegistered(int position, String clipTag) {
        // Always returns null.
        return null;
    }

    @Override
    public final void onPlaybackPaused() {
        // For the DIY page type each call adds one to the viewing event's scrubCount and to the
        // shared viewCount.
        if (camera.currentPage == CameraType.DIY.getTypeID()) {
            ClipViewingEvent.getInstance().scrubCount++;
            app.analytics.ClipViewedEvent.viewCount++;
        }
    }

    @Override
    public final void onClipsEmpty() {

    }

    @Override
    public final void onStreamStarted() {
        // For the DIY page type each call adds one to the viewing event's pauseCount.
        if (camera.currentPage == CameraType.DIY.getTypeID()) {
            ClipViewingEvent.getInstance().pauseCount++;
        }
    }

    @Override
    public final void onStreamStopped() {
        isPlaybackStarted = false;
    }


    @Override
    public final void onProgress(int position) {
        String message = JsonUtils.concat("onPlaybackStart : ", position);
        Logger2.debug(logTag, message);
        camera.updateClipStatus(((ClipItem) (clips.get(
                position))).clipId, ClipStatus.VIEWED);
    }


    @Override
    public final void onPlayerAttached(VideoPlayer player) {

        String message = "onPlaybackButtonClicked videoPlayer new Position : " + player.getItemIndex();
        Logger2.debug(logTag, message);

        // The old player is stopped only while it is still at currentPosition, and tracking is
        // flushed only when the new player is for a different clip. For example, old 2 and new 3
        // flushes and stops; old 2 and new 2 only stops.
        if (videoPlayer != null && videoPlayer.getItemIndex() == currentPosition) {

            String message1 = "onPlaybackButtonClicked old Position : " + videoPlayer.getItemIndex();
            Logger2.debug(logTag, message1);

            /**
             * Check if clip is same or not.
             */

            if (currentPosition != player.getItemIndex()) {
                flushTracking();
            }
            videoPlayer.stopPlayback();
        }
        currentPosition = player.getItemIndex();

        isPlaybackStarted = true;
        videoPlayer = player;
        // Cleared so that the key requested below starts playback and is not sent to a download.
        isDownloading = false;

        if (camera.currentPage == CameraType.DIY.getTypeID()) {
            ClipViewingEvent viewingEvent = ClipViewingEvent.getInstance();
            ClipItem clip = (ClipItem) clips.get(currentPosition);
            ClipCollection clipCamera = camera;
            // The DIY tags are reset only when currentPage equals 1; every tag starts as NA or
            // "0".
            if (clipCamera != null && clipCamera.currentPage == 1) {
                viewingEvent.reset();
                viewingEvent.clip = clip;
                viewingEvent.camera = clipCamera;
                viewingEvent.eventType = DiyCameraEvent.CLIP_VIEWED;
                viewingEvent.tags.put(ClipEventKey.CLIP_TRIGGER_KEY, ClipEventValue.NA.toString());
                viewingEvent.tags.put(ClipEventKey.CLIP_LENGTH_KEY, String.valueOf(0));
                viewingEvent.tags.put(ClipEventKey.TIME_RECORDED_KEY, ClipEventValue.NA.toString());
                viewingEvent.tags.put(ClipViewingKey.CLIP_TYPE_KEY, ClipEventValue.NA.toString());
                viewingEvent.tags.put(ClipViewingKey.PAUSE_COUNT_KEY, String.valueOf(0));
                viewingEvent.tags.put(ClipViewingKey.SCRUB_COUNT_KEY, String.valueOf(0));
                viewingEvent.tags.put(ClipViewingKey.SAVED_KEY, ClipEventValue.NA.toString());
                viewingEvent.tags.put(ClipViewingKey.TOTAL_DURATION_KEY, String.valueOf(0));
                viewingEvent.tags.put(ClipViewingKey.VIEW_DURATION_KEY, String.valueOf(0));
                viewingEvent.tags.put(ViewEventKey.GEOFENCE_KEY, ClipEventValue.NA.toString());
                viewingEvent.tags.put(ViewEventKey.DEVICE_TYPE, ClipEventValue.NA.toString());
                viewingEvent.tags.put(ClipViewingKey.FULL_SCREEN_KEY, ClipEventValue.NA.toString());
            }
        } else {
            ClipViewedEvent viewedEvent = ClipViewedEvent.getInstance();
            ClipItem clip = (ClipItem) clips.get(currentPosition);
            // Other page types reset the viewed event to this clip with NA trigger and timestamp
            // and a zero view duration.
            viewedEvent.reset();
            viewedEvent.clip = clip;
            viewedEvent.eventType = DiyCameraEvent.DAS_CAMERA_VIDEO_CLIP_VIEWED;
            viewedEvent.tags.put(ClipViewKey.CLIP_TRIGGER_KEY, ClipViewValue.NA.toString());
            viewedEvent.tags.put(ClipViewKey.TIMESTAMP, ClipViewValue.NA.toString());
            viewedEvent.tags.put(ClipViewKey.VIEW_DURATION_KEY, String.valueOf(0));
        }
        // The reply arrives in onCameraClipKeyPairReceived or onCameraClipKeyPairFailed.
        downloadTask = CameraClipApi.requestClipKey(cameraId,
                ((ClipItem) clips.get(currentPosition)).clipPath, this);
    }


    @Override
    public final void onVolumeChanged(int position) {
        // Dropping the player means a late key reply cannot start playback and onPause has nothing
        // to stop.
        videoPlayer = null;

        if (isPlaybackStarted) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Schedules a ClipListTask with this position after one second, only if a later
                // clip exists. For example, position 3 of 5 schedules one and position 4 of 5 does
                // not.
                if (position + 1 < clips.size()) {
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(new ClipListTask(this, position, 0), 1000L);
                }
            }
        }
        flushTracking();
    }


    public final void flushTracking() {
        // Reads the start time before sending and writes it back afterwards, so it is unchanged
        // whatever sendClipViewing does to it.
        long startTime = ClipViewingEvent.getInstance().startTime;
        if (camera.currentPage == CameraType.DIY.getTypeID()) {
            ClipViewingEvent.getInstance().sendClipViewing();
            ClipViewingEvent.getInstance().startTime = startTime;
        } else {
            ClipViewedEvent.getInstance().sendClipViewed();
        }
    }

    /**
     * Get view holder by position.
     */
    public final VideoClipHolder getViewHolder(int position) {
        // Returns null when the position has no bound holder, for example when it is scrolled far
        // off screen; the cast assumes every row holder is a VideoClipHolder.
        VideoClipHolder holder = (VideoClipHolder) clipRecyclerView
                .findViewHolderForAdapterPosition(position);
        return holder;
    }

    /**
     * Play video at given position.
     */
    public final void playVideoAtIndex(int position) {
        String message = JsonUtils.concat("playVideoAtIndex : ", position);
        Logger2.debug(logTag, message);
        // A position past the end is ignored. A bound row starts playing; an unbound last row sets
        // the result and finishes. For example, with 5 clips an unbound position 4 closes the
        // screen.
        if (position < clips.size()) {
            VideoClipHolder holder = getViewHolder(position);
            if (holder != null) {
                holder.videoPlayer.onPlaybackStarted();
            } else if (position == clips.size() - 1) {
                setPageCountResult();
                finish();
            }
        }

    }

    /**
     * Check storage permission and download clip.
     */
    public final void requestDownload(int position) {
        // Stored before any permission request, because onRequestPermissionsResult reads this
        // index later.
        pendingDownloadIndex = position;
        boolean isPermissionGranted = true;
        // From API 29 the download starts at once; older versions need WRITE_EXTERNAL_STORAGE
        // first, and when it is missing the download waits for the permission callback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startDownload(position);
        } else {
            String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!PermissionUtils.hasPermission(this, permissions[0])) {
                isPermissionGranted = false;
                requestPermissions(permissions, DOWNLOAD_PERMISSION_REQUEST_CODE);
            }
            if (isPermissionGranted) {
                startDownload(position);
            }
        }
    }

    @Override
    public final void onStateChanged(int position) {
        // Forwards the position to requestDownload.
        requestDownload(position);
    }

    @Override
    public final void onRetry() {
        // For the DIY page type, records full screen on the viewing event and sets the FULLSCREEN
        // property; other page types do nothing.
        if (camera.currentPage == CameraType.DIY.getTypeID()) {
            ClipViewingEvent.getInstance().fullScreenState = ClipEventValue.YES.toString();
            AmplitudeEventBase clipEvent = app.analytics.ClipViewedEvent.instance;
            try {
                clipEvent.userProperties.put(ClipViewedKey.FULLSCREEN.toString(), true);
            } catch (JSONException e) {
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
        }
    }

    public final void startDownload(int position) {
        // The dialog and the flag are set before the key request, because the reply needs both to
        // take the download branch.
        progressDialog = CameraOverlayProgressDialog.newInstance(
                getString(R.string.camera_solution_card_downloading_video_text), true);
        progressDialog.show(getSupportFragmentManager(), "CameraOverlayProgressDialogFragment.TAG");
        isDownloading = true;
        downloadTask = CameraClipApi
                .requestClipKey(cameraId, ((ClipItem) clips.get(position)).clipPath, this);
    }

    /**
     * Sets the same "pageCount" result as onBackPressed, for the paths that call finish directly.
     */
    public final void setPageCountResult() {
        Intent intent = new Intent();
        String message = "No of pages loaded : " + pageCount;
        Logger2.debug(logTag, message);
        intent.putExtra("pageCount", pageCount);
        setResult(RESULT_OK, intent);
    }

    @Override
    public final void onDeleteFailed() {

        // Closes any progress dialog before showing a failure notice with only an OK button.
        if (progressDialog != null) {
            progressDialog.dismissLinkedDialogs();
        }

        DialogParams params = new DialogParams();
        params.title = this.getString(R.string.clip_deletion_failure_header);
        params.message = this.getString(R.string.clip_deletion_failure_message);
        {
            DialogButton neutralButton = new DialogButton(
                    this.getString(R.string.dialog_ok_button), null, null);
            params.buttons = neutralButton;
        }
        MessageDialogFragment dialogFragment = MessageDialogFragment
                .newInstance(params);
        dialogFragment.dialogListener = new ClipDeleteDialogHandler(this, dialogFragment, 2);

        dialogFragment.setCancelable(false);
        dialogFragment.show(this.getSupportFragmentManager(), "clipFailure", true);

    }

    @Override
    public final void onClipsDeleted() {
        ClipCollection clipCamera = camera;
        // Removes the clip from the collection when present and from the adapter's list at
        // pendingDeleteIndex.
        String clipId = ((ClipItem) (clips.get(pendingDeleteIndex))).clipId;
        if (clipCamera.cameraClips.isExists(clipId)) {
            clipCamera.cameraClips.remove(clipId);
        }
        CountryClipAdapter adapter = clipAdapter;
        int newSelectedItemPos = pendingDeleteIndex;
        ((List) adapter.clips).remove(newSelectedItemPos);
        adapter.notifyItemRemoved(newSelectedItemPos);
        boolean isEmpty = ((List) adapter.clips).isEmpty();
        Object adapterListener = adapter.listener;
        if (!isEmpty) {
            // The selection stays at the same index, which now holds the next clip, or moves back
            // one when the last clip was deleted. For example, deleting index 3 of 4 selects 2,
            // and deleting index 1 of 4 selects 1.
            if (((List) adapter.clips).size() <= newSelectedItemPos) {
                newSelectedItemPos--;
            }
            Iterator iterator = ((List) adapter.clips).iterator();
            while (iterator.hasNext()) {
                ((ClipItem) iterator.next()).pending = false;
            }
            ((ClipItem) ((List) adapter.clips).get(newSelectedItemPos)).pending = true;
            adapter.notifyDataSetChanged();
            // The adapter's listener is cast to ClipListActivity, and a ClipListTask for the new
            // selection is posted after 50 ms.
            ClipCallbackHolder listener = (ClipCallbackHolder) adapterListener;
            if (listener != null) {
                ClipListActivity activity = (ClipListActivity) listener;
                Handler handler = new Handler(activity.getMainLooper());
                handler.postDelayed(new ClipListTask(activity, newSelectedItemPos, 2), 50L);
            }
        } else {
            // With no clips left, the result is set and the screen finishes.
            ClipCallbackHolder listener = (ClipCallbackHolder) adapterListener;
            if (listener != null) {
                ClipListActivity activity = (ClipListActivity) listener;
                activity.setPageCountResult();
                activity.finish();
            }
        }

        ClipCollection deletedFrom = camera;
        // Adds one to the collection's excludedCount for each deletion handled here.
        deletedFrom.excludedCount++;
        String message = "setLocalDeletedClips : " + deletedFrom.excludedCount;
        Logger2.debug(ClipCollection.TAG, message);
        if (progressDialog != null) {
            progressDialog.dismissLinkedDialogs();
        }

        // The toast is shown even when the list became empty and finish was already called.
        Toast.makeText(this, this.getString(R.string.clip_deleted_successfully),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public final void onCameraClipKeyPairFailed() {
        // Closes the progress dialog after a failed key request, if one exists.
        if (progressDialog == null) return;
        progressDialog.dismissLinkedDialogs();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST_CODE) {
            // On grant, does the same steps as startDownload, using the stored
            // pendingDownloadIndex.
            if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                isDownloading = true;
                progressDialog = CameraOverlayProgressDialog.newInstance(
                        getString(R.string.camera_solution_card_downloading_video_text), true);
                progressDialog.show(ClipListActivity.this.
                        getSupportFragmentManager(), "CameraOverlayProgressDialogFragment.TAG");
                downloadTask = CameraClipApi
                        .requestClipKey(cameraId, ((ClipItem) clips.get(pendingDownloadIndex)).clipPath, this);
            } else {
                // The settings notice appears only when no rationale should be shown, such as
                // after a permanent denial; otherwise a denial does nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final String message = String.format(this.getString(R.string.camera_permission_message_storage_block),
                            this.getString(R.string.camera_permission_message_on_block_app_settings));
                    DialogParams params = new DialogParams();
                    params.message = message;
                    {
                        DialogButton neutralButton = new DialogButton(
                                this.getString(R.string.camera_button_ok), null, null);
                        params.buttons = neutralButton;
                    }
                    MessageDialogFragment dialogFragment = MessageDialogFragment
                            .newInstance(params);
                    dialogFragment.setCancelable(false);
                    dialogFragment.dialogListener = new ClipDeleteDialogHandler(this, dialogFragment, 0);
                    dialogFragment.show(this.getSupportFragmentManager(), logTag,
                            true);

                }
            }
        }
    }
}
