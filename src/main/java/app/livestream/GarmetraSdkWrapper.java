/*
 * Drives a live camera stream through the SDK's LiveManager and turns its asynchronous job results
 * into app events. A caller assigns liveManager and the listener fields on the shared instance. It
 * then picks an SDP file name for the wanted quality and calls connect, which registers this
 * object as the SDK callback. Each later result (connect, disconnect, stream start or stop, talk,
 * snapshot) arrives in onLiveJobCallback keyed by a command number. It is routed to the
 * LiveStreamListener, the LiveView held in view, the push-to-talk fragment or the
 * SnapshotListener. liveConfig, set by connect, supplies the device id that takeSnapshot and the
 * talk-failure path reuse.
 */
package app.livestream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;

import app.liveview.DisconnectReason;
import app.liveview.LiveViewEvent;
import app.liveview.PushToTalkFragment;
import app.liveview.StreamState;
import app.tasks2.TaskRunnable;
import app.video.quality.VideoQuality;
import com.garmetra.honlivesdk.LiveManager;
import com.garmetra.honlivesdk.d_2;
import com.garmetra.honlivesdk.JsonUtil;
import com.garmetra.honlivesdk.LiveCallback;
import com.garmetra.honlivesdk.UidData;
import com.honeywell.granite.framework.presentation.views.Camera.LiveView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import app.crash.report.DeviceHelper;
import logging.Logger2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * This class handles the interactions with the Garmetra live SDK for
 * connecting to devices and fetching the stream data
 */
public final class GarmetraSdkWrapper implements LiveCallback {

    private static final String TAG = "GarmetraSDKWrapper";

    /**
     * Single shared wrapper; all fields below are public and assigned from outside, so every
     * caller sees and changes the same state.
     */
    public static final GarmetraSdkWrapper instance = new GarmetraSdkWrapper();
    /**
     * Never assigned here; it must be set before connect, takeSnapshot or any SDK callback, since
     * those dereference it without a null check.
     */
    public LiveManager liveManager;
    /**
     * Null until the first connect; takeSnapshot does nothing while it is null.
     */
    public d_2 liveConfig;
    public LiveStreamListener listener;
    /**
     * Replaced on each takeSnapshot call, so an SDK snapshot result (command 100) goes to the
     * listener of the most recent request.
     */
    public SnapshotListener snapshotListener;
    /**
     * Cast to LiveView wherever it is used, so the object assigned here must be a LiveView or the
     * callbacks throw ClassCastException.
     */
    public LiveStateListener view;
    /**
     * Cast to PushToTalkFragment on a talk result of -32, and its activity is used to reach the UI
     * thread.
     */
    public TalkStateListener fragmentHost;

    /**
     * This method builds the JSON of the {@link UidData} UID data for the requested parameter.
     *
     * @param devId Represents the device id used to build the UID data.
     */
    public static String createUidJson(String devId) {
        return JsonUtil.jsonFromObject(UidData.createNewUIDdata(devId));
    }

    /**
     * sets an appropriate error code returned from SDK to {@link LiveErrorState} Enum
     *
     * @param nResult : code to be set
     */
    public void handleErrorCode(int nResult) {
        // Codes without a matching constant resolve to HON_ERR_SUCCESS, which falls to the default
        // branch and is ignored.
        LiveErrorState liveErrorState = LiveErrorState.getErrorState(nResult);
        switch (liveErrorState) {
            case HON_ERR_CLOUD_NOT_FOUND:
            case HON_ERR_SIZE:
            case HON_ERR_PARSER:
            case HON_ERR_FORMAT:
            case HON_ERR_INVALID_JOB:
            case HON_ERR_DEVICE_NOT_FOUND:
            case HON_ERR_CLOUD_NO_RESPONSE:
            case HON_ERR_DEVICE_FW_UPGRADING:
            case HON_ERR_TUNNEL_CLOSED:
            case HON_ERR_TUNNEL_OPENING:
            case HON_ERR_CONNECTION_FAILED:
            case HON_ERR_CMD_NOT_SUPPORT:
            case HON_ERR_TOO_MANY:
            case HON_ERR_JOB_RUNNING:
            case HON_ERR_PRIVACY:
            case HON_ERR_PASSWORD:
                // Only the states listed above reach the listener; success, tunnel-opened,
                // relay-closed and the -37 settings states are dropped silently.
                listener.onErrorState(liveErrorState);
                Logger2.logError(TAG, " Garmetra Error Name : " + liveErrorState.name());
                break;
            default:
        }
    }

