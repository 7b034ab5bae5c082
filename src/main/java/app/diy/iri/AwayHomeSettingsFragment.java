/*
 * Shows the home heat and cool setpoints in a temperature chooser and writes the user's choice
 * back into the presenter's setting states. onCreateView reads the HOME_HEAT_SETPOINT and
 * HOME_COOL_SETPOINT states and converts them for display when the scale is Celsius. It then makes
 * itself the presenter's view and opens or touches the session, and the presenter answers through
 * the ConfigCallbacks methods. Next stores the chooser's temperatures into the states' focusIndex
 * and starts sending the list. onNavigationReady dismisses the dialog and moves on, open-session,
 * config and set-value errors go to showCommunicationError, and a cancel finishes only when the
 * close-session reply arrives.
 */
package app.diy.iri;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.ArrayList;

import config.ConfigSetting;
import app.diy.model2.DiyScreenState;
import app.diy3.ConfigCallbacks;
import app.diy3.IriConfigPresenter;
import app.ixvatec.IriConfigStepStats;
import logging.Logger2;
import app.thermostat.model.SystemType;
import app.ui.progress.ProgressDialogs;
import options.OptionsRegistry;
import options.SelectionState;

public class AwayHomeSettingsFragment extends DiyStepFragment implements ConfigCallbacks {

    /**
     * Bound in onCreateView; onNextButtonClicked reads the heat and cool temperatures back from
     * it, so Next depends on the view having been created.
     */
    public TemperatureChooserLayout temperatureChooser;
    /**
     * The same list reference as the presenter's uiModels, taken in onCreateView and handed
     * unchanged to startSetValues on Next; it is a raw list, so its elements are untyped here.
     */
    public ArrayList settingsList;
    @Override
    public void onConfigResponseSuccess() {

    }

    @Override
    public void onSaveSettingsSuccess() {

    }

    @Override
    public void onTouchSessionResponseSuccess() {

    }

