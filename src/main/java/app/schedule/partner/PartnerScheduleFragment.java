/*
 * Shows a schedule option screen with a message and done-button label built from the thermostat's
 * network-state title, and wires the done button to a ClickDispatcher. It reads the thermostat
 * from DeviceRegistry.instance.receiver, which must be a ThermostatDevice or the casts fail. Setup
 * in onCreateView is paired with teardown in onDestroyView. The PostScheduleStateSuccess
 * subscription is removed there, and the ThermostatScheduleEvent singleton, initialized and
 * populated at creation, is submitted.
 */
package app.schedule.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.model.schedule.uimodels.PostScheduleStateSuccess;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import thermostat.ThermostatDevice;

import app.diy.flow2.ClickDispatcher;

import java.util.List;

import app.card.KeyValue;

import app.schedule8.ScheduleBaseFragment;

import app.thermostat.events.ThermostatScheduleEvent;

import devicecache.DeviceRegistry;

import events.EventBus;

public class PartnerScheduleFragment extends ScheduleBaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public LyricTextView partnerMessage;
    public final ClickDispatcher doneClickListener = new ClickDispatcher(17, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_view_partner_schedule, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule_select_an_option), ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
        partnerMessage = (LyricTextView) rootView.findViewById(R.id.tv_partner_message);
        EventBus.EventBus.subscribe(PostScheduleStateSuccess.class, this);
        // The base class's onViewCreated is called here directly with the newly inflated root,
        // before the button and message are set up.
        super.onViewCreated(rootView, savedInstanceState);
        ThermostatScheduleEvent.getInstance().initTags();
        ThermostatScheduleEvent.getInstance().populateFromThermostat((ThermostatDevice) DeviceRegistry.instance.receiver);
        LyricButton btnDone = (LyricButton) rootView.findViewById(R.id.btn_done);
        btnDone.setVisibility(View.VISIBLE);
        KeyValue networkState = ((ThermostatDevice) DeviceRegistry.instance.receiver).networkState;
        // The network state and its second value must both be non-null for the message and button
        // text to change. Otherwise both keep the layout's text.
        if (networkState != null) {
            String thermostatTitle = networkState.second;
            if (thermostatTitle != null) {
                partnerMessage.setText(getString(R.string.schedule_partner_message, thermostatTitle));
                btnDone.setText(getString(R.string.schedule_off_partner, ((ThermostatDevice) DeviceRegistry.instance.receiver).networkState.second));
            }
        }
        btnDone.setOnClickListener(this.doneClickListener);
        return rootView;
    }

    @Override
    public final List getItems() {
        return null;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void onActionSelected(int actionId) {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ThermostatScheduleEvent.getInstance().submitWithDuration();
        EventBus.EventBus.unsubscribe(PostScheduleStateSuccess.class, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScheduleActivity scheduleActivity = (ScheduleActivity) getActivity();
        // On every resume the toolbar is looked up again and given a close icon, and the options
        // menu is hidden and rebuilt so that no menu actions show.
        scheduleActivity.toolbar = (Toolbar) scheduleActivity.findViewById(R.id.schedule_toolbar);
        scheduleActivity.toolbar.setNavigationIcon(R.drawable.close_activity);
        setHasOptionsMenu(false);
        setMenuVisibility(false);
        getActivity().invalidateOptionsMenu();
    }
}