    /**
     * Method to get the Sdp file name
     *
     * @param streamQuality : streamQuality
     * @return sdp file name
     */
    public String getSdpFileName(Context context, VideoQuality streamQuality) {
        // get the network type
        boolean internetConnected =
                DeviceHelper.getNetworkGeneration(
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), context).equalsIgnoreCase("4G")
                        || DeviceHelper.getNetworkGeneration(
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), context).equalsIgnoreCase("5G")
                        || DeviceHelper.hasWifiInternet(context);

        //For Low Quality
        if (VideoQuality.Low == streamQuality) {
            // Low quality always uses the plain stream file, whatever the network.
            return "ipcam_h264.sdp";
        }
        //For Auto SDP Quality
        if (VideoQuality.Auto == streamQuality) {
            // For example, Auto on a 3G cell link with no Wi-Fi internet gets ipcam_h264.sdp,
            // while on 4G, 5G or Wi-Fi it gets ipcam_h264s1.sdp.
            if (internetConnected) {
                return "ipcam_h264s1.sdp";
            } else {
                return "ipcam_h264.sdp";
            }
        }
        //For High Quality
        if (VideoQuality.High == streamQuality) {
            // High quality still returns the s1 file on a slow network; the listener is only told
            // the quality is unsupported.
            if (!internetConnected) {
                if (null != listener) {
                    listener.onHighQualityUnsupported();
                }
            }
        }
        // Reached by High and by any other quality value, including null.
        return "ipcam_h264s1.sdp";
    }

    /**
     * Connects to the device and registers this wrapper for the SDK callbacks
     */
    public void connect(String devId, String url, String rtspfilename) {
        // A fresh config per connect; its devid is what later snapshot and talk-failure calls use
        // to build their UID JSON.
        liveConfig = new d_2();
        liveConfig.devid = devId;
        liveConfig.url = url;
        liveConfig.token = rtspfilename;
        liveConfig.rule = 0;

        String jsonConfig = JsonUtil.jsonFromObject(liveConfig);
        Logger2.log("DO CONNECT :" + jsonConfig);
        Logger2.logInfo("DO CONNECT");
        // Registered before connect so that the connect result, command 1, is delivered to
        // onLiveJobCallback.
        liveManager.setLiveCallbackListener(this);
        liveManager.setMaxScale(6);
        liveManager.connect(jsonConfig);
    }

    /**
     * Disconnects the device with the given id
     */
    public void disconnect(String devID) {
        // Without a LiveManager there is nothing to disconnect, so the call is a no-op.
        if (liveManager != null) {
            try {
                // Any exception from the SDK is logged and swallowed; the outcome arrives later as
                // command 2 in onLiveJobCallback.
                liveManager.disconnect(createUidJson(devID));
                Logger2.logInfo(" DISCONNECT :" + devID);
            } catch (Exception e) {
                Logger2.logException(TAG, "DISCONNECT() failure!", e);
            }
        }
    }

    /**
     * Method that takes snapshot from {@link LiveManager}:
     * on camera play it requests one from the SDK, otherwise it uses the current
     * screen shot and requests one from the SDK when there is none
     */
    public void takeSnapshot(SnapshotListener snapshotListener, boolean onCameraPlay) {
        if (null != liveConfig) {
            this.snapshotListener = snapshotListener;
            if (onCameraPlay) {
                // The SDK request is asynchronous; the image comes back through command 100 in
                // onLiveJobCallback.
                liveManager.getSnapshot(createUidJson(liveConfig.devid));
            } else {
                // A frame taken from the current view is delivered at once, with no SDK round
                // trip.
                Bitmap bitmap = liveManager.getScreenShot();
                if (bitmap != null) {
                    Logger2.logInfo("Snapshot successful");
                    this.snapshotListener.onSnapshotReady(bitmap);
                } else {
                    Logger2.logInfo("Snapshot successful for settings");
                    // Falls back to the asynchronous SDK snapshot when no screen image is
                    // available.
                    liveManager.getSnapshot(createUidJson(liveConfig.devid));
                }
            }

        }
    }

    /**
     * SDK callback for handling the response of the feature called
     */
    @Override
    public void onLiveJobCallback(String devid, int cmd, int nCustomID, byte[] data, int nLength, int nResult) {

        Logger2.log("onLiveJobCallback  strDUID=" + devid + " nJob=" + cmd + ",nReturn=" + nResult + ",nCustomID=" + nCustomID);

        // Command numbers identify which SDK job finished; nResult is 0 on success or a negative
        // code that LiveErrorState maps.
        switch (cmd) {

            // On connect, -21 is skipped entirely, so neither success nor an error reaches the
            // listener in that case.
            case 1:
                //connect done
                if (nResult == 0) {
                    listener.onConnectionSuccessful();
                    Logger2.logDebug(TAG, "CONNECTION SUCCESSFUL");
                } else if (nResult == -21) {
                    // tunnel already opened: no action
                } else {
                    Logger2.logDebug(TAG, "CONNECT FAILED");
                    handleErrorCode(nResult);
                }

                break;
            case 2:
                //disconnect done
                if (nResult == 0) {
                    Logger2.logDebug(TAG, "DISCONNECTED");
                    listener.onDisconnected();
                } else {
                    // A failed disconnect never calls onDisconnected; only listed error states
                    // reach the listener.
                    handleErrorCode(nResult);
                }
                break;
            case 101:
                //start rtsp done
                if (nResult == -20 || nResult == -23) {
                    // Both -20 and -23 are treated as a closed connection; -26 is handled
                    // separately as a closed relay.
                    LiveView liveView = (LiveView) view;
                    liveView.notifyStopInitiated(DisconnectReason.ConnectionClosed);
                    Logger2.logDebug(TAG, "CONNECTION CLOSED");
                } else if (nResult == -26) {
                    // relay closed
                    LiveView liveView = (LiveView) view;
                    liveView.notifyStopInitiated(DisconnectReason.RelayClosed);
                    Logger2.logDebug(TAG, "RELAY CLOSED");
                } else if (nResult == 0) {
                    LiveView liveView = (LiveView) view;
                    liveView.setPlayerState(StreamState.Playing.name());

                    // The stream-started event is scheduled only when the view reports its camera
                    // is on; the state is set to Playing either way.
                    if (liveView.checkCameraOn()) {
                        DelayedTaskScheduler delayedTaskScheduler = liveView.eventListener;
                        if (null != delayedTaskScheduler) {
                            delayedTaskScheduler.schedule(0, LiveViewEvent.ON_STREAM_STARTED.name());
                        }
                    }

                    Logger2.logDebug(TAG, "START RTSP SUCCESS");
                } else {
                    handleErrorCode(nResult);
                    LiveView liveView = (LiveView) view;
                    liveView.notifyStopInitiated(DisconnectReason.RTSPFailed);
                    Logger2.logDebug(TAG, "RTSPFailed");
                }
                break;
            case 102:
                //stop rtsp done
                liveManager.mute(true);
                // A stream-stop result is treated as a stop whatever nResult is; audio is muted
                // and the view is set to Stopped first.
                LiveView liveView = (LiveView) view;
                liveView.setPlayerState(StreamState.Stopped.name());
                DelayedTaskScheduler delayedTaskScheduler = liveView.eventListener;
                if (null != delayedTaskScheduler) {
                    delayedTaskScheduler.schedule(0, LiveViewEvent.ON_STREAMING_STOP_SUCCESSFULLY.name());
                }
                Logger2.logDebug(TAG, "STREAMING STOPPED SUCCESSFULLY");
                // For a 0 result this resolves to HON_ERR_SUCCESS and does nothing; other codes
                // may also reach the listener.
                handleErrorCode(nResult);
                break;
            case 150:
            case 151:
                //talk done
                Logger2.logDebug(TAG, "PUSH TO TALK");
                // Commands 150 and 151 share this path; a successful talk result only logs.
                if (nResult != 0) {
                    // talk failed: stop talking and mute
                    if (liveConfig != null && liveManager != null) {
                        try {
                            liveManager.stopTalk(createUidJson(liveConfig.devid));
                        } catch (Exception e) {
                            Logger2.logException(TAG, "stopTalk() failure!", e);
                        }
                        liveManager.mute(true);
                    }
                    if (nResult == -32) {
                        // too many connections
                        PushToTalkFragment fragment = (PushToTalkFragment) fragmentHost;
                        // Runs on the UI thread because the fragment is touched from an SDK
                        // callback thread; the fragment must still be attached, or getActivity
                        // returns null.
                        fragment.getActivity().runOnUiThread(new TaskRunnable(13, fragment));
                        Logger2.logDebug(TAG, "HON_ERR_TOO_MANY");
                    }
                }
                break;
            case 100:
                Logger2.logDebug(TAG, "GET SNAP SHOT");
                // snapshotListener must have been set by an earlier takeSnapshot, since it is used
                // here without a null check.
                if (nResult == 0 && data != null) {

                    InputStream input = new ByteArrayInputStream(data);
                    // BitmapFactory returns null for bytes it cannot decode, so onSnapshotReady
                    // may receive null even when nResult is 0.
                    Bitmap mBitmap = BitmapFactory.decodeStream(input);

                    snapshotListener.onSnapshotReady(mBitmap);
                    Logger2.logDebug(TAG, "ON SETTING BITMAP");
                } else {
                    snapshotListener.onSnapshotFailed();
                    Logger2.logDebug(TAG, "ON SETTING BITMAP ERROR");
                }
                break;
            case 103:
                //start mjpeg done; no receiver is set for MJPEG results, so each one fails
                if (nResult == -20 || nResult == -2) {
                    throw new NullPointerException();
                } else if (nResult == 0) {
                    Logger2.logDebug(TAG, "STARTING startMJPEGStreaming");
                    InputStream inputData = new ByteArrayInputStream(data);
                    BitmapFactory.decodeStream(inputData);
                    throw new NullPointerException();
                } else {
                    throw new NullPointerException();
                }
            // Stop-MJPEG results are only logged; no listener is notified for any code.
            case 104:
                //stop mjpeg done
                if (nResult == -20 || nResult == -2) {
                    Logger2.logDebug(TAG, "CONNECTION CLOSED WHILE stopMJPEGStreaming");
                } else if (nResult == 0) {
                    Logger2.logDebug(TAG, "STOPPING THE stopMJPEGStreaming");
                } else {
                    Logger2.logDebug(TAG, "ERROR OCCURED WHILE stopMJPEGStreaming");
                }
                break;

            default:
                // Unknown command numbers still pass their result code through the error mapping.
                handleErrorCode(nResult);
        }
    }

    @Override
    public void onLiveViewClick() {
        // A tap on the SDK's live view is forwarded as an immediate ON_LIVE_VIEW_CLICK event; view
        // must be a LiveView.
        LiveView liveView = (LiveView) view;
        DelayedTaskScheduler delayedTaskScheduler = liveView.eventListener;
        if (null != delayedTaskScheduler) {
            delayedTaskScheduler.schedule(0, LiveViewEvent.ON_LIVE_VIEW_CLICK.name());
        }

    }
}
