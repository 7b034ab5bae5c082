/*
 * Reacts to the buttons of the delete and replace confirmation dialogs opened from the device
 * details screen. On OK with action 0, it resets and timestamps the delete report, fills the
 * report and the deleted-device analytics event from the selected device, flags the shared
 * ZwaveModel for exclusion and moves to the next step. On OK with any other action, it resets the
 * replace report, marks replace mode with the device's node id and moves on. Cancel only dismisses
 * the dialog, and the neutral button does nothing.
 */
package zwave3;

import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;

import org.json.JSONException;

import app.analytics.device.AmplitudeEventBase;
import app.camera.overlay.MessageDialogFragment;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.sync.SyncRecord;
import app.zwave.report.DeletedDeviceReport;
import app.zwave.report.DeviceDetailKey;
import app.zwave.report.ZwaveSettingSource;
import app.deviceflow.LogUtils;
import ui.dialog.DialogListener;
import zwave.events.DeviceDeleteKey;
import zwave.events.DeviceDeleteReport;
import zwave.events.DeviceReplaceReport;
import zwave.flow.ZwaveModel;

public final class ZwaveDialogCallback implements DialogListener {
    public final int action;
    public final ZwaveDeviceDetailsFragment fragment;
    public final MessageDialogFragment dialog;

    public ZwaveDialogCallback(ZwaveDeviceDetailsFragment fragment, MessageDialogFragment dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void doNeutralClick() {
    }

    @Override
    public final void doPositiveClick() {
        switch (action) {
            case 0: {
                // The dialog is dismissed first, then the delete report is reset and its start
                // time marked before its device fields are filled in.
                dialog.dismiss();
                DeviceDeleteReport.getInstance().reset();
                DeviceDeleteReport.getInstance().markTimestamp();
                DeviceDeleteReport report = DeviceDeleteReport.getInstance();
                ZwaveModel model = ZwaveModel.INSTANCE;
                // The record is looked up by the model's Z-Wave device id and the fragment's
                // device type, and its config supplies the three report tags.
                SyncRecord record = fragment.device.findDevice(model.zwaveDeviceId, fragment.deviceType);
                report.node = record;
                report.tags.put(DeviceDeleteKey.DeviceType, record.getConfig().getDeviceType());
                report.tags.put(DeviceDeleteKey.Manufacturer, record.getConfig().manufacturerName);
                report.tags.put(DeviceDeleteKey.ProductId, record.getConfig().productId);

                // Analytics event describing the device that is about to be deleted
                AmplitudeEventBase event = DeletedDeviceReport.INSTANCE;
                // The screen type is FROM_ZWAVE when the activity reports its Z-Wave details were
                // shown, and FROM_DAS_SETTING otherwise. The activity must be a
                // ZWaveSettingsFlowActivity, or the cast throws.
                boolean zWaveDetailsShown = ((ZWaveSettingsFlowActivity) fragment.getActivity()).zWaveDetailsShown;
                // The analytics event uses a separate lookup through the device registry, by the
                // model's device id and Z-Wave device type. If either lookup returns null, the
                // event gets no device details.
                DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(model.deviceId);
                if (device != null) {
                    SyncRecord deviceRecord = device.findDevice(model.zwaveDeviceId, model.zwaveDeviceType);
                    if (deviceRecord != null) {
                        event.putDeviceInfo(deviceRecord.getDeviceName(), deviceRecord.deviceType.getValue());
                        // A JSONException from any put is logged and skips the puts after it, but
                        // the delete flow still continues.
                        try {
                            String manufacturer = deviceRecord.getConfig().manufacturerName;
                            if (manufacturer != null) {
                                event.userProperties.put(DeviceDetailKey.MANUFACTURER_NAME.toString(), manufacturer);
                            }
                            String productType = deviceRecord.getConfig().productType;
                            if (productType != null) {
                                event.userProperties.put(DeviceDetailKey.PRODUCT_TYPE.toString(), productType);
                            }
                            event.userProperties.put(DeviceDetailKey.SCREEN_TYPE.toString(),
                                    zWaveDetailsShown ? ZwaveSettingSource.FROM_ZWAVE.toString() : ZwaveSettingSource.FROM_DAS_SETTING.toString());
                        } catch (JSONException e) {
                            LogUtils.logException(e, new StringBuilder("toJson():"), e);
                        }
                    }
                }

                // Set before navigateToNext, so the flag is already in the shared model when the
                // next step opens.
                ZwaveModel.INSTANCE.tryExclude = true;
                fragment.navigateToNext();
                break;
            }
            default: {
                dialog.dismiss();
                DeviceReplaceReport.getInstance().reset();
                DeviceReplaceReport.getInstance().markTimestamp();
                ZwaveModel model = ZwaveModel.INSTANCE;
                // Replace mode and the node id are stored in the shared model before navigating;
                // the node id is found by the fragment's own zwaveDeviceId rather than the
                // model's.
                model.deviceReplaceFlow = true;
                model.zwaveDeviceNodeId = fragment.device.findDevice(fragment.zwaveDeviceId, fragment.deviceType).getConfig().nodeId;
                fragment.navigateToNext();
            }
        }

    }

    @Override
    public final void doNegativeClick() {
        // Both actions only dismiss the dialog.
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }

    }
}
