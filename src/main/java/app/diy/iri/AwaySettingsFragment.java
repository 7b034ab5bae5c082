/*
 * Shows the away-settings step of the DIY configuration flow: two radio options and a temperature
 * chooser, filled from setting models that the presenter holds. onCreateView reads the away heat,
 * cool and mode settings through findSetting. When the temperature scale setting's focusIndex is 1
 * it converts them to Celsius, then fills the chooser and the option labels. Last, it registers
 * itself as the presenter's view and opens or refreshes the session. onNextButtonClicked writes
 * the chooser values back into the settings' focusIndex, converting to Fahrenheit when the scale
 * is Celsius, and asks the presenter to send pendingValues. The ConfigCallbacks methods then
 * dismiss the progress dialog and either navigate or show an error toast. onDestroyView stops the
 * heartbeat and clears the presenter's view reference.
 */
package app.diy.iri;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.ArrayList;

import app.thermostat.model.SystemType;

import app.ixvatec.IriConfigStepStats;

import app.diy3.ConfigCallbacks;
import app.diy3.IriConfigPresenter;

import app.diy.model2.DiyScreenState;

import app.ui.progress.ProgressDialogs;

import options.OptionsRegistry;
import options.SelectionState;

import config.ConfigSetting;

import logging.Logger2;

/**
 * Fragment class for IRI away settings screen
 * using logic and common UI from (parent) DiyStepFragment class
 */
@SuppressWarnings("ConstantConditions")
public class AwaySettingsFragment extends DiyStepFragment implements ConfigCallbacks
{

    public static final int DEFAULT_MODE = 0;
    public RadioGroup awaySettingGroup;
    public AppCompatRadioButton optionOne;
    public AppCompatRadioButton optionTwo;
    /**
     * Its starting visibility is set in onCreateView from the away mode setting: visible when that
     * setting's focusIndex is 1, gone otherwise.
     */
    public View overlay;
    public TemperatureChooserLayout temperatureChooser;
    /**
     * Set to the presenter's uiModels list when the view is created, and handed back as-is to
     * startSetValues when Next is pressed.
     */
    public ArrayList pendingValues;

