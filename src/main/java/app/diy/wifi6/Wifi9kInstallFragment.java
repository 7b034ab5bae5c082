/*
 * A setup-wizard step with two modes, chosen by the shared flow model that onCreateView reads from
 * DiySetupState. When that model is non-null and its title differs from STAT_ON_WALL's name, the
 * step asks about Wi-Fi: it shows the Wi-Fi check texts and the link, and "No" opens a message
 * dialog. Otherwise it asks about installation: it hides the link, and "No" swaps the detail pane
 * to an InstallFragment for INSTALL_THERMOSTAT. The same title test appears in three places and
 * must stay identical.
 */
package app.diy.wifi6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.onboarding3.OnboardingStep;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import zwave3.DialogClickDispatcher;

public class Wifi9kInstallFragment extends DiyStepFragment {

    /**
     * Filled only in onCreateView, so it is null before the view is built, and a null model takes
     * the install-mode branch everywhere.
     */
    public DiySection diyFlowModel;

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.diy_wifi_9k_wifi_check_link_text;
    }


    @Override
    public final int getLinkTextViewVisibility() {
        // A visible link means Wi-Fi-check mode; a null model or the STAT_ON_WALL title hides it.
        if (this.diyFlowModel != null && !this.diyFlowModel.mTitle.equals(OnboardingStep.STAT_ON_WALL.name())) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.diy_wifi_9k_no_text;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.diy_wifi_9k_yes_text;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final String title;
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.diy_wifi9k_fragment_install, container, false);
        // This must be read before the branch below, because the header text, the action-bar title
        // and later button handling all depend on it.
        this.diyFlowModel = DiySetupState.mSharedInstance.mCurrentViewLogic.getDiyFlowModel();
        final String headerTitle;
        if (this.diyFlowModel != null && !this.diyFlowModel.mTitle.equals(OnboardingStep.STAT_ON_WALL.name())) {
            headerTitle = getString(R.string.diy_wifi_9k_wifi_check_msg);
            title = getString(R.string.wifi9k_check_wifi_title);
        } else {
            headerTitle = getString(R.string.diy_wifi_9k_install_check_msg);
            title = getString(R.string.wifi9k_install_title);
        }

        // The branch picks the header message, and the action bar gets the matching title with the
        // same subtitle in both modes.
        setHeaderProperties(new HeaderProperties(headerTitle, null, false));
        ((BaseActivity) getActivity()).updateActionBar(title, getString(R.string.diy_wifi_9k_install_sub_title));
        this.updateActivityUI();

        return view;
    }

    @Override
    public final void onLinkTextClicked() {
        // The link opens the generic install step at WIFI_CHECK, with empty strings for its first
        // two arguments.
        final InstallFragment installFragment = InstallFragment.newInstance("", "", OnboardingStep.WIFI_CHECK);
        ((BaseActivity) getActivity()).updateDetailPane(installFragment);
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        if (this.diyFlowModel != null && !this.diyFlowModel.mTitle.equals(OnboardingStep.STAT_ON_WALL.name())) {
            // If the fragment is detached, no dialog is shown, but the click is still reported as
            // handled.
            if (getActivity() != null) {
                final DialogParams params = new DialogParams();
                params.message = getString(R.string.diy_wifi_9k_wifi_check_dialog_message);
                params.title = getString(R.string.diy_wifi_9k_wifi_check_dialog_title);
                params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(params);
                // The dialog cannot be dismissed by back or an outside tap, so its single OK
                // button is the only way out, and that press is routed back to this fragment with
                // code 11.
                messageDialog.setCancelable(false);
                messageDialog.dialogListener = new DialogClickDispatcher(this, 11, messageDialog);
                messageDialog.show(getActivity().getSupportFragmentManager(), "Delete_location", true);
            }
        } else {
            final InstallFragment installFragment = InstallFragment.newInstance("", "", OnboardingStep.INSTALL_THERMOSTAT);
            ((BaseActivity) getActivity()).updateDetailPane(installFragment);
        }
        // Both branches report the click as consumed.
        return true;
    }
}
