/*
 * Static helpers that build a response handler or presenter for one camera, look up that camera's
 * ClipCollection in ClipBinder.INSTANCE and send a GraniteRestFacade request that carries the
 * collection's currentPage. When no collection is registered for the id, the request is skipped,
 * but the handler is still returned with its device id and view set. syncCameraDevice fills and
 * registers the collection from a card payload and fetches an access token when the stored one is
 * missing or expired, so other helpers can find the collection by id. The shared singleton's
 * inProgressCameras list lets only one dashboard snapshot request per device be started. Pure
 * formatting helpers build clip playback URLs and Today/Yesterday/date labels.
 */
package app.camera.api;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import alerts.AlertsDataSource;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.camera.CameraDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.request.GetCameraClipKeyRequestModel;
import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;

import app.camera.CameraStreamState;
import app.camera.settings2.CameraBitmapItem;
import app.camera.settings2.CameraMode;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.camera.settings2.SensitivityDraft;
import app.camera.settings3.CameraSettingsConfigFragment;
import app.card.KeyValue;
import app.card.SortableCard;
import app.dispatch2.CompatHolder;
import app.lyric.callback.ActionListener;
import app.lyric.callback.BaseLyricListener;
import app.lyric.callback.DeviceListener;
import app.lyric.callback.LyricRefreshListener;
import app.reflect.types.AlertDialogData;
import schedule.TimeRange;
import app.schedule3.WeekSchedule;
import alerts6.ResponseDispatcher;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipItem;
import app.context.AppContext;
import deviceapi.CameraDeviceApi;
import events.EventBus;
import listeners.CameraClipListener;
import listeners.ClipDeleteListener;
import listeners.SettingsListener;
import logging.Logger2;
import model.ConfigEntry;
import model.ItemList;
import attach.Attachable;
import settings2.ReadingHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers create a new facade per call; the overriding instance methods either use the
 * facade passed in or send without a ClipBinder lookup.
 */
public final class CameraClipApi implements CameraDeviceApi {
    /**
     * The single shared instance exists so static code can reach inProgressCameras.
     */
    public static final CameraClipApi instance = new CameraClipApi();
    /**
     * Device ids are added in requestDashboardSnapshot before the request is sent, so a second
     * request for the same id is dropped while the id stays in this list.
     */
    public final CircularList inProgressCameras = new CircularList();

    /**
     * The clip ids are wrapped in an ItemList for the request body, and the same list is handed to
     * the ResponseDispatcher along with the id; with no registered collection nothing is sent.
     */
    public static CameraResponseHandler deleteVideoClips(String deviceId, ArrayList clipIds, ClipDeleteListener view) {
        CameraResponseHandler c = new CameraResponseHandler();
        GraniteRestFacade d = new GraniteRestFacade();
        c.deviceId = deviceId;
        c.view = view;

        ItemList config = new ItemList(clipIds);
        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        if (null != clipLocker) {
            d.deleteVideoClips(c.deviceId, config, new ResponseDispatcher(c, deviceId, clipIds, 4), clipLocker.currentPage);
        }

        return c;
    }

    /**
     * Query parameters are appended directly to streamUrl with no separator in front of the first
     * one, so streamUrl must already end in "?" or "&": a streamUrl ending in "?" yields
     * "...?token=T&clipkey=K&pubkey=P", with each value URL-encoded. The token is the collection's
     * pending id, the clip key is clip.first and the public key is clip.second. On an encoding
     * exception the error is logged and null is returned.
     */
    public static String getCameraClipUrl2(String streamUrl, KeyValue clip, ClipCollection clipLocker) {
        new CameraResponseHandler();
        String url = null;
        try {
            url = new StringBuilder(streamUrl)
                    .append("token=").append(URLEncoder.encode(clipLocker.getPendingId(), "UTF-8"))
                    .append("&clipkey=").append(URLEncoder.encode(clip.first, "UTF-8"))
                    .append("&pubkey=").append(URLEncoder.encode(clip.second, "UTF-8"))
                    .toString();
        } catch (UnsupportedEncodingException e) {
            Logger2.error("getCameraClipUrl(): " + e.getMessage(), e);
        }

        return url;
    }

