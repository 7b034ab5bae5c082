/*
 * Adapts the shared stat BLE connect screen to Evrilix devices by reading the global SetupState.
 * Its variant picks the header name and the image. A selected device's manufacturer data decides
 * whether setup is marked as updating, and a device name containing "Focus" sets the brand. The
 * install shortcut moves the parent flow to the INSTALL_HELP step, the same target the DIY dialog
 * listener uses.
 */
package app.diy.pairing2;

import app.diy.bledevice.DiyStatBleConnectFragment;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.solnetro.granite.framework.diy.model.flutter.FlutterBLEScanResModel;
import logging.Logger2;
import support.Preconditions;
import text.StringUtils;

/**
 * Evrilix BLE connect screen. The trade variant uses its own device name and image.
 */
public final class EvrilixBleConnectFragment extends DiyStatBleConnectFragment {
    @Override
    public final String getDeviceTypeName() {
        // EVRILIX_TRADE uses the 7000 list name. Every other variant uses the standard Evrilix
        // name.
        int i = SetupState.INSTANCE.variant == StatVariant.EVRILIX_TRADE ? R.string.add_new_device_list_item_evrilix_7000
                : R.string.add_new_device_list_item_evrilix;
        String string2 = getString(i);
        Preconditions.checkNotNullExpression(string2, "getString(\n            i\u2026st_item_evrilix\n        )");
        // The chosen device name is put into the multiple-devices-found sub-header string, which
        // becomes the returned title.
        String string3 = getString(R.string.stat_multiple_device_found_sub_header, string2);
        Preconditions.checkNotNullExpression(string3, "getString(R.string.stat_\u2026e_found_sub_header, name)");
        return string3;
    }

    @Override
    public final int getDeviceImageResId() {
        return SetupState.INSTANCE.variant == StatVariant.EVRILIX_TRADE ? R.drawable.ic_move_in_range_trade : R.drawable.ic_move_in_range;
    }

    @Override
    public final void navigateToInstall() {
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(new DiySection(null, FlowStep.INSTALL_HELP.name(), FlowStep.INSTALL_HELP.name())));
    }

    @Override
    public final void onDeviceSelected(FlutterBLEScanResModel.ScanData scanData) {
        boolean resetWifiFlow = DiySetupState.mSharedInstance.resetWifiFlow;
        SetupState setupState = SetupState.INSTANCE;
        boolean updating = true;
        // In the reset Wi-Fi flow, isUpdating is forced to true and the scan data is not read at
        // all.
        if (resetWifiFlow) {
            Logger2.logInfo("EvrilixBleConnectFragment", "in the Advance flow always show ISU");
            setupState.isUpdating = true;
            return;
        }
        String str = null;
        String mfgData = scanData != null ? scanData.getMfgData() : null;
        if (mfgData != null) {
            // Takes the fifth comma-separated field, so the manufacturer data must hold at least
            // five fields. If the scan data or its manufacturer data is null, the field stays
            // null.
            str = StringUtils.split(mfgData, new String[]{","}, 0, 0).get(4);
        }
        // isUpdating is false only when the field equals "02". For "a,b,c,d,02" it becomes false;
        // "01", any other value or null leaves it true.
        setupState.isUpdating = !Preconditions.areEqual(str, "01") && Preconditions.areEqual(str, "02") ? false : updating;
    }

    @Override
    public final void setBrandFromName(String str) {
        // The brand is written only for names containing "Focus". Other names and null leave the
        // current brand unchanged.
        if (str != null && StringUtils.contains(str, "Focus", false)) {
            SetupState.INSTANCE.brand = "Focus";
        }
    }
}
