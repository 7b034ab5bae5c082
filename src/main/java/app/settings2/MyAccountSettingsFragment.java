package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.payment.response.PlanResponseModel;

import java.util.ArrayList;

import analytics2.MfaDisplayedEvent;
import analytics2.ReminderValue;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.payment.PlanPresenter;
import app.payment.SubscriptionState;
import app.support.AppUtils;
import app.ui.dispatch.DispatchCallback;
import fensadex.CoachMarkCallback;
import logging.Logger2;
import prefs.PreferenceManager2;

/**
 * The My Account settings screen: the account info and change-passcode items, the app passcode and
 * fingerprint-unlock switches (SettingsSwitchListener handles their changes), and the camera
 * subscription state and plans that PlanPresenter reports.
 */
public final class MyAccountSettingsFragment extends BaseLocationFragment implements CoachMarkCallback {
    public CompoundButton touchIdSwitch;
    public CompoundButton usePasscodeSwitch;
    public View touchIdRow;
    public LyricTextView subscriptionStateText;
    public LyricTextView plansText;
    /** The presenter of the last plan request, kept while this screen shows its result. */
    public PlanPresenter planPresenter;

    private final SettingsSwitchListener touchIdListener = new SettingsSwitchListener(this, 0);
    private final SettingsSwitchListener passcodeListener = new SettingsSwitchListener(this, 1);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_account_settings, container, false);
        root.findViewById(R.id.my_account_info_item).setOnClickListener(new AccountMenuClickListener(this, 0));
        root.findViewById(R.id.my_account_change_passcode_item).setOnClickListener(new AccountMenuClickListener(this, 1));
        this.usePasscodeSwitch = (CompoundButton) root.findViewById(R.id.my_account_use_passcode_switch);
        this.touchIdSwitch = (CompoundButton) root.findViewById(R.id.my_account_touch_id_switch);
        this.touchIdRow = root.findViewById(R.id.my_account_touch_id_row);
        this.subscriptionStateText = (LyricTextView) root.findViewById(R.id.my_account_subscription_state);
        this.plansText = (LyricTextView) root.findViewById(R.id.my_account_plans);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.my_account_title), null);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The PIN screens opened from here change the passcode and fingerprint settings.
        refreshView();
        // The plans are asked for the selected location; with none there is nothing to show.
        if (LocationManager2.INSTANCE.getSelectedLocation() != null) {
            new DispatchCallback(3, this).dispatchSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.planPresenter != null) {
            this.planPresenter.view = null;
        }
        this.planPresenter = null;
    }

    /**
     * Sets both switches from the stored settings. The listeners are taken off while doing so,
     * so only the user's own changes reach them. Fingerprint unlock shows only on hardware that
     * has it, and can be used only with the passcode on.
     */
    public void refreshView() {
        if (this.usePasscodeSwitch == null || this.touchIdSwitch == null) {
            return;
        }
        PreferenceManager2 preferences = PreferenceManager2.getInstance();
        boolean passcodeOn = preferences.isPinSet() && preferences.isPasscodeEnabled();
        this.usePasscodeSwitch.setOnCheckedChangeListener(null);
        this.usePasscodeSwitch.setChecked(passcodeOn);
        this.usePasscodeSwitch.setOnCheckedChangeListener(this.passcodeListener);

        this.touchIdRow.setVisibility(AppUtils.isBiometricAvailable() ? View.VISIBLE : View.GONE);
        this.touchIdSwitch.setOnCheckedChangeListener(null);
        this.touchIdSwitch.setChecked(passcodeOn && preferences.isFingerprintEnabled());
        this.touchIdSwitch.setEnabled(passcodeOn);
        this.touchIdSwitch.setOnCheckedChangeListener(this.touchIdListener);
    }

    /** Records which MFA options a switch change leaves on, and sends the event. */
    public static void updateSwitchState(ArrayList options, boolean isChecked) {
        PreferenceManager2 preferences = PreferenceManager2.getInstance();
        MfaDisplayedEvent event = MfaDisplayedEvent.INSTANCE;
        event.recordMfaOptions(ReminderValue.SETTINGS.toString(),
                (isChecked ? CommonResponse.ENABLED : CommonResponse.DISABLED).toString(),
                ReminderValue.AUTHENTICATION.toString(), preferences.isPasscodeEnabled(), options,
                AppUtils.getBiometricType(), AppUtils.isBiometricEnrolled(), preferences.isFingerprintEnabled());
        event.send();
    }

    /** Shows the camera subscription state that PlanPresenter worked out. */
    public void showSubscriptionState(SubscriptionState state) {
        Logger2.debug("MyAccountSettingsFragment", "Subscription state " + state);
        if (this.subscriptionStateText == null || !isAdded()) {
            return;
        }
        int text;
        switch (state) {
            case ACTIVE_SUBSCRIPTION_EXIST_ZERO_DEVICE:
                text = R.string.my_account_subscription_active_no_camera;
                break;
            case NO_ACTIVE_SUBSCRIPTION_EXIST_ZERO_DEVICE:
                text = R.string.my_account_subscription_inactive_no_camera;
                break;
            case NO_DEVICE_WITH_NO_PLANS:
                text = R.string.my_account_subscription_no_camera_no_plan;
                break;
            default:
                text = R.string.my_account_subscription_no_plan;
                break;
        }
        this.subscriptionStateText.setText(getString(text));
        this.subscriptionStateText.setVisibility(View.VISIBLE);
    }

    /** Shows why the purchase details could not be had, in place of the subscription state. */
    public void showTokenErrorView(String code, String message) {
        Logger2.debug("MyAccountSettingsFragment", "Purchase details failed: " + code);
        if (this.subscriptionStateText == null || !isAdded()) {
            return;
        }
        this.subscriptionStateText.setText(message != null ? message : getString(R.string.my_account_subscription_error));
        this.subscriptionStateText.setVisibility(View.VISIBLE);
    }

    /** Lists the plans on offer, one line each: description, price and currency. */
    public void showPlans(PlanResponseModel[] plans) {
        if (this.plansText == null || !isAdded()) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        if (plans != null) {
            for (PlanResponseModel plan : plans) {
                if (plan == null) {
                    continue;
                }
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(plan.mPlanDescription).append(": ").append(plan.mPrice).append(' ').append(plan.mCurrency);
            }
        }
        this.plansText.setText(lines.toString());
        this.plansText.setVisibility(lines.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
