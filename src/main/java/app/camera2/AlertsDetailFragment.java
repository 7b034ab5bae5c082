/*
 * Shows one recorded camera clip, looked up from the camera and clip ids in the fragment
 * arguments, in a player with time, event-type, download and delete controls. onCreateView takes
 * the camera's clip collection from ClipBinder and wires the views. If the camera id or its
 * collection is missing, it shows only an expired-clip dialog. When the player attaches, the
 * fragment finds the clip, binds its info and asks CameraClipApi for a clip key. A later player
 * state change runs the storage permission check and the download, which enqueues videoUrl with
 * DownloadHelper and polls its progress on a timer. Orientation changes switch between a
 * full-screen landscape layout and a portrait layout with the info panel.
 */
package app.camera2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.airfilter.ModeCallback;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraResponseHandler;
import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import androidx.appcompat.app.ActionBar;
import app.dispatch2.BaseReceiverHolder;
import app.download.DownloadHelper;
import app.download.DownloadPollTask;
import app.download.MediaType;
import app.geofence10.BaseLocationFragment;
import app.liveview.VideoPlayerCallback;
import app.model.LocationManager2;
import androidx.core.app.ActivityCompat;
import app.lyric.util.AppHelper;
import app.ui.widget.ImageLoader;

import dialog.DialogParams;

import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipItem;
import clip.ClipStatus;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.videosolution.model.ClipType;
import com.honeywell.granite.videosolution.presentation.activity.AlertsDetailActivity;

import dial.PermissionUtils;

import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Timer;

/**
 * The Detail Fragment
 */
public class AlertsDetailFragment extends BaseLocationFragment implements VideoPlayerCallback{

    public View rootView;
    public LinearLayout clipListContainer;
    public ImageView eventIcon;
    public TextView eventTimeView;
    public TextView eventTypeView;
    public VideoPlayer videoPlayer;
    public ImageView downloadIcon;
    public ImageView deleteIcon;
    public RelativeLayout contentInfoLayout;

    /**
     * Passed as the home-as-up indicator resource in onDetach, where zero restores the theme's
     * default indicator.
     */
    public static final int NO_FLAGS = 0;
    /**
     * Captured in onCreate; onCreateView reads the activity-history flags from it, so onCreate
     * must have run first.
     */
    public Bundle arguments;
    public String cameraId;
    public String clipId;
    /**
     * Stays null when cameraId is null or ClipBinder has no collection for it; in that case no
     * views are wired and only the expired dialog is shown.
     */
    public ClipCollection clipData;
    /**
     * Handle of the latest clip-key request; reset in onDestroyView when set.
     */
    public AppHelper videoDownloader;

    public final String logTag = AlertsDetailFragment.class.getSimpleName();
    /**
     * Empty until a clip URL is known. startDownload and onPlayerAttached branch on isEmpty: while
     * empty they request a clip key, otherwise they use the URL directly.
     */
    public String videoUrl = "";
    /**
     * True from the moment a download's key request starts until pollDownloadProgress begins.
     */
    public boolean isLoading = false;
    /**
     * The cached clip whose clipId matches clipId; null until onPlayerAttached finds it, and
     * onStateChanged ignores state changes while it is null.
     */
    public ClipItem clipItem;

    /**
     * Handle of the clip-list request made when the clip is not in the cached collection; reset in
     * onDestroyView when set.
     */
    public CameraResponseHandler streamRequest;
    public ActionBar actionBar;

    /**
     * Created in startDownload; pollDownloadProgress enqueues nothing while this is null.
     */
    public CameraOverlayProgressDialog progressDialog;
    /**
     * DownloadHelper id of the download most recently enqueued by pollDownloadProgress.
     */
    public long requestId;
    public MessageDialogFragment expiredDialog;

