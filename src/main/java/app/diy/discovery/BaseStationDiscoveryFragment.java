/*
 * Runs the Bluetooth search step of base-station setup and records how that search ends.
 * onCreateView resets the shared SearchingBaseStationState and sets the BLE handler's service UUID
 * filter. The base class's discovery callbacks then land in onNoDevice, onBleDeviceFound or
 * onBleDeviceDiscoverySuccess, and each one tags the searching state with an end state, finishes
 * it and reports to SearchBaseStationsReport. Picked or found devices are checked with
 * DasBleHandler.isKnownDevice, and unknown ones get an error dialog instead of moving on. The
 * cancelButtonVisible flag, read through getCancelButtonVisibility when updateActivityUI runs,
 * turns on once results are listed and off while a search runs.
 */
package app.diy.discovery;

import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cyveto.DasBleHandler;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import app.diy.model.OptionItem2;
import app.event.rebate.CommonResponse;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.setup.hero.SearchBaseStationsReport;
import app.setup4.SearchingBaseStationState;
import app.setup4.SearchingKey;
import app.setup4.SearchingResult;
import app.util.fan.CommonUtils;
import device.switchmap.BleSensorSession;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiSelectionListener;
import com.honeywell.granite.framework.diy.presentation.fragment.ble.BleDiscoveryFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import dialog.DialogParams;

public class BaseStationDiscoveryFragment extends BleDiscoveryFragment implements WifiSelectionListener {

    /**
     * Read by getCancelButtonVisibility; it becomes true only after a result list is shown, and
     * the looking status and a refresh set it back to false.
     */
    public boolean cancelButtonVisible = false;

    /**
     * Built on the first showErrorDialog call and reused for every later one.
     */
    public MessageDialogFragment errorDialog;

    /**
     * Replaced on every showErrorDialog call with the latest title and message.
     */
    public DialogParams errorDialogData;

    @Override
    public final void onItemSelected(OptionItem2 optionItem2) {
        // An unknown device stops here, before the NEXT report, so only accepted choices are
        // reported and passed on.
        if (!DasBleHandler.isKnownDevice(optionItem2)) {
            showErrorDialog(getString(R.string.diy_invalid_macid_err_msg_title),
                    getString(R.string.diy_invalid_macid_err_msg_desc), true);
            return;
        }

        String userAction = CommonResponse.NEXT.toString();
        SearchBaseStationsReport.INSTANCE.reportCta(userAction);

        // The base class gets the choice before navigateToNext moves the flow on.
        super.onItemSelected(optionItem2);
        navigateToNext();
    }

    @Override
    public final void onNoDevice() {
        // No device was seen, so the search ends as not found with a count of 0, and the NEXT
        // action is still reported before the base class handles the empty result.
        SearchingBaseStationState searchingState = SearchingBaseStationState.getInstance();
        searchingState.tags.put(SearchingKey.END_STATE, SearchingResult.NOT_FOUND_NOT_BROADCASTING.name);
        searchingState.finish();

        SearchBaseStationsReport.INSTANCE.setDevicesFound(0);

        SearchBaseStationsReport.INSTANCE.reportCta(CommonResponse.NEXT.toString());
        super.onNoDevice();
    }

    @Override
    public final void onBleDeviceFound(OptionItem2 optionItem2) {
        SearchingBaseStationState searchingState = SearchingBaseStationState.getInstance();
        // A single found device is counted as 1 and tagged FOUND before it is checked, so an
        // unknown device still ends the search as found.
        searchingState.tags.put(SearchingKey.NUM_OF_BS_FOUND, String.valueOf(1));
        searchingState.tags.put(SearchingKey.END_STATE, SearchingResult.FOUND.name);
        searchingState.finish();

        SearchBaseStationsReport.INSTANCE.setDevicesFound(1);
        SearchBaseStationsReport.INSTANCE.reportCta(CommonResponse.NEXT.toString());

        // Only a known device reaches the base class; an unknown one gets the invalid MAC ID error
        // dialog.
        if (!DasBleHandler.isKnownDevice(optionItem2)) {
            showErrorDialog(getString(R.string.diy_invalid_macid_err_msg_title),
                    getString(R.string.diy_invalid_macid_err_msg_desc), true);
        } else {
            super.onBleDeviceFound(optionItem2);
        }
    }

