/*
 * Settings screen for one water-leak device. It shows the device's name, MAC text and firmware,
 * lets the user rename the device, and shows the delete dialogs. onCreateView takes the device
 * from LeakAlertReceiver. onViewCreated then binds the views, sends the viewed-config analytics
 * and sets the delete button's listener. onBackPressed checks any edited name; if the name passes,
 * updateDeviceName changes the local card and posts the new name to the cloud. onListLoaded picks
 * which delete dialog to show, and onPostData finishes the activity once the device's id is no
 * longer found in the receiver holder.
 */
package app.caspian.settings;

import app.deviceflow.LogUtils;
import org.json.JSONException;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.titan.device.request.UpdateDeviceRequest;

import analytics.AnalyticsKey;
import app.device.json.ViewedDeviceConfig;
import analytics2.DeviceRenameEvent;

import app.airfilter.DispatchingClickListener;
import analytics.AnalyticsManager;
import app.analytics.device.AmplitudeEventBase;
import app.api.HomeApiFacade;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.caspian.hero.CallbackObserver;
import app.caspian.rename.NameUpdateCallback;
import app.caspian.WaterLeakViewModel;
import app.caspian.util.CaspianUtilsKt;
import dialog.DialogParams;
import app.dispatch2.BaseReceiverHolder;
import app.geofence10.BaseLocationFragment;
import androidx.lifecycle.ViewModelProvider;
import app.diy.discovery.DialogClickListener;
import app.listeners2.ResultListener;
import logging.Logger2;
import app.logic.ResponseCallback;
import app.tormerex.SplitConfirmationFragment;
import app.model.LocationCollection;
import app.model.LocationModel;
import app.ui.progress.ProgressDialogs;
import app.waterleak.LeakAlertReceiver;
import app.waterleak.WaterLeakStatusViewModel;
import app.wld.WldAssociationViewModel;

import support.Preconditions;

import java.util.ArrayList;

