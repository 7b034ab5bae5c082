/*
 * Shows the Wi-Fi 9k verification page: instructions built from OnboardingInfo fields with the
 * mode word highlighted, an agree checkbox, and a loading holder shown while the device is added.
 * Next is enabled only when the box is checked and no loading is shown. Clicking next fills a
 * CommTaskLogic with the device codes and calls addWifi9KDevice with that logic as the callback.
 * showError undoes the loading state and shows a non-cancelable dialog with the error's title and
 * message.
 */
package app.diy.wifi6;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.api.HomeApiFacade;
import app.isu.CheckChangeDispatcher;
import app.model.DeviceType2;
import app.onboarding3.OnboardingInfo;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import diy.statflow.CommTaskLogic;
import diy.statflow.Wifi9kVerifyView;

import zwave3.DialogClickDispatcher;

/**
 * Verification step of the Wi-Fi 9k setup: the user confirms the thermostat and the device is added.
 */
public class VerifyFragment extends DiyStepFragment implements Wifi9kVerifyView {
    public CheckBox agreeCheckBox;
    public View loadingHolder;
    public View verificationContainer;

    /**
     * Swaps the loading holder and the verification container. It does not refresh the buttons, so
     * callers follow it with updateActivityUI.
     */
    public final void showLoading(boolean visible) {
        if (visible) {
            loadingHolder.setVisibility(View.VISIBLE);
            View subDescription = loadingHolder.findViewById(R.id.text_sub_description);
            subDescription.setVisibility(View.VISIBLE);
            verificationContainer.setVisibility(View.GONE);
        } else {
            loadingHolder.setVisibility(View.GONE);
            verificationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors the given word in the text by mode: blue for cool, orange for heat.
     */
    public final SpannableString highlightMode(String text, String statePart, String stateWord) {
        SpannableString result = new SpannableString(text);
        // For the text "Set to Cool" and the word "Cool", startIndex is 7 and endIndex is 11, so
        // only those four characters are colored.
        int startIndex = text.indexOf(stateWord);
        int endIndex = startIndex + stateWord.length();
        int color;
        // The mode is matched ignoring case. Any mode other than cool or heat leaves the text
        // uncolored.
        switch (statePart.toLowerCase()) {
            case "cool":
                color = androidx.core.content.ContextCompat.getColor(getActivity(), R.color.glow_cooling_blue);
                result.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
                break;
            case "heat":
                color = androidx.core.content.ContextCompat.getColor(getActivity(), R.color.glow_warming_orange);
                result.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
                break;
            default:
                break;
        }

        return result;
    }

    public final void showError(LyricError error) {
        // Loading is hidden and the buttons refreshed before the dialog, so next is usable again
        // if the box is still checked.
        showLoading(false);
        updateActivityUI();
        // The dialog is skipped when the fragment has no activity.
        if (getActivity() != null) {
            DialogParams params = new DialogParams();
            params.message = error.mMessage;
            params.title = error.mTitle;
            params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            dialog.setCancelable(false);
            dialog.dialogListener = new DialogClickDispatcher(this, 9, dialog);
            // The error code becomes the fragment tag of the dialog.
            dialog.show(getActivity().getSupportFragmentManager(), error.mCode, true);
        }
    }

    @Override
    public final int getBottomTextViewTextResourceId() {
        return R.string.diy_wifi_9k_verify_security_message;
    }

    @Override
    public final int getBottomTextViewVisibility() {
        // While loading, the bottom security text and the next button are hidden. Before the view
        // exists, both count as visible.
        return this.loadingHolder != null && this.loadingHolder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        // A null loading holder counts as not loading, but a null checkbox keeps next disabled.
        return this.agreeCheckBox !=  null && this.agreeCheckBox.isChecked() && (this.loadingHolder == null || this.loadingHolder.getVisibility() == View.GONE);
    }

    @Override
    public final int getNextButtonVisibility() {
        return this.loadingHolder != null && this.loadingHolder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.diy_wifi_9k_register_device, container, false);
        this.verificationContainer = rootView.findViewById(R.id.diy_verification_container);
        this.loadingHolder = rootView.findViewById(R.id.progress_bar_loading_holder);
        this.agreeCheckBox = rootView.findViewById(R.id.verify_checkbox);
        this.agreeCheckBox.setOnCheckedChangeListener(new CheckChangeDispatcher(3, this));
        TextView textView = rootView.findViewById(R.id.text_description);
        textView.setText(R.string.diy_wifi_9k_wifi_register_thermostat_loading_description);
        textView = rootView.findViewById(R.id.text_sub_description);
        textView.setText(R.string.diy_wifi_9k_wifi_register_loading_sub_description);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.updateActionBar(getString(R.string.diy_wifi_9k_verify_device_title), null);
        String description = getString(R.string.diy_wifi_9k_verify_title);
        this.setHeaderProperties(new HeaderProperties(description, null, false));
        OnboardingInfo infoDialog = OnboardingInfo.INSTANCE;
        // OnboardingInfo.title is read as the mode name, and description as the temperature text
        // placed in the third instruction.
        String mode = infoDialog.title;
        String oneString;
        switch (mode.toLowerCase()) {
            case "cool":
                oneString = getString(R.string.stat_mode_cool);
                break;
            case "heat":
                oneString = getString(R.string.stat_mode_heat);
                break;
            default:
                // An unknown mode gives an empty word, and highlightMode then adds no color for
                // it.
                oneString = "";
                break;
        }
        String tempString = infoDialog.description;
        String twoString = getString(R.string.diy_wifi_9k_verify_two_desc, oneString);
        String threeString = getString(R.string.diy_wifi_9k_verify_three_desc, tempString);
        TextView twoTextView = rootView.findViewById(R.id.device_instruction_2);
        TextView threeTextView = rootView.findViewById(R.id.device_instruction_3);
        // Both lines are colored by the same mode, each around its own word: the mode label in
        // line two and the temperature in line three.
        twoTextView.setText(this.highlightMode(twoString, mode, oneString));
        threeTextView.setText(this.highlightMode(threeString, mode, tempString));
        return rootView;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Loading is shown and the header cleared before updateActivityUI, so the refreshed
        // getters hide next and the security text.
        this.showLoading(true);
        this.setHeaderProperties(new HeaderProperties(null, null, false));
        this.updateActivityUI();
        // The logic is filled before the request because it is also the callback. buttonLabel
        // serves as both pairingId and the MAC sent, and footer serves as the CRC.
        CommTaskLogic logic = (CommTaskLogic)this.mViewLogic;
        logic.deviceConfigFragment = this;
        logic.pairingId = OnboardingInfo.INSTANCE.buttonLabel;
        // Each click creates a new scheduler around the logic's retryHandler.
        logic.commTimer = new DelayedTaskScheduler(logic.retryHandler);
        HomeApiFacade api = new HomeApiFacade();
        String mac = logic.pairingId;
        String crc = OnboardingInfo.INSTANCE.footer;
        String variant = CardType.Thermostat.getValue();
        DiySetupState setupState = DiySetupState.mSharedInstance;
        boolean titanSupported = DeviceType2.isTitanSupportedDevice(DeviceType2.WIFI_9K);
        api.addWifi9KDevice(mac, crc, variant, setupState.mDeviceVariant, setupState.mLocation.locationId, logic, titanSupported);
        return true;
    }
}
