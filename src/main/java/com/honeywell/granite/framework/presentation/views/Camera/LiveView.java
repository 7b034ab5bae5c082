/*
 * Hosts a camera live stream inside a custom layout: it inflates its child views, sizes the video
 * area, and switches overlays such as progress, live badge, retry prompt, offline notice, firmware
 * notice and media controls as the stream changes state. SDK callbacks record a player-state
 * string and post named LiveViewEvent messages through a DelayedTaskScheduler.
 * onHandlerUtilitComplete receives those names back and makes the UI changes and SDK calls.
 * setOnLiveViewCallbacks registers this view with the shared GarmetraSdkWrapper, and the device
 * flags (alive, upgrading, on, shutter) decide whether starts and retries proceed.
 */
package com.honeywell.granite.framework.presentation.views.Camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.model.CameraEvent;

import app.context.AppContext;
import app.context.AttrIds;

import logging.Logger;

import app.util.StringHelper;

import app.livestream.GarmetraSdkWrapper;
import app.livestream.LiveErrorState;
import app.livestream.LiveStateListener;
import app.livestream.LiveStreamListener;

import app.liveview.DisconnectReason;
import app.liveview.LiveViewClickListener;
import app.liveview.LiveViewCountDownTimer;
import app.liveview.LiveViewEvent;
import app.liveview.PlayerCallback;
import app.liveview.StreamState;

import app.video.quality.VideoQuality;

import com.garmetra.honlivesdk.LiveManager;
import com.garmetra.honlivesdk.d_2;
import com.garmetra.honlivesdk.JsonUtil;
import com.garmetra.honlivesdk.m_2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;

/**
 * Acts as both the SDK's state and stream listener and the scheduler's completion listener, so
 * events it posts to itself come back through onHandlerUtilitComplete.
 */
public class LiveView extends LinearLayout implements LiveStateListener, LiveStreamListener, HandlerCompleteListener {
    public final String TAG = getClass().getCanonicalName();
    public Context context;
    /**
     * Feature switches. When its flag is false, each set...Visible helper returns without touching
     * its view. The two-argument constructor turns all of them on except the thumbnail and seek
     * bar; the three-argument constructor leaves every one false.
     */
    public boolean showFullScreen = false;
    public boolean showLiveFeedThumbnail = false;
    public boolean showHorizontalProgressbar = false;
    public boolean showMediaController = false;
    public boolean showLiveView = false;
    public boolean showSeekBarContainer = false;
    public boolean showOfflineLayout = false;
    public boolean showFirmwareStatus = false;
    public boolean showLiveViewProgress = false;
    public boolean showRetry = false;
    public boolean showLiveIndicator = false;
    public boolean showPause = false;
    /**
     * True while the live progress countdown runs. It stops the streaming-started branch from
     * starting a second timer and lets cancelProgressCountDown reset the bar only when a timer was
     * actually running.
     */
    public boolean progressRunning = false;
    /**
     * Set when a playing stream is stopped by an app pause or the pause control, so
     * onStreamingStopped offers the tap-to-continue prompt. resetView clears it.
     */
    public boolean pausedByUser;
    /**
     * Device flags are written only by their setters and read by checkDeviceState, checkCameraOn
     * and onStreamingStopped. deviceOn starts true, the other two start false, so a device counts
     * as offline until setDeviceAlive(true).
     */
    public boolean deviceFirmwareUpgrading;
    public boolean deviceAlive;
    public boolean deviceOn = true;
    /**
     * Read from the first styled attribute in initView. In portrait it is subtracted from both
     * sides of the screen width and used as all four margins of the video root.
     */
    public float horizontalMargin;
    public PlayerCallback liveViewCallbacks;
    public String streamId;
    /**
     * Extra pixels added to the computed 16:9 video height, taken from a dimension resource in
     * initView.
     */
    public int progressOffset;
    public VideoQuality videoQualityType = VideoQuality.Auto;
    public FrameLayout videoRootLayout;
    public TextureView surfaceView;
    public ImageView thumbnail;
    public LyricTextView liveIndicator;
    public ProgressBar progressBar;
    public LinearLayout videoContainer;
    public RelativeLayout offlineLayout;
    public LinearLayout firmwareStatusLayout;
    public RelativeLayout progressContainer;
    public ImageView retryButton;
    public LyricTextView retryText;
    public LyricTextView offlineText;
    public ImageView playButton;
    public ImageView fullscreenButton;
    public RelativeLayout mediaController;
    public LinearLayout seekBarContainer;
    public CountDownTimer countDownTimer;
    public RelativeLayout retryContainer;
    /**
     * Supplies uid, address and token for connect, and uid for disconnect. startStreaming and
     * setConnectDataModel replace it.
     */
    public CameraEvent connectDataModel;
    /**
     * Holds the name of a StreamState constant. It is null until the first setPlayerState, and
     * comparisons elsewhere are done on these name strings.
     */
    public String playerState;
    /**
     * streamError and stopReason are stored before an event is scheduled, so the handler reads
     * them when the posted event comes back.
     */
    public LiveErrorState streamError;
    public DisconnectReason stopReason;
    /**
     * Created in initView with this view as its completion listener. schedule(delay, name) later
     * calls onHandlerUtilitComplete with that name.
     */
    public DelayedTaskScheduler eventListener;
    public FrameLayout signalStrengthLayout;
    /** The weak Wi-Fi signal warning, shown while a stream plays over a poor connection. */
    public LyricTextView weakSignalText;
    /**
     * When true, checkCameraOn treats the camera as off and shows the shutter-closed text instead
     * of the camera-off text.
     */
    public boolean isShutterClosed = false;

