/*
 * Drives the device-discovery screen of the setup flow: initUI resets the shared SetupState and
 * sets its ready flag, startBleSearch uses that flag to pick between the press-mode prompt and a
 * progress spinner and then starts discovery, and the discovery callbacks either move on to
 * pairing or search again. SetupState.instance.ready is the shared switch. It is set true by
 * initUI (outside reconnect) and by every discovery result, and false by initUI (reconnect) and by
 * onNoDevice. Background results reach the UI thread through onPostData, and scan errors are
 * retried from retryOnScanError.
 */
package app.diy.flow2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.analytics6.TaggedEvent;
import app.bluetooth.BleDeviceInfo;
import app.dispatch.DispatchTask;
import app.diy.model.OptionItem2;
import app.diy.setup4.SetupState;
import app.setup.analytics.ConnectToDeviceAnalytics;
import app.setup.analytics.ConnectToDeviceKey;
import app.setup.flow.StormDiscoveryLogic;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import logging.Logger;
import wifi.provisioning.WifiOperation;

public class BleDiscoveryFragment extends com.honeywell.granite.framework.diy.presentation.fragment.BleDiscoveryFragment {
    // Restarts the search after a scan error, otherwise hands the data to the base class.
    public static void retryOnScanError(BleDiscoveryFragment fragment, Object o) {
        if (o instanceof LyricError && ((LyricError) o).mCode.equalsIgnoreCase(WifiOperation.Scan.toString())) {
            Logger.info("scan error start again");
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {

                public void run() {
                    // The fragment may be detached during the 2 second delay, so the search only
                    // restarts while it is still added.
                    if (fragment.isAdded()) {
                        fragment.startBleSearch();
                    }
                }
            };
            handler.postDelayed(runnable, 2000L);
            return;
        }

        fragment.superOnPostData(o);
    }

    @Override
    public final boolean adapterDividerVisibility() {
        return true;
    }

