/*
 * Decides whether the user configures the IRI settings or skips them, and starts the basic
 * configuration load. On creation it requests one ISU value through WifiDelegate, and the config
 * reply advances only when the page mode is IRI_ALREADY_CONFIGURED. Next marks the page BASIC and
 * opens or touches the session. The open or touch reply loads the basic configuration, and that
 * config reply advances. Skip records a skipped tag, marks the page SKIP, closes the session and
 * moves on. The fragment shares DiyScreenState.INSTANCE and the presenter with other steps, and it
 * sets the temperature unit that AwayHomeSettingsFragment reads.
 */
package app.diy.iri;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriValue;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.camera.settings4.AlexaLinkSpan;
import config.ConfigMode;
import config.ConfigSetting;
import app.diy.model2.DiyScreenState;
import app.diy3.ConfigCallbacks;
import app.diy3.IriConfigPresenter;
import app.ixvatec.IriConfigStepStats;
import app.ixvatec.IriStatKey;
import app.ixvatec.IriStatValue;
import logging.Logger2;
import app.network.WifiDelegate;
import app.ui.progress.ProgressDialogs;
import options.OptionsRegistry;
import options.SelectionState;

public class IriConfigFragment extends DiyStepFragment implements ConfigCallbacks {

    public static final int DEFAULT_CODE = 0;
    /**
     * True between the fetch started in onCreateView and the next config reply or config error; it
     * tells onConfigResponseSuccess which request a reply answers.
     */
    public boolean awaitingIriFetch = false;



    @Override
    public void onConfigResponseSuccess() {
        Logger2.info("[DIYREG-Configure]", "Callback -> onConfigResponseSuccess ");


        // Fills the unit AwayHomeSettingsFragment reads: a focusIndex of 0 gives Fahrenheit, any
        // other index gives Celsius, and a missing TEMPERATURE_SCALE also gives Celsius.
        SelectionState settingFromSMMap = (SelectionState) OptionsRegistry.INSTANCE.container.get(ConfigSetting.TEMPERATURE_SCALE);
        if(settingFromSMMap != null) {
            int temp = settingFromSMMap.focusIndex;
            if(temp == 0) {
                DiyScreenState.INSTANCE.connectionState = TemperatureUnit.Fahrenheit;
            } else {
                DiyScreenState.INSTANCE.connectionState = TemperatureUnit.Celsius;
            }
        } else {
            DiyScreenState.INSTANCE.connectionState = TemperatureUnit.Celsius;
        }


        ProgressDialogs.dismiss();
        // A reply to the onCreateView fetch advances only in IRI_ALREADY_CONFIGURED mode,
        // otherwise the screen waits for the user. Any other reply follows a Next-triggered load
        // and always advances. Both paths call the base onNextButtonClicked, because this override
        // would reopen the session.
        if (awaitingIriFetch) {
            awaitingIriFetch = false;
            if(DiyScreenState.INSTANCE.pageConfig == ConfigMode.IRI_ALREADY_CONFIGURED){
                Logger2.info("[DIYREG-Configure]", "Callback -> navigate next ");
                super.onNextButtonClicked();
            }
        } else {
            Logger2.info("[DIYREG-Configure]", "Callback -> navigate next ");
            super.onNextButtonClicked();
        }


    }

    @Override
    public void onSaveSettingsSuccess() {
        // Intentionally empty
    }



    @Override
    public void onCancelSessionResponseSuccess() {
        Logger2.info("[DIYREG-Configure]", "Callback -> onCancelSessionResponseSuccess ");
        handleIriCancel();
    }

