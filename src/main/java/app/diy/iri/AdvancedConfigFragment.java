package app.diy.iri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.diy.model2.DiyScreenState;
import app.diy3.ConfigCallbacks;
import app.diy3.IriConfigPresenter;
import app.ixvatec.IriConfigStepStats;
import app.ui.progress.ProgressDialogs;
import config.ConfigMode;
import config.ConfigSetting;
import options.OptionsRegistry;
import options.SelectionState;
import logging.Logger2;

/**
 * AdvancedConfigFragment presents the "Advanced configuration" page in the DIY flow.
 */
public class AdvancedConfigFragment extends DiyStepFragment implements ConfigCallbacks {

  /**
   * Stores the temperature scale chosen in the settings, then moves on to the next step.
   */
  @Override
  public final void onConfigResponseSuccess() {
    // The cast requires the registry to hold a SelectionState for TEMPERATURE_SCALE; a missing
    // entry throws NullPointerException on the next line.
    Object obj = OptionsRegistry.INSTANCE.container.get(ConfigSetting.TEMPERATURE_SCALE);

    int i = ((SelectionState) obj).focusIndex;

    // Focus index 0 means Fahrenheit. Every other index, not just 1, maps to Celsius.
    TemperatureUnit winterSetpoint = i == 0 ? TemperatureUnit.Fahrenheit : TemperatureUnit.Celsius;

    DiyScreenState.INSTANCE.connectionState = winterSetpoint;

    ProgressDialogs.dismiss();

    // This fragment's own onNextButtonClicked only opens the session, so the step is advanced
    // through the superclass here.
    super.onNextButtonClicked();
  }

  @Override
  public final void onOpenSessionResponseError() {
    Logger2.error("[DIYREG-Configure]", "Callback -> onOpenSessionResponseError");
    handleCommError();
  }

  @Override
  public final void onOpenSessionResponseSuccess() {
    // A successful open and a successful touch both continue the same way, by fetching the
    // advanced values.
    fetchAdvancedValues();
  }

  @Override
  public final void onTouchSessionResponseSuccess() {
    fetchAdvancedValues();
  }

  @Override
  public final void onCloseSessionResponseError() {
    Logger2.error("[DIYREG-Configure]", "Callback -> onCloseSessionResponseError");
  }

  @Override
  public final void onCloseSessionResponseSuccess() {
  }

  @Override
  public final void onSetValueResponseError() {
    Logger2.error("[DIYREG-Configure]", "Callback -> onSetValueResponseError");
  }

  @Override
  public final void onSetValueResponseSuccess() {
  }

  @Override
  public final void onCancelSessionResponseError() {
    Logger2.error("[DIYREG-Configure]", "Callback -> onCancelSessionResponseError");
    ProgressDialogs.dismiss();
    // An error cancelling the session still ends the DIY flow, the same as a successful cancel.
    super.onDIYCanceled();
  }

  @Override
  public final void onConfigResponseError() {
    Logger2.error("[DIYREG-Configure]", "Callback -> onConfigResponseError");
    handleCommError();
  }