    /**
     * The cast of the layout params assumes the container sits in a RelativeLayout. Full height is
     * used for the press-mode prompt and wrap-content for the no-device view.
     */
    public final void showNoDeviceView(View parentView, boolean showAllowLocPrompt) {
        // Clearing first keeps only one child in the container, since this runs again on every
        // search restart.
        getNoDeviceViewContainer().removeAllViews();
        getNoDeviceViewContainer().addView(parentView);
        getNoDeviceViewContainer().setVisibility(View.VISIBLE);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getNoDeviceViewContainer().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = showAllowLocPrompt ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        getNoDeviceViewContainer().setLayoutParams(layoutParams);
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.diy_storm_no_device_check_link_text;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean getRefreshButtonVisibility() {
        return false;
    }

    @Override
    public final int radioButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean canMoveBackwards() {
        return !((StormDiscoveryLogic) mViewLogic).isReconnectingDiscovery();
    }

    /**
     * Always ends by starting discovery. The flag only decides what is shown meanwhile and which
     * title is used: ready gives the press-mode title, otherwise the reconnect or connect title.
     */
    public final void startBleSearch() {
        updateActivityUI();
        final SetupState setupState = SetupState.instance;
        Logger.info("searchForStorm :  any ble found : " + setupState.ready);
        if (setupState.ready) {
            final View layout = getLayoutInflater().inflate(R.layout.diy_storm_fragment_install, null);
            ((ImageView) layout.findViewById(R.id.diy_storm_install_img)).setImageResource(R.drawable.ic_storm_retro_push_mode_btn);
            LyricTextView pressStormModeText = layout.findViewById(R.id.storm_footer_text);
            pressStormModeText.setVisibility(View.VISIBLE);
            pressStormModeText.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            pressStormModeText.setText(R.string.retro_press_mode_bottom_msg);
            showNoDeviceView(layout, true);
            hideProgressBar();
            Logger.flow("[DIYREG-ConnectToDevice]", "View -> Ble device found");
        } else {
            setProgressbarTxtView(getProgressText(BleStatus.looking));
            showProgressBar();
            Logger.flow("[DIYREG-ConnectToDevice]", "View -> Looking for Ble device");
        }
        ((BaseActivity) getActivity()).setActionBarTitle(
                getString(setupState.ready ? R.string.retro_press_mode_title :
                        ((StormDiscoveryLogic) mViewLogic).isReconnectingDiscovery() ? R.string.re_connect : R.string.diy_connect_device_title)
        );
        ((StormDiscoveryLogic) mViewLogic).startBleDiscovery();
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Start Ble Discovery");
    }

    @Override
    public final String getProgressText(BleStatus status) {
        switch (status) {
            case looking: {
                return getString(SetupState.instance.ready ? R.string.ble_discovery_storm_looking : R.string.ble_discovery_storm_looking_infinite);
            }
            case turning_off: {
                return getString(R.string.bluetooth_turning_off);
            }
            case turning_on: {
                return getString(R.string.bluetooth_turning_on);
            }
            default:
                break;
        }
        return "";
    }

    @Override
    public final void initUI(View view) {
        super.initUI(view);
        Logger.flow("[DIYREG-ConnectToDevice]", "Screen -> Device Discovery");

        final TaggedEvent event = ConnectToDeviceAnalytics.getInstance();
        event.markTimestamp();
        event.tags.put(
                ConnectToDeviceKey.EVENT_TIME_STAMP,
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())
        );


        final SetupState setupState = SetupState.instance;
        // The reset runs before pendingName and ready are read below, so every value they take
        // comes after it.
        setupState.reset();

        ((BaseActivity) getActivity()).setActionBarTitle(getString(((StormDiscoveryLogic) mViewLogic).isReconnectingDiscovery() ? R.string.re_connect : R.string.diy_connect_device_title));
        // The first-time press-mode header is shown only when this is not a reconnect and no
        // device name is pending. Otherwise the reconnect variant is shown.
        setHeaderText(
                ((!((StormDiscoveryLogic) mViewLogic).isReconnectingDiscovery())
                        && TextUtils.isEmpty(setupState.pendingName))
                        ? R.string.retro_press_mode_button : R.string.retro_press_mode_button_reconnect
        );
        setHeaderLayoutVisibility(true, false, false);

        // A reconnect starts with ready false and the no-device view, so the first startBleSearch
        // shows the spinner. A fresh run sets ready true, so the press-mode prompt appears first.
        if (((StormDiscoveryLogic) mViewLogic).isReconnectingDiscovery()) {
            Logger.flow("[DIYREG-ConnectToDevice]", "View -> Reconnect Flow");
            setupState.ready = false;
            showNoDeviceView(getLayoutInflater().inflate(R.layout.diy_storm_view_no_device_found, null), false);
            ConnectToDeviceAnalytics.getInstance().tags.put(
                    ConnectToDeviceKey.RECONNECT_DISCOVERY, String.valueOf(true));
        } else {
            setupState.ready = true;
        }

        if (!TextUtils.isEmpty(setupState.pendingName)) {
            Logger.info("looking for : " + setupState.pendingName);
            Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Looking for : " + setupState.pendingName);
        }

        final DiySetupState diySetupState = DiySetupState.mSharedInstance;
        // Location and card type are copied into the other SetupState only when set, which leaves
        // any earlier values there untouched.
        if (diySetupState.mLocation != null) {
            app.device.setup.SetupState.instance.connectionInfo = diySetupState.mLocation;
        }
        if (diySetupState.mCardType != null) {
            app.device.setup.SetupState.instance.accountId = diySetupState.mCardType;
        }

        setmRecyclerViewAdapter(new ArrayList<>());
        updateActivityUI();
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public final void onBleDeviceDiscoverySuccess(final ArrayList bleDeviceInfoList) {
        Logger.flow("[DIYREG-ConnectToDevice]",
                "Callback -> onBleDeviceDiscoverySuccess: Device List - " + bleDeviceInfoList.size());
        ConnectToDeviceAnalytics.getInstance().tags.put(ConnectToDeviceKey.DEVICE_DISCOVERED_COUNT,
                String.valueOf(bleDeviceInfoList.size()));
        // Ready is set before the scan, so if no device matches, the restarted search shows the
        // press-mode prompt rather than the spinner.
        SetupState.instance.ready = true;
        boolean connectableDevice = false;
        BleDeviceInfo info = null;
        // The raw list is cast, so each element must be an OptionItem2. When several rows match,
        // the last one wins because info is overwritten.
        for (OptionItem2 optionItem : (ArrayList<OptionItem2>) bleDeviceInfoList) {
            // extra must have at least 8 characters once colons are removed, or substring throws.
            // For example, "12:34:56:70:9A:BC" becomes "123456709ABC", and character 7 is "0", so
            // the device counts as connectable.
            if ((optionItem.getRowData() instanceof BleDeviceInfo) &&
                    "0".equalsIgnoreCase(((BleDeviceInfo) optionItem.getRowData()).extra.replace(":", "")
                            .substring(7, 8))
            ) {
                connectableDevice = true;
                info = (BleDeviceInfo) optionItem.getRowData();
            }
        }

        if (connectableDevice) {
            // Using the same example, substring(10) of "123456709ABC" stores "BC" as the device
            // ID.
            DiySetupState.mSharedInstance.mDeviceID =
                    info.extra.replace(":", "").substring(10);
            Logger.flow("[DIYREG-ConnectToDevice]", "Connectable device found: " + info.name);
            Logger.info("proceed for pairing");
            ((StormDiscoveryLogic) mViewLogic).setBleDevice(info);
            navigateToNext();
            Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Auto Next");
        } else {
            startBleSearch();
        }
    }

    @Override
    public final void onBleDeviceFound(final OptionItem2 item) {
        // Wraps the single device so the same connectable check and navigation run as for a full
        // result list.
        final ArrayList<OptionItem2> list = new ArrayList<>();
        list.add(item);
        onBleDeviceDiscoverySuccess(list);
        Logger.flow("[DIYREG-ConnectToDevice]", "Callback -> onBleDeviceFound" + item.getDisplayText());
    }

    @Override
    public final void onDIYCanceled() {
        // Completion is recorded before the base cancel runs, so the analytics event is closed
        // even if the cancel leaves this screen.
        ConnectToDeviceAnalytics.getInstance().recordCompletion();
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Cancel");
        super.onDIYCanceled();
    }

    @Override
    public final void onLinkTextClicked() {
        ToastUtils.showToast(R.string.feature_under_development);
    }

    @Override
    public final void onNoDevice() {
        Logger.flow("[DIYREG-ConnectToDevice]", "Callback -> No device found");
        // With ready cleared, the restarted search shows the spinner with the infinite looking
        // text under the no-device view.
        SetupState.instance.ready = false;
        showNoDeviceView(getLayoutInflater().inflate(R.layout.diy_storm_view_no_device_found, null), false);
        startBleSearch();
    }

    @Override
    public final void onPostData(final Object data) {
        // Nothing is dispatched once the activity is destroyed, because getActivity() could no
        // longer reach the UI thread.
        if (!isActivityDestroyed()) {
            getActivity().runOnUiThread(new DispatchTask(this, 8, data));
        }
    }

    @Override
    public final void onRefreshButtonClicked() {
        ConnectToDeviceAnalytics.getInstance().tags.put(ConnectToDeviceKey.REFRESH_DISCOVERY,
                String.valueOf(true));
        Logger.flow("[DIYREG-ConnectToDevice]", "Action -> Refresh Button Clicked");
        startBleSearch();
    }

    /**
     * Gives the static retryOnScanError access to the base class onPostData.
     */
    private void superOnPostData(Object data) {
        super.onPostData(data);
    }
}
