/*
 * Collects a thermostat MAC address and CRC in two text fields and, on next, sends them in a
 * challenge request whose result goes to WifiChallengeLogic. Two TextChangeListener instances call
 * updateActivityUI after each edit. That call re-reads the button getters, so next is enabled only
 * when both fields hold non-blank text. setLoading swaps the inputs for a progress holder, and the
 * link and next getters hide their controls while that holder is visible. The link opens the
 * find-codes page and passes the current text along, so back navigation can restore it.
 */
package app.diy.wifi6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.HomeApiFacade;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.restclient.titan.diy.request.Wifi9KGenerateChallengeRequest;

import diy.statflow.WifiChallengeLogic;
import diy.statflow.Wifi9kRegistrationView;

import app.onboarding3.OnboardingStep;

/**
 * Registration page of the Wi-Fi 9k setup: takes the MAC address and CRC and requests a challenge.
 */
public class RegistrationFragment extends DiyStepFragment implements Wifi9kRegistrationView {
    public LyricEditText macEditText;
    public LyricEditText crcEditText;
    public View macLabel;
    public View crcLabel;
    public View loadingView;
    public View registrationMessage;
    /**
     * Both watchers do the same refresh; the second argument only tells them apart.
     */
    public final TextChangeListener macWatcher = new TextChangeListener(this, 0);
    public final TextChangeListener crcWatcher = new TextChangeListener(this, 1);

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.wifi9k_mac_crc_codes_hint_text;
    }

    @Override
    public final int getLinkTextViewVisibility() {
        // Returns View.GONE (8) while loading and View.VISIBLE (0) otherwise, including before the
        // view exists. The next button getter follows the same rule.
        return this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE ? 8 : 0;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        // Both fields must be non-empty after trimming, so a CRC of three spaces keeps next
        // disabled.
        return this.macEditText != null && this.crcEditText != null && !this.macEditText.getText().toString().trim().isEmpty() && !this.crcEditText.getText().toString().trim().isEmpty();
    }

    @Override
    public final int getNextButtonVisibility() {
        return this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE ? 8 : 0;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    /**
     * Needs onCreateView to have run, since it touches every field view. It ends with
     * updateActivityUI so the link and next getters see the new loading state.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            this.loadingView.setVisibility(View.VISIBLE);
            View subDescription = this.loadingView.findViewById(R.id.text_sub_description);
            subDescription.setVisibility(View.VISIBLE);
            this.registrationMessage.setVisibility(View.GONE);
            this.macLabel.setVisibility(View.GONE);
            this.crcLabel.setVisibility(View.GONE);
            this.macEditText.setVisibility(View.GONE);
            this.crcEditText.setVisibility(View.GONE);
        } else {
            this.loadingView.setVisibility(View.GONE);
            this.registrationMessage.setVisibility(View.VISIBLE);
            this.macLabel.setVisibility(View.VISIBLE);
            this.crcLabel.setVisibility(View.VISIBLE);
            this.macEditText.setVisibility(View.VISIBLE);
            this.crcEditText.setVisibility(View.VISIBLE);
        }

        this.updateActivityUI();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.diy_wifi9k_registration, container, false);
        this.loadingView = rootView.findViewById(R.id.progress_bar_loading_holder);
        this.crcLabel = rootView.findViewById(R.id.diy_wifi9k_thermostat_crc_label);
        this.macLabel = rootView.findViewById(R.id.diy_wifi9k_thermostat_mac_address_label);
        this.registrationMessage = rootView.findViewById(R.id.diy_wifi9k_thermostat_registration_msg);
        this.crcEditText = rootView.findViewById(R.id.diy_wifi9k_thermostat_crc_edit_text);
        this.macEditText = rootView.findViewById(R.id.diy_wifi9k_thermostat_mac_address_edit_text);
        Bundle arguments = this.getArguments();
        // The watchers are attached before the prefill, so setText triggers afterTextChanged and
        // the next button reflects the restored codes.
        this.macEditText.addTextChangedListener(this.macWatcher);
        this.crcEditText.addTextChangedListener(this.crcWatcher);
        if (arguments != null) {
            String macAddress = arguments.getString("mac_address", "");
            this.macEditText.setText(macAddress);
            String crc = arguments.getString("crc", "");
            this.crcEditText.setText(crc);
        }

        TextView textView = rootView.findViewById(R.id.text_description);
        textView.setText(R.string.diy_wifi_9k_wifi_register_loading_description);
        textView = rootView.findViewById(R.id.text_sub_description);
        textView.setText(R.string.diy_wifi_9k_wifi_register_loading_sub_description);
        BaseActivity activity = (BaseActivity)this.getActivity();
        String description = this.getString(R.string.wifi9k_registration_title);
        activity.updateActionBar(description, null);
        this.updateActivityUI();
        return rootView;
    }

    @Override
    public final void onLinkTextClicked() {
        // The untrimmed text is passed, so the find-codes page can hand back exactly what was
        // typed.
        InstallFragment fragment = InstallFragment.newInstance(this.macEditText.getText().toString(), this.crcEditText.getText().toString(), OnboardingStep.FIND_CODES);
        BaseActivity activity = (BaseActivity) this.getActivity();
        activity.updateDetailPane(fragment);
    }

    @Override
    public final boolean onNextButtonClicked() {
        String macAddress = this.macEditText.getText().toString().trim();
        String crc = this.crcEditText.getText().toString().trim();
        // Loading is shown before the request, which hides next and the link while the request
        // runs.
        this.setLoading(true);
        // The view logic is filled before the call because it is also the callback passed to
        // generateWifi9KChallenge. It receives this fragment, the trimmed MAC in sessionId, the
        // trimmed CRC in locationId, and the shared location id in pendingToken. That same
        // pendingToken is sent as the request's first argument.
        WifiChallengeLogic logic = (WifiChallengeLogic)this.mViewLogic;
        logic.fragment = this;
        logic.sessionId = macAddress;
        logic.locationId = crc;
        logic.pendingToken = DiySetupState.mSharedInstance.mLocation.locationId;
        Wifi9KGenerateChallengeRequest request = new Wifi9KGenerateChallengeRequest(macAddress, crc);
        HomeApiFacade api = new HomeApiFacade();
        api.generateWifi9KChallenge(logic.pendingToken, request, logic);
        return true;
    }
}