    @Override
    public View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState )
    {
        // The parent's returned view is ignored; the layout inflated below is what this method
        // returns.
        super.onCreateView( layoutinflater, viewgroup, savedInstanceState );

        View view = layoutinflater.inflate( R.layout.fragment_iri_away_home_settings, viewgroup, false );

        ((DiyBaseActivity) getActivity()).setActionBarTitle( getString( R.string.iri_action_bar_title ) );

        // Must be read before Next can be pressed, because onNextButtonClicked passes this list to
        // the presenter unchanged.
        pendingValues = ((IriConfigPresenter) mViewLogic).uiModels;

        optionOne = (AppCompatRadioButton) view.findViewById(R.id.away_setting_option_1);
        optionTwo = (AppCompatRadioButton) view.findViewById(R.id.away_setting_option_2);
        overlay = view.findViewById(R.id.overlay);

        awaySettingGroup = (RadioGroup) view.findViewById( R.id.away_setting_option );

        awaySettingGroup.setVisibility( View.VISIBLE );

        temperatureChooser = (TemperatureChooserLayout) view.findViewById( R.id.vacation_temp_chooser );

        final HeaderLayout headerlayout = (HeaderLayout) view.findViewById(R.id.header_layout);

        final String header = getString( R.string.iri_away_settings_title );
        headerlayout.setHeaderText( header );

        // Read through Logger2's resources only for the screen log line below; the header itself
        // uses the fragment's getString.
        final String notranslation = Logger2.getAppResources().getString( R.string.iri_away_settings_title );

        headerlayout.setSubHeaderText( getString( R.string.iri_away_settings_description ) );

        headerlayout.enableHeaderView( true, true, false );

        headerlayout.setPadding(
                (int) getResources().getDimension( R.dimen.humidity_top_margin ),
                (int) getResources().getDimension( R.dimen.humidity_top_margin ),
                (int) getResources().getDimension( R.dimen.humidity_top_margin ),
                (int) getResources().getDimension( R.dimen.humidity_top_margin ) );
        Logger2.info( "[DIYREG-Configure]", "Screen -> Configure, " + notranslation );

        headerlayout.setInfoButtonClickListener( mInfoClickListener );

        // This one unit is applied to all six temperatures built below, before any Celsius
        // conversion.
        TemperatureUnit temperatureunit = DiyScreenState.INSTANCE.connectionState;
        // The away setpoint degrees live in the setting's focusIndex; if the setting is missing, 0
        // is used instead of throwing. Each lookup goes through the presenter twice, once for the
        // null test and once for the value.
        float awayHeatModel = findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ) == null ? 0.0F
                                                                                 : findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).focusIndex;
        Temperature awayHeatTemp = new Temperature( awayHeatModel, temperatureunit );

        float awayCoolModel = findSetting( ConfigSetting.AWAY_COOL_SETPOINT ) == null ? 0.0F
                                                                                     : findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).focusIndex;
        Temperature awayCoolTemp = new Temperature( awayCoolModel, temperatureunit );

        // selectedIndex and lastIndex of the same away heat and cool settings supply the chooser's
        // home setpoint and home temperature arguments; a missing setting again yields 0.
        float heatHomeSP = findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).selectedIndex;
        Temperature homeHeatSP = new Temperature( heatHomeSP, temperatureunit );

        float homeHeatIndex = findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).lastIndex;
        Temperature homeHeatTemp = new Temperature( homeHeatIndex, temperatureunit );

        float coolHomeSP = findSetting( ConfigSetting.AWAY_COOL_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).selectedIndex;
        Temperature homeCoolSP = new Temperature( coolHomeSP, temperatureunit );

        float homeCoolIndex = findSetting( ConfigSetting.AWAY_COOL_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).lastIndex;
        Temperature homeCoolTemp = new Temperature( homeCoolIndex, temperatureunit );

        // a temperature scale setting of 1 selects Celsius
        if( ((SelectionState) OptionsRegistry.INSTANCE.container.get( ConfigSetting.TEMPERATURE_SCALE )).focusIndex == 1 )
        {
            // All six values are converted together, so the chooser gets them in one unit. For
            // example, a 50-degree Fahrenheit away heat becomes 10 degrees Celsius.
            awayHeatTemp = awayHeatTemp.toCelsius();
            awayCoolTemp = awayCoolTemp.toCelsius();

            homeHeatSP = homeHeatSP.toCelsius();
            homeCoolSP = homeCoolSP.toCelsius();

            homeHeatTemp = homeHeatTemp.toCelsius();
            homeCoolTemp = homeCoolTemp.toCelsius();

        }

        SystemType systemType = ((IriConfigPresenter) mViewLogic).getSystemType();
        // The final flag is true only for HeatCoolSystem, so other system types get the chooser's
        // single-system setup.
        temperatureChooser.applyTemperatures( awayHeatTemp, awayCoolTemp, homeHeatSP, homeHeatTemp, homeCoolSP, homeCoolTemp, systemType, systemType == SystemType.HeatCoolSystem );

        // Uses the same scale test as the conversion above. Here it only picks which formatted
        // string option one shows.
        TemperatureUnit metroUnit = ((SelectionState) OptionsRegistry.INSTANCE.container.get( ConfigSetting.TEMPERATURE_SCALE )).focusIndex == 1
                                    ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit;

        optionTwo.setText( (getString( R.string.iri_away_settings_option_manual )) );
        Typeface font = Typeface.createFromAsset( getActivity().getAssets(), "fonts/HoneywellSansBook.ttf" );
        optionTwo.setTypeface( font );

        // Option one's label shows the stored away heat and cool setpoints, using the string
        // resource for the chosen scale.
        if( metroUnit == TemperatureUnit.Celsius )
        {
            float awayHeatC = findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).focusIndex;
            Temperature awayHeatTempC = new Temperature( awayHeatC, TemperatureUnit.Celsius );
            if( awayHeatTempC.degrees != 0.0F )
            {
                awayHeatTempC = awayHeatTempC.toCelsius();
            }

            float awayCoolC = findSetting( ConfigSetting.AWAY_COOL_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).focusIndex;
            Temperature awayCoolTempC = new Temperature( awayCoolC, TemperatureUnit.Celsius );
            awayCoolTempC = awayCoolTempC.toCelsius();

            optionOne.setText( getString( R.string.iri_away_settings_option_celsius, awayHeatTempC.formatValue(), awayCoolTempC.formatValue() ) );

            Typeface font2 = Typeface.createFromAsset( getActivity().getAssets(), "fonts/HoneywellSansBook.ttf" );
            optionOne.setTypeface( font2 );
        }
        else
        {

            // On the Fahrenheit path the stored focusIndex values are shown directly, with no
            // conversion, so a stored 62 appears as 62.
            float awayHeatF = findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).focusIndex;
            Temperature tempHeatF = new Temperature( awayHeatF, TemperatureUnit.Fahrenheit );

            float awayCoolF = findSetting( ConfigSetting.AWAY_COOL_SETPOINT ) == null ? 0.0F : findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).focusIndex;
            Temperature tempCoolF = new Temperature( awayCoolF, TemperatureUnit.Fahrenheit );

            optionOne.setText( getString( R.string.iri_away_settings_option_fahrenheit, tempHeatF.formatValue(), tempCoolF.formatValue() ) );
            Typeface font3 = Typeface.createFromAsset( getActivity().getAssets(), "fonts/HoneywellSansBook.ttf" );
            optionOne.setTypeface( font3 );

        }

        // away mode 1 selects the first option and shows the overlay
        if( findSetting( ConfigSetting.AWAY_MODE_SETPOINT ) != null && findSetting( ConfigSetting.AWAY_MODE_SETPOINT ).focusIndex == 1 )
        {
            optionOne.setChecked( true );
            overlay.setVisibility( View.VISIBLE );
        }
        else
        {
            // A missing away mode setting, or any focusIndex other than 1, lands here, so option
            // two is checked and the overlay hidden.
            optionTwo.setChecked( true );
            overlay.setVisibility( View.GONE );
        }

        updateActivityUI();

        ( (IriConfigPresenter) mViewLogic ).view = this;
        ( (IriConfigPresenter) mViewLogic ).openOrTouchSession();

        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // The listener is attached after onCreateView has already checked one option. That
        // starting selection therefore does not reach AwaySettingListener; only later user changes
        // do.
        awaySettingGroup.setOnCheckedChangeListener( new AwaySettingListener( this ) );

    }

    /**
     * Returns the text to be displayed on the previous button.
     *
     * @return The text resource id to be displayed on the previous button
     */
    @Override
    public int getPreviousButtonTextResId()
    {
        return R.string.iri_back;
    }

    /**
     * Controls the visibility of Previous Button.
     *
     * @return View.GONE or View.VISIBLE (default)
     */
    @Override
    public int getPreviousButtonVisibility()
    {

        return View.VISIBLE;
    }

    /**
     * Controls the visibility of Next Button. The text to be
     * displayed on next button is also set.
     * Default is View.VISIBLE
     *
     * @return View.INVISIBLE or View.GONE or View.VISIBLE
     */
    @Override
    public int getNextButtonVisibility()
    {

        return View.VISIBLE;
    }

    @Override
    public void onDIYCanceled()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> onDIYCanceled" );

        final String dialogTitle = getString( R.string.dialog_canceling_diy );
        // The progress dialog stays up until a callback dismisses it; both cancel-session
        // callbacks dismiss it and finish cancelling through the parent.
        ProgressDialogs.show( getContext(), dialogTitle, true );
        ( (IriConfigPresenter) mViewLogic ).closeSession();
    }

    @Override
    public void onDestroyView()
    {
        // Stopping the heartbeat and clearing the presenter's view keeps later presenter callbacks
        // from reaching a fragment whose views are gone.
        super.onDestroyView();
        ( (IriConfigPresenter) mViewLogic ).stopHeartbeat();
        ( (IriConfigPresenter) mViewLogic ).view = null;
    }

    @Override
    public boolean onPreviousButtonClicked()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> " + Logger2.getAppResources().getString( getPreviousButtonTextResId() ) );


        // Going back sends nothing to the device; edits in the chooser are not written into the
        // settings on this path.
        super.navigateToPrevious();


        return true;
    }

    @Override
    public boolean onNextButtonClicked()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> " + Logger2.getAppResources().getString( getNextButtonTextResId() ) );

        String dialogtitle = getString( R.string.dialog_updating_iri_values );
        // The dialog opened here is dismissed only by a set-value callback or by
        // showCommunicationError.
        ProgressDialogs.show( getContext(), dialogtitle, true );

        if( ((SelectionState) OptionsRegistry.INSTANCE.container.get( ConfigSetting.TEMPERATURE_SCALE )).focusIndex == 1 )
        {

            if( temperatureChooser.getHeatTemp() != null )
            {
                Temperature celciushepp = temperatureChooser.getHeatTemp();
                celciushepp = celciushepp.toFahrenheit();
                // The Fahrenheit value is cut down to an int, not rounded. For example, 21 degrees
                // Celsius becomes 69.8 and is stored as 69. A null chooser temperature leaves the
                // stored value as it was.
                findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).focusIndex = (int) celciushepp.degrees;
            }
            if( temperatureChooser.getCoolTemp() != null )
            {
                Temperature celciuschepp = temperatureChooser.getCoolTemp();
                celciuschepp = celciuschepp.toFahrenheit();
                findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).focusIndex = (int) celciuschepp.degrees;
            }
        }
        else
        {
            if( temperatureChooser.getHeatTemp() != null )
            {
                // Same truncation without conversion: a chooser value of 72.5 is stored as 72.
                findSetting( ConfigSetting.AWAY_HEAT_SETPOINT ).focusIndex = (int) temperatureChooser.getHeatTemp().degrees;
            }
            if( temperatureChooser.getCoolTemp() != null )
            {
                findSetting( ConfigSetting.AWAY_COOL_SETPOINT ).focusIndex = (int) temperatureChooser.getCoolTemp().degrees;
            }

        }

        ( (IriConfigPresenter) mViewLogic ).startSetValues( pendingValues );

        // Returning false leaves navigation to onSetValueResponseSuccess, which moves on only
        // after the values are accepted.
        return false;
    }


    /**
     * Method to be invoked if back button is clicked by user.
     */
    @Override
    public boolean onBackPressed()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> onBack button pressed " );
        // Only logs, then defers to the parent's back handling.
        return super.onBackPressed();
    }

    @Override
    public boolean onInfoButtonClicked()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> onInfoButtonClicked" );
        // The help content comes from the presenter's URL, with the offline URL resource passed
        // alongside.
        getOfflineHelpContent( R.string.diy_offline_info_url, ((IriConfigPresenter) mViewLogic).getHelpContentUrl() );
        return false;

    }

    @Override
    public void onCancelButtonClicked()
    {
        Logger2.info( "[DIYREG-Configure]", "Action -> onCancelButtonClicked" );

        super.onCancelButtonClicked();
    }

    /**
     * Thin lookup through the presenter's findModel. Callers here treat a null result as an absent
     * setting, though the Next handler does not check for null.
     */
    public SelectionState findSetting( ConfigSetting config )
    {
        return ((IriConfigPresenter) mViewLogic).findModel( config );

    }

    /**
     * No action is needed when the session opens; the screen is already filled from the cached
     * settings.
     */
    @Override
    public void onOpenSessionResponseSuccess()
    {

    }

    @Override
    public void onOpenSessionResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> onOpenSessionResponseError" );
        // A failed session open is reported like any other communication failure, and the user
        // stays on this step.
        showCommunicationError();
    }

    @Override
    public void onCancelSessionResponseSuccess()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> onCancelSessionResponseSuccess" );
        ProgressDialogs.dismiss();
        // Cancel success and cancel error end the same way, so cancelling always completes in the
        // parent.
        super.onDIYCanceled();
    }

    @Override
    public void onCancelSessionResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> onCancelSessionResponseError" );
        ProgressDialogs.dismiss();
        super.onDIYCanceled();
    }

    @Override
    public void onConfigResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> onConfigResponseError" );
        showCommunicationError();
    }

    @Override
    public void onConfigResponseSuccess()
    {

    }

    @Override
    public void onSetValueResponseSuccess()
    {
        Logger2.info( "[DIYREG-Configure]", "Callback -> navigate to next" );
        ProgressDialogs.dismiss();
        // Navigation happens only here, after the device has accepted the values sent from
        // onNextButtonClicked.
        super.navigateToNext();
    }

    @Override
    public void onSetValueResponseSuccessEmpty()
    {

    }

    @Override
    public void onSetValueResponseError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> onSetValueResponseError" );
        // A rejected set-value keeps the user on this step, and the settings keep the focusIndex
        // values just written.
        showCommunicationError();
    }

    @Override
    public void onCloseSessionResponseSuccess()
    {

    }

    @Override
    public void onCloseSessionResponseError()
    {
        // Only logged; no dialog is dismissed and no navigation happens.
        Logger2.warn( "[DIYREG-Configure]", "Callback -> onCloseSessionResponseError" );

    }

    /**
     * Dismisses any progress dialog, records the failure in the configuration step stats and shows
     * a short toast. It does not navigate, so the user can retry from the same step.
     */
    public void showCommunicationError()
    {
        Logger2.warn( "[DIYREG-Configure]", "Callback -> " + Logger2.getAppResources().getString( R.string.iri_communication_error ) );
        ProgressDialogs.dismiss();
        final String user_error_message = getString( R.string.iri_communication_error );
        IriConfigStepStats.getInstance().failIriConfig();
        Toast.makeText( getActivity(), getString( R.string.iri_communication_error ), Toast.LENGTH_SHORT ).show();
    }
}
