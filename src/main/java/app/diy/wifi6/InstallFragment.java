/*
 * Shows one of three information pages, chosen by the OnboardingStep in the fragment arguments:
 * find codes, install thermostat or Wi-Fi check. newInstance packs the MAC address, CRC and step
 * into a Bundle. onCreateView unpacks them into the public fields and sets the title and
 * description. The button and back handlers read titleId to decide what is visible and where to
 * navigate. The MAC and CRC are carried so that back from the find-codes page can hand them to the
 * registration page.
 */
package app.diy.wifi6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.onboarding3.OnboardingStep;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Info page for the find-codes, install and wifi-check steps of the Wi-Fi 9k setup.
 */
public class InstallFragment extends DiyStepFragment {
    /**
     * Set from the arguments in onCreateView. Every button getter and onBackPressed branch on it.
     */
    public OnboardingStep titleId = null;
    public String macAddress;
    public String crc;

    public static InstallFragment newInstance(String macAddress, String crc, OnboardingStep titleId) {
        InstallFragment fragment = new InstallFragment();
        Bundle args = new Bundle();
        args.putString("mac_address", macAddress);
        args.putString("crc", crc);
        args.putSerializable("title_id", titleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean onBackPressed() {
        // From find codes, back rebuilds the registration page with the same MAC and CRC, so its
        // fields are prefilled. From install or Wi-Fi check, back opens the Wi-Fi 9k install page.
        // Any other step returns false and leaves the back press unhandled here.
        switch (this.titleId) {
            case FIND_CODES: {
                Bundle args = new Bundle();
                args.putString("mac_address", macAddress);
                args.putString("crc", crc);
                RegistrationFragment fragment = new RegistrationFragment();
                fragment.setArguments(args);
                ((BaseActivity) getActivity()).updateDetailPane(fragment);
                return true;
            }
            case INSTALL_THERMOSTAT:
            case WIFI_CHECK:
                ((BaseActivity) getActivity()).updateDetailPane(new Wifi9kInstallFragment());
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // The cancel and next buttons appear only on the install thermostat page. There, next
        // carries the back-to-dashboard text and opens the dashboard.
        return titleId == OnboardingStep.INSTALL_THERMOSTAT;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.diy_wifi_9k_install_thermostat_back_to_dashboard;
    }

    @Override
    public final int getNextButtonVisibility() {
        return titleId == OnboardingStep.INSTALL_THERMOSTAT ? View.VISIBLE : View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.diy_wifi9k_fragment_install, container, false);
        Bundle arguments = this.getArguments();
        this.titleId = (OnboardingStep) arguments.getSerializable("title_id");
        // A missing MAC or CRC becomes an empty string rather than null, so the find-codes back
        // path passes "" on.
        macAddress = arguments.getString("mac_address", "");
        crc = arguments.getString("crc", "");

        View installImage = rootView.findViewById(R.id.diy_wifi9k_install_img);
        // The install image is hidden for every step, whichever step was passed.
        installImage.setVisibility(View.GONE);

        String title = "";
        int description = 0;
        switch (this.titleId) {
            case FIND_CODES:
                title = getString(R.string.wifi9k_find_codes_title);
                description = R.string.wifi9k_mac_address_crc_codes_finder_text;
                break;
            case INSTALL_THERMOSTAT:
                title = getString(R.string.wifi9k_install_title);
                description = R.string.diy_wifi_9k_install_thermostat_info_msg;
                break;
            case WIFI_CHECK:
                title = getString(R.string.wifi9k_check_wifi_title);
                description = R.string.wifi9k_check_wifi_info;
                break;
            // Any other step keeps an empty title and a zero description resource.
            default:
                break;
        }

        this.setHeaderProperties(new HeaderProperties(0, description, false));
        BaseActivity activity = (BaseActivity) getActivity();
        activity.updateActionBar(title, getString(R.string.diy_wifi_9k_install_sub_title));
        this.updateActivityUI();
        return rootView;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // This runs only where next is visible, that is on the install thermostat page, and it
        // ends the flow by launching the dashboard.
        DiyBaseActivity activity = (DiyBaseActivity) getActivity();
        activity.launchDashBoard();
        return true;
    }
}