    /**
     * Returns exactly two items, ids 17 and 18, with texts looked up through getStringOrEmpty so a
     * missing string becomes empty rather than failing.
     */
    public static ArrayList getDetectionSettingItems(FragmentActivity context, ClipCollection clipLocker) {
        CompatHolder r = new CompatHolder(5);

        // This flag and bNotifyEnabled come from the same comparison, so both items take one
        // on/off state from nightVisionStatus.
        boolean isPeopleDetectionDisabled = CameraStatus.ON == clipLocker.eventHandler.nightVisionStatus;
        ArrayList<CameraBitmapItem> detectionSettingItems = new ArrayList<>();

        boolean bNotifyEnabled = CameraStatus.ON == clipLocker.eventHandler.nightVisionStatus;
        int iMotionWithAny = 1;
        boolean bHasSubtitle = true;

        CameraBitmapItem item = new CameraBitmapItem(17, iMotionWithAny,
                r.getStringOrEmpty(context, R.string.camera_motion_detection_desc),
                r.getStringOrEmpty(context, R.string.camera_motion_detection_hint),
                bNotifyEnabled, bHasSubtitle);
        detectionSettingItems.add(item);

        final String motionZoneStr = r.getStringOrEmpty(context, R.string.camera_motion_detection_zone_desc);
        final String motionZoneSubTitleStr = r.getStringOrEmpty(context, R.string.camera_motion_detection_zone_hint);
        // The zone item's last argument is the same nightVisionStatus test, where the first item
        // passes a constant true.
        item = new CameraBitmapItem(18, 5,
                motionZoneStr, motionZoneSubTitleStr,
                bNotifyEnabled, isPeopleDetectionDisabled);
        detectionSettingItems.add(item);
        return detectionSettingItems;
    }

    /**
     * replace and t are stored on the handler as replaceClips and resetPending for use when the
     * response arrives; pageNum, pageSize, all and categoryFlag go into the ConfigEntry request
     * body.
     */
    public static CameraResponseHandler requestVideoClips(String deviceId, ClipDeleteListener view, int pageNum, int pageSize, boolean all, boolean categoryFlag, boolean t, boolean replace) {
        CameraResponseHandler c = new CameraResponseHandler();
        GraniteRestFacade d = new GraniteRestFacade();
        c.deviceId = deviceId;
        c.view = view;
        c.replaceClips = replace;
        c.resetPending = t;

        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(c.deviceId);
        ConfigEntry config = new ConfigEntry(pageNum, c.deviceId, pageSize, all, categoryFlag);

        if (null != clipLocker) {
            d.getVideoClips(config, c, clipLocker.currentPage);
        }

        return c;
    }

    /**
     * The clip key travels in a GetCameraClipKeyRequestModel, and the request is sent only when
     * the camera has a registered collection.
     */
    public static CameraResponseHandler requestClipKey(String deviceId, String mClipKey, CameraClipListener view) {
        CameraResponseHandler c = new CameraResponseHandler();
        GraniteRestFacade d = new GraniteRestFacade();
        c.deviceId = deviceId;
        c.view = view;

        GetCameraClipKeyRequestModel config = new GetCameraClipKeyRequestModel();
        config.mClipKey = mClipKey;

        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(c.deviceId);
        if (null != clipLocker) {
            d.getCameraClipkey(c.deviceId, config, c, clipLocker.currentPage);
        }

        return c;
    }

    /**
     * The name is the start time of the first entry in the first week schedule of the collection's
     * sampleBuffer. Each null or empty step (no collection, no buffer, no schedules, null first
     * schedule, no entries) drops to the presenter's formatScheduleTime.
     */
    public static String getCameraDisplayName(String deviceId, boolean shortFormat) {
        CameraSettingsPresenter p = new CameraSettingsPresenter();
        String name = "";
        AlertDialogData sourceBuffer = null;
        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        if (null != clipLocker) {
            sourceBuffer = clipLocker.eventHandler.sampleBuffer;
        }
        if (null != sourceBuffer && null != sourceBuffer.schedules &&
                !((List) sourceBuffer.schedules).isEmpty() && null != ((List) sourceBuffer.schedules).get(0) &&
                null != ((WeekSchedule) ((List) sourceBuffer.schedules).get(0)).entries &&
                !((WeekSchedule) ((List) sourceBuffer.schedules).get(0)).entries.isEmpty()) {
            TimeRange t = (TimeRange) ((WeekSchedule) ((List) sourceBuffer.schedules).get(0)).entries.get(0);
            LyricTime ts = new LyricTime(t.start);
            name = ts.toDisplayString();
        }
        // An empty display string from toDisplayString also falls back, not only the no-schedule
        // case.
        if (name.isEmpty()) {
            name = p.formatScheduleTime(deviceId, shortFormat);
        }
        return name;
    }

