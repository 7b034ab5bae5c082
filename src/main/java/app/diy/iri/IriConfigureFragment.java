/*
 * A DIY step screen for one IRI setting: the first entry of the presenter's uiModels. onCreateView
 * turns that entry's options into list rows. Ordinary settings are split into selected and other
 * groups. For setpoint maximum and minimum, rows are in the current temperature unit, and in
 * Celsius they are rebuilt in half-degree steps. Tapping a new value writes it into the entry's
 * focusIndex, shows a progress dialog and asks the presenter to set values. The success callback
 * advances the flow, and the error callbacks show a communication error. The presenter session is
 * opened when the view is created and closed on cancel.
 */
package app.diy.iri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.diy3.ConfigCallbacks;
import app.diy3.IriConfigPresenter;
import app.diy.model.ListRow;
import app.diy.model2.DiyScreenState;
import config.ConfigSetting;
import app.ixvatec.IriConfigStepStats;
import iri.IriOption;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;
import options.OptionsRegistry;
import options.SelectionState;

import java.util.ArrayList;
import java.util.List;

/**
 * iri device configuration fragment
 */
public class IriConfigureFragment extends DiyStepFragment
    implements OnSelectableButtonClickListener, ConfigCallbacks {
    /**
     * Shown only when the first configuration item has options.
     */
    public RecyclerView mRecyclerView;
    /**
     * The presenter's own uiModels list, not a copy, so focusIndex changes made here are what
     * startSetValues sends.
     */
    public List mConfigItems;
    /**
     * The first item's focusIndex at view creation, compared with a tapped option's value to spot
     * an unchanged choice.
     */
    public int mSelectedValue;

    /**
     * Taken from the global TEMPERATURE_SCALE entry, where focusIndex 1 means Celsius and any
     * other value means Fahrenheit.
     */
    public TemperatureUnit mTemperatureScale;

    /**
     * create the view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState instance
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a DiyBaseActivity, or this cast throws.
        DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
        diyBaseActivity.setActionBarTitle(getString(R.string.iri_action_bar_title));
        View view = inflater.inflate(R.layout.diy_recycler_layout, container, false);
        mRecyclerView = view.findViewById(R.id.diy_naming_list);
        // Every later get(0) needs at least one item, and an empty list throws
        // IndexOutOfBoundsException.
        mConfigItems = ((IriConfigPresenter) mViewLogic).uiModels;

        if (!((SelectionState) mConfigItems.get(0)).children.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        OptionsRegistry registry = OptionsRegistry.INSTANCE;
        SelectionState scale = (SelectionState) registry.container.get(ConfigSetting.TEMPERATURE_SCALE);
        mTemperatureScale = (scale.focusIndex == 1) ? TemperatureUnit.Celsius :
                TemperatureUnit.Fahrenheit;

        // setting that the first configuration item refers to
        ConfigSetting setting = (ConfigSetting) registry.settings.get(
                ((SelectionState) mConfigItems.get(0)).mode.index);
        DiyListAdapter diyListAdapter;
        // Setpoint settings get numeric temperature rows, and every other setting gets grouped
        // option rows.
        if (setting != ConfigSetting.SET_POINTS_MAX && setting != ConfigSetting.SET_POINTS_MIN) {
            List options = ((SelectionState) mConfigItems.get(0)).children;
            ArrayList<ListRow> commonRows = new ArrayList<>();
            ArrayList<ListRow> otherRows = new ArrayList<>();
            ArrayList<ListRow> rows = new ArrayList<>();
            // Example: options A selected, B and C not selected give rows "most common" header, A,
            // "others" header, B, C. If all three were selected, the rows would be just A, B, C.
            for (int i = 0; i < options.size(); i++) {
                IriOption option = (IriOption) options.get(i);
                String label = getString(option.label);
                ListRow row = new ListRow(1, label, option);
                if (option.selected) {
                    commonRows.add(row);
                } else {
                    otherRows.add(row);
                }
            }
            // section headers are only shown when both groups have entries
            if (!commonRows.isEmpty()) {
                if (!otherRows.isEmpty()) {
                    String header = getString(R.string.iri_most_common_label);
                    rows.add(new ListRow(0, header));
                }
                rows.addAll(commonRows);
            }
            if (!otherRows.isEmpty()) {
                if (!commonRows.isEmpty()) {
                    String header = getString(R.string.iri_others_label);
                    rows.add(new ListRow(0, header));
                }
                rows.addAll(otherRows);
            }
            diyListAdapter = new DiyListAdapter(rows, this, null);
        } else {
            List options = ((SelectionState) mConfigItems.get(0)).children;
            ArrayList<ListRow> rows = new ArrayList<>();
            // With no options, the Celsius branch builds no rows.
            if (mTemperatureScale == TemperatureUnit.Celsius) {
                if (options != null && !options.isEmpty()) {
                    // half degree Celsius steps, each option keeps its Fahrenheit value
                    float celsius = ProgressDialogs.toCelsius(((IriOption) options.get(0)).value);
                    float maxCelsius = ProgressDialogs.toCelsius(((IriOption) options.get(options.size() - 1)).value);
                    for (; celsius <= maxCelsius; celsius = (float) (celsius + 0.5)) {
                        int fahrenheit = Math.round((float) (1.8 * celsius + 32.0));
                        IriOption option = new IriOption(fahrenheit, fahrenheit, false);
                        String label = String.format(getString(R.string.temperature_degree_celsius),
                                String.valueOf(celsius));
                        rows.add(new ListRow(1, label, option));
                    }
                }
            } else {
                // Fahrenheit rows reuse the original options and label them with their raw value.
                for (int i = 0; i < options.size(); i++) {
                    IriOption option = (IriOption) options.get(i);
                    String format = getString(R.string.temperature_degree_fahrenheit);
                    String label = String.format(format, String.valueOf(option.value));
                    rows.add(new ListRow(1, label, option));
                }
            }
            diyListAdapter = new DiyListAdapter(rows, this, null);
        }
        // The adapter is attached only when there are options, which matches the list's visibility
        // set above.
        if (!((SelectionState) mConfigItems.get(0)).children.isEmpty()) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(diyListAdapter);
        }
        // Captured here so that tapping the already chosen value skips the write.
        mSelectedValue = ((SelectionState) mConfigItems.get(0)).focusIndex;

        String mTitle = getString(((SelectionState) mConfigItems.get(0)).mode.titleResId);
        String mSubTitle = getString(((SelectionState) mConfigItems.get(0)).mode.subtitleResId);
        setHeaderProperties(new HeaderProperties(mTitle, mSubTitle, false));
        Logger2.logInfo("[DIYREG-Configure]", "Screen -> Configure, "
                + Logger2.getAppContext().getString(((SelectionState) mConfigItems.get(0)).mode.titleResId));
        String configTitleName = Logger2.getAppContext().getString(
                ((SelectionState) mConfigItems.get(0)).mode.titleResId);
        updateActivityUI();
        IriConfigPresenter presenter = (IriConfigPresenter) mViewLogic;
        // Presenter callbacks reach this fragment through view, and onDestroyView clears it
        // again.
        presenter.view = this;
        // The view is set first so that any session callbacks this triggers reach this fragment.
        presenter.openOrTouchSession();
        return view;
    }

    /**
     * initialize the base ui
     *
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
        // Runs before onCreateView and, like it, needs a DiyBaseActivity host.
        diyBaseActivity.initBaseUI(true);
        // to invoke option menu callback of this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public final int getNextButtonVisibility() {
        // Both navigation buttons are hidden: moving forward happens through row taps and the set
        // value callback.
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.iri_back;
    }

    @Override
    public final boolean onInfoButtonClicked() {
        Logger2.logInfo("[DIYREG-Configure]", "Action -> onInfoButtonClicked");
        // Passes an offline help resource together with the presenter's help URL.
        getOfflineHelpContent(R.string.diy_offline_info_url,
                ((IriConfigPresenter) mViewLogic).getHelpContentUrl());
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        Logger2.logInfo("[DIYREG-Configure]", "Action -> onBack button pressed ");
        return super.onBackPressed();
    }

    @Override
    public final void onSelectableButtonClick(ListRow item) {
        // Header rows carry no IriOption and are ignored.
        if (item.getRowData() instanceof IriOption) {
            IriOption option = (IriOption) item.getRowData();
            // Example: with focusIndex 2, tapping the option valued 2 moves on without a write,
            // while tapping 3 stores 3 and sends it.
            if (mSelectedValue != option.value) {
                SelectionState scaleState = (SelectionState) OptionsRegistry.INSTANCE.container
                        .get(ConfigSetting.TEMPERATURE_SCALE);
                // keep the global temperature scale in sync with the selected value
                if ((ConfigSetting) OptionsRegistry.INSTANCE.settings.get(
                        ((SelectionState) mConfigItems.get(0)).mode.index) == ConfigSetting.TEMPERATURE_SCALE) {
                    // Only when this screen edits TEMPERATURE_SCALE itself. Value 1 maps to
                    // Celsius, matching the rule used in onCreateView.
                    DiyScreenState.INSTANCE.connectionState =
                            (option.value == 1) ? TemperatureUnit.Celsius : TemperatureUnit.Fahrenheit;
                }
                ((SelectionState) mConfigItems.get(0)).focusIndex = option.value;
                // The dialog stays up until onSetValueResponseSuccess or a communication error
                // dismisses it.
                String displayMessage = getString(R.string.dialog_updating_iri_values);
                ProgressDialogs.show(getContext(), displayMessage, true);
                ((IriConfigPresenter) mViewLogic).startSetValues(mConfigItems);
            } else {
                Logger2.logDebug("IriSelectableButtonFragment", "Previous value selected.");
                Logger2.logInfo("[DIYREG-Configure]", "Action -> Previous value selected. navigate next");
                // Any open dialog is closed before moving on without contacting the device.
                ProgressDialogs.dismiss();
                super.navigateToNext();
            }
        }
    }

    /**
     * helper method, when communication error response received
     */
    public final void showCommunicationError() {
        // Closes the updating dialog, records the failed step and shows a short toast. The screen
        // stays where it is, so the user can pick again.
        ProgressDialogs.dismiss();
        final String displayMessage = getString(R.string.iri_communication_error);
        IriConfigStepStats.getInstance().failIriConfig();
        Toast.makeText(getActivity(), getString(R.string.iri_communication_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * No UI change is needed when the session opens, because the list is already built.
     */
    @Override
    public final void onOpenSessionResponseSuccess() {

    }

    @Override
    public final void onOpenSessionResponseError() {
        Logger2.logError("[DIYREG-Configure]", "Callback ->  Open Session Response Error received ");
        showCommunicationError();
    }

    @Override
    public final void onDeviceCommunicationResponseError() {
        Logger2.logError("[DIYREG-Configure]", "Callback ->  Device Communication Response Error received ");
        showCommunicationError();
    }

    @Override
    public final void onDeviceCommunicationResponseReceived() {

    }

    @Override
    public final void onConfigResponseError() {
        Logger2.logError("[DIYREG-Configure]", "Callback ->  config Session Response Error received ");
        showCommunicationError();
    }

    @Override
    public final void onConfigResponseSuccess() {

    }

    @Override
    public final void onSetValueResponseError() {

    }

    @Override
    public final void onSetValueResponseSuccess() {
        Logger2.logInfo("[DIYREG-Configure]", "Action -> navigate next");
        // Closes the dialog shown by the row tap before advancing.
        ProgressDialogs.dismiss();
        super.navigateToNext();
    }

    @Override
    public final void onLoadSettingsComplete() {

    }

    @Override
    public final void onCancelSessionResponseSuccess() {
        Logger2.logInfo("[DIYREG-Configure]", "Callback -> cancel session response success");
        Logger2.logError("[DIYREG-Configure]", "Callback ->  cancel session Response Error received cancel the DIY ");
        // Calls the base cancel directly rather than this class's override, which would show a
        // dialog and close the session again. Both outcomes of closing the session end the DIY.
        ProgressDialogs.dismiss();
        super.onDIYCanceled();
    }

    @Override
    public final void onCancelSessionResponseError() {
        Logger2.logError("[DIYREG-Configure]", "Callback ->  Cancel session Response Error");
        Logger2.logError("[DIYREG-Configure]", "Callback ->  cancel session Response Error received cancel the DIY ");
        ProgressDialogs.dismiss();
        super.onDIYCanceled();
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.logInfo("[DIYREG-Configure]", "Action -> on DIY Canceled navigate to starting of the DIY");
        // Only starts closing the session. The DIY itself is cancelled in the cancel session
        // callbacks above.
        String displayMessage = getString(R.string.dialog_canceling_diy);
        ProgressDialogs.show(getContext(), displayMessage, true);
        ((IriConfigPresenter) mViewLogic).closeSession();
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        return false;
    }

    @Override
    public final boolean onNextButtonClicked() {
        return false;
    }

    @Override
    public final void onCancelButtonClicked() {
        Logger2.logInfo("[DIYREG-Configure]", "Action -> onCancelButtonClicked");
        super.onCancelButtonClicked();
    }

    /**
     * calls method to remove reference for fragment
     */
    @Override
    public final void onDestroyView() {
        // The heartbeat stops together with the view, so no presenter traffic continues for a
        // screen that is gone.
        super.onDestroyView();
        ((IriConfigPresenter) mViewLogic).stopHeartbeat();
        ((IriConfigPresenter) mViewLogic).view = null;
    }

}
