/*
 * A RelativeLayout that inflates a video player layout and drives a VideoView with a thumbnail,
 * play/pause button, seconds-based seek bar, mm:ss time labels, loading and buffering indicators,
 * and fullscreen, download and delete buttons. initViews binds only the play button and thumbnail.
 * startPlayback binds the rest, sets the path and registers this object as the VideoView's
 * listener. onPrepared then enables seeking, starts playback and progress updates, and
 * stopPlayback resets everything to the idle thumbnail state on completion or error. UI work runs
 * on main-looper handlers, with a delayed hide-controls task and a progress task that seek-touch
 * callbacks cancel and reschedule. setActivityReference, the callback and the item index must be
 * set before the fullscreen, completion, error, download and delete paths use them.
 */
package com.honeywell.granite.framework.presentation.views.Camera;

import app.deviceflow.LogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.RunnableHub;

import com.honeywell.android.lyric.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.liveview.PlayerHost;
import app.liveview.VideoPlayerRunnable;
import app.liveview.VideoControlsAnimationListener;
import app.liveview.VideoPlayerCallback;

import support.Preconditions;

import logging.Logger2;

/**
 * This class generate view/(controller and video) for video player
 */
public class VideoPlayer
        extends RelativeLayout
        implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        SeekBar.OnSeekBarChangeListener, PlayerHost {

    public static final int DEFAULT_STATE = 0;

    private static final String TAG = "VideoPlayer";

    /**
     * Posted on playbackHandler 3000 ms after a seek touch ends, and removed again by
     * hideControls, stopPlayback and onStartTrackingTouch; each constructor builds it with a
     * different second argument.
     */
    public final VideoPlayerRunnable hideControlsTask;

    public VideoPlayerCallback callback;
    public Activity activity;

    public Context context;

    /**
     * Null means no clip is loaded; onClick uses this to choose between starting playback and
     * toggling pause/resume.
     */
    public String videoPath;

    public VideoView videoView;

    public FrameLayout videoContainer;

    /**
     * These views and the ones bound in startPlayback stay null until startPlayback runs, which is
     * why several methods null-check them.
     */
    public TextView startTimeText, endTimeText;

    public RelativeLayout controllerContainer;

    public ImageView playButton;

    public ImageView thumbnailView;

    public TextView loadingMessage;

    public ProgressBar bufferingProgressBar;

    public SeekBar seekBar;

    /**
     * Starts as portrait in initViews, is replaced by the real value in setActivityReference, and
     * is compared against new configurations so repeated orientation events are ignored.
     */
    public int orientation;

    /**
     * Created in startPlayback, so it is null before the first playback starts.
     */
    public Handler playbackHandler;

    /**
     * Created lazily on the first scheduleProgressUpdates call.
     */
    public Handler uiHandler;

    /**
     * Set true in onPrepared and toggled by the play button.
     */
    public boolean isPlaying;

    /**
     * Stays -1 until setItemIndex is called; startPlayback copies it into the download and delete
     * icon tags, so it must be set first.
     */
    public int itemIndex;

    /**
     * Posted 100 ms after scheduleProgressUpdates(true) and cancelled by
     * scheduleProgressUpdates(false).
     */
    public final RunnableHub progressUpdateTask = new RunnableHub(24, this);

    public ImageView fullscreenButton;

    /**
     * Gates the landscape info layout lookup in startPlayback and every event text/icon setter;
     * set it before startPlayback.
     */
    public boolean hasLandscapeLayout;

    public RelativeLayout landscapeInfoLayout;

    public ImageView downloadIcon;

    public ImageView deleteIcon;

    /**
     * VideoPlayer Constructor to init View.
     *
     * @param context Context of the activity
     * @param attrs   AttributeSet
     */
    public VideoPlayer(Context context, AttributeSet attrs) {
        // super must run first so the layout can be inflated into this view by initViews.
        super(context, attrs);
        hideControlsTask = new VideoPlayerRunnable(this, 0);
        initViews(context);
    }

    /**
     * VideoPlayer Constructor to init View.
     *
     * @param context  Context of the activity
     * @param attrs    AttributeSet
     * @param defStyle Style
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideControlsTask = new VideoPlayerRunnable(this, 1);
        initViews(context);
    }

    /**
     * Static forwarders that let any holder of a VideoPlayer reach the private seek bar and
     * start-time setters.
     */
    public static void updateSeekBar(VideoPlayer videoPlayer, int progresstime) {
        videoPlayer.setSeekBar(progresstime);
    }

    public static void updateStartTime(VideoPlayer videoPlayer, int milliSeconds) {
        videoPlayer.setStartTime(milliSeconds);
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds: 125000 ms gives 2 minutes and
     * 125 - 120 = 5 seconds, shown as "02:05"; minutes are not wrapped at an hour, so 3725000 ms
     * shows "62:05". Does nothing before startPlayback binds the label.
     */
    private void setEndTime(int millis) {
        if (endTimeText != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long second = TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(minutes);
            endTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, second));
        }
    }

    /**
     * The seek bar counts whole seconds, so integer division truncates: 4999 ms sets progress 4.
     * setProgress here is not user-initiated, so onProgressChanged does not seek back. Requires
     * seekBar to have been bound by startPlayback.
     */
    private void setSeekBar(int progresstime) {
        seekBar.setProgress(progresstime / 1000);
    }

    /**
     * Same mm:ss conversion as setEndTime; stopPlayback passes 0 to show "00:00".
     */
    private void setStartTime(int millis) {
        if (startTimeText != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            long second = TimeUnit.MILLISECONDS.toSeconds(millis) -
                    TimeUnit.MINUTES.toSeconds(minutes);
            startTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, second));
        }
    }

    /**
     * Returns before any playback has bound the controller, always cancels a pending auto-hide,
     * and skips the fade when the controller is already invisible; otherwise it hides the play
     * button and attaches a fade-out animation whose listener receives this player.
     */
    public final void hideControls() {
        if (controllerContainer == null) {
            return;
        }
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(hideControlsTask);
        }
        if (controllerContainer.getVisibility() == View.INVISIBLE) {
            return;
        }
        playButton.setVisibility(View.INVISIBLE);
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.camera_fade_out_player_controls);
        fadeOut.setAnimationListener(new VideoControlsAnimationListener(this, 1));
        controllerContainer.setAnimation(fadeOut);
    }

    /**
     * Inflates the player layout into this view and binds only the play button and thumbnail; the
     * index and orientation get their defaults here.
     */
    public final void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_player_layout, this);
        itemIndex = -1;
        orientation = Configuration.ORIENTATION_PORTRAIT;
        playButton = findViewById(R.id.camera_play);
        playButton.setOnClickListener(this);
        thumbnailView = findViewById(R.id.video_thumbnail);
    }

    /**
     * A repeat of the current orientation is ignored. Portrait with no active VideoView hides the
     * controls and shows the play button. Each orientation swaps the fullscreen icon and the
     * landscape info layout's visibility. An active VideoView gets a task posted to its queue, so
     * it runs after this handler returns.
     */
    public final void handleOrientationChange(Configuration newConfig) {
        if (orientation == newConfig.orientation) {
            return;
        }
        orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.videoView == null) {
                hideControls();
                playButton.setVisibility(View.VISIBLE);
            }

            if (fullscreenButton != null) {
                fullscreenButton.setImageResource(R.drawable.camera_btn_maximize);
            }

            if (landscapeInfoLayout != null) {
                landscapeInfoLayout.setVisibility(GONE);
            }

        } else {
            if (fullscreenButton != null) {
                fullscreenButton.setImageResource(R.drawable.camera_btn_minimize);
            }

            if (landscapeInfoLayout != null) {
                landscapeInfoLayout.setVisibility(VISIBLE);
            }
        }
        if (this.videoView != null) {
            this.videoView.post(new VideoPlayerRunnable(this, 3));
        }
    }

    /**
     * start playback
     *
     * @param videoPath video path
     */
    public final void startPlayback(String videoPath) {
        // The loading indicator is shown first and stays up until onPrepared hides it.
        setLoadingVisible(true);
        this.videoPath = videoPath;

        videoView = findViewById(R.id.video_player);
        videoContainer = findViewById(R.id.video_container_layout);
        controllerContainer = findViewById(R.id.video_player_controller_container);
        seekBar = findViewById(R.id.camera_play_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        startTimeText = findViewById(R.id.camera_playTime);
        endTimeText = findViewById(R.id.camera_play_endtime);
        fullscreenButton = findViewById(R.id.video_btn_fullscreen);
        fullscreenButton.setOnClickListener(this);
        if (hasLandscapeLayout) {
            landscapeInfoLayout = findViewById(R.id.content_information_landscape_layout);
        }
        downloadIcon = findViewById(R.id.videolist_item_download_icon);
        // The tags capture itemIndex at this moment; onClick casts them back to Integer for the
        // callback.
        downloadIcon.setTag(itemIndex);
        downloadIcon.setOnClickListener(this);
        deleteIcon = findViewById(R.id.videolist_item_delete_icon);
        deleteIcon.setTag(itemIndex);
        deleteIcon.setOnClickListener(this);

        this.videoView.setVisibility(View.VISIBLE);
        // A fresh main-looper handler is made on every call, replacing any earlier one.
        playbackHandler = new Handler(Looper.getMainLooper());
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
    }

    /**
     * stop playback
     */
    public final void stopPlayback() {
        // Exceptions from VideoView.stopPlayback are logged and swallowed so the rest of the reset
        // still runs. videoView is then nulled, and handleOrientationChange reads that as "no
        // active playback".
        if (videoView != null) {
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
                Logger2.logError(TAG, "onError() stopPlayback!", e);
            }
            videoView.setVisibility(View.INVISIBLE);
            videoView.setOnTouchListener(null);
            videoView = null;
        }
        videoPath = null;
        setLoadingVisible(false);
        scheduleProgressUpdates(false);

        setStartTime(0);
        if (seekBar != null) {
            seekBar.setEnabled(false);
        }
        thumbnailView.setVisibility(View.VISIBLE);
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(hideControlsTask);
        }
        if (controllerContainer != null) {
            // In landscape the controller is left visible; in portrait it is hidden.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controllerContainer.setVisibility(View.VISIBLE);
            } else {
                controllerContainer.setVisibility(View.INVISIBLE);
            }
        }
        playButton.setImageResource(R.drawable.ic_play);
        playButton.setVisibility(View.VISIBLE);
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    /**
     * Looks the views up lazily. Buffering shows only the spinner: the loading message is hidden
     * in both cases, unlike setLoadingVisible, which toggles both together.
     */
    public final void setBufferingVisible(boolean visible) {
        if (bufferingProgressBar == null || loadingMessage == null) {
            bufferingProgressBar = findViewById(R.id.buffering_progress_bar);
            loadingMessage = findViewById(R.id.loading_your_clip_msg);
        }
        if (visible) {
            bufferingProgressBar.setVisibility(VISIBLE);
        } else {
            bufferingProgressBar.setVisibility(GONE);
        }
        loadingMessage.setVisibility(GONE);
    }

    public final void setLoadingVisible(boolean visible) {
        if (bufferingProgressBar == null || loadingMessage == null) {
            bufferingProgressBar = findViewById(R.id.buffering_progress_bar);
            loadingMessage = findViewById(R.id.loading_your_clip_msg);
        }
        if (visible) {
            bufferingProgressBar.setVisibility(VISIBLE);
            loadingMessage.setVisibility(VISIBLE);
        } else {
            bufferingProgressBar.setVisibility(GONE);
            loadingMessage.setVisibility(GONE);
        }
    }

    /**
     * Notifies the callback with this player, switches the button to the pause icon and hides it,
     * hides the thumbnail, shows the loading indicator and announces playback for accessibility.
     * It does not load a path itself.
     */
    public final void onPlaybackStarted() {
        if (callback != null) {
            callback.onPlayerAttached(this);
        }
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        setLoadingVisible(true);
        Preconditions.announceForAccessibility(context, context.getString(R.string.video_playing_content_desc));
    }

    /**
     * Removing before posting keeps at most one progress task pending, so repeated true calls
     * don't stack updates.
     */
    public final void scheduleProgressUpdates(boolean allow) {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        if (allow) {
            uiHandler.removeCallbacks(progressUpdateTask);
            uiHandler.postDelayed(progressUpdateTask, 100L);
        } else {
            uiHandler.removeCallbacks(progressUpdateTask);
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    /**
     * Null views are ignored. The play button starts playback when no path is set, and otherwise
     * pauses or resumes the VideoView and flips isPlaying and its icon. Fullscreen clears the
     * VideoView touch listener and toggles the requested orientation, which needs
     * setActivityReference first. Leaving landscape requests UNSPECIFIED so the system chooses;
     * entering landscape also calls onRetry. Download and delete pass their tagged index to the
     * callback, which must be set.
     */
    @Override
    public final void onClick(View view) {
        if (view != null) {
            // play button
            if (view.equals(playButton)) {
                if (videoPath == null) {
                    onPlaybackStarted();
                } else if (isPlaying) {
                    playButton.setImageResource(R.drawable.ic_play);
                    videoView.pause();
                    isPlaying = false;
                    if (callback != null) {
                        callback.onStreamStarted();
                    }
                } else {
                    playButton.setImageResource(R.drawable.ic_pause);
                    videoView.start();
                    isPlaying = true;
                }
            } else if (view.equals(fullscreenButton)) {
                Logger2.log(TAG, "toggle full screen mode called.");
                if (videoView != null) {
                    videoView.setOnTouchListener(null);
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (callback != null) {
                        callback.onRetry();
                    }
                }
            } else if (view.equals(downloadIcon)) {
                callback.onStateChanged((Integer) view.getTag());
            } else if (view.equals(deleteIcon)) {
                callback.onErrorCode((Integer) view.getTag());
            }
        }
    }

    /**
     * Resets the UI first, then reports the item index to the callback, which must be non-null.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger2.log(TAG, "onCompletion");
        stopPlayback();
        callback.onVolumeChanged(itemIndex);
    }

    /**
     * The VideoView is stopped directly with its own catch, and then stopPlayback performs the
     * full UI reset before the callback is told.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogUtils.logWithNumber("onError :", what, TAG);
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            Logger2.logError(TAG, "onError() stopPlayback!", e);
        }
        stopPlayback();
        callback.onStreamStopped();
        // Returning true reports the error as handled.
        return true;
    }

    /**
     * Only buffering start and end are handled, toggling the spinner; returning false leaves every
     * info event unconsumed.
     */
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger2.log(TAG, "onInfo");
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                setBufferingVisible(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                setBufferingVisible(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Seek bar range is whole seconds: a 90500 ms clip gives max 90. Buffering and seek-complete
     * listeners go on the MediaPlayer itself because VideoView exposes no setters for them.
     * Progress updates and isPlaying are set before start, and the callback then receives the item
     * index.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Logger2.log(TAG, "onPrepared");
        setLoadingVisible(false);
        if (seekBar != null) {
            seekBar.setEnabled(true);
            seekBar.setMax(mediaPlayer.getDuration() / 1000); // seekBar progress units in secs
        }
        scheduleProgressUpdates(true);
        isPlaying = true;
        if (videoView != null) {
            videoView.post(new VideoPlayerRunnable(this, 2));
            setEndTime(videoView.getDuration());
        }
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        if (videoView != null) {
            videoView.start();
        }
        if (callback != null) {
            callback.onProgress(getItemIndex());
        }
    }

    /**
     * Only user drags seek: progress 42 seeks to 42000 ms. Progress updates are paused so they
     * don't move the thumb mid-seek, and onSeekComplete resumes them.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b) {
            videoView.seekTo(i * 1000); // seek time in milliSecs
            scheduleProgressUpdates(false);
        }
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger2.log(TAG, "onSeekComplete");
        scheduleProgressUpdates(true);
    }

    /**
     * Cancels the pending auto-hide and progress updates while the finger is on the bar, so
     * neither fights the drag.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Logger2.log(TAG, "onStartTrackingTouch");
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(hideControlsTask);
        }
        scheduleProgressUpdates(false);
    }

    /**
     * Re-arms the auto-hide for 3000 ms and resumes progress updates; playbackHandler must exist,
     * so startPlayback must have run.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Logger2.log(TAG, "onStopTrackingTouch");
        playbackHandler.postDelayed(hideControlsTask, 3000);
        scheduleProgressUpdates(true);
        if (callback != null) {
            callback.onPlaybackPaused();
        }
    }

    /**
     * Reads the activity's current orientation so handleOrientationChange compares against the
     * real state rather than the portrait default.
     */
    public void setActivityReference(Activity activity) {
        this.activity = activity;
        orientation = this.activity.getResources().getConfiguration().orientation;
    }

    /**
     * Like the other event setters below, this acts only when hasLandscapeLayout is set, looking
     * its view up on each call.
     */
    public void setEventOccurrenceTimeTextView(String time) {
        if (hasLandscapeLayout) {
            TextView eventOcurranceTime = findViewById(R.id.videolist_item_event_occurance_time);
            eventOcurranceTime.setText(time);
        }
    }

    public void setEventTypeTextView(String eventType) {
        if (hasLandscapeLayout) {
            TextView eventTypeTextView = findViewById(R.id.videolist_item_event_type);
            eventTypeTextView.setText(eventType);
        }

    }

    public void setItemEventIconImageView(int iconResourceId) {
        if (hasLandscapeLayout) {
            ImageView eventTypeTextView = findViewById(R.id.videolist_item_event_icon);
            eventTypeTextView.setImageResource(iconResourceId);
        }

    }

    /**
     * Call before startPlayback, because the icon tags read this value there.
     */
    public void setItemIndex(int index) {
        this.itemIndex = index;
    }

    public void setOnVideoPlayerCallbackListener(VideoPlayerCallback videoPlayerCallback) {
        this.callback = videoPlayerCallback;
    }
}