    @Override
    public void onCloseSessionResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onCloseSessionResponseError ");

    }

    @Override
    public void onConfigResponseError() {

        Logger2.getAppContext().getString(R.string.iri_communication_error);
        Logger2.debug("[DIYREG-Configure]", "Callback -> on Config Response Error ");
        // Cleared so that a later config success is handled as the reply to a load started by
        // Next.
        awaitingIriFetch = false;
        showCommunicationError();
    }

    @Override
    public void onNavigationReady() {
        // Intentionally empty
    }

    @Override
    public void onTouchSessionResponseSuccess() {
        Logger2.info("[DIYREG-Configure]", "Callback -> onTouchSessionResponseSuccess ");
        // A touched session is handled exactly like a newly opened one.
        onOpenSessionResponseSuccess();
    }

    @Override
    public void onOpenSessionResponseSuccess() {
        Logger2.info("[DIYREG-Configure]", "Callback -> onOpenSessionResponseSuccess ");
        ((IriConfigPresenter) mViewLogic).stopHeartbeat();
        // Runs after the heartbeat is stopped and branches on pageConfig, which
        // onNextButtonClicked sets to BASIC.
        handleIriLoadedState();
    }

    @Override
    public void onCancelSessionResponseError() {
        Logger2.info("[DIYREG-Configure]", "Callback -> on Cancel Session Response Error");
        handleIriCancel();
    }

    @Override
    public void onOpenSessionResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onOpenSessionResponseError ");
        showCommunicationError();
    }

    public void showCommunicationError() {
        Context context = Logger2.getAppContext();
        String errorString21 = context.getString(R.string.iri_communication_error);
        Logger2.debug("[DIYREG-Configure]", "Callback -> " + errorString21);
        // getString and getActivity need an attached fragment, and replies can arrive after it has
        // been removed; the log line above uses the application context, so it runs either way.
        if(isAdded()){
            ProgressDialogs.dismiss();
            IriConfigStepStats.getInstance().failIriConfig();
            Toast.makeText(getActivity(), getString(R.string.iri_communication_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Continues after an open or touch success according to pageConfig: BASIC loads the basic
     * values and waits for onConfigResponseSuccess, ADVANCE drops the dialog and swaps in
     * AdvancedConfigFragment, and any other mode only dismisses the dialog.
     */
    public void handleIriLoadedState() {
        Dialog progress;
        switch (DiyScreenState.INSTANCE.pageConfig) {
            case BASIC:
                Logger2.info("[DIYREG-Configure]", "Action -> Basic IRI settings has been loaded");
                progress = ProgressDialogs.dialog;
                // A dialog is shown only if none is up, so the one from onNextButtonClicked is
                // reused instead of a second one being stacked.
                if (progress == null || !progress.isShowing()) {
                    String dialog = getString(R.string.dialog_fetch_normal_iri_values);
                    ProgressDialogs.show(getContext(), dialog, true);
                }
                ((IriConfigPresenter) mViewLogic).loadIriConfig(ConfigMode.BASIC);

                break;
            case ADVANCE:
                Logger2.info("[DIYREG-Configure]", "Action -> Advance IRI settings has been loaded");
                ProgressDialogs.dismiss();
                final DiyBaseActivity activity;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                activity = (DiyBaseActivity) requireActivity();
                activity.navigateToFragment(new AdvancedConfigFragment());
                break;
            default:
                ProgressDialogs.dismiss();
                break;
        }
    }



    @Override
    public boolean onNextButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> "+Logger2.getAppContext().getString(getNextButtonTextResId()));
        String dialog = getString(R.string.dialog_fetch_normal_iri_values);
        ProgressDialogs.show(getContext(), dialog, true);
        // Set before the session call so that handleIriLoadedState takes the BASIC branch when the
        // reply arrives.
        DiyScreenState.INSTANCE.pageConfig = ConfigMode.BASIC;

        ((IriConfigPresenter) mViewLogic).openOrTouchSession();

        return false;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> "+Logger2.getAppContext().getString(getPreviousButtonTextResId()));
        IriConfigStepStats iriConfigStepstats = IriConfigStepStats.getInstance();
        // Skip path: it tags and stops the statistics, then marks SKIP so that handleIriCancel
        // continues instead of cancelling on the close-session reply, and navigates without
        // waiting for that reply.
        iriConfigStepstats.tags.put(IriStatKey.IRI_SKIPPED, IriStatValue.TRUE.toString());
        iriConfigStepstats.stop();
        DiyScreenState.INSTANCE.pageConfig = ConfigMode.SKIP;
        ((IriConfigPresenter) mViewLogic).closeSession();
        super.navigateToNext();
        return false;

    }


    @Override
    public boolean onInfoButtonClicked() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onInfoButtonClicked");
        getOfflineHelpContent(R.string.diy_offline_info_url, ((IriConfigPresenter) mViewLogic).getHelpContentUrl());



        return false;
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
        // The previous button is labelled as skip, and onPreviousButtonClicked carries out the
        // skip.
        return R.string.skip_text;
    }


    public void handleIriCancel() {
        // Both cancel-session outcomes end here: SKIP mode goes to the next step, and any other
        // mode runs the base DIY cancel.
        ProgressDialogs.dismiss();
        if (DiyScreenState.INSTANCE.pageConfig == ConfigMode.SKIP) {
            Logger2.info("[DIYREG-Configure]", "Callback -> Skip the IRI flow ");
            super.navigateToNext();
        } else {
            Logger2.info("[DIYREG-Configure]", "Callback -> cancel the diy ");
            super.onDIYCanceled();
        }

    }

    @Override
    public void onSetValueResponseError() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onSetValueResponseError ");
        String val = Logger2.getAppContext().getString(R.string.iri_communication_error);
        showCommunicationError();
    }

    @Override
    public boolean onBackPressed() {
        Logger2.debug("[DIYREG-Configure]", "Callback -> onBackPressed");
        return super.onBackPressed();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        View rootView = inflater.inflate(R.layout.layout_iri_config, container, false);
        HeaderProperties headerProperties = new HeaderProperties(null, null, false);
        ((IriConfigPresenter) mViewLogic).view = this;
        TextView headerTitle;
        TextView headerDescription;




        DiyScreenState screenState = DiyScreenState.INSTANCE;
        // The fetch runs only when isLoading is false on entry; the flag is cleared either way, so
        // a true value skips the fetch for one creation only.
        if(!screenState.isLoading){
            awaitingIriFetch = true;
            String dialog = getString(R.string.dialog_fetch_normal_iri_values);
            ProgressDialogs.show(getContext(), dialog, true);
            IriConfigPresenter presenter = (IriConfigPresenter) mViewLogic;
            Logger2.info("[DIYREG-Configure]", "will check the weather Iri is configured or not");
            // Index 293 is read to find out whether IRI is already configured
            IriValue iriValue = new IriValue();
            iriValue.mIndex = 293;
            // The presenter is given as the receiver for the fetched value.
            new WifiDelegate().fetchISUValue(presenter, iriValue);
        }
        //once the values are loaded
        screenState.isLoading = false;



        headerTitle = ((LyricTextView) rootView.findViewById(R.id.header_view_subtitle));
        headerDescription = ((LyricTextView) rootView.findViewById(R.id.header_view_description));

        setHeaderProperties(headerProperties);
        updateActivityUI();

        Logger2.info("[DIYREG-Configure]", "Screen -> Configure, IRI Configuration screen ");


        // A clickable span that is placed over the link text inside the description.
        AlexaLinkSpan alexaLinkSpan = new AlexaLinkSpan(this, 1);

        headerTitle.setText(getString(R.string.iri_configure_equipment_title));
        String descriptionText = String.format(getString(R.string.iri_configure_equipment_description),getString(R.string.iri_configure_link));
        // indexOf finds the first occurrence of the link text in the formatted description; for
        // example, a match at 20 with a 9-character link gives a span from 20 to 29, with the end
        // excluded.
        int linkTextStringStartIndex = descriptionText.indexOf(getString(R.string.iri_configure_link));


        SpannableString spannableString = null;

        if (linkTextStringStartIndex != -1) {
            int linkTextStringEndIndex = linkTextStringStartIndex + getString(R.string.iri_configure_link).length();
            String linkStringStartIndex =  ""+ linkTextStringStartIndex;
            String linkStringEndIndex =  ""+ linkTextStringEndIndex;

            Logger2.trace("linkStringStartIndex ", linkStringStartIndex);
            Logger2.trace("linkStringEndIndex ",linkStringEndIndex);

            spannableString = new SpannableString(descriptionText);
            spannableString.setSpan(alexaLinkSpan, linkTextStringStartIndex, linkTextStringEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // If the link text was not found, spannableString is still null and the description shows
        // empty text.
        headerDescription.setText(spannableString);
        // LinkMovementMethod lets the clickable span receive taps on this TextView.
        headerDescription.setMovementMethod(LinkMovementMethod.getInstance());





        return rootView;
    }

    @Override
    public void onDestroyView() {
        // As in AwayHomeSettingsFragment, this stops the heartbeat and drops the presenter's
        // reference to this fragment that onCreateView set.
        super.onDestroyView();
        ((IriConfigPresenter) mViewLogic).stopHeartbeat();
        ((IriConfigPresenter) mViewLogic).view = null;
    }
}
