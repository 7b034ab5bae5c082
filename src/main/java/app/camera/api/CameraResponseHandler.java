/*
 * Receives the results of camera REST calls and turns them into updates of the shared clip
 * collections held by ClipBinder, and into callbacks on the attached view. onData branches on the
 * response type: snapshot, clip-key, live-feed, access-token and video-clip responses. The
 * video-clip branch merges clip entries into the collection keyed by deviceId and reconciles saved
 * statuses. onError maps failed CameraApiRequest values to failure callbacks or to error building.
 * The view, deviceId, replaceClips and resetPending fields are set from outside before a response
 * arrives; reset detaches the view and clears the in-progress camera set shared through
 * CameraClipApi.instance.
 */
package app.camera.api;

import app.camera.CameraApiRequest;
import listeners.CameraClipListener;
import listeners.ClipDeleteListener;
import app.view.DeviceAttachment;
import listeners.SettingsListener;
import app.camera.request.AccessTokenRequest;
import app.camera.request.ClipkeyRequest;
import app.camera.request.DashboardSnapshotRequest;
import app.camera.request.LiveFeedStreamingRequest;
import app.camera.request.VideoClipRequest;
import app.card.KeyValue;
import app.error.HasReadableName;
import events.EventBus;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.model.CameraEvent;
import network.ErrorResponse;
import alerts.AlertsDataSource;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipItem;
import clip.ClipStatus;
import clip.ExpiringValue;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.JsonMap;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.CameraClipsResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.GetVideoClipResponse;
import com.honeywell.granite.videosolution.model.ClipType;

import java.util.HashSet;

public final class CameraResponseHandler extends AppHelper implements RequestCallback {

    /**
     * When true, the next video-clip response places each incoming clip ahead of those already
     * held. It is cleared once onClipsLoaded has been delivered.
     */
    public boolean replaceClips;
    public DeviceAttachment view = null;
    /**
     * Key into ClipBinder for the live-feed, access-token and video-clip branches, and the id
     * cleared from the in-progress set on error. The snapshot branch uses the id carried in the
     * response instead.
     */
    public String deviceId = "";
    /**
     * One-shot flag: the next video-clip response discards the held clip map before merging, then
     * clears the flag.
     */
    public boolean resetPending;
    public final String tag = CameraResponseHandler.class.getSimpleName();

    @Override
    public void onData(EmptyResponse response) {
        if (response == null) {
            return;
        }

        // only the response type is logged, payloads may carry tokens and clip keys
        String message = "onData : " + response.getClass().getSimpleName();
        Logger2.debug(tag, message);

        // A snapshot response clears the camera's in-progress mark and copies the first clip's
        // thumbnail URL and clip id into the collection. It then posts the collection so
        // subscribers refresh. A null or empty clip array does nothing.
        if (response instanceof DashboardSnapshotRequest) {
            DashboardSnapshotRequest request = (DashboardSnapshotRequest) response;
            if (request.response.cameraClipsResponse != null && request.response.cameraClipsResponse.length > 0) {
                // Only element 0 is read; its mChilDeviceId both ends the in-progress state and
                // selects the collection.
                String deviceId = request.response.cameraClipsResponse[0].mChilDeviceId;
                CameraClipApi.instance.inProgressCameras.remove(deviceId);
                ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
                if (clipCollection != null) {
                    clipCollection.deviceId2 = request.response.cameraClipsResponse[0].mThumbnailUrl;
                    clipCollection.deviceName = request.response.cameraClipsResponse[0].mClipId;
                    EventBus.INSTANCE.post(clipCollection);
                }
            }
            return;
        }

        if (response instanceof ClipkeyRequest) {
            // Pairs the clip key with its public value and hands the pair to the view only if the
            // view implements CameraClipListener.
            KeyValue keyValue = new KeyValue(((ClipkeyRequest) response).response.mClipKey,
                    ((ClipkeyRequest) response).response.mephPublic);
            if (view != null && view instanceof CameraClipListener) {
                ((CameraClipListener) view).onCameraClipKeyPairReceived(keyValue);
            }
            return;
        }

        if (response instanceof LiveFeedStreamingRequest) {
            String token = ((LiveFeedStreamingRequest) response).response.token;
            ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.deviceId);
            // When a collection exists for deviceId, its pending id replaces the token from the
            // response; otherwise the response token is used.
            token = clipCollection != null ? clipCollection.getPendingId() : token;
            CameraEvent event = new CameraEvent(((LiveFeedStreamingRequest) response).response.mUrl, token, ((LiveFeedStreamingRequest) response).response.devid);

            if (view != null && view instanceof SettingsListener) {
                ((SettingsListener) view).onConnectDataModelReceived(event);
            }
            return;
        }