  /**
   * The progress dialog is dismissed and the failure recorded, but there is no navigation, so the
   * user stays on this page and can retry Next.
   */
  public final void handleCommError() {
    Logger2.error("[DIYREG-Configure]", "Callback -> " + Logger2.getContext().getString(R.string.iri_communication_error));
    ProgressDialogs.dismiss();
    IriConfigStepStats.getInstance().failIriConfig();
    Toast.makeText(getActivity(), getString(R.string.iri_communication_error), Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onCancelSessionResponseSuccess() {
    ProgressDialogs.dismiss();
    super.onDIYCanceled();
  }


  public final void fetchAdvancedValues() {
    ((IriConfigPresenter) mViewLogic).stopHeartbeat();
    ProgressDialogs.dismiss();

    String message = getString(R.string.dialog_fetch_advance_iri_values);

    ProgressDialogs.show(getContext(), message, true);

    // The page mode is recorded as ADVANCE before the load call starts.
    DiyScreenState.INSTANCE.pageConfig = ConfigMode.ADVANCE;

    ((IriConfigPresenter) mViewLogic).loadIriConfig(ConfigMode.ADVANCE);
  }

  /**
   * Returns the visibility of the previous button on the "Advanced Configuration"
   * page.
   *
   * @return visibility of the previous button.
   */
  @Override
  public final int getPreviousButtonVisibility() {
    return View.VISIBLE;
  }

  /**
   * Returns the visibility of the next button on the "Advanced Configuration"
   * page.
   *
   * @return visibility of the next button.
   */
  @Override
  public final int getNextButtonVisibility() {
    return View.VISIBLE;
  }

  /**
   * Returns the title of previous button called on "Advanced Configuration" page.
   *
   * @return resource ID corresponding to the title of previous button.
   */
  @Override
  public final int getPreviousButtonTextResId() {
    return R.string.iri_back;
  }

  @Override
  public final boolean onBackPressed() {
    String tag = "[DIYREG-Configure]";

    Logger2.debug(tag, "Action -> onBackPressed");

    onPreviousButtonClicked();

    return true;
  }

  /**
   * Lifecycle method that is called when the fragment's view is created.
   *
   * @param inflater  {@link LayoutInflater layout inflater)}
   * @param container {@link ViewGroup container)}
   * @return {@link View view}
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    String string = getString(R.string.iri_action_bar_title);
    ((DiyBaseActivity) getActivity()).setActionBarTitle(string);

    String tag = "[DIYREG-Configure]";

    View inflate = inflater.inflate(R.layout.diy_recycler_layout, container, false);

    View findViewById = inflate.findViewById(R.id.diy_naming_list);

    RecyclerView listView = (RecyclerView) findViewById;
    // The list is hidden, so this page shows only the header and the buttons.
    listView.setVisibility(View.GONE);


    boolean enableHeader = false;

    String headerText1 = getString(R.string.iri_advanced_configuration_title);

    String headerText2 = getString(R.string.iri_advanced_configuration_description);

    HeaderProperties headerProperties = new HeaderProperties(headerText1, headerText2, enableHeader);

    setHeaderProperties(headerProperties);

    Logger2.debug(tag, "Screen -> Configure, " + Logger2.getContext().getString(R.string.iri_advanced_configuration_title));

    updateActivityUI();

    Logger2.debug(tag, "View -> onCreateView");

    // need to communicate with the view
    ((IriConfigPresenter) mViewLogic).view = this;

    return inflate;
  }

  /**
   * This undoes the registration from onCreateView by stopping the heartbeat and clearing the
   * presenter's callback reference.
   */
  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    // have to stop the heartbeat
    ((IriConfigPresenter) mViewLogic).stopHeartbeat();

    ((IriConfigPresenter) mViewLogic).view = null;
  }

  /**
   * Called when the info button clicked on the "Advanced Configuration"
   * page.
   *
   * @return false, do not consume the event.
   */
  @Override
  public final boolean onInfoButtonClicked() {
    Logger2.debug("[DIYREG-Configure]", "Action -> onInfoButtonClicked");

    int offlineInfoUrl = R.string.diy_offline_info_url;
    String helpContentUrl = ((IriConfigPresenter) mViewLogic).getHelpContentUrl();

    getOfflineHelpContent(offlineInfoUrl, helpContentUrl);

    return false;
  }

  /**
   * Called when the next button clicked on the "Advanced Configuration" page.
   * <p>
   * Shows a progress dialog and asks the view logic to open or touch the session.
   *
   * @return false.
   */
  @Override
  public final boolean onNextButtonClicked() {

    String string = Logger2.getContext().getString(getNextButtonTextResId());

    Logger2.debug("[DIYREG-Configure]", "Action -> " + string);

    String message = getString(R.string.dialog_fetch_advance_iri_values);

    // The dialog stays up until a callback dismisses it: fetchAdvancedValues, handleCommError, or
    // onConfigResponseSuccess.
    ProgressDialogs.show(getContext(), message, true);

    // super.onNextButtonClicked() is called once the configuration response succeeds.
    ((IriConfigPresenter) mViewLogic).openOrTouchSession();


    // Returning false leaves navigation to the asynchronous configuration response.
    return false;
  }

  /**
   * Called when the previous button clicked on the "Advanced Configuration" page.
   *
   * @return true, consume the event.
   */
  @Override
  public final boolean onPreviousButtonClicked() {

    String string = Logger2.getContext().getString(getPreviousButtonTextResId());

    Logger2.debug("[DIYREG-Configure]", "Action -> " + string);

    // This navigates explicitly to this fragment instead of popping the back stack. Back presses
    // take the same path through onPreviousButtonClicked.
    IriConfigFragment iriConfigFragment = new IriConfigFragment();
    ((DiyBaseActivity) getActivity()).navigateToFragment(iriConfigFragment);

    return true;
  }

}