    /**
     * The presenter receives the settings response; it is returned unsent when no collection is
     * registered for deviceID.
     */
    public static CameraSettingsPresenter requestCameraSettings(String mCameraMacId, String deviceID, DeviceListener view) {
        CameraSettingsPresenter p = new CameraSettingsPresenter();
        GraniteRestFacade d = new GraniteRestFacade();
        p.deviceId = deviceID;
        p.view = view;

        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceID);
        if (null != clipLocker) {
            d.getCameraSettings(mCameraMacId, deviceID, p, clipLocker.currentPage);
        }
        return p;
    }

    /**
     * Copies each field of CameraSettings into the server model, turning status enums into server
     * values with getServerValue and sensitivities with sensitivityToValue. The model's fields are
     * filled from the settings fields exactly as paired below. dataSource is set so the presenter
     * keeps the facade that sent the request.
     */
    public static CameraSettingsPresenter updateCameraSettings(String cameraMacId, String deviceId, CameraSettings settings, ActionListener view) {
        CameraSettingsPresenter p = new CameraSettingsPresenter();
        GraniteRestFacade d = new GraniteRestFacade();

        p.deviceId = deviceId;
        p.deviceName = cameraMacId;
        p.view = view;
        p.dataSource = d;

        CameraSettingsModel settingsData = new CameraSettingsModel();

        settingsData.mAudioDetectionStatus = app.camera.settings2.CameraStatus.getServerValue(settings.mainStatus);
        settingsData.mAudioSensitivity = CameraSettingsPresenter.sensitivityToValue(settings.sensitivity);
        settingsData.mCameraDeviceId = settings.cameraId;
        settingsData.mLedStatus = app.camera.settings2.CameraStatus.getServerValue(settings.motionStatus);
        settingsData.mMicStatus = app.camera.settings2.CameraStatus.getServerValue(settings.soundStatus);
        settingsData.mMotionDetectionStatus = app.camera.settings2.CameraStatus.getServerValue(settings.nightVisionStatus);
        settingsData.mMotionZone = settings.cameraName;
        settingsData.mNightMode = app.camera.settings2.CameraStatus.getServerValue(settings.autoStatus);
        settingsData.mPrivacyMode = app.camera.settings2.CameraStatus.getServerValue(settings.alarmStatus);
        settingsData.mSpeakerStatus = app.camera.settings2.CameraStatus.getServerValue(settings.privacyStatus);
        settingsData.mRecordingAhead = settings.ipAddress;
        settingsData.mStoragePlan = settings.firmwareVersion;
        settingsData.mVersion = settings.macAddress;
        // The mode is converted with CameraMode.toValue and stored in mGeoFence.
        settingsData.mGeoFence = CameraMode.toValue(settings.mode);

        settingsData.mHwPrivacyMode = app.camera.settings2.CameraStatus.getServerValue(settings.ledStatus);
        CameraStreamState state = settings.connectionState;
        // A null connection state is sent as null instead of throwing on name().
        settingsData.mPeopleDetectionSate = null == state ? null : state.name();


        // Each zone becomes one MotionDetectionData appended in list order; settings.zones must
        // not be null, since the for-each loop would throw NullPointerException.
        for (SensitivityDraft data : (List<SensitivityDraft>) settings.zones) {
            CameraSettingsModel.MotionDetectionData motionData = new CameraSettingsModel.MotionDetectionData();
            motionData.mHeight = data.id;
            motionData.mWidth = data.description;
            motionData.mSensitivity = CameraSettingsPresenter.sensitivityToValue(data.sensitivity);
            motionData.mShape = data.startTime;
            motionData.mStartX = data.endTime;
            motionData.mStartY = data.color;
            settingsData.mMotionDetectionData.add(motionData);
        }

        settingsData.mFaceRecognitionSettings = CameraSettingsPresenter.toFaceRecognitionSettings(settings);

        // The whole model is built before this check, but it is sent only when the device has a
        // registered collection.
        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        if (null != clipLocker) {
            d.updateCameraSettings(cameraMacId, deviceId, settingsData, p, clipLocker.currentPage);
        }
        return p;
    }

    /**
     * The ConfigEntry is built with the device id and 1; nothing is returned, so the result
     * reaches only the handler.
     */
    public static void requestDashboardSnapshot(String deviceId) {
        CameraResponseHandler c = new CameraResponseHandler();
        GraniteRestFacade d = new GraniteRestFacade();
        c.deviceId = deviceId;

        ConfigEntry config = new ConfigEntry(deviceId, 1);

        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(c.deviceId);

        // The id is added before the call is made, so a repeat request for the same device fails
        // the contains check while the call is still pending.
        if (!instance.inProgressCameras.contains(deviceId) && null != clipLocker) {
            instance.inProgressCameras.add(c.deviceId);
            d.getDashboardCameraSnapshot(config, c, clipLocker.currentPage);
        }
        else {
            Logger2.warn(c.tag, "Api call is already in progress ignoring the request");
        }

    }

    /**
     * Works out the current date in the clip's time zone by formatting now with clip.contentType
     * as the zone id, then parsing that text back in the default zone so the CalendarDate carries
     * that zone's wall-clock day. Example: at 00:30 on the 5th in the clip's zone while the
     * phone's zone is still on the 4th, the parsed date is the 5th, and a clip dated the 5th shows
     * Today.
     */
    public static String getClipTimeDisplayString2(ClipItem clip) {
        new CameraResponseHandler();

        SimpleDateFormat sDateFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.getDefault());
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown
        // contentType compares dates in GMT.
        TimeZone tz = TimeZone.getTimeZone(clip.contentType);
        sDateFormat.setTimeZone(tz);
        String date = sDateFormat.format(new Date());
        // The new formatter keeps the default time zone, which is what shifts the parsed date to
        // the clip zone's wall-clock fields.
        sDateFormat = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.getDefault());

        // The fallback value is kept only if parsing the freshly formatted text fails.
        CalendarDate mCurrDate = AlertsDataSource.currentDate();
        try {
            mCurrDate = new CalendarDate(sDateFormat.parse(date));
        } catch (ParseException e) {
            Logger2.error("getClipTimeDisplayString(): " + e.getMessage(), e);
        }
        AppContext context = AppContext.INSTANCE;
        String clipDate = "";
        int currDay = mCurrDate.getDayOfMonth();
        // Day, year and month must all match; matching the day alone would call a clip from
        // another month Today.
        if ((currDay == clip.metadata.getDayOfMonth()) && (mCurrDate.getYear() == clip.metadata.getYear()) &&
                (mCurrDate.getMonth() == clip.metadata.getMonth())) {
            clipDate = context.getContext().getString(R.string.header_today);
        }
        else {
            // mCurrDate is moved back one day in place to test Yesterday; it is not read again
            // afterwards.
            mCurrDate.addDays(-1);
            if ((mCurrDate.getDayOfMonth() == clip.metadata.getDayOfMonth()) &&
                    (mCurrDate.getYear() == clip.metadata.getYear()) &&
                    (mCurrDate.getMonth() == clip.metadata.getMonth())) {
                clipDate = context.getContext().getString(R.string.header_yesterday);
            }
            else {
                // Clips older than yesterday get a medium-style date in the default locale.
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                clipDate = dateFormat.format(clip.metadata.getDate());
            }
        }

        return  clipDate;
    }

    /**
     * Creates or updates the camera's collection from the card payload, registers it, and requests
     * an app access token when needed; the config is then copied and the collection posted on
     * EventBus on every path. When card.payload is null, a collection must already be registered
     * for the id, because clipLocker is used as fetched.
     */
    public static ClipCollection syncCameraDevice(SortableCard card) {
        CameraResponseHandler c = new CameraResponseHandler();
        GraniteRestFacade k = new GraniteRestFacade();
        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(card.deviceId);
        c.deviceId = card.deviceId;

        if (null != card.payload) {
            if (null == clipLocker) {
                clipLocker = new ClipCollection(card);
            }

            CameraDeviceResponse d = (CameraDeviceResponse) card.payload;
            if (null != d) {
                clipLocker.mClipDirectory = d.mFirmwareVer;
                clipLocker.mClipPath = d.mLastUpdateTime;
                clipLocker.thumbnailPath = d.mMaxResolution;
                clipLocker.macId = d.mMacID;
                clipLocker.serialNumber = d.mSerial;

                // mWifiStrength must hold a decimal integer when present, since parseInt throws
                // NumberFormatException on other text; null or empty gives a clip count of 0.
                if (null != d.mWifiStrength && !TextUtils.isEmpty(d.mWifiStrength)) {
                    clipLocker.clipCount = Integer.parseInt(d.mWifiStrength);
                } else {
                    clipLocker.clipCount = 0;
                }

                if (null != d.mPeopleDetectionState) {
                    // valueOf needs the exact name of a CameraStreamState constant and throws
                    // IllegalArgumentException otherwise; a null state leaves mediaPlayer
                    // unchanged.
                    clipLocker.mediaPlayer = CameraStreamState.valueOf(d.mPeopleDetectionState);
                }
            }

            // The token check below reads the collection back from the binder by id, so
            // registration has to come first.
            ClipBinder.INSTANCE.addItem(clipLocker);
            clipLocker.lastStatus = clipLocker.status;

            // Security cards set currentPage to 3, which every later request through this
            // collection then passes.
            if (CardType.Security == card.card) {
                clipLocker.currentPage = 3;
            }

            c.deviceId = card.deviceId;
            ClipCollection stored = (ClipCollection) ClipBinder.INSTANCE.getByKey(c.deviceId);

            // A token counts only if the pending id exists and the current time in seconds is
            // below expiresAt: with expiresAt 1200, a check at second 1199 keeps the token and one
            // at 1200 fetches a new one.
            boolean gotToken = stored.getPendingId() != null &&
                    (CalendarDate.now().getMillis() / 1000) < stored.pendingToken.expiresAt;
            if (!gotToken) {
                ClipCollection target = (ClipCollection) ClipBinder.INSTANCE.getByKey(c.deviceId);
                if (null != target) {
                    k.getAppAccessToken(c.deviceId, c, target.currentPage);
                }
            }
        }
        // Runs whether or not there was a payload, so the card's config is always copied onto the
        // collection.
        clipLocker.config = card.config;

        EventBus.INSTANCE.post(clipLocker);
        return  clipLocker;
    }

    /**
     * Callers pass the location id as deviceId and the camera's device id as cameraName, so the
     * collection is looked up by cameraName, and the update is sent only when it has a sample buffer.
     */
    public static void updatePeopleDetection(String deviceId, String cameraName, LyricRefreshListener view) {
        CameraSettingsPresenter p = new CameraSettingsPresenter();
        GraniteRestFacade k = new GraniteRestFacade();
        AlertDialogData sampleBuffer  = null;

        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(cameraName);
        if (null != clipLocker) {
            sampleBuffer = clipLocker.eventHandler.sampleBuffer;
        }
        // The presenter's view is set only when the request is actually sent.
        if (null != clipLocker && null != sampleBuffer) {
            p.view = view;
            k.updatePeopleDetection(deviceId, cameraName, CameraSettingsPresenter.toFaceRecognitionSettings(clipLocker.eventHandler), p, clipLocker.currentPage);
        }
    }

    /**
     * The request is sent only when the camera id has a registered collection; the handler is
     * returned either way.
     */
    public static CameraResponseHandler updateLiveFeedUri(String cameraId, SettingsListener SettingsListener) {
        CameraResponseHandler c = new CameraResponseHandler();
        GraniteRestFacade d = new GraniteRestFacade();
        c.deviceId = cameraId;
        c.view = SettingsListener;

        ClipCollection clipLocker = (ClipCollection) ClipBinder.INSTANCE.getByKey(cameraId);
        if ((null != ClipBinder.INSTANCE.getByKey(c.deviceId))) {
            d.getUpdateLiveFeedUri(c.deviceId, c, clipLocker.currentPage);
        }
        return c;
    }

    /**
     * Forwards to the caller's facade and creates no handler of its own.
     */
    @Override
    public final void getCommTaskState(String serialNumber, RequestCallback callback, GraniteRestFacade api) {
        api.getCommTaskState(serialNumber, callback);
    }

    /**
     * Sent without any ClipBinder lookup or page value, so it goes out even for a camera with no
     * registered collection; the presenter's device id is cameraId, not mCameraDeviceId.
     */
    @Override
    public final Attachable updateCameraDeviceName(String mCameraDeviceId, String cameraId, String cameraName, BaseLyricListener view) {
        CameraSettingsPresenter p = new CameraSettingsPresenter();
        GraniteRestFacade d = new GraniteRestFacade();
        p.deviceId = cameraId;
        p.view = view;

        KeyValue config = new KeyValue(cameraId, cameraName);
        d.updateCameraDeviceName(mCameraDeviceId, cameraId, new ReadingHolder(config), p);
        return p;
    }

    /**
     * Passes every argument through unchanged to the caller's facade.
     */
    @Override
    public final void addCameraDevice(String cameraSsid, String firmware, String cameraId, String macId, String serialNumber, String deviceId, String deviceName,
                                   RequestCallback callback, GraniteRestFacade api) {
        api.addCameraDevice(cameraSsid, firmware, cameraId, macId, serialNumber, deviceId, deviceName, callback);
    }

    /**
     * Sent unconditionally through a new facade, with removeAll passed on as given.
     */
    @Override
    public final Attachable deleteCameraDevice(String groupId, String deviceId, CameraSettingsConfigFragment view, boolean removeAll) {
        CameraSettingsPresenter p = new CameraSettingsPresenter();
        GraniteRestFacade k = new GraniteRestFacade();
        p.deviceId = deviceId;
        p.view = view;
        k.deleteCameraDevice(groupId, deviceId, p, removeAll);
        return p;
    }
}