    public final void showErrorDialog(String title, String desc, boolean showSettings) {
        this.errorDialogData = new DialogParams();
        this.errorDialogData.title = title;
        this.errorDialogData.message = desc;
        this.errorDialogData.buttons = new DialogButton(getString(android.R.string.ok), null, null);
        // The dialog and its DialogClickListener are created once, and later calls show the same
        // fragment instead of building a new one.
        if (this.errorDialog == null) {
            this.errorDialog = MessageDialogFragment.newInstance(this.errorDialogData);
            this.errorDialog.dialogListener = new DialogClickListener(this, true, 0);
        }
        // Non-cancelable, so back presses and outside taps do not close it.
        this.errorDialog.setCancelable(false);
        // Needs an attached activity, since getActivity() is dereferenced here.
        this.errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
    }

    @Override
    public final void onBleDeviceDiscoverySuccess(ArrayList<OptionItem2> arrayList) {
        // The list size becomes the found count: for three stations, NUM_OF_BS_FOUND is stored as
        // "3" and the report gets 3.
        int size = arrayList.size();
        SearchingBaseStationState searchingState = SearchingBaseStationState.getInstance();
        searchingState.tags.put(SearchingKey.NUM_OF_BS_FOUND, String.valueOf(size));
        searchingState.tags.put(SearchingKey.END_STATE, SearchingResult.FOUND.name);
        searchingState.finish();

        SearchBaseStationsReport.INSTANCE.setDevicesFound(arrayList.size());
        // The base class takes the list before the toolbar, title, header and image are set up.
        super.onBleDeviceDiscoverySuccess(arrayList);
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.das_str_select_base_station_v3));
        // The search is over, so the cancel button is offered from here on.
        this.cancelButtonVisible = true;
        // DASPRO setups, matched case-insensitively, get the pro sub-header; every other device
        // type gets the standard one, and both keep the same main header.
        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            setHeaderProperties(new HeaderProperties(
                    getString(R.string.diy_ble_devices_discovery_header),
                    getString(R.string.diy_pro_ble_devices_discovery_sub_header),
                    false));

        } else {
            setHeaderProperties(new HeaderProperties(
                    getString(R.string.diy_ble_devices_discovery_header),
                    getString(R.string.diy_ble_devices_discovery_sub_header),
                    false));
        }

        // The layout root is cast to ImageView below, so it must be one.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.das_diy_mac_id_image, null);
        // The country here comes from the saved locale, not from the setup location that
        // onCreateView uses.
        String country = SharedPrefManager.getInstance().getLocale().getCountry();
        boolean isFaqSupportedCountry = CommonUtils.isFaqSupportCountry(AppContext.INSTANCE.getContext(), country);
        // DASPRO always gets the pro image; other types get the _emea image in FAQ-supported
        // countries and the default image elsewhere.
        if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            ((ImageView) inflate).setImageResource(R.drawable.diy_select_mac_id_image);
        } else {
            if (isFaqSupportedCountry) {
                ((ImageView) inflate).setImageResource(R.drawable.diy_select_mac_id_image_emea);
            } else {
                ((ImageView) inflate).setImageResource(R.drawable.diy_mac_id_img);
            }
        }
        // The image is added as a custom view, then updateActivityUI refreshes the buttons, which
        // now include cancel.
        addCustomView(inflate);
        updateActivityUI();
    }

    @Override
    public final String getProgressText(BleStatus bleStatus) {
        // Asking for looking also hides the cancel button and refreshes the activity UI, so this
        // call changes button state as well as returning text.
        switch (bleStatus) {
            case looking:
                this.cancelButtonVisible = false;
                updateActivityUI();
                return getString(R.string.looking_for_lyric_das);
            case turning_off:
                return getString(R.string.bluetooth_turning_off);
            case turning_on:
                return getString(R.string.bluetooth_turning_on);
            default:
                return "";
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return this.cancelButtonVisible;
    }

    /**
     * Next and previous are always hidden, so moving on happens only through item selection.
     */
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
    public final void initUI(View view) {
        // The title stays empty while searching and is set to the selection title once results
        // arrive.
        super.initUI(view);
        ((BaseActivity) getActivity()).setActionBarTitle("");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each new view resets the shared searching state before a new search begins.
        SearchingBaseStationState.getInstance().reset();
        // mViewLogic must be a DasBleHandler for this cast, and the setup state, its location and
        // its device type must all be non-null.
        DasBleHandler bleHandler = (DasBleHandler) this.mViewLogic;
        DiySetupState setupState = DiySetupState.mSharedInstance;
        LocationModel location = setupState.mLocation;
        String deviceType = setupState.mDeviceType;
        // Trace: a FAQ-supported country with DASPRO gives serviceUuidD, supported without DASPRO
        // gives C, unsupported with DASPRO gives B, and anything else gives A.
        boolean isFaqSupportedCountry = CommonUtils.isFaqSupportCountry(AppContext.INSTANCE.getContext(), location.countryCode);
        boolean isPro = deviceType.equalsIgnoreCase(DeviceType2.DASPRO.getDeviceTypeValue());
        // The BLE scan filter depends on the user's country and on the device model
        bleHandler.deviceUuid = isFaqSupportedCountry
                ? (isPro ? BleSensorSession.serviceUuidD : BleSensorSession.serviceUuidC)
                : (isPro ? BleSensorSession.serviceUuidB : BleSensorSession.serviceUuidA);
        // The service UUID array is built from deviceUuid, so it must follow that assignment; both
        // are set before the base class builds the view.
        bleHandler.serviceUuids = new ParcelUuid[]{new ParcelUuid(bleHandler.deviceUuid)};
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onDestroyView() {
        // The toolbar is made visible again when the view goes away.
        super.onDestroyView();
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);

    }

    /**
     * Back ends the search as BACK, reports it, cancels through the base flow and returns true so
     * the press is consumed.
     */
    @Override
    public final boolean onBackPressed() {
        SearchingBaseStationState searchingState = SearchingBaseStationState.getInstance();
        searchingState.tags.put(SearchingKey.END_STATE, SearchingResult.BACK.name);
        searchingState.finish();

        SearchBaseStationsReport.INSTANCE.reportCta(CommonResponse.BACK.toString());
        onCancelButtonClicked();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the refresh item is handled here, and every other item goes to the base class.
        if (menuItem.getItemId() != R.id.fragment_diy_refresh) {
            return super.onOptionsItemSelected(menuItem);
        }

        // A refresh records the previous search as RETRY before starting a new one.
        SearchingBaseStationState searchingState = SearchingBaseStationState.getInstance();
        searchingState.tags.put(SearchingKey.END_STATE, SearchingResult.RETRY.name);
        searchingState.finish();

        // getProgressText(looking) already hides cancel and calls updateActivityUI; the flag and
        // the title are then set here too before the second UI update.
        setProgressbarTxtView(getProgressText(BleStatus.looking));
        this.cancelButtonVisible = false;
        ((BaseActivity) getActivity()).setActionBarTitle("");

        updateActivityUI();
        // The progress bar is shown before discovery restarts on the same DasBleHandler.
        showProgressBar();
        ((DasBleHandler) this.mViewLogic).startBleDiscovery();
        // Returning true marks the menu event as handled.
        return true;
    }

}
