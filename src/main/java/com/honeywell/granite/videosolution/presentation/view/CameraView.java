/*
 * A dashboard tile for one camera. refreshDevice treats the bound device as a ClipCollection,
 * derives its thumbnail file and chooses among the upgrading, offline and online displays. Online,
 * with no cameraId in its settings, the tile shows the on state and requests settings once through
 * CameraClipApi, with itself as the listener. With a cameraId, refreshState picks shutter-closed,
 * off or on from the LED and alarm statuses. The tile listens on the EventBus for ClipCollection
 * and ClipModelHolder posts.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import clip.ClipCollection;
import clip.ClipModelHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;

import analytics2.DeviceAlertValue;

import app.camera.settings2.CameraStatus;
import app.camera.settings2.CameraSettings;

import events.EventBus;

import compat.ColorResources;

import java.io.File;

import app.tasks2.TaskRunnable;

import app.dispatch.DispatchTask;

import app.lyric.callback.DeviceListener;

import support.Preconditions;

import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;

import logging.Logger2;

import app.context.AppContext;

public class CameraView extends DashboardDeviceView implements DeviceListener  {

    public DashboardBaseDeviceView baseDeviceView;

    public ImageView iconView;
    public ImageView modeView;
    public View dashboardView;
    public View offLayout;
    /**
     * Set only by refreshDevice. refreshState, loadThumbnail and refreshThumbnail all dereference
     * it, so refreshDevice must have run first.
     */
    public ClipCollection deviceModel;
    public boolean coachMarkMode = false;
    public Context viewContext;
    /**
     * refreshThumbnail compares this with deviceModel.deviceName. A null value counts as a
     * mismatch, so the image is reloaded.
     */
    public String lastImageKey;
    /**
     * Set when settings are requested. While it is non-null, refreshDevice makes no further
     * request. onDeviceRemoved resets it to null.
     */
    public CameraSettingsPresenter pendingCall;
    public static final int ZERO_VALUE = 0;

    /**
     * getDir creates the app-private "CameraThumbnails" directory if it does not exist, and it is
     * fixed for the view's lifetime. Each device has one png named after its deviceId.
     */
    public final File thumbnailDir;
    public File thumbnailFile;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
        thumbnailDir = new ContextWrapper(getContext()).getDir("CameraThumbnails", Context.MODE_PRIVATE);
        final EventBus eventBus = EventBus.instance;
        // The tile registers from construction onward, before it is attached. onAttachedToWindow
        // and onDetachedFromWindow then follow its visibility in the list.
        eventBus.register(ClipCollection.class, this);
        eventBus.register(ClipModelHolder.class, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown again (scrolled back into the list): the tile takes bus events again.
        EventBus.instance.register(ClipCollection.class, this);
        EventBus.instance.register(ClipModelHolder.class, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A tile taken off the screen leaves the bus, so the bus does not keep a discarded one.
        EventBus.instance.unregister(ClipCollection.class, this);
        EventBus.instance.unregister(ClipModelHolder.class, this);
    }

    public void onPostData(Object data) {
        if(data != null && viewContext != null) {
            if (data instanceof ClipCollection) {
                // Only posts for this tile's own device are handled. post runs the DispatchTask on
                // this view's UI thread.
                if(device.equals(data)) {
                    post(new DispatchTask(this, 25, data));
                }
            } else if (data instanceof ClipModelHolder) {
                // Matches by device id against deviceModel; ignored until refreshDevice has set it.
                ClipModelHolder holder = (ClipModelHolder) data;
                if (deviceModel != null && holder.clipManager.deviceId.equals(deviceModel.deviceId)) {
                    refreshState();
                }
            }
        }
    }

    @Override
    public final void onDeviceChanged(CameraSettings settings) {
        // A null viewContext makes both callbacks do nothing.
        if (viewContext != null) {
            refreshState();
        }
    }

    @Override
    public final void onDeviceRemoved() {
        if (viewContext != null) {
            // Clearing pendingCall lets the next refreshDevice request the settings again.
            showOnState();
            pendingCall = null;
        }
    }

    public void setCoachMarkView(boolean isCoachMarkView) {
        coachMarkMode = isCoachMarkView;
    }

    @Override
    public final void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_camera_device, this);
        baseDeviceView = findViewById(R.id.base_device_view);
        dashboardView = View.inflate(getContext(), R.layout.view_dashboard_camera, null);
        baseDeviceView.setSubView(dashboardView);
        iconView = dashboardView.findViewById(R.id.dashboard_camera_icon);
        offLayout = dashboardView.findViewById(R.id.dashboard_off_layout);
        modeView = dashboardView.findViewById(R.id.camera_mode_view);

    }

    @Override
    public final void refreshDevice() {
        // A device that is not a ClipCollection throws ClassCastException here. Example: deviceId
        // "cam1" maps to CameraThumbnails/cam1.png.
        deviceModel = (ClipCollection) device;
        thumbnailFile = new File(thumbnailDir, deviceModel.deviceId + ".png");
        baseDeviceView.setDeviceName(deviceModel.name);
        baseDeviceView.setSecondaryText("");
        // active is checked before visible, so a device that is both active and not visible shows
        // as upgrading.
        if (deviceModel.active) {
            updateStatus(DeviceAlertValue.FIRMWARE_UPDATE.toString());
            baseDeviceView.showInactiveModeStatus(getViewContext().getString(R.string.string_upgrading));
        } else if (!deviceModel.visible) {
            updateStatus(DeviceAlertValue.DEVICE_OFFLINE.toString());
            baseDeviceView.setSecondaryText(getViewContext().getString(R.string.dashboard_camera_offline));
            baseDeviceView.showInactiveModeStatus(getViewContext().getString(R.string.dashboard_device_offline));
        } else {
            updateStatus("Online");
            if (deviceModel.eventHandler.cameraId == null) {
                refreshThumbnail();
                showOnState();

                // Coach-mark tiles never request settings, and neither does a tile that already
                // holds a request.
                if (pendingCall == null && !coachMarkMode) {
                    pendingCall = CameraClipApi.requestCameraSettings(deviceModel.category.locationId, deviceModel.deviceId, this);
                } else {
                    Logger2.debug("Camera view for Coach mark : " + this.hashCode());
                }
            } else {
                refreshState();
            }
        }

        // The default description is card, device type and device id joined by commas, such as
        // "c,t,id". With accessibility enabled, the device name replaces it.
        String desc = deviceModel.card + "," + deviceModel.deviceType + "," + deviceModel.deviceId;
        if (Preconditions.isAccessibilityEnabled(getViewContext())) {
            desc = device.name;
        }

        baseDeviceView.setContentDescription(desc);
        baseDeviceView.showOduHeaderTop();
    }

    private Context getViewContext() {
        // Falls back to the application context held by AppContext when this view has no context
        // of its own.
        return viewContext != null ? viewContext : AppContext.instance.getContext();
    }

    public final void refreshState() {
        refreshThumbnail();

        CameraSettings settings = deviceModel.eventHandler;
        // LED status is checked first, so LED ON shows the closed shutter even when the alarm
        // status is also ON.
        if (settings.ledStatus == CameraStatus.ON) {
            showClosed();
        } else if (settings.alarmStatus == CameraStatus.ON) {
            baseDeviceView.setSecondaryText(getViewContext().getString(R.string.dashboard_camera_off));
            baseDeviceView.showSubLayout();
            offLayout.setVisibility(View.VISIBLE);
            modeView.setVisibility(View.VISIBLE);
            modeView.setImageResource(R.drawable.ic_dashboard_camera_off);
        } else {
            showOnState();
        }
    }

    public final boolean loadThumbnail() {
        // An empty file counts as no thumbnail.
        boolean hasImage = thumbnailFile.exists() && thumbnailFile.length() > 0;

        if (hasImage) {
            String filePath = thumbnailFile.getAbsolutePath();
            iconView.setImageBitmap(BitmapFactory.decodeFile(filePath));
            offLayout.setBackgroundColor(ColorResources.getColor(getContext(), R.color.dashboard_camera_off_color));
            return true;
        } else if (deviceModel.deviceId2 != null && deviceModel.getPendingId() != null) {
            offLayout.setBackgroundColor(ColorResources.getColor(getContext(), R.color.dashboard_camera_off_color));
            return true;
        } else {
            // In this case the no-image drawable replaces the background, and the caller shows the
            // off layout.
            offLayout.setBackgroundResource(R.drawable.ic_dashboard_camera_no_image);
            return false;
        }
    }

    public final void refreshThumbnail() {
        boolean hasImage = loadThumbnail();

        if (hasImage) {
            // The reload is posted when the key differs from the device name or when iconView has
            // no drawable. The TaskRunnable runs later on the UI thread.
            boolean equalState = lastImageKey != null && lastImageKey.equals(deviceModel.deviceName);
            boolean hasBg = iconView.getDrawable() != null;
            if (!equalState || !hasBg) {
                iconView.post(new TaskRunnable(26, this));
            }
        }
    }

    /**
     * Unlike the off branch of refreshState, this method does not set an image on modeView.
     */
    public void showClosed() {
        baseDeviceView.setSecondaryText(getViewContext().getString(R.string.shutter_closed));
        baseDeviceView.showSubLayout();
        offLayout.setVisibility(View.VISIBLE);
        modeView.setVisibility(View.VISIBLE);
    }

    public final void showOnState() {
        baseDeviceView.setSecondaryText(getViewContext().getString(R.string.dashboard_camera_on));
        baseDeviceView.showSubLayout();
        // With a thumbnail the overlay is hidden. Without one, the overlay is shown together with
        // the on icon.
        if (loadThumbnail()) {
            offLayout.setVisibility(View.GONE);
        } else {
            offLayout.setVisibility(View.VISIBLE);
            modeView.setVisibility(View.VISIBLE);
            modeView.setImageResource(R.drawable.ic_dashboard_camera_on);
        }
    }

}
