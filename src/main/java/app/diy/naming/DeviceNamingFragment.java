package app.diy.naming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyNamingFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;

import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.NamedDeviceEvent;
import app.event.rebate.NetworkTypeValue;
import app.event.rebate.OnboardingScreen;
import app.analytics7.LocationStepValue;
import app.analytics7.ThermostatLocationState;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import app.diy.model2.DiyScreenState;
import diy.statname.StatNameSuggestions;
import logging.Logger2;
import app.diy3.JsonUtils;

/**
 * Naming step of the DIY setup flow. Every handler here casts mViewLogic to StatNameSuggestions
 * without a check, so this fragment needs that view logic.
 */
public class DeviceNamingFragment
        extends DiyNamingFragment {
    public String screenTitle;

    @Override
    public final void onAddedSuccessfully(String paramString) {
        StatNameSuggestions localStatNameSuggestions = (StatNameSuggestions) this.mViewLogic;
        boolean isCustomName = false;
        // A name already in the suggestion list is reported as EXISTING and any other name as NEW.
        // This check must run before the name is added below, or every name would be reported as
        // EXISTING.
        if (localStatNameSuggestions.getSuggestions().contains(paramString)) {
            isCustomName = true;
        }
        if (isCustomName) {
            NamedDeviceEvent.getInstance().setType(NetworkTypeValue.EXISTING.toString());
        } else {
            NamedDeviceEvent.getInstance().setType(NetworkTypeValue.NEW.toString());
        }

        StatNameSuggestions localViewLogic = (StatNameSuggestions) this.mViewLogic;
        // The name is added only when absent, so choosing the same name twice never makes a
        // duplicate row.
        if (!localViewLogic.suggestions.contains(paramString)) {
            localViewLogic.suggestions.add(paramString);
        }
        // The chosen name goes into both shared states before navigateToNext, so later steps can
        // read it.
        DiyScreenState.INSTANCE.title = paramString;
        SetupState.INSTANCE.deviceName = paramString;
        Logger2.log("[DIYREG-ObreTor]", "Action: Auto Next, device name: " + paramString);
        navigateToNext();
        // Location analytics are closed and sent only after navigation starts, and the SUCCESS
        // naming event is sent last.
        ThermostatLocationState localInstance = ThermostatLocationState.getInstance();
        localInstance.recordEnd(LocationStepValue.LocationAndNameEntered.toString());
        ThermostatLocationState.getInstance().reset();
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
        NamedDeviceEvent.getInstance().submit();
    }

    @Override
    public final boolean onBackPressed() {
        StatNameSuggestions localViewLogic = (StatNameSuggestions) this.mViewLogic;
        // Back empties the shared suggestion list, including names added on this screen, before
        // BACK is reported.
        localViewLogic.suggestions.clear();
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.BACK.toString());
        NamedDeviceEvent.getInstance().submit();
        return super.onBackPressed();
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
            Bundle paramBundle) {
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        View view = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        // screenTitle joins the action bar title and the header with ", ". For example, "Title"
        // and "Header" give "Title, Header", which is logged when the screen starts.
        if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.bb_stat_diy_device_name));
            screenTitle = Logger2.getContext().getString(R.string.bb_stat_diy_device_name);
        } else {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.stat_diy_device_name));
            screenTitle = Logger2.getContext().getString(R.string.stat_diy_device_name);
        }

        if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
            setHeaderProperties(new HeaderProperties(getString(R.string.bb_stat_diy_Lets_name_Thermostat), getString(R.string.bb_stat_install_sub_header_text), false));
            screenTitle += ", " + Logger2.getContext().getString(R.string.bb_stat_diy_Lets_name_Thermostat);
        } else {
            setHeaderProperties(new HeaderProperties(getString(R.string.stat_diy_Lets_name_Thermostat), getString(R.string.stat_install_sub_header_text), false));
            screenTitle += ", " + Logger2.getContext().getString(R.string.stat_diy_Lets_name_Thermostat);
        }
        Logger2.log("[DIYREG-ObreTor]", "<<<<<<<<<<<<   Start of [DIYREG-ObreTor] >>>>>>>>>>>>");
        Logger2.log("[DIYREG-ObreTor]", "Screen -> " + screenTitle);
        DiyListAdapter rowAdapter = new DiyListAdapter(this.getRowDataList(((StatNameSuggestions) this.mViewLogic).getSuggestions()), this.mOnItemClickListener, this.mOnKeyListener);
        this.mAdapter = rowAdapter;
        // FlyCatcher rows get input filters built from 24, and every other stat type gets filters
        // built from 30.
        if (SetupState.INSTANCE.statType == StatType.FlyCatcher) {
            rowAdapter.setFilters(StringUtils.createInputFilters(24));
        } else {
            rowAdapter.setFilters(StringUtils.createInputFilters(30));
        }
        this.mRecylcerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecylcerView.setAdapter(this.mAdapter);
        this.mAdapter.notifyDataSetChanged();
        ThermostatLocationState localInstance = ThermostatLocationState.getInstance();
        // screensViewed is a comma-joined trail of screens. If it is null, the name is stored with
        // no leading comma. If it is "A", it becomes "A,Name Your Thermostat Screen".
        if (localInstance.screensViewed != null) {
            localInstance.screensViewed = JsonUtils.appendAndBuild(new StringBuilder(), localInstance.screensViewed, ",Name Your Thermostat Screen");
        } else {
            localInstance.screensViewed = "Name Your Thermostat Screen";
        }
        return view;
    }

    @Override
    public final void onDIYCanceled() {
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.DEVICE_NAMING.toString());
        super.onDIYCanceled();
    }

    @Override
    public final boolean onInfoButtonClicked() {
        Logger2.log("[DIYREG-ObreTor]", "Action -> Info");
        // The HoneyBadger variant shows help from a string resource, and every other variant
        // fetches help by topic.
        if (SetupState.INSTANCE.variant == StatVariant.HoneyBadger) {
            getOfflineHelpContent(R.string.diy_info_url, null);
        } else {
            getHelpContent("Jasper", "enter_thermostat_name");
        }
        // The count goes up on both help paths, and false is always returned.
        ThermostatLocationState.getInstance().infoButtonClickCount++;
        return false;
    }

    @Override
    public final void tagFailureEvent(String paramString1, String paramString2) {
        // The base handling runs first, and then the failure status and description are sent on
        // the naming event.
        super.tagFailureEvent(paramString1, paramString2);
        NamedDeviceEvent.getInstance().setStatus(paramString1);
        NamedDeviceEvent.getInstance().setErrorDesc(paramString2);
        NamedDeviceEvent.getInstance().submit();
    }
}