public final class CaspianConfigFragment extends BaseLocationFragment implements ResultListener {
    /**
     * Set to 0 in the static block; nothing else in this class reads it.
     */
    public static final int DEFAULT_MODE;
    /**
     * Device shown on this screen, assigned in onCreateView from the receiver holder. Every method
     * here null-checks it, so a missing device gives null names and texts instead of a crash.
     */
    public WaterLeakStatusViewModel device;
    /**
     * Bound in onViewCreated and null until then, so onBackPressed guards against null.
     */
    public LyricEditText deviceNameEdit;
    public LyricTextView firmwareVersionView;
    /**
     * Activity-scoped view model. It is only used as a non-null gate in updateDeviceName before
     * the cloud request is sent.
     */
    public WldAssociationViewModel viewModel;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * True only when the leak-detector check passes and the device exists with a non-null,
     * non-empty userEvents list. A null device or null list gives false.
     */
    public final boolean hasLinkedServices() {
        WaterLeakStatusViewModel status;
        ArrayList events;
        if (CaspianUtilsKt.hasLeakDetector() && (status = this.device) != null && (events = status.userEvents) != null && !events.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the title and message by hasLinkedServices. Linked services give the valve-delete
     * texts. Otherwise it uses the generic delete texts, and the message is formatted with the
     * device name, or null when there is no device. The dialog cannot be dismissed by back or an
     * outside tap, so the user must pick Delete or Cancel. The flag is passed through to
     * DialogClickListener.
     */
    public final void showDeleteDialog(boolean isDialogShownBefore) {
        DialogParams dialogParams = new DialogParams();
        if (hasLinkedServices()) {
            String string = getString(R.string.delete_valve_title);
            Preconditions.checkNotNullExpressionValue(string, "getString(R.string.delete_valve_title)");
            dialogParams.title = string;
        } else {
            String string2 = getString(R.string.fragment_device_edit_delete_confirm_title);
            Preconditions.checkNotNullExpressionValue(string2, "getString(R.string.fragm\u2026dit_delete_confirm_title)");
            dialogParams.title = string2;
        }
        if (hasLinkedServices()) {
            String string3 = getString(R.string.fragment_caspian_delete_confirm_message);
            Preconditions.checkNotNullExpressionValue(string3, "getString(R.string.fragm\u2026n_delete_confirm_message)");
            dialogParams.message = string3;
        } else {
            Object[] objArr = new Object[1];
            SortableCard card = this.device;
            objArr[0] = card != null ? card.name : null;
            String string4 = getString(R.string.fragment_device_edit_delete_confirm_message, objArr);
            Preconditions.checkNotNullExpressionValue(string4, "getString(R.string.fragm\u2026spianDevice?.mDeviceName)");
            dialogParams.message = string4;
        }
        DialogButton dialogButton = new DialogButton(getString(R.string.dialog_delete_button), getString(R.string.dialog_cancel_button), null);
        dialogParams.buttons = dialogButton;
        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
        newInstance.dialogListener = new DialogClickListener(this, isDialogShownBefore, 21);
        newInstance.setCancelable(false);
        newInstance.show(requireActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
    }

    /**
     * The caller passes a string resource id that becomes the message; the title and the single OK
     * button are fixed. Because the dialog is non-cancelable, only OK closes it.
     */
    public final void showErrorDialog(int i) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.message = getString(i);
        dialogParams.title = getString(R.string.location_validation_title);
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
        newInstance.setCancelable(false);
        newInstance.dialogListener = new AlertDialogClickListener(newInstance, this, 1);
        newInstance.show(requireActivity().getSupportFragmentManager(), "quick_start", true);
    }

    /**
     * Shows a blocking progress dialog, then changes the local name before any server reply. The
     * rename analytics event is recorded first, while the card still holds its previous name. The
     * cloud request only goes out when both the device and viewModel are non-null.
     */
    public final void updateDeviceName(String deviceName) {
        Logger2.debug("CaspianConfigurationFragment", "updating the caspian device with cloud");
        String string = getString(R.string.please_wait);
        ProgressDialogs.show(getContext(), string, true);
        WaterLeakStatusViewModel status = this.device;
        if (status != null) {
            DeviceRenameEvent.INSTANCE.addRename(status, deviceName);
        }
        SortableCard card = this.device;
        if (card != null) {
            card.name = deviceName;
        }
        if (card != null && this.viewModel != null) {
            // The card's subtitle is used as the device id in the update request.
            String str = card.subtitle;
            Preconditions.checkNotNullExpressionValue(str, "caspianDevice1.titanDeviceID");
            // A fresh view model receives this single request's result through ResponseCallback.
            // Its statusData is observed with this fragment as lifecycle owner, so
            // NameUpdateCallback only fires while the fragment is alive.
            WaterLeakViewModel caspianStateViewModel = new WaterLeakViewModel();
            HomeApiFacade homeAPIFacade = new HomeApiFacade();
            Logger2.debug("CaspianLogic", "update Caspian Device Name");
            homeAPIFacade.updateDeviceName(str, new UpdateDeviceRequest(deviceName), new ResponseCallback(10, deviceName, caspianStateViewModel), true);
            LiveData statusData = caspianStateViewModel.statusData;
            if (statusData != null) {
                NameUpdateCallback nameUpdateCallback = new NameUpdateCallback(this, deviceName);
                statusData.observe(this, new CallbackObserver(2, nameUpdateCallback));
            }
        }
    }

    @Override
    public final void onListLoaded(ArrayList leakDataList) {
        ProgressDialogs.dismiss();
        if (!leakDataList.isEmpty()) {
            DialogParams dialogParams = new DialogParams();
            Object[] objArr = new Object[1];
            SortableCard card = this.device;
            objArr[0] = card != null ? card.name : null;
            dialogParams.message = getString(R.string.connected_service_delete_dialog_description, objArr);
            Object[] objArr2 = new Object[1];
            SortableCard card2 = this.device;
            objArr2[0] = card2 != null ? card2.name : null;
            dialogParams.title = getString(R.string.connected_service_delete_dialog_heading, objArr2);
            DialogButton dialogButton = new DialogButton(getString(R.string.dialog_yes_button), getString(R.string.dialog_no_button), null);
            dialogParams.buttons = dialogButton;
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            newInstance.setCancelable(false);
            newInstance.dialogListener = new AlertDialogClickListener(newInstance, this, 0);
            newInstance.show(requireActivity().getSupportFragmentManager(), "ACL_DELETE", true);
            return;
        }
        showDeleteDialog(false);
    }

    @Override
    public final boolean onBackPressed() {
        boolean z;
        Preconditions.hideKeyboard(getActivity());
        Logger2.debug("CaspianConfigurationFragment", "updating the caspian device");
        AppCompatEditText appCompatEditText = this.deviceNameEdit;
        String valueOf = String.valueOf(appCompatEditText != null ? appCompatEditText.getText() : null);
        SortableCard card = this.device;
        // An unchanged name skips every check. For example, device name "Kitchen" and field text
        // "Kitchen" go straight to the final return.
        if (!Preconditions.areEqual(card != null ? card.name : null, valueOf)) {
            if (TextUtils.isEmpty(valueOf)) {
                ToastUtils.showToast(R.string.fragment_device_edit_empty_name);
            } else {
                // Text that fails the validity check gets the validation dialog, and the method
                // returns true without renaming.
                if (!StringUtils.isValidText(valueOf)) {
                    showErrorDialog(R.string.location_validation_desc);
                } else {
                    SortableCard card2 = this.device;
                    String stripQuotesAndSpaces = StringUtils.stripQuotesAndSpaces(card2 != null ? card2.name : null);
                    Preconditions.checkNotNullExpressionValue(stripQuotesAndSpaces, "replaceSpaceAndApostroph\u2026spianDevice?.mDeviceName)");
                    // The shortcut below is only tried when both the stored name and the new text
                    // are non-empty after stripping.
                    if (stripQuotesAndSpaces.length() > 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        String strippedName = StringUtils.stripQuotesAndSpaces(valueOf);
                        Preconditions.checkNotNullExpressionValue(strippedName, "replaceSpaceAndApostrophe(deviceName)");
                        if (strippedName.length() > 0) {
                            SortableCard currentCard = this.device;
                            // Only the spelling changed, so the duplicate-name check is skipped
                            if (text.StringUtils.stringsEqual(StringUtils.stripQuotesAndSpaces(currentCard != null ? currentCard.name : null), StringUtils.stripQuotesAndSpaces(valueOf), true)) {
                                updateDeviceName(valueOf);
                                return true;
                            }
                        }
                    }
                    // The duplicate check is scoped to the device's location. With no device or no
                    // category, a null location id is passed.
                    SortableCard card3 = this.device;
                    String str = null;
                    if (card3 != null) {
                        LocationModel location = card3.category;
                        if (location != null) {
                            str = location.locationId;
                        }
                    }
                    // A name already used in that location shows the duplicate-name dialog instead
                    // of renaming.
                    if (StringUtils.isSameNameInList(valueOf, str)) {
                        showErrorDialog(R.string.diy_naming_dup_name_error_msg);
                    } else {
                        updateDeviceName(valueOf);
                    }
                }
                return true;
            }
        }
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        this.device = (WaterLeakStatusViewModel) (SortableCard) LeakAlertReceiver.INSTANCE.receiver;
        return inflater.inflate(R.layout.device_config_fragment, container, false);
    }

    @Override
    public final void onPostData(Object obj) {
        Logger2.debug("CaspianConfigurationFragment", "onPostData");
        if (obj instanceof LocationCollection) {
            StringBuilder builder = new StringBuilder("onPostData isDeviceDeleted ");
            BaseReceiverHolder baseReceiverHolder = LeakAlertReceiver.INSTANCE;
            SortableCard card = this.device;
            // Logs the same lookup that the next condition repeats, so the log shows true exactly
            // when the activity is about to finish.
            builder.append(baseReceiverHolder.getByKey(card != null ? card.deviceId : null) == null);
            Logger2.debug("CaspianConfigurationFragment", builder.toString());
            SortableCard card2 = this.device;
            if (baseReceiverHolder.getByKey(card2 != null ? card2.deviceId : null) == null) {
                ProgressDialogs.dismiss();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            return;
        }
        super.onPostData(obj);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.settings_value_config_title), null);
        }
        SortableCard card = this.device;
        if (card != null) {
            AmplitudeEventBase analyticsTracker = ViewedDeviceConfig.INSTANCE;
            String deviceName = card.getDeviceName();
            CardType cardType = card.card;
            // As in the block further down, card.card may be null here.
            analyticsTracker.putDeviceInfo(deviceName, cardType != null ? cardType.getValue() : null);
            // A JSONException while adding the firmware version is logged only, and the event is
            // still tracked with whatever properties are present.
            try {
                analyticsTracker.userProperties.put(AnalyticsKey.FW_VERSION.toString(), card.description);
            } catch (JSONException e) {
                LogUtils.logException(e, new StringBuilder("toJson():"), e);
            }
            analyticsTracker.trackEventWithProperties(analyticsTracker.userProperties);
        }
        this.deviceNameEdit = (LyricEditText) view.findViewById(R.id.device_name_edittext);
        this.firmwareVersionView = (LyricTextView) view.findViewById(R.id.security_config_firmware_version_textview);
        FragmentActivity fragmentActivity = requireActivity();
        Preconditions.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
        // Scoped to the activity, so fragments in the same activity get the same instance.
        this.viewModel = new ViewModelProvider((ViewModelStoreOwner) fragmentActivity).get(WldAssociationViewModel.class);
        ((LinearLayout) view.findViewById(R.id.mac_id_layout)).setVisibility(View.VISIBLE);
        TextView macIdView = (TextView) view.findViewById(R.id.mac_id_view);
        SortableCard macCard = this.device;
        // The card's titleKey is shown in the MAC id field.
        macIdView.setText(macCard != null ? macCard.titleKey : null);
        LyricButton lyricButton = (LyricButton) view.findViewById(R.id.btn_delete_device);
        lyricButton.setText(getString(R.string.delete_valve_title));
        LyricEditText deviceNameEdit = this.deviceNameEdit;
        if (deviceNameEdit != null) {
            // Filters are set before the text, so the stored name is loaded through the same
            // filters that apply to user input.
            deviceNameEdit.setFilters(StringUtils.defaultInputFilters());
        }
        LyricEditText deviceNameEdit2 = this.deviceNameEdit;
        if (deviceNameEdit2 != null) {
            SortableCard caspianDevice = this.device;
            deviceNameEdit2.setText(caspianDevice != null ? caspianDevice.name : null);
        }
        LyricTextView firmwareVersionView = this.firmwareVersionView;
        if (firmwareVersionView != null) {
            SortableCard caspianDevice2 = this.device;
            firmwareVersionView.setText(caspianDevice2 != null ? caspianDevice2.description : null);
        }
        // Click handling goes through DispatchingClickListener with kind 23 and this fragment.
        lyricButton.setOnClickListener(new DispatchingClickListener(23, this));
        // The manager may be null, in which case no device info is recorded; the card type value
        // falls back to null when missing.
        AmplitudeEventBase amplitudeEventBase = AnalyticsManager.getInstance();
        if (amplitudeEventBase != null) {
            SortableCard card3 = this.device;
            String deviceName2 = card3 != null ? card3.getDeviceName() : null;
            SortableCard card4 = this.device;
            String cardValue = null;
            if (card4 != null) {
                CardType cardType2 = card4.card;
                if (cardType2 != null) {
                    cardValue = cardType2.getValue();
                }
            }
            amplitudeEventBase.putDeviceInfo(deviceName2, cardValue);
        }
    }

    @Override
    public final void onError(String str) {
        ProgressDialogs.dismiss();
        showErrorDialog(R.string.error);
    }
}