    /**
     * When this view is inflated from XML, onFinishInflate runs after this constructor and binds
     * the children that initView inflated. The flag setters below only store booleans, so calling
     * them after initView is harmless.
     */
    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
        setShowFullScreen(true);
        setShowLiveFeedThumbnail(false);
        setShowHorizontalProgressbar(true);
        setShowVideoContainer(true);
        setShowMediaController(true);
        setShowLiveView(true);
        setShowSeekBarContainer(false);
        setShowOfflineLayout(true);
        showFirmwareStatus = true;
        setShowLiveViewProgress(true);
        setShowRetry(true);
        setShowLiveIndicator(true);
        setShowPause(true);
    }

    /**
     * Only inflates. All show flags keep their false defaults, so the flag-guarded visibility
     * helpers do nothing for views built this way.
     */
    public LiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context, attrs);
    }

    @Override
    public final void onDisconnected() {
        if (!getPlayerState().equalsIgnoreCase(StreamState.InitiateDisconnect.name())) {
            if (eventListener != null)
                eventListener.schedule(0, LiveViewEvent.ON_ABRUPT_DISCONNECT.name());
        }
        setPlayerState(StreamState.Disconnected.name());
    }

    @Override
    public final void onHighQualityUnsupported() {
        if (liveViewCallbacks != null) {
            liveViewCallbacks.onHighQualityUnsupported();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutSize();
    }

    @Override
    public final void onConnectionClosed() {
        setPlayerState(StreamState.InitiateDisconnect.name());
        if (connectDataModel != null) {
            if (connectDataModel.uid != null)
                GarmetraSdkWrapper.instance.disconnect(connectDataModel.uid);
        }
    }

    @Override
    public final void onConnectionSuccessful() {
        if (getContext() == null)
            return;
        setPlayerState(StreamState.ConnectionSuccessful.name());
        if (!checkCameraOn())
            return;
        if (eventListener != null)
            eventListener.schedule(0, LiveViewEvent.ON_CONNECTION_SUCCESSSULL.name());
    }

    /**
     * In portrait, the width is the screen width minus twice the margin and the height follows
     * 16:9. Example: a 1080 px screen with a 48 px margin gives width 984, 984 / 1.7777778 = 553,
     * plus a progressOffset of 8 gives 561. In landscape, dimension margins are subtracted from
     * the full screen width and height.
     */
    public final void updateLayoutSize() {

        if (getContext() != null) {

            int screenWidth = 0;
            int screenHeight = 0;

            // From API 30, the window bounds come from WindowMetrics; older versions read
            // DisplayMetrics. Both paths cast getContext() to Activity, so this view must be
            // hosted by an Activity context or a ClassCastException follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = ((Activity) getContext()).getWindowManager().getCurrentWindowMetrics();
                screenWidth = windowMetrics.getBounds().width();
                screenHeight = windowMetrics.getBounds().height();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                (((Activity) getContext()).getWindowManager()).getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }

            int widthOffset = screenWidth;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                widthOffset = (int) (screenWidth - 2 * horizontalMargin);
            }

            // 1.7777778 is 16/9, so the height works out to width × 9 / 16.
            float actualAspectRatio = 1.7777778F;
            int reqHeight = (int) (widthOffset / actualAspectRatio) + progressOffset;
            int reqWidth = widthOffset;
            String logData = "LIVE VIEW : reqWidth : " + reqWidth + " reqHeight : " + reqHeight;
            Logger.v(TAG, logData);

            // Skips resizing when either size is zero, for example before metrics are available.
            if (reqHeight != 0 && reqWidth != 0) {
                // The cast requires videoRootLayout's layout params to be
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this
                        .videoRootLayout.getLayoutParams();

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.width = reqWidth;
                    params.height = reqHeight;
                    params.setMargins((int) horizontalMargin, (int) horizontalMargin, (int) horizontalMargin, (int) horizontalMargin);
                } else {
                    params.width = (screenWidth - (int) getContext().getResources().getDimension(R.dimen.camera_portrait_width_margin));
                    params.height = (screenHeight - (int) getContext().getResources().getDimension(R.dimen.camera_portrait_height_margin));
                    params.setMargins(0, 0, 0, 0);
                }
                this.videoRootLayout.setLayoutParams(params);
                // The inner video container is given the same size as the root so the surface
                // fills it.
                this.videoContainer.getLayoutParams().height = params.height;
                this.videoContainer.getLayoutParams().width  = params.width;
                this.videoContainer.invalidate();
                this.videoRootLayout.invalidate();
            }
            // This local shadows the field and depends only on orientation: landscape shows the
            // minimize icon and portrait the maximize icon.
            boolean showFullScreen = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;

            if (context != null) {
                if (showFullScreen) {
                    fullscreenButton.setImageResource(R.drawable.camera_btn_minimize);
                    fullscreenButton.setContentDescription(context.getString(R.string.accessibility_text_minimize_button));
                } else {
                    fullscreenButton.setImageResource(R.drawable.camera_btn_maximize);
                    fullscreenButton.setContentDescription(context.getString(R.string.accessibility_text_maximize_button));
                }
            }
        }
    }

    /**
     * The device check runs first and may show the offline or firmware notice instead. Streaming
     * also needs a non-null event and streamId; streamId serves only as that gate here. Otherwise
     * a toast is shown and nothing connects.
     */
    public final void startStreaming(CameraEvent cameraEvent) {
        if (!checkDeviceState())
            return;

        if (cameraEvent != null && streamId != null) {
            connectDataModel = cameraEvent;
            // The state is set and the view reset before connect, because the SDK answers later
            // through onConnectionSuccessful or onErrorState.
            setPlayerState(StreamState.BeforeStreaming.name());
            resetView();
            GarmetraSdkWrapper.instance.connect(connectDataModel.uid, connectDataModel.address, connectDataModel.token);
            return;
        }
        ToastUtils.showLongToast(getContext().getString(R.string.camera_livefeed_unable_to_load_try_later));
    }

    /**
     * Reads the margin attribute and recycles the TypedArray. It creates the scheduler before
     * inflating, so eventListener exists by the time any child view or callback can use it.
     */
    public final void initView(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrIds.textAttrs);
            int i = 0;
            horizontalMargin = attributes.getDimension(i, 0);
            attributes.recycle();
        }
        // Loaded even without attrs, so updateLayoutSize always has an offset.
        progressOffset = (int)getContext().getResources().getDimension(R.dimen.camera_livestream_progress_low);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        eventListener = new DelayedTaskScheduler(this);
        inflater.inflate(R.layout.camera_live_view, this);
        setGravity(Gravity.CENTER);
    }

    /**
     * Returns true only when no firmware upgrade is running and the device is alive. An upgrade
     * takes precedence: it posts an event, hides every overlay except the firmware notice, and
     * asks a playing stream to stop. Hiding the retry prompt here does not call back into this
     * check, because only showing does.
     */
    public final boolean checkDeviceState() {
        if (deviceFirmwareUpgrading) {
            if (eventListener != null)
                eventListener.schedule(0, LiveViewEvent.LIVEVIEW_FIRMWARE_UPGRADING.name());
            setRetryVisible("", false);
            cancelProgressCountDown();
            setLiveViewProgressVisible(false);
            setLiveIndicatorVisible(false);
            setSignalStrengthVisible(false);
            setOfflineLayoutVisible(false);
            setMediaControllerVisible(false);
            setSurfaceVisible(false);
            setThumbnailVisible(false);
            setProgressVisible(false);
            setFirmwareStatusVisible(true);

            if (getPlayerState() != null && getPlayerState().equals(StreamState.Playing.name())) {
                notifyStopInitiated(DisconnectReason.DeviceUpgrading);
            }
            return false;
        }
        // Clears any earlier firmware notice once the upgrade flag is false.
        setFirmwareStatusVisible(false);
        if (!deviceAlive) {
            if (eventListener != null)
                eventListener.schedule(0, LiveViewEvent.LIVEVIEW_OFFLINE.name());
            setRetryVisible("", false);
            cancelProgressCountDown();
            setLiveViewProgressVisible(false);
            setLiveIndicatorVisible(false);
            setSignalStrengthVisible(false);
            setOfflineLayoutVisible(true);
            offlineText.setText(getContext().getString(R.string.camera_offline));
            setMediaControllerVisible(false);
            setSurfaceVisible(false);
            setThumbnailVisible(false);
            setProgressVisible(false);
            // Marks the state Offline, which later keeps the stop-handler branch from stopping the
            // stream again.
            setPlayerState(StreamState.Offline.name());
            return false;
        }

        return true;

    }

    /**
     * Returns true only when the device is on and the shutter is open. Otherwise it winds the
     * stream down depending on the state: Playing asks for a PrivacyOn stop, and
     * ConnectionSuccessful closes the connection directly. It then shows the off notice and sets
     * the state to cameraOff.
     */
    public final boolean checkCameraOn() {
        if (!deviceOn || isShutterClosed) {
            Logger.d(TAG, "getPlayerState : " + getPlayerState());
            if (getPlayerState() != null) {
                if (getPlayerState().equals(StreamState.Playing.name())) {
                    notifyStopInitiated(DisconnectReason.PrivacyOn);
                } else if (getPlayerState().equals(StreamState.ConnectionSuccessful.name())) {
                    onConnectionClosed();
                }
            }

            if (eventListener != null)
                eventListener.schedule(0, LiveViewEvent.LIVEVIEW_CAMERA_OFF.name());
            setRetryVisible("", false);
            cancelProgressCountDown();
            setMediaControllerVisible(false);
            setLiveViewProgressVisible(false);
            setLiveIndicatorVisible(false);
            setSignalStrengthVisible(false);
            setOfflineLayoutVisible(true);
            if (isShutterClosed)
                offlineText.setText(getContext().getString(R.string.shutter_closed));
            else
                offlineText.setText(getContext().getString(R.string.camera_off));
            setSurfaceVisible(false);
            setThumbnailVisible(false);
            setProgressVisible(false);
            setPlayerState(StreamState.cameraOff.name());
            return false;
        }
        return true;
    }

    /**
     * Binds every child view first, because updateLayoutSize needs videoRootLayout, videoContainer
     * and fullscreenButton. Each control gets its own LiveViewClickListener tagged with a distinct
     * index.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        videoRootLayout = (FrameLayout) findViewById(R.id.video_root_layout);
        liveIndicator = (LyricTextView) findViewById(R.id.camera_live_indicator);
        progressBar = (ProgressBar) findViewById(R.id.camera_progress_bar);
        thumbnail = (ImageView) findViewById(R.id.camera_card_live_feed_thumbnail);
        surfaceView = (TextureView) findViewById(R.id.camera_surfaceview);
        videoContainer = (LinearLayout) findViewById(R.id.camera_video_container);
        offlineLayout = (RelativeLayout) findViewById(R.id.camera_offline_layout);
        firmwareStatusLayout = (LinearLayout) findViewById(R.id.camera_firmware_upgrade_status);
        progressContainer = (RelativeLayout) findViewById(R.id.camera_card_progressbar_container);
        retryButton = (ImageView) findViewById(R.id.camera_solution_card_retry);
        retryButton.setContentDescription(context.getString(R.string.accessibility_text_play_button));
        retryText = (LyricTextView) findViewById(R.id.camera_solution_card_retry_text);
        offlineText = (LyricTextView) findViewById(R.id.camera_off_text);

        playButton = (ImageView) findViewById(R.id.camera_play);
        fullscreenButton = (ImageView) findViewById(R.id.camera_play_fullscreen);
        mediaController = (RelativeLayout) findViewById(R.id.camera_media_controller);
        seekBarContainer = (LinearLayout) findViewById(R.id.camera_seekBar_container);
        retryContainer = (RelativeLayout) findViewById(R.id.camera_live_retry_container);
        signalStrengthLayout = (FrameLayout) findViewById(R.id.camera_signal_strength_layout);
        weakSignalText = (LyricTextView) findViewById(R.id.camera_weak_signal_text);
        updateLayoutSize();
        retryButton.setOnClickListener(new LiveViewClickListener(this,0));
        playButton.setOnClickListener(new LiveViewClickListener(this,1));
        fullscreenButton.setOnClickListener(new LiveViewClickListener(this,2));
        signalStrengthLayout.setOnClickListener(new LiveViewClickListener(this,3));
    }

    /**
     * True once onFinishInflate has bound the child views and the event scheduler exists, so a
     * stream can be started.
     */
    public final boolean isReady() {
        return eventListener != null && surfaceView != null && signalStrengthLayout != null;
    }

    public TextureView getLiveView() {
        return surfaceView;
    }

    public String getPlayerState() {
        return playerState;
    }

    /**
     * Puts the view into its pre-stream look: the host is told the stream started, the user-pause
     * mark is cleared, and the loading container, surface and thumbnail are shown while all other
     * overlays are hidden.
     */
    public final void resetView() {
        if (liveViewCallbacks != null) {
            liveViewCallbacks.onStreamStarted();
        }
        pausedByUser = false;
        cancelProgressCountDown();
        setLiveViewProgressVisible(true);
        setLiveIndicatorVisible(false);
        setSignalStrengthVisible(false);
        setOfflineLayoutVisible(false);
        setFirmwareStatusVisible(false);
        setRetryVisible("", false);
        setMediaControllerVisible(false);
        hideSeekBarContainer();
        setProgressVisible(false);
        setSurfaceVisible(true);
        setThumbnailVisible(true);
    }

    /**
     * Only records the reason and posts an event. The handler branch that reads stopReason shows
     * the stop UI and shuts the stream down, so stopReason must be set before that event is
     * handled.
     */
    public final void notifyStopInitiated(DisconnectReason disconnectReason) {
        stopReason = disconnectReason;
        Logger.d("StreamingStoppedReason", disconnectReason.name());
        if (eventListener != null)
            eventListener.schedule(0, LiveViewEvent.ON_STREAM_STOP_INITIATED.name());
    }

    /**
     * A playing stream is stopped as a user pause, so the retry prompt later offers to continue.
     * In any other state, AppPaused is used, which hides the prompt.
     */
    public final void onAppPaused() {
        if (getPlayerState() != null && getPlayerState().equalsIgnoreCase(StreamState.Playing.name())) {
            notifyStopInitiated(DisconnectReason.StreamingPaused);
            pausedByUser = true;
        } else {
            notifyStopInitiated(DisconnectReason.AppPaused);
        }
    }

    /**
     * Rejected while offline or upgrading, or when no streamId is set. Otherwise the retry work
     * runs later in the handler.
     */
    public final void retryStreaming() {
        if (!checkDeviceState())
            return;
        if (streamId == null)
            return;
        if (eventListener != null)
            eventListener.schedule(0, LiveViewEvent.RETRY_STREAMING.name());
    }


    /**
     * The host is always notified first. Nothing more happens when the camera is off, the shutter
     * is closed or the device is upgrading, because those notices already own the view.
     */
    public final void onStreamingStopped(DisconnectReason streamingStoppedReason) {
        Logger.w(TAG, "StreamingStoppedReason Callback -> " + streamingStoppedReason.name());
        if (liveViewCallbacks != null) {
            liveViewCallbacks.onAttachHost(streamingStoppedReason);
        }
        if (!deviceOn || streamingStoppedReason == DisconnectReason.DeviceUpgrading || isShutterClosed) {
            return;
        }
        // The pause case wins over the reason: pausedByUser alone shows tap-to-continue.
        // RelayClosed also shows it, AppPaused hides the prompt, ConnectionClosed shows
        // unable-to-connect, and every other reason shows unable-to-stream. Showing the prompt
        // re-runs the device and camera checks.
        if (streamingStoppedReason.name().equalsIgnoreCase(DisconnectReason.StreamingPaused.name())
                || pausedByUser)
            setRetryVisible(getContext().getString(R.string.camera_tap_to_continue_live_feed), true);
        else if (streamingStoppedReason.name().equalsIgnoreCase(DisconnectReason.RelayClosed.name())) {
            setRetryVisible(getContext().getString(R.string.camera_tap_to_continue_live_feed), true);
        } else if (streamingStoppedReason.name().equalsIgnoreCase(DisconnectReason.AppPaused.name()))
            setRetryVisible("", false);
        else if (streamingStoppedReason.name().equalsIgnoreCase(DisconnectReason.ConnectionClosed.name()))
            setRetryVisible(getContext().getString(R.string.camera_garmetra_err_unable_to_connect), true);
        else if (streamingStoppedReason.name().equalsIgnoreCase(DisconnectReason.AbruptDisconnect.name()))
            setRetryVisible(getContext().getString(R.string.camera_garmetra_err_unable_to_stream), true);
        else if (streamingStoppedReason.name().equalsIgnoreCase(DisconnectReason.RTSPFailed.name())) {
            setRetryVisible(getContext().getString(R.string.camera_garmetra_err_unable_to_stream), true);
        } else
            setRetryVisible(getContext().getString(R.string.camera_garmetra_err_unable_to_stream), true);
        // After a stop, the surface stays visible with the last frame while progress, controls,
        // the live badge and notices are hidden.
        cancelProgressCountDown();
        setMediaControllerVisible(false);
        setLiveViewProgressVisible(false);
        setLiveIndicatorVisible(false);
        setSignalStrengthVisible(false);
        setOfflineLayoutVisible(false);
        setSurfaceVisible(true);
        setThumbnailVisible(false);
        hideSeekBarContainer();
        setProgressVisible(false);
        setFirmwareStatusVisible(false);
    }

    @Override
    public final void onHandlerUtilitComplete(String handlerMsgId) {
        GarmetraSdkWrapper wrapper = GarmetraSdkWrapper.instance;
        // Events are dispatched by the ordinal of their LiveViewEvent constant.
        switch (LiveViewEvent.valueOf(handlerMsgId).ordinal()) {
            // Retry branch. Without a cached liveConfig, it falls back to a full startStreaming
            // with the stored connectDataModel; with one, it reconnects by passing the serialized
            // config straight to liveManager.connect.
            case 0: {
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onControlsHidden();
                }
                resetView();
                setPlayerState(StreamState.Retrying.name());
                boolean isLiveConfigNull = wrapper.liveConfig == null;
                if (isLiveConfigNull) {
                    startStreaming(connectDataModel);
                    break;
                }
                Logger.i("Trying to reconnect");
                String json = JsonUtil.jsonFromObject(wrapper.liveConfig);
                if (json != null) {
                    wrapper.liveManager.connect(json);
                }
                break;
            }
            // Ignored when streaming is already initiated or playing, so a repeated event cannot
            // start a second stream. The state is set before the SDK call.
            case 1: {
                if (getPlayerState().equalsIgnoreCase(StreamState.InitiatedStreaming.name()) ||
                        getPlayerState().equalsIgnoreCase(StreamState.Playing.name())) {
                    Logger.v(TAG, "Already steaming initiated");
                    break;
                }
                setPlayerState(StreamState.InitiatedStreaming.name());
                boolean deviceAlive = this.deviceAlive;
                TextureView surfaceView = this.surfaceView;
                VideoQuality videoQualityType = this.videoQualityType;
                Context context = AppContext.INSTANCE.getContext();
                d_2 liveConfig = wrapper.liveConfig;
                // The stream starts only when the config, the manager and a live device are all
                // present.
                if (liveConfig != null && wrapper.liveManager != null && deviceAlive) {
                    String json = JsonUtil.jsonFromObject(new m_2(liveConfig.devid,
                            wrapper.getSdpFileName(context, videoQualityType), 554));
                    Logger.debug("START RTSP :" + json);
                    Logger.i("START RTSP");
                    wrapper.liveManager.startLiveStreaming(json, surfaceView);
                }
                break;
            }
            // While playing, this counts as a user pause, so the later stop shows tap-to-continue.
            // The controls are hidden in every case.
            case 3:
                if (StreamState.Playing.name().equalsIgnoreCase(getPlayerState())) {
                    notifyStopInitiated(DisconnectReason.StreamingPaused);
                    pausedByUser = true;
                }
                setMediaControllerVisible(false);
                break;
            case 2:
                setMediaControllerVisible(false);
                break;
            // Controls appear only while playing and are hidden again by a HIDE_MEDIA_VIEW event
            // posted 3000 ms later.
            case 4:
                if (!getPlayerState().equalsIgnoreCase(StreamState.Playing.name())) {
                    return;
                }
                setMediaControllerVisible(true);
                if (eventListener != null)
                    eventListener.schedule(3000, LiveViewEvent.HIDE_MEDIA_VIEW.name());
                break;
            // Starts the progress countdown only once per run, cancelling any earlier timer first.
            // The view then switches to its playing look: live badge, surface and progress bar are
            // shown, and the loading container, notices and prompt are hidden.
            case 7:
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onControlsShown();
                }
                if (!progressRunning) {
                    progressRunning = true;
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    //For LiveStreaming Indication
                    progressBar.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.camera_progressbar_livestream));
                    progressBar.setProgress(0);
                    progressBar.setMax(100);
                    countDownTimer = new LiveViewCountDownTimer(this).start();
                }
                setLiveViewProgressVisible(false);
                setLiveIndicatorVisible(true);
                setOfflineLayoutVisible(false);
                setRetryVisible("", false);
                setMediaControllerVisible(false);
                hideSeekBarContainer();
                setSurfaceVisible(true);
                setThumbnailVisible(false);
                setProgressVisible(true);
                break;
            // The device check runs first so offline or firmware notices take precedence. The
            // message comes from the resource id in streamError, which onErrorState stores before
            // posting.
            case 8: {
                if (!checkDeviceState())
                    break;
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onStreamStopped();
                }
                String message = getContext().getString(streamError.getMessage());
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onErrorShown();
                }
                cancelProgressCountDown();
                setLiveViewProgressVisible(false);
                setLiveIndicatorVisible(false);
                setSignalStrengthVisible(false);
                setOfflineLayoutVisible(false);
                setRetryVisible(message, true);
                setMediaControllerVisible(false);
                hideSeekBarContainer();
                setSurfaceVisible(true);
                setThumbnailVisible(false);
                setProgressVisible(false);
                break;
            }
            // Shows the stop UI for stopReason. For relay, connection or RTSP failures it closes
            // the connection. Otherwise, when the SDK is set up and the state is neither Stopped
            // nor Offline, it stops a playing stream, logging any exception, and then calls the
            // wrapper listener's onConnectionClosed.
            case 9:
                onStreamingStopped(stopReason);
                if (stopReason.name().equalsIgnoreCase(DisconnectReason.RelayClosed.name())
                        || stopReason.name().equalsIgnoreCase(DisconnectReason.ConnectionClosed.name())
                        || stopReason.name().equalsIgnoreCase(DisconnectReason.RTSPFailed.name())
                ) {
                    onConnectionClosed();
                } else {
                    String playerState = getPlayerState();
                    if (wrapper.liveManager != null && wrapper.liveConfig != null) {
                        if (playerState != null && !playerState.equalsIgnoreCase(StreamState.Stopped.name())
                                && !playerState.equalsIgnoreCase(StreamState.Offline.name())) {
                            if (playerState.equalsIgnoreCase(StreamState.Playing.name())) {
                                StringHelper.append(new StringBuilder("STOP LIVE STREAMING :"), wrapper.liveConfig.devid);
                                try {
                                    wrapper.liveManager.stopLiveStreaming(GarmetraSdkWrapper.createUidJson(wrapper.liveConfig.devid));
                                } catch (Exception ex) {
                                    Logger.e("GarmetraSDKWrapper", "stopLiveStreaming() failure!", ex);
                                }
                            }
                            if (wrapper.listener != null)
                                wrapper.listener.onConnectionClosed();
                        }
                    }
                }
                break;
            // Shows the unable-to-stream prompt for an abrupt disconnect.
            case 10:
                onStreamingStopped(DisconnectReason.AbruptDisconnect);
                break;
            // The remaining branches only forward to the host callbacks, if any.
            case 11:
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onLiveViewTapped();
                }
                break;
            case 12:
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onFullscreenToggled();
                }
                break;
            case 13:
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onPlaybackResumed();
                }
                break;
            case 14:
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onRetry();
                }
                break;
            case 15:
                if (liveViewCallbacks != null) {
                    liveViewCallbacks.onStreamError();
                }
                break;
            default:
        }
    }

    /**
     * Resets the bar only when a timer exists and was running. The running flag is cleared in
     * every case, so the next streaming-started event can start a new timer.
     */
    public final void cancelProgressCountDown() {
        if (countDownTimer != null && progressRunning) {
            countDownTimer.cancel();
            progressBar.setProgress(0);
            progressBar.setContentDescription("Gray_0");
        }
        progressRunning = false;
    }

    /**
     * Hidden as INVISIBLE rather than GONE, so the bar keeps its layout space.
     */
    public final void setProgressVisible(boolean show) {
        if (!showHorizontalProgressbar)
            return;
        if (show)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.INVISIBLE);
    }

    public final void setLiveViewProgressVisible(boolean show) {
        if (!showLiveViewProgress)
            return;
        if (show)
            progressContainer.setVisibility(View.VISIBLE);
        else
            progressContainer.setVisibility(View.GONE);
    }

    public final void setLiveIndicatorVisible(boolean show) {
        if (!showLiveIndicator)
            return;
        if (show)
            liveIndicator.setVisibility(View.VISIBLE);
        else
            liveIndicator.setVisibility(View.GONE);
    }

    public final void setSurfaceVisible(boolean show) {
        if (!showLiveView)
            return;
        if (show)
            surfaceView.setVisibility(View.VISIBLE);
        else
            surfaceView.setVisibility(View.GONE);
    }

    /**
     * On show, the fullscreen button follows the showFullScreen flag and the play button is reset
     * to the pause icon and description. Hiding only hides the container.
     */
    public final void setMediaControllerVisible(boolean show) {
        if (!showMediaController)
            return;
        if (show) {
            mediaController.setVisibility(View.VISIBLE);
            if (showFullScreen) {
                if (show)
                    fullscreenButton.setVisibility(View.VISIBLE);
            } else
                fullscreenButton.setVisibility(View.GONE);

            if (showPause) {
                if (context != null) {
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_pause);
                    playButton.setContentDescription(context.getString(R.string.accessibility_text_pause_button));
                }
            }

        } else
            mediaController.setVisibility(View.GONE);
    }

    public final void setOfflineLayoutVisible(boolean show) {
        if (!showOfflineLayout)
            return;
        if (show)
            offlineLayout.setVisibility(View.VISIBLE);
        else
            offlineLayout.setVisibility(View.GONE);
    }

    public final void setFirmwareStatusVisible(boolean show) {
        if (!showFirmwareStatus)
            return;
        if (show)
            firmwareStatusLayout.setVisibility(View.VISIBLE);
        else
            firmwareStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Showing re-runs the device and camera checks. Either may post an event and show an offline
     * or off notice instead, in which case the prompt stays hidden. An empty message keeps the
     * text already shown, and retryMsg must be non-null when showing.
     */
    public final void setRetryVisible(String retryMsg, boolean show) {
        if (!(showRetry && retryContainer != null))
            return;
        if (show) {
            if (!checkDeviceState())
                return;
            if(!checkCameraOn())
                return;
            retryContainer.setVisibility(View.VISIBLE);
            if (!retryMsg.isEmpty())
                retryText.setText(retryMsg);
        } else
            retryContainer.setVisibility(View.GONE);
    }

    /**
     * Only hides the seek bar; when the flag is false the seek bar is never touched.
     */
    public final void hideSeekBarContainer() {
        if (!showSeekBarContainer)
            return;
        seekBarContainer.setVisibility(View.GONE);
    }

    public final void setThumbnailVisible(boolean show) {
        if (!showLiveFeedThumbnail)
            return;
        if (show)
            thumbnail.setVisibility(View.VISIBLE);
        else
            thumbnail.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the weak Wi-Fi signal warning; the camera card shows it while a stream plays
     * with a signal strength below 40.
     */
    public final void showWeakSignal(boolean show) {
        weakSignalText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Not guarded by a show flag. Showing the signal layout also hides the live badge, while
     * hiding it leaves the badge unchanged.
     */
    public final void setSignalStrengthVisible(boolean show) {
        if (show) {
            signalStrengthLayout.setVisibility(View.VISIBLE);
            setLiveIndicatorVisible(false);
        } else {
            signalStrengthLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Also copies the token into the shared SDK config, so a reconnect uses it. Both
     * connectDataModel and GarmetraSdkWrapper.instance.liveConfig must be non-null.
     */
    public void setConnectDataModel(CameraEvent connectDataModel) {
        this.connectDataModel = connectDataModel;
        GarmetraSdkWrapper.instance.liveConfig.token = connectDataModel.token;
    }

    public void setDeviceAlive(boolean isDeviceAlive) {
        deviceAlive = isDeviceAlive;
    }

    public void setDeviceFirmwareUpgrading(boolean isDeviceUpgrading) {
        deviceFirmwareUpgrading = isDeviceUpgrading;
    }

    public void setDeviceOn(boolean isDeviceOn) {
        deviceOn = isDeviceOn;
    }

    public void setHorizontalProgessDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    public void setIsShutterClosed(boolean isShutterClosed) {
        this.isShutterClosed = isShutterClosed;
    }

    /**
     * The wrapper is a shared instance, so registering makes this view its listener and view,
     * replacing any earlier one. The LiveManager is created only once.
     */
    public void setOnLiveViewCallbacks(PlayerCallback cb) {
        liveViewCallbacks = cb;
        GarmetraSdkWrapper wrapper = GarmetraSdkWrapper.instance;
        if (wrapper.liveManager == null) {
            wrapper.liveManager = LiveManager.getInstance();
        }
        wrapper.listener = this;
        wrapper.view = this;
    }

    /**
     * Callers pass StreamState constant names, which the rest of the class compares as strings.
     */
    public void setPlayerState(String playerState) {
        this.playerState = playerState;
    }

    public void setShowFullScreen(boolean showFullScreen) {
        this.showFullScreen = showFullScreen;
    }

    public void setShowHorizontalProgressbar(boolean showHorizontalProgressbar) {
        this.showHorizontalProgressbar = showHorizontalProgressbar;
    }

    public void setShowLiveFeedThumbnail(boolean showLiveFeedThumbnail) {
        this.showLiveFeedThumbnail = showLiveFeedThumbnail;
    }

    public void setShowLiveIndicator(boolean showLiveIndicator) {
        this.showLiveIndicator = showLiveIndicator;
    }

    public void setShowLiveView(boolean showLiveView) {
        this.showLiveView = showLiveView;
    }

    public void setShowLiveViewProgress(boolean showLiveViewProgress) {
        this.showLiveViewProgress = showLiveViewProgress;
    }

    public void setShowMediaController(boolean showMediaController) {
        this.showMediaController = showMediaController;
    }

    public void setShowOfflineLayout(boolean showOfflineLayout) {
        this.showOfflineLayout = showOfflineLayout;
    }

    public void setShowPause(boolean showPause) {
        this.showPause = showPause;
    }

    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    public void setShowSeekBarContainer(boolean showSeekBarContainer) {
        this.showSeekBarContainer = showSeekBarContainer;
    }

    public void setShowVideoContainer(boolean showVideoContainer) {
    }

    public void setVideoQualityType(VideoQuality videoQualityType) {
        this.videoQualityType = videoQualityType;
    }

    /**
     * The state and error are stored before the event is posted, so the handler's error branch
     * finds streamError set.
     */
    @Override
    public final void onErrorState(LiveErrorState error) {
        setPlayerState(StreamState.Failed.name());
        streamError = error;
        if (eventListener != null)
            eventListener.schedule(0, LiveViewEvent.ON_STREAM_ERROR.name());
    }
}
