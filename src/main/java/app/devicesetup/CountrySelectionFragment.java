package app.devicesetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.integration.LocalyticsTracker;
import login.ui.WelcomeFragment;
import logging.Logger2;

/**
 * DIY step for selecting the country. <br/>
 * Hosts the country selection fragment and sets up the activity UI. <br/>
 */
public final class CountrySelectionFragment extends DiyStepFragment
{
   private boolean isNotInstallFlow;


   @Override
   public int getPreviousButtonVisibility()
   {
      // Previous, next and cancel are all hidden on this step; back press and the country list's
      // Next are its exits.
      return View.GONE;
   }

   @Override
   public int getNextButtonVisibility()
   {
      return View.GONE;
   }

   @Override
   public boolean getCancelButtonVisibility()
   {
      return false;
   }

   /**
    * The country list's Next (WelcomeFragment hands it on through the activity) returns to the step
    * that asked for the country, as back does.
    */
   @Override
   public boolean onNextButtonClicked()
   {
      return navigateToPrevious();
   }

   @Override
   public boolean onBackPressed()
   {
      Logger2.logStep("[DIYREG-SelectCountry]", "Action -> Back");

      return super.onBackPressed();
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
   {
      super.onCreateView(inflater, container, savedInstanceState);

      View rootView = inflater.inflate(R.layout.diy_country_selection, container, false);

      final FragmentManager fragmentManager = getChildFragmentManager();
      // Recomputed on every view creation and passed to WelcomeFragment as its first argument.
      isNotInstallFlow = DiySetupState.mSharedInstance.mCynotraType != FlowType.InstallDeviceFlow;

      // Looking up the existing child by tag first keeps a single instance when the view is
      // re-created.
      WelcomeFragment diyCountrySelectionFragment = (WelcomeFragment) fragmentManager.findFragmentByTag("DiyCountrySelectionFragment");
      if (diyCountrySelectionFragment == null)
      {
         diyCountrySelectionFragment = WelcomeFragment.newInstance(isNotInstallFlow, true, false);
         // The add is committed and then executed at once, so the child exists before
         // updateActivityUI runs.
         final FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.add(R.id.country_selection_fragment, diyCountrySelectionFragment, "DiyCountrySelectionFragment");
         transaction.commit();
         fragmentManager.executePendingTransactions();
      }
      updateActivityUI();

      // The cast assumes the host activity is a BaseActivity.
      final BaseActivity baseActivity = (BaseActivity) getActivity();
      if (baseActivity != null)
      {
         baseActivity.setActionBarTitle(getString(R.string.country_selection_title));
      }
      LocalyticsTracker.INSTANCE.trackEvent("Change Country");

      return rootView;
   }
}
