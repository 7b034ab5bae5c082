package app.fragment.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import logging.Logger2;
import app.model.DeviceType2;
import app.thermostat.events.ThermostatSetupTracker;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Final setup screen. It shows the success message for the configured thermostat and has no way
 * back.
 */
public class DiyConfigurationSuccessFragment extends DiyStepFragment
{
    public boolean isNewRegistrationFlow;

    /**
     * Process view drawing and init views for {@code DiyConfigurationSuccessFragment}.
     *
     * @param inflater Inflate to create view.
     * @param container Container in which to add the view.
     * @param savedInstanceState Bundle to retrieve state.
     * @return Returns a view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_diy_configuration_success,
                container, false);

        // Runs on every view creation, so a recreated view logs setup completion again.
        ThermostatSetupTracker.getInstance().logSetupComplete(true);

        mInfoButton = view.findViewById(R.id.header_view_info_button);
        // The info button is hidden on this screen.
        mInfoButton.setVisibility(View.GONE);

        final SetupState setupState = SetupState.INSTANCE;
        // Enum valueOf throws IllegalArgumentException if the chil type does not exactly match a
        // DeviceType2 constant name.
        isNewRegistrationFlow = DeviceType2.isNewRegSupportedDevice(
                DeviceType2.valueOf(setupState.statType.getChilType()));
        Logger2.info("DIYConfigurationSuccessFragment isNewRegistrationFlow : "+isNewRegistrationFlow);

        final LyricTextView successTitle
                = view.findViewById(R.id.header_view_subtitle);
        final LyricTextView successDesc
                = view.findViewById(R.id.header_view_description);

        final ImageView connectionSuccessIcon = view.findViewById(R.id.fragment_diy_image);
        connectionSuccessIcon.setBackgroundResource(R.drawable.ic_jasper_success_icon);

        successTitle.setText(getString(R.string.str_diy_fcna_configuration_completed_title));

        // Stays empty for any variant other than BlackBeard, T5 or T6 Pro, so the message then
        // shows an empty device name.
        String deviceName = "";

        final StatVariant variant = setupState.variant;
        // BlackBeard is checked first, so it gets its own message even in the new registration
        // flow.
        if (variant == StatVariant.BlackBeard) {
            deviceName = "Acme";
            String tstatName = getString(R.string.add_new_device_list_item_thermostat_blackbeard);
            successDesc.setText(getString(R.string.str_diy_bb_configuration_completed_sub_title,tstatName,deviceName));
        } else if(isNewRegistrationFlow) {
            // The new registration flow shows the device name from the setup state instead of a
            // fixed model name.
            successDesc.setText(getString(R.string.thermostat_connected_to_network_registered, setupState.deviceName));
        } else {
            if (variant == StatVariant.Jasper_T5) {
                deviceName = "T5";
            } else if (variant == StatVariant.Jasper_T6_Pro) {
                deviceName = "T6 Pro";
            }
            successDesc.setText(getString(R.string.str_diy_fcna_configuration_completed_sub_title,deviceName));
        }

        updateActivityUI();
        return view;
    }

    /**
     * Whether the back button is shown.
     *
     * @return always {@code false}
     */
    @Override
    public final boolean showBackButton()
    {
        return false;
    }

    /**
     * Gets the next button visibility.
     *
     * @return {@link View#VISIBLE}
     */
    @Override
    public final int getNextButtonVisibility()
    {
        return View.VISIBLE;
    }

    /**
     * Gets the previous button visibility.
     *
     * @return {@link View#GONE}
     */
    @Override
    public final int getPreviousButtonVisibility()
    {
        return View.GONE;
    }

    /**
     * Handles the back key press.
     *
     * @return {@code true} if back key pressed will be handled by fragment
     */
    @Override
    public final boolean onBackPressed()
    {
        // Returning true consumes the back key, so the user cannot leave this screen with it.
        return true;
    }
}