        if (response instanceof AccessTokenRequest) {
            // Stores the token with its expiry as the collection's pending token and posts the
            // collection. Without a collection the token is dropped.
            ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.deviceId);
            if (clipCollection != null) {
                ExpiringValue expiringValue = new ExpiringValue(((AccessTokenRequest) response).response.mAccessToken, ((AccessTokenRequest) response).response.mExpiry);
                clipCollection.pendingToken = expiringValue;
                EventBus.INSTANCE.post(clipCollection);
            }
        } else if (response instanceof VideoClipRequest) {
            ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.deviceId);
            if (clipCollection != null) {
                boolean isDefaultFill = false;
                // Saved statuses are reloaded from shared preferences under the collection's
                // deviceId on every response, overwriting the in-memory map. An empty map is
                // created only when nothing is saved and no map exists yet.
                String json = SharedPrefManager.getInstance().getStringOrNull(clipCollection.deviceId);
                if (json != null) {
                    clipCollection.statusMap = JsonMap.fromJson(json);
                } else if (clipCollection.statusMap == null) {
                    clipCollection.statusMap = new JsonMap();
                }

                // The clip map is replaced when it is missing or a reset was requested; otherwise
                // new clips merge into the existing entries.
                if (clipCollection.cameraClips == null || resetPending) {
                    resetPending = false;
                    clipCollection.cameraClips = new ItemMap();
                }

                GetVideoClipResponse clipBunch = ((VideoClipRequest) response).response;
                if (clipBunch != null && clipBunch.cameraClipsResponse != null) {
                    for (CameraClipsResponse clip : clipBunch.cameraClipsResponse) {
                        // A clip is added on every pass, so cameraClips is empty only before the
                        // first add. At most the first clip of a response can set the collection
                        // defaults, and only if the map was empty on entry and that clip is on
                        // channel "0".
                        if (clipCollection.cameraClips.size() == 0 && !isDefaultFill && clip.mChannel != null && clip.mChannel.equalsIgnoreCase("0")) {
                            isDefaultFill = true;
                            clipCollection.deviceId2 = clip.mThumbnailUrl;
                            clipCollection.deviceName = clip.mClipId;
                        }

                        ClipItem item = new ClipItem();
                        item.clipId = clip.mClipId;
                        item.fileName = clip.mChilDeviceId;
                        item.clipPath = clip.mClipKey;
                        item.thumbnailUrl = clip.mClipUrl;

                        if (clip.mChannel != null) {
                            // The channel becomes the item's sequence. A ClipDeleteListener view
                            // is told the channel, then supplies the retry count for that sequence
                            // and file name, then registers the clip, in that order.
                            int channel = item.sequence = Integer.parseInt(clip.mChannel);
                            if (view instanceof ClipDeleteListener) {
                                ((ClipDeleteListener) view).onClipChannel(channel, item.fileName);
                                item.retryCount = ((ClipDeleteListener) view).getRetryCount(item.sequence, item.fileName);
                                ((ClipDeleteListener) view).onClipRegistered(item.sequence, item.fileName);
                            }
                        }

                        // Duration is used only when it is all digits: "42" gives 42, while "4.5",
                        // "" or null give 0.
                        if (clip.mDuration != null && clip.mDuration.matches("[0-9]+")) {
                            item.timestamp = Long.parseLong(clip.mDuration);
                        } else {
                            item.timestamp = 0L;
                        }

                        // Clips default to NEW unless a saved status exists under their clip id.
                        item.status = ClipStatus.NEW;
                        if (clipCollection.statusMap.isExists(item.clipId)) {
                            item.status = ClipStatus.getClipStatus((String) clipCollection.statusMap.get(item.clipId));
                        }
                        // Event types are matched ignoring case; an unlisted type leaves clipType
                        // as ClipItem sets it.
                        if (clip.mEventType != null) {
                            if ("Sound/Others".equalsIgnoreCase(clip.mEventType))
                                item.clipType = ClipType.OTHERS;
                            else if ("Motion/Motion".equalsIgnoreCase(clip.mEventType))
                                item.clipType = ClipType.MOTION;
                            else if ("Sound/BabyCry".equalsIgnoreCase(clip.mEventType))
                                item.clipType = ClipType.BABY_CRY;
                            else if ("Sound/Alarm".equalsIgnoreCase(clip.mEventType))
                                item.clipType = ClipType.ALARM;
                            else if ("FaceRecognized".equalsIgnoreCase(clip.mEventType))
                                item.clipType = ClipType.FACE_EVENT;
                        }

                        if (clip.mTime != null) {
                            item.metadata = AlertsDataSource.parseDate(clip.mTime, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
                            // The zone label is the last six characters of mTime, so a time ending
                            // in "+05:30" gives "GMT+05:30".
                            item.contentType = "GMT" + clip.mTime.substring(clip.mTime.length() - 6, clip.mTime.length());
                        }
                        item.remoteUrl = clip.mThumbnailUrl;
                        // In replace mode the map is rebuilt with this clip added first and the
                        // previously held items after it. Each clip in a response therefore goes
                        // ahead of the ones before it; otherwise clips are appended.
                        if (replaceClips) {
                            ItemMap clips = clipCollection.cameraClips;
                            clipCollection.cameraClips = new JsonMap();
                            clipCollection.cameraClips.add(clip.mClipId, item);
                            for (ClipItem clipItem : (Iterable<ClipItem>) clips.getItems()) {
                                clipCollection.cameraClips.add(clipItem.clipId, clipItem);
                            }
                        } else {
                            clipCollection.cameraClips.add(clip.mClipId, item);
                        }
                    }
                }

                // drop saved statuses of clips that are no longer listed
                for (String key : (HashSet<String>) clipCollection.statusMap.keySet()) {
                    if (!clipCollection.cameraClips.isExists(key)) {
                        clipCollection.statusMap.remove(key);
                    }
                }

                // replaceClips is cleared only here, after a non-null clip list is reported to a
                // ClipDeleteListener view. A null list reports onClipsEmpty and leaves the flag
                // set.
                if (view instanceof ClipDeleteListener) {
                    ClipDeleteListener listener = (ClipDeleteListener) view;
                    if (clipBunch != null && clipBunch.cameraClipsResponse != null) {
                        listener.onClipsLoaded(clipBunch.totalClips, clipBunch.cameraClipsResponse.length, replaceClips);
                        replaceClips = false;
                    } else {
                        listener.onClipsEmpty();
                    }

                }
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName request) {
    }

    @Override
    public void onError(HasReadableName request, ErrorResponse response) {
        // Errors with a null response are ignored. Otherwise the response is logged as JSON and,
        // for CameraApiRequest values, routed by request kind.
        if (response != null) {
            String message = "onError : " + new com.google.gson.Gson().toJson(response);
            Logger2.debug(tag, message);
            if (request instanceof CameraApiRequest) {
                switch ((CameraApiRequest) request) {
                    case GET_LIVE_FEED_URI: {
                        if (view != null && view instanceof SettingsListener) {
                            ((SettingsListener) view).onCameraMessageLiveFeedUriFailedReceived();
                        }
                        break;
                    }
                    case GET_DASHBOARD_CAMERA_VIEW: {
                        // Dashboard-view and access-token failures remove this handler's deviceId
                        // from the in-progress set and build an error from the response.
                        CameraClipApi.instance.inProgressCameras.remove(deviceId);
                        buildLyricError(response, false);
                        break;
                    }
                    case GET_CAMERA_VIDEO_CLIPS:
                    case GET_ACTIVITY_LOG_CLIPS: {
                        Logger2.error(response.code + " , " + response.message);
                        if (view != null && view instanceof ClipDeleteListener) {
                            ((ClipDeleteListener) view).onClipsError();
                        }
                        break;
                    }
                    case GET_CLIP_KEY: {
                        if (view != null && view instanceof CameraClipListener) {
                            ((CameraClipListener) view).onCameraClipKeyPairFailed();
                        }
                        break;
                    }
                    case GET_APP_ACCESS_TOKEN: {
                        CameraClipApi.instance.inProgressCameras.remove(deviceId);
                        buildLyricError(response, false);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void reset() {
        // Clears the in-progress set for every camera, not only deviceId, and detaches the view so
        // later responses reach no listener.
        CameraClipApi.instance.inProgressCameras.clear();
        view = null;
    }
}
