/*
 * Shows a help step of the DIY install flow that is reached from the link on DasInstallFragment.
 * It picks its images and visibility from the device type in the shared DiySetupState and, for
 * devices other than DASPRO, from the country of the saved locale. The next and previous buttons
 * are hidden, so there are two ways out. Back swaps a fresh DasInstallFragment into the detail
 * pane. The link opens a web page in an external viewer. The DASPRO variant hides the link and the
 * trouble text and shows the customer support row instead.
 */
package diy.install;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.alarm.signal.DispatchClickListener;
import app.context.AppContext;
import app.model.DeviceType2;
import app.util.fan.CommonUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

public class BaseStationHelpFragment extends DiyStepFragment {
    public static final int NO_OFFSET = 0;
    public ImageView bottomImage;
    public LinearLayout supportLayout;
    public LyricTextView supportNumber;
    public LyricTextView troubleText;
    public ImageView topImage;

    @Override 
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override 
    public final int getLinkTextViewTextResourceId() {
        return R.string.diy_install_not_pulsating_blue_help_link;
    }

    @Override 
    public final int getLinkTextViewVisibility() {
        // Returns View.GONE (8) for DASPRO and View.VISIBLE (0) for any other device type,
        // comparing the type names case-insensitively.
        return DeviceType2.DASPRO.getDeviceTypeValue()
                .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? 8 : 0;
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
    public final boolean onBackPressed() {
        // Back is consumed by replacing the pane with a new install step rather than popping the
        // stack; the default handling runs only when the fragment is detached from an activity.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).updateDetailPane(new DasInstallFragment());
            return true;
        }
        return super.onBackPressed();
    }

    @Override 
    public final View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        final View inflate = layoutInflater.inflate(R.layout.diy_basestation_help, viewGroup, false);

        this.topImage = (ImageView) inflate.findViewById(R.id.img1);
        this.bottomImage = (ImageView) inflate.findViewById(R.id.img2);

        this.troubleText = (LyricTextView) inflate.findViewById(R.id.trouble_text);
        this.supportLayout = (LinearLayout) inflate.findViewById(R.id.customer_support_ll);
        this.supportNumber = (LyricTextView) inflate.findViewById(R.id.diy_customer_support_no);

        // The first header string is left empty, and the help header text goes in the second.
        setHeaderProperties(new HeaderProperties("", getString(R.string.diy_install_not_pulsating_blue_help_header), false));

        // The image choice has three branches. DASPRO gets its own artwork whatever the country.
        // Otherwise, a country for which CommonUtils reports FAQ support gets the emea variant,
        // and every other country gets the v3 base station image.
        boolean faqSupportCountry = CommonUtils.isFaqSupportCountry(AppContext.INSTANCE.getContext(), SharedPrefManager.getInstance()
                                                                                                                         .getLocale()
                                                                                                                         .getCountry());
        this.topImage.setImageResource(DeviceType2.DASPRO.getDeviceTypeValue()
                                               .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? R.drawable.ic_das_pro_place_connect : faqSupportCountry ? R.drawable.ic_das_pro_place_connect_emea : R.drawable.ic_base_station_help_1_v3);

        // The same country check is repeated with the same inputs for the bottom image, which
        // follows the same three-branch choice.
        boolean faqSupportCountry2 = CommonUtils.isFaqSupportCountry(AppContext.INSTANCE.getContext(), SharedPrefManager.getInstance()
                                                                                                                          .getLocale()
                                                                                                                          .getCountry());
        this.bottomImage.setImageResource(DeviceType2.DASPRO.getDeviceTypeValue()
                                                  .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? R.drawable.ic_das_pro_help_2 : faqSupportCountry2 ? R.drawable.ic_das_pro_help_2_emea : R.drawable.ic_base_station_help_2_v3);
        // The trouble text and the support row are driven by the same test with opposite results,
        // so exactly one of them is visible.
        this.troubleText.setVisibility(DeviceType2.DASPRO.getDeviceTypeValue()
                                               .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? 8 : 0);
        this.supportLayout.setVisibility(DeviceType2.DASPRO.getDeviceTypeValue()
                                                 .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType) ? 0 : 8);
        updateActivityUI();
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_install_not_pulsating_blue_actionbar_title));
        this.supportNumber.setOnClickListener(new DispatchClickListener(2, this));
        return inflate;
    }

    @Override 
    public final void onLinkTextClicked() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.diy_install_not_pulsating_blue_help_link_redirect)));
        // The 65536 flag is PackageManager.MATCH_DEFAULT_ONLY. Checking first that some activity
        // resolves the intent keeps startActivity from throwing ActivityNotFoundException when no
        // browser can handle it; in that case only a warning is logged.
        if (!getActivity().getPackageManager()
                .queryIntentActivities(intent, 65536)
                .isEmpty()) {
            startActivity(intent);
        } else {
            Logger2.warn("Default browser app is not set");
        }
    }
}