    /**
     * Shared by every requestClipKey call here, both in onPlayerAttached and in startDownload.
     */
    public final CameraClipKeyCallback downloadCallback = new CameraClipKeyCallback(this);
    /**
     * Passed to requestVideoClips when the selected clip is not found in the cached collection.
     */
    public final ClipDeleteCallback streamCallback = new ClipDeleteCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both ids may be null; a null cameraId sends onCreateView straight to the expired dialog.
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        cameraId = arguments.getString("AlertsDetailFragment.cameraId");
        clipId = arguments.getString("AlertsDetailFragment.clipId");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_alerts_detail_view, container, false);
        String title;
        // The title override applies only when the flag is present and true; the location name
        // comes from the currently selected location.
        if(arguments.containsKey("AlertsDetailFragment.IS_FROM_ACTIVITY_HISTORY") &&
        arguments.getBoolean("AlertsDetailFragment.IS_FROM_ACTIVITY_HISTORY")) {
            title= arguments.getString("AlertsDetailFragment.ACTIVITY_HISTORY_TITLE");
            ((BaseActivity)getActivity()).updateActionBar(title, LocationManager2.INSTANCE.getSelectedLocation().name);
        }
        // Kept so onConfigurationChanged and close can hide or show the bar later.
        actionBar = ((BaseActivity)getActivity()).getSupportActionBar();
        if (cameraId != null ) {
            BaseReceiverHolder clipBinder = ClipBinder.INSTANCE;
            clipData  = (ClipCollection)clipBinder.getByKey(cameraId);

            if (clipData != null) {
                clipListContainer = (LinearLayout) rootView.findViewById(R.id.cliplist_item_container_linear_layout);
                eventIcon = (ImageView) rootView.findViewById(R.id.videolist_item_event_icon);
                eventTimeView = (TextView) rootView.findViewById(R.id.videolist_item_event_occurance_time);
                eventTypeView = (TextView) rootView.findViewById(R.id.videolist_item_event_type);
                downloadIcon = (ImageView) rootView.findViewById(R.id.videolist_item_download_icon);
                // The download and delete icons both start disabled.
                downloadIcon.setEnabled(false);
                deleteIcon = (ImageView) rootView.findViewById(R.id.videolist_item_delete_icon);
                deleteIcon.setEnabled(false);

                videoPlayer = (VideoPlayer) rootView.findViewById(R.id.videoPlayerView);
                contentInfoLayout=(RelativeLayout) rootView.findViewById(R.id.content_information_layout);

                // Must run after the lookups above, because setFullScreenLayout resizes
                // videoPlayer, contentInfoLayout and clipListContainer.
                setFullScreenLayout(false);
                videoPlayer.setActivityReference(getActivity());
                videoPlayer.hasLandscapeLayout = true;
                videoPlayer.setItemIndex(0);
                videoPlayer.setOnVideoPlayerCallbackListener(this);
                // One listener class serves all three views, told apart by index: 0 for the
                // download icon, 1 for the delete icon, 2 for the player thumbnail.
                downloadIcon.setOnClickListener(new ClipViewClickListener(this, 0));
                deleteIcon.setOnClickListener(new ClipViewClickListener(this, 1));
                videoPlayer.thumbnailView.setOnClickListener(new ClipViewClickListener(this, 2));
                videoPlayer.playButton.setEnabled(true);
                videoPlayer.onPlaybackStarted();
            } else {
                // Reached when the camera has no cached clip collection.
                showClipExpiredDialog();
            }
        } else {
            // Reached when no camera id was passed in the arguments.
            showClipExpiredDialog();
        }
        return rootView;
    }

    /**
     * On API 29 and newer the download starts with no storage permission request. On older
     * versions it starts only when checkAndRequestPermission returns true. Request code 13 matches
     * the case handled in onRequestPermissionsResult, which calls this method again once the
     * permission is granted.
     */
    public final void checkStoragePermissionThenDownload() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startDownload();
        } else if (checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 13)){
            startDownload();
        }
    }

    /**
     * Linear scan of the cached clips for the first whose clipId equals the selected one. Returns
     * null when none matches, which onPlayerAttached treats as the clip not being cached.
     */
    public final ClipItem findSelectedClipItem() {
        ClipItem item = null;
        for (ClipItem clip : (Iterable<ClipItem>) clipData.cameraClips.getItems()) {
            if (clip.clipId.equals(clipId)) {
                item = clip;
                break;
            }
        }
        return item;
    }

    /**
     * Shows a progress dialog first, so pollDownloadProgress finds it set. Then it either requests
     * a clip key when no URL is known yet, or polls directly with the known URL. Needs clipItem
     * and clipData; the null check in onStateChanged guarantees clipItem on the usual path.
     */
    public final void startDownload() {
        progressDialog =
                CameraOverlayProgressDialog.newInstance(getString(R.string.camera_solution_card_downloading_video_text), true);
        progressDialog.show(getActivity().getSupportFragmentManager(),
                "CameraOverlayProgressDialogFragment.TAG");

        if (videoUrl.isEmpty()) {
            // The icon is disabled and isLoading set while the key request is outstanding.
            downloadIcon.setEnabled(false);
            isLoading = true;
            videoDownloader = CameraClipApi.requestClipKey(
                            clipData.deviceId,
                            clipItem.clipPath,
                            downloadCallback);
        } else {
            pollDownloadProgress();
        }
    }

    /**
     * Two-button OK/Cancel dialog that cannot be dismissed by back or an outside touch. The choice
     * goes to a ClipDeleteDialogListener built with mode 0; the permission-blocked dialog below
     * uses mode 2.
     */
    public final void showDeleteConfirmation() {

        DialogParams params = new DialogParams();
        params.title = getString(R.string.clip_deletion_header);
        params.message = getString(R.string.clip_deletion_message);
        params.buttons = new DialogButton(getString(R.string.dialog_ok_button),
                getString(R.string.dialog_cancel_button), null);

        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.dialogListener = new ClipDeleteDialogListener(this, dialog, 0);
        dialog.setCancelable(false);
        dialog.show(getActivity().getSupportFragmentManager(), "Confirmation", true);
    }

    /**
     * Single-button error dialog, stored in expiredDialog and not cancelable, so the user must
     * press OK. That press is handled by a ModeCallback built with mode 0.
     */
    public final void showClipExpiredDialog() {
        DialogParams params = new DialogParams();
        params.title = getString(R.string.error);
        params.message = getString(R.string.camera_thumbnail_desc_expired);
        params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        expiredDialog = dialog;
        dialog.dialogListener = new ModeCallback(this, 0);
        dialog.setCancelable(false);
        expiredDialog.show(getActivity().getSupportFragmentManager(), "CLIP_EXPIRED", true);
    }

    /**
     * Locks portrait, clears isLoading, then enqueues videoUrl as a video download. A
     * DownloadPollTask for that request runs on a new Timer, stored on the shared DownloadHelper
     * in place of any earlier one. The task starts at once and repeats every 10 ms.
     */
    public final void pollDownloadProgress() {

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isLoading = false;
        // Returns before anything is enqueued when no progress dialog exists, but only after the
        // orientation lock and the isLoading reset above.
        if (progressDialog == null ) return;

        // Cancelling the progress dialog reports to its own ClipFragmentListener; the poll task
        // below gets a separate instance.
        progressDialog.cancelListener = new ClipFragmentListener(this);

        DownloadHelper downloadHelper = DownloadHelper.instance;
        long requestId = downloadHelper.enqueueDownload(videoUrl, MediaType.VIDEO);
        // Copied to the field; the local of the same name shadows it within this method.
        this.requestId = requestId;
        ClipFragmentListener listener = new ClipFragmentListener(this);
        // Poll the download progress every 10 ms
        (downloadHelper.timer = new Timer()).schedule(new DownloadPollTask(downloadHelper, requestId, listener), 0L, 10L);
    }


    /**
     * In landscape, back only rotates the screen to portrait; in portrait it closes the screen.
     * Returns true in both cases, so the back press is always consumed.
     */
    @Override
    public final boolean onBackPressed() {
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            close();
        }

        return true;
    }

    /**
     * Landscape hides the action bar and status bar and switches to the full-screen layout;
     * portrait undoes each step. Any other orientation value only reaches the player's own
     * handler.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String msg = "onConfigurationChanged :"+ newConfig.orientation;
        Logger2.debug(logTag,msg);
        // The player adjusts to the new orientation before this fragment resizes it.
        videoPlayer.handleOrientationChange(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        actionBar.hide();
            // API 30 and newer hide the status bar through WindowInsetsController; older versions
            // set the FULLSCREEN window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                WindowInsetsController controller=getActivity().getWindow().getInsetsController();
                if(controller!=null){
                    controller.hide(WindowInsets.Type.statusBars());
                }
            }else{
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        setFullScreenLayout(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            actionBar.show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                WindowInsetsController controller=getActivity().getWindow().getInsetsController();
                if(controller!=null) {
                    controller.show(WindowInsets.Type.statusBars());
                }
            }else{
                // setFlags changes only bits inside the mask, and FORCE_NOT_FULLSCREEN lies
                // outside FULLSCREEN. So this call clears FLAG_FULLSCREEN and leaves
                // FORCE_NOT_FULLSCREEN unset.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        setFullScreenLayout(false);
        }
    }

    /**
     * Sets the player to the window width with a 16:9 height using integer division; for example,
     * 1080 px wide gives 1080 * 9 / 16 = 607 px. In full screen the info panel is hidden and the
     * clip container fills the whole window with no padding. Otherwise the container keeps the
     * window width, wraps its content and gets header-height padding above and below.
     */
    public final void setFullScreenLayout(boolean isFullScreen){
        String msg = "toggleFullScreen : "+isFullScreen;
        Logger2.debug(logTag,msg);
        int width;
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Casts the fragment's context to Activity to reach its window manager.
            WindowMetrics windowMetrics = ((Activity) getContext()).getWindowManager().getCurrentWindowMetrics();
            width = windowMetrics.getBounds().width();
            height = windowMetrics.getBounds().height();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }

        // Tablets use a fixed square area for the player
        if (AppHelper.isTablet()) {
            width = (int)this.getResources().getDimension(R.dimen.tablet_outer_width);
            // Makes the full-screen container square on tablets, while the player still takes its
            // 16:9 height from the width.
            height = width;
        }
        videoPlayer.getLayoutParams().width = width;
        videoPlayer.getLayoutParams().height = width * 9 / 16;
        videoPlayer.invalidate();
        if (isFullScreen) {
            contentInfoLayout.setVisibility(View.GONE);
            clipListContainer.setPadding(0, 0, 0, 0);
            clipListContainer.getLayoutParams().width = width;
            clipListContainer.getLayoutParams().height = height;
            clipListContainer.invalidate();
        } else {
            contentInfoLayout.setVisibility(View.VISIBLE);
            clipListContainer.setPadding(0, (int) this.getActivity().getResources().getDimension(R.dimen.player_clip_header_height),
                    0, (int) this.getActivity().getResources().getDimension(R.dimen.player_clip_header_height));
            clipListContainer.getLayoutParams().width =  width;
            clipListContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            clipListContainer.invalidate();
        }
    }

    /**
     * Locks portrait as soon as the fragment attaches and shows a close drawable as the up
     * indicator. onDetach undoes both, releasing the orientation and restoring the default
     * indicator.
     */
    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar bar = ((BaseActivity)getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(R.drawable.close_activity);
        }
    }

    @Override
    public final void onDetach(){
        super.onDetach();
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ActionBar bar = ((BaseActivity)getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(NO_FLAGS);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Each request handle is reset only if that request was actually started.
        if (videoDownloader != null) {
            videoDownloader.reset();
        }
        if (streamRequest != null) {
            streamRequest.reset();
        }
     }

    /**
     * Fills the thumbnail, the time and the event type into both this fragment's views and the
     * player's overlay. The thumbnail loads only when the clip has a non-empty remoteUrl and the
     * camera's collection returns a non-null pending id.
     */
    public final void bindClipInfo(CalendarDate clipDate, ClipType clipType) {

            ImageView thumbnailView = videoPlayer.getThumbnailView();

            if (clipItem.remoteUrl != null && clipItem.remoteUrl.length() > 0) {
                String encodedToken;
                try {
                    BaseReceiverHolder clipBinder = ClipBinder.INSTANCE;
                    // Reads the collection from ClipBinder again rather than using clipData.
                    String token = ((ClipCollection) clipBinder.getByKey(cameraId)).getPendingId();
                    if (token != null) {
                        encodedToken = URLEncoder.encode(token, "utf-8");
                        // The URL-encoded id follows "token=" directly after remoteUrl, with no
                        // separator added here.
                        String imageServiceUrl = clipItem.remoteUrl + "token=" + encodedToken;
                        ImageLoader.instance.load(imageServiceUrl, thumbnailView, R.drawable.camera_icon_no_image, false,clipItem.clipId);
                    }
                } catch (UnsupportedEncodingException exc) {
                    Logger2.error("showThumbnail(): " + exc.getMessage(), exc);
                }
            }

        // Short time format in the default locale; the same string goes to the player overlay
        // below.
        eventTimeView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(clipDate.getDate()));
        videoPlayer.setEventOccurrenceTimeTextView(DateFormat.getTimeInstance(DateFormat.SHORT).
                format(clipDate.getDate()));

        // Each recognized type sets matching text and icon on both views. FACE_EVENT clears the
        // icons with resource 0, and any other type leaves the views unchanged.
        if (clipType == ClipType.MOTION) {
            eventTypeView.setText(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_motion));
                eventIcon.setImageResource(R.drawable.camera_icon_motion);
                videoPlayer.setEventTypeTextView(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_motion));
                videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_motion);
        } else if(clipType == ClipType.OTHERS) {
                eventTypeView.setText(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_sound));
                eventIcon.setImageResource(R.drawable.camera_icon_sound);
                videoPlayer.setEventTypeTextView(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_sound));
                videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_sound);
        } else if(clipType == ClipType.BABY_CRY) {
                eventTypeView.setText(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_baby));
                eventIcon.setImageResource(R.drawable.camera_icon_babycry);
                videoPlayer.setEventTypeTextView(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_baby));
                videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_babycry);
        } else if(clipType == ClipType.ALARM) {
                eventTypeView.setText(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_smoke));
                eventIcon.setImageResource(R.drawable.camera_icon_smoke_alarm);
                videoPlayer.setEventTypeTextView(getActivity().getResources().getString(R.string.camera_solution_card_recorded_time_smoke));
                videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_smoke_alarm);
        }else if(clipType == ClipType.FACE_EVENT){
                eventTypeView.setText(getActivity().getResources().getString(R.string.camera_solution_card_recorded_person_detection));
                eventIcon.setImageResource(0);
                videoPlayer.setEventTypeTextView(getActivity().getResources().getString(R.string.camera_solution_card_recorded_person_detection));
                videoPlayer.setItemEventIconImageView(0);

            }
    }

    /**
     * Restores the action bar and locks portrait before leaving. If the host is an
     * AlertsDetailActivity the whole activity finishes; any other host falls back to the base
     * close.
     */
    @Override
    public final void close() {
        if (actionBar != null) {
            actionBar.show();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getActivity() instanceof AlertsDetailActivity) {
            finishActivity();
        } else {
            super.close();
        }
    }

    // VideoPlayer callbacks

    @Override
    public final void refresh() {
    }

    @Override
    public final void onRetry() {
    }

    /**
     * Every error code, whatever its value, opens the delete confirmation dialog.
     */
    @Override
    public final void onErrorCode(int errorCode) {
        showDeleteConfirmation();
    }

    @Override
    public final void onProgress(int progress) {
        // Each progress report marks the current clip VIEWED in the collection; clipItem must
        // already be set by onPlayerAttached.
        clipData.updateClipStatus(clipItem.clipId, ClipStatus.VIEWED);
    }

    @Override
    public final void onStreamStarted() {}

    @Override
    public final void onStreamStopped() { }

    @Override
    public final void onStateChanged(int state) {
        // Once the clip is resolved, any player state change goes into the permission check and
        // download path.
        if (clipItem == null) return;
        checkStoragePermissionThenDownload();
    }

    @Override
    public final void onPlaybackPaused() { }

    @Override
    public final void onVolumeChanged(int volume) { }

    /**
     * The player is made non-clickable in every case. With no URL yet, it resolves the clip from
     * the cache, binds its info and requests a clip key. If the clip is not cached, it requests
     * the camera's clip list instead. With a known URL it starts playback straight away.
     */
    @Override
    public final void onPlayerAttached(VideoPlayer player) {

        videoPlayer.setClickable(false);
        if (videoUrl.isEmpty()) {
            downloadIcon.setEnabled(false);
            this.clipItem = findSelectedClipItem();
            if (clipItem != null) {
                CalendarDate calendar = clipItem.metadata;
                bindClipInfo(calendar, clipItem.clipType);
                String cid = clipData.deviceId;

                videoDownloader = CameraClipApi.requestClipKey(
                        cid,
                        clipItem.clipPath,
                        downloadCallback);
            } else {
                streamRequest = CameraClipApi.requestVideoClips(
                        clipData.deviceId,
                        streamCallback,
                        0,0,
                        true,
                        false,true,false);
            }
        } else {
            videoPlayer.startPlayback(videoUrl);
        }
    }

    // Permissions Result from Fragment and Activity of Detail View

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {

            case 13:

                if (PermissionUtils.verifyPermissions(permissions, grantResults)) {

                    checkStoragePermissionThenDownload();

                } else {

                    Activity parent = getActivity();
                    boolean doNotAskButtonChecked = !ActivityCompat.shouldShowRequestPermissionRationale(
                            parent,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );
                    if (doNotAskButtonChecked) {

                        // The block message is a format string whose argument is the app-settings
                        // instruction text.
                        String disabledPermError = String.format(getString(R.string.camera_permission_message_storage_block),
                                getString(R.string.camera_permission_message_on_block_app_settings));

                        final DialogParams params = new DialogParams();
                        params.message = disabledPermError;
                        params.buttons = new DialogButton(
                                getString(R.string.camera_button_ok),
                                null,
                                null);

                        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                        dialog.setCancelable(false);
                        dialog.dialogListener = new ClipDeleteDialogListener(this, dialog, 2);
                        dialog.show(getActivity().getSupportFragmentManager(), logTag, true);
                    }
                }
                break;
        }

    }

}