    @Override
    public void onCancelSessionResponseSuccess() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onCancelSessionResponseSuccess");
        ProgressDialogs.dismiss();
        // Calls the base onDIYCanceled rather than this class's override, which would show the
        // canceling dialog and close the session again.
        super.onDIYCanceled();
    }

    @Override
    public void onCloseSessionResponseError() {

    }

    @Override
    public void onOpenSessionResponseSuccess() {

    }

    @Override
    public void onConfigResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onConfigResponseError");
        showCommunicationError();
    }

    @Override
    public void onNavigationReady() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> navigate to next");
        ProgressDialogs.dismiss();
        // Reached after startSetValues from onNextButtonClicked; the progress dialog shown there
        // is dismissed here before moving to the next step.
        super.navigateToNext();
    }

    /**
     * Shared error path for open-session, config and set-value errors: it logs through the
     * application context, dismisses any progress dialog, marks the step failed and shows a short
     * toast.
     */
    public void showCommunicationError() {
        Context context = Logger2.getAppContext();
        String errorString21 = context.getString(R.string.iri_communication_error);
        Logger2.debug("[DIYREG-Configure]", "Callback -> " + errorString21);
        ProgressDialogs.dismiss();
        String errorString2 = getString(R.string.iri_communication_error);
        // The failure is recorded in the shared step statistics before the user sees the toast.
        IriConfigStepStats iriConfigStepStats = IriConfigStepStats.getInstance();
        iriConfigStepStats.failIriConfig();
        Toast.makeText(getActivity(), getString(R.string.iri_communication_error), Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onOpenSessionResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onOpenSessionResponseError");
        showCommunicationError();
    }

    @Override
    public void onCancelSessionResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onCancelSessionResponseError");
        ProgressDialogs.dismiss();
        // The error reply is handled like success: whatever the close-session result, the dialog
        // goes and the base cancel runs.
        super.onDIYCanceled();
    }

    /**
     * Looks the setting up in the presenter; callers treat a null result as an absent setpoint and
     * fall back to 0 when reading or skip the write on Next.
     */
    public SelectionState getSetpointSetting(ConfigSetting namespace) {
        return ((IriConfigPresenter) mViewLogic).findModel(namespace);
    }

    @Override
    public void onSetValueResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onSetValueResponseError");
        showCommunicationError();
    }


    @Override
    public boolean onBackPressed() {
        Logger2.info("[DIYREG-Configure]", "Action -> onBack button pressed ");
        return super.onBackPressed();
    }


    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.VISIBLE;
    }



    @Override
    public int getPreviousButtonTextResId() {
        return R.string.iri_back;
    }


    @Override
    public void onCancelButtonClicked() {
        Logger2.info("[DIYREG-Configure]","Action -> onCancelButtonClicked");
        super.onCancelButtonClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is not used; the view returned is the one inflated on the next line.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_iri_away_home_settings, container, false);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        // Taken here because onNextButtonClicked passes this reference to startSetValues and does
        // not fetch it again.
        settingsList = ((IriConfigPresenter) mViewLogic).uiModels;
        View overylayView = rootView.findViewById(R.id.overlay);
        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.away_setting_option);
        temperatureChooser = (TemperatureChooserLayout) rootView.findViewById(R.id.vacation_temp_chooser);
        HeaderLayout mHeaderLayout = (HeaderLayout) rootView.findViewById(R.id.header_layout);

        // The layout also holds an overlay and a radio group for away options; this screen hides
        // both and shows only the home setpoints.
        overylayView.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);


        mHeaderLayout.setHeaderText(getString(R.string.iri_home_settings_title));
        mHeaderLayout.setSubHeaderText(getString(R.string.iri_home_settings_description));

        String title = Logger2.getAppContext().getString(R.string.iri_home_settings_title);
        Logger2.info("[DIYREG-Configure]", "Screen -> Configure, " + title);
        mHeaderLayout.enableHeaderView(true, true, false);

        // The same dimension is used on all four sides, cast from float pixels to int by
        // truncation.
        mHeaderLayout.setPadding(
                (int) getResources().getDimension(R.dimen.humidity_top_margin),
                (int) getResources().getDimension(R.dimen.humidity_top_margin),
                (int) getResources().getDimension(R.dimen.humidity_top_margin),
                (int) getResources().getDimension(R.dimen.humidity_top_margin)
        );

        // mInfoButton and mInfoClickListener are inherited; the header's own info button is wired
        // to that listener.
        mInfoButton = (ImageButton) mHeaderLayout.findViewById(R.id.header_view_info_button);
        mInfoButton.setOnClickListener(mInfoClickListener);

        // Set by IriConfigFragment.onConfigResponseSuccess: a TEMPERATURE_SCALE focusIndex of 0
        // gives Fahrenheit, any other index or a missing setting gives Celsius.
        final TemperatureUnit connectionTemperatureUnit = DiyScreenState.INSTANCE.connectionState;


        // The integer focusIndex of each setpoint state is used directly as the degree value in
        // the connection unit; a missing state yields 0 degrees. Each ternary looks the state up
        // twice.
        Temperature heatSetPoint = new Temperature(getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT) == null ? 0 : getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT).focusIndex, connectionTemperatureUnit);
        Temperature coolSetPoint = new Temperature(getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT) == null ? 0 : getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT).focusIndex, connectionTemperatureUnit);

        // selectedIndex and lastIndex of the same two states are wrapped as temperatures in the
        // same way, again with 0 when the state is missing.
        Temperature heatSelectedIndex = new Temperature(getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT) == null ? 0 : getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT).selectedIndex, connectionTemperatureUnit);
        Temperature hearLastIndex = new Temperature(getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT) == null ? 0 : getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT).lastIndex, connectionTemperatureUnit);
        Temperature coolSelectedIndex = new Temperature(getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT) == null ? 0 : getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT).selectedIndex, connectionTemperatureUnit);
        Temperature coolLastIndex = new Temperature(getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT) == null ? 0 : getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT).lastIndex, connectionTemperatureUnit);

        //convert all the values to celius if the units is celius
        SelectionState setting = (SelectionState) OptionsRegistry.INSTANCE.container.get(ConfigSetting.TEMPERATURE_SCALE);
        // focusIndex 1 selects Celsius. The stored numbers are converted with toCelsiusValue, and
        // onNextButtonClicked converts back with toFahrenheit. There is no null check, so
        // TEMPERATURE_SCALE must already be in container.
        if(setting.focusIndex  == 1) {
            TemperatureUnit celsius = TemperatureUnit.Celsius;
            Temperature heatSetPointFI = new Temperature(ProgressDialogs.toCelsiusValue(heatSetPoint.degrees), celsius);
            Temperature coolSetPointFI = new Temperature(ProgressDialogs.toCelsiusValue(coolSetPoint.degrees), celsius);
            Temperature heatSelectedIndexFI = new Temperature(ProgressDialogs.toCelsiusValue(heatSelectedIndex.degrees), celsius);
            Temperature hearLastIndexFI = new Temperature(ProgressDialogs.toCelsiusValue(hearLastIndex.degrees), celsius);
            Temperature coolSelectedIndexFI = new Temperature(ProgressDialogs.toCelsiusValue(coolSelectedIndex.degrees), celsius);
            Temperature coolLastIndexFI = new Temperature(ProgressDialogs.toCelsiusValue(coolLastIndex.degrees), celsius);
            // All six values are replaced together, so the chooser receives every temperature in
            // the same unit.
            heatSetPoint = heatSetPointFI;
            coolSetPoint = coolSetPointFI;
            heatSelectedIndex = heatSelectedIndexFI;
            hearLastIndex = hearLastIndexFI;
            coolSelectedIndex = coolSelectedIndexFI;
            coolLastIndex = coolLastIndexFI;

        }

        SystemType systemType = ((IriConfigPresenter) mViewLogic).getSystemType();
        // The last argument is true only for SystemType.HeatCoolSystem; the system type itself is
        // passed as well.
        temperatureChooser.applyTemperatures(
                heatSetPoint,
                coolSetPoint,
                heatSelectedIndex,
                hearLastIndex,

                coolSelectedIndex,
                coolLastIndex,

                systemType,
                systemType == SystemType.HeatCoolSystem);
        // After the UI refresh, the presenter's view is set before openOrTouchSession so that the
        // session reply reaches this fragment's callbacks.
        updateActivityUI();
        ((IriConfigPresenter) mViewLogic).view = this;

        ((IriConfigPresenter) mViewLogic).openOrTouchSession();
        return rootView;


    }

    @Override
    public void onDIYCanceled() {
        // Only starts the cancel: it shows a dialog and closes the session, and the base cancel
        // runs later from onCancelSessionResponseSuccess or onCancelSessionResponseError.
        Logger2.info("[DIYREG-Configure]","Action -> onDIYCanceled ");
        String dialog = getString(R.string.dialog_canceling_diy);
        ProgressDialogs.show(getContext(), dialog, true);
        ((IriConfigPresenter) mViewLogic).closeSession();
    }



    @Override
    public void onDestroyView() {
        // Stops the presenter's heartbeat and clears the presenter's reference to this fragment,
        // undoing what onCreateView set.
        super.onDestroyView();
        ((IriConfigPresenter) mViewLogic).stopHeartbeat();
        ((IriConfigPresenter)mViewLogic).view = null;
    }

    @Override
    public boolean onInfoButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> onInfoButtonClicked ");
        getOfflineHelpContent(R.string.diy_offline_info_url, ((IriConfigPresenter) mViewLogic).getHelpContentUrl());
        return false;
    }

    @Override
    public boolean onNextButtonClicked() {
        Logger2.info("[DIYREG-Configure]","Action -> "+Logger2.getAppContext().getString(getNextButtonTextResId()));
        String dialog = getString(R.string.dialog_updating_iri_values);
        // The dialog stays up until onNavigationReady or an error callback dismisses it.
        ProgressDialogs.show(getContext(), dialog, true);
        SelectionState setting = (SelectionState) OptionsRegistry.INSTANCE.container.get(ConfigSetting.TEMPERATURE_SCALE);
        // In Celsius mode the value is converted to Fahrenheit before storing. The value is
        // rounded, so 69.8 becomes 70.
        if(setting.focusIndex == 1) {
            // Each write needs both a chooser temperature and a setpoint state; if either is null,
            // that setpoint keeps the value it had.
            if(temperatureChooser.getHeatTemp() != null && getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT) != null) {
                getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT).focusIndex = Math.round((temperatureChooser.getHeatTemp().toFahrenheit()).degrees);
            }
            if(temperatureChooser.getCoolTemp() != null && getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT) != null) {
                getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT).focusIndex = Math.round((temperatureChooser.getCoolTemp().toFahrenheit()).degrees);
            }

        } else {
            // Fahrenheit mode casts the degrees to int, which truncates instead of rounding: 70.9
            // is stored as 70.
            if(temperatureChooser.getHeatTemp() != null && getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT) != null) {
                getSetpointSetting(ConfigSetting.HOME_HEAT_SETPOINT).focusIndex = (int) (temperatureChooser.getHeatTemp().degrees);
            }
            if(temperatureChooser.getCoolTemp() != null && getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT) != null) {
                getSetpointSetting(ConfigSetting.HOME_COOL_SETPOINT).focusIndex = (int) (temperatureChooser.getCoolTemp().degrees);
            }

        }

        ((IriConfigPresenter)mViewLogic).startSetValues(settingsList);
        // Sending is started here, and moving on is left to onNavigationReady.
        return false;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> "+Logger2.getAppContext().getString(getPreviousButtonTextResId()));
        // Goes back at once, without any presenter call, so the session stays as it is.
        super.navigateToPrevious();
        return true;
    }
}
