/*
 * Maps a numeric step index, fixed at construction, to what a DIY setup step shows. getUIFragment
 * returns a new fragment for each index from 0 to 29 except 24, and any unmapped index falls back
 * to the superclass. Index 24 is instead treated as an activity launch, with LoginActivity as the
 * activity class. Index 17 also reads the shared enrollment state to pass its offer URL into the
 * fragment, and it writes SHOW_OFFER into that state's action. The bundle overload special-cases
 * only index 29.
 */
package app.flow4;

import android.os.Bundle;

import app.diy.devicesetup.DiyDeviceSetupFragment;
import app.diy.hero.MaintenanceCycleHeroFragment;
import app.diy.pairing2.DiyInstallSuccessFragment;
import app.diy.pairing3.ConnectToStatFragment;
import app.diy.pairing3.ConnectValveFragment;
import app.diy.registration4.BrileTorFragment;
import app.diy.wifi2.DiyEvrilixWifiPasswordFragment;
import app.diy.wifi2.ResetWifiSuccessFragment;
import app.diy.wifi4.WifiConnectedFragment;
import app.diy.wifi4.WifiPasswordFragment;
import app.diy.wifi6.RegisterSuccessFragment;
import app.diy.wifi6.SetupInstructionsFragment;
import app.diy.wifi6.VerifySuccessFragment;
import app.diy.wifi6.Wifi9kInstallFragment;
import app.jalvatix.devices.AboutRebatesFragment;
import app.jalvatix.devices.OfferDetailsWebFragment;
import app.jalvatix.devices.SubmitOffersFragment;
import drenrollment.DrEnrollmentState;
import app.help.PelvovikHelpFragment;
import app.help.PelvovikIntroFragment;
import app.marketplace3.MarketplaceWebViewFragment;
import app.marketplace3.OffersListFragment;
import app.schedule6.GeofenceCenterFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiyAction;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import diy2.GeofenceGuideFragment;
import diy2.GeofenceHelpFragment;
import geofence.ui.GeofenceGetStartedFragment;
import geofence.ui.GeofenceIntroFragment;
import pelvovik.login.PelvovikLoginFragment;
import tcc.TccImportSuccessFragment;
import tcc.TccSetupInstructionsFragment;

public class StepFragmentFactory extends DiyStepLogic {
    /**
     * Decides the branch taken by every override; it is set once by either constructor and never
     * changes.
     */
    public final int stepIndex;

    /**
     * Takes section then index; the second constructor takes the same two values in reverse order
     * and sets the same state.
     */
    public StepFragmentFactory(DiySection diySection, int i) {
        super(diySection);
        this.stepIndex = i;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        switch (this.stepIndex) {
            case 0:
                return new TccImportSuccessFragment();
            case 1:
                return new TccSetupInstructionsFragment();
            case 2:
                return new Wifi9kInstallFragment();
            case 3:
                return new RegisterSuccessFragment();
            case 4:
                return new SetupInstructionsFragment();
            case 5:
                return new VerifySuccessFragment();
            case 6:
                return new GeofenceCenterFragment();
            case 7:
                return new GeofenceGetStartedFragment();
            case 8:
                return new GeofenceIntroFragment();
            case 9:
                return new PelvovikHelpFragment();
            case 10:
                return new PelvovikIntroFragment();
            case 11:
                return new PelvovikLoginFragment();
            case 12:
                return new GeofenceHelpFragment();
            case 13:
                return new GeofenceGuideFragment();
            case 14:
                return new OfferDetailsWebFragment();
            case 15:
                return new SubmitOffersFragment();
            case 16:
                return new AboutRebatesFragment();
            case 17:
                int i = MarketplaceWebViewFragment.INITIAL_STATE;
                DrEnrollmentState instance = DrEnrollmentState.INSTANCE;
                // The URL is read when the fragment is built, so a later reassignment of the
                // shared offerUrl does not reach this fragment's arguments.
                String string = instance.offerUrl;
                MarketplaceWebViewFragment marketplaceWebViewFragment2 = new MarketplaceWebViewFragment();
                Bundle bundle = new Bundle();
                // The URL travels under the argument key offer_url.
                bundle.putString("offer_url", string);
                marketplaceWebViewFragment2.setArguments(bundle);
                // Building the fragment has a side effect: every call for step 17 writes
                // SHOW_OFFER into the shared enrollment state, not only the first call.
                instance.action = DiyAction.SHOW_OFFER;
                return marketplaceWebViewFragment2;
            case 18:
                return new OffersListFragment();
            case 19:
                return new DiyInstallSuccessFragment();
            case 20:
                return new ResetWifiSuccessFragment();
            case 21:
                return new DiyEvrilixWifiPasswordFragment();
            case 22:
                return new BrileTorFragment();
            case 23:
                return new DiyDeviceSetupFragment();
            case 25:
                return new WifiPasswordFragment();
            case 26:
                return new WifiConnectedFragment();
            case 27:
                return new ConnectValveFragment();
            case 28:
                return new ConnectToStatFragment();
            case 29:
                return new MaintenanceCycleHeroFragment();
            // Index 24 and any index outside 0 to 29 end up here; for 24 the step is driven by
            // isLaunchActivity and getActivityClass instead.
            default:
                return super.getUIFragment();
        }
    }

    @Override
    public final boolean isLaunchActivity() {
        // Only index 24 reports an activity launch, and getActivityClass supplies LoginActivity
        // for that same index, so the two switches must stay in step.
        switch (this.stepIndex) {
            case 24:
                return true;
            default:
                return super.isLaunchActivity();
        }
    }

    @Override
    public final Class getActivityClass() {
        switch (this.stepIndex) {
            case 24:
                return LoginActivity.class;
            default:
                return super.getActivityClass();
        }
    }

    public StepFragmentFactory(int i, DiySection diySection) {
        super(diySection);
        this.stepIndex = i;
    }

    /**
     * For 29 the bundle is ignored and the same fragment as the no-argument overload is returned;
     * every other index, including those the no-argument overload maps, goes to the superclass's
     * bundle version.
     */
    @Override
    public final DiyStepFragment getUIFragment(Bundle bundle) {
        switch (this.stepIndex) {
            case 29:
                return new MaintenanceCycleHeroFragment();
            default:
                return super.getUIFragment(bundle);
        }
    }
}
