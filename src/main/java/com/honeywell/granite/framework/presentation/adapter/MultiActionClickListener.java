/*
 * Routes a click to one of several handlers chosen by an integer action code, so one listener
 * class can serve different adapters. The code, the target object and a row position are fixed at
 * construction. Each case casts target to the type it expects, so pairing a code with the wrong
 * target fails with a ClassCastException on click. The position is never re-read: a listener built
 * for row 3 keeps acting on row 3 even if rows above it are removed.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.adapter2.MultiTypeAdapter;
import customschedule.CustomScheduleDaysFragment;
import customschedule.ScheduleFragmentRef;
import fan.CheckableItem;
import app.login.LoginActivityResultCallback;
import app.login.LoginFragment;

import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity;
import com.honeywell.granite.framework.diy.model.FlowType;

import analytics.events.DiyCountrySelectionEvent;
import analytics.events.DiyCountrySelectionKey;
import analytics.events.DiyScreenName;
import analytics.events.SessionEvent;
import analytics.events.WelcomeAction;
import analytics.events.WelcomeKey;
import analytics.events.WelcomeScreenEvent;

import support.Preconditions;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class MultiActionClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick. Codes 0 and 3 expect a FlipperPagerAdapter; 1, 2 and any other
   * code expect a MultiTypeAdapter.
   */
  public final int action;
  public final Object target;
  public final int position;

  @Override
  public void onClick(final View view) {
    switch (action) {
      // Action 0: target is a FlipperPagerAdapter and its callback is optional.
      case 0: {
        ActionCallback callback = ((FlipperPagerAdapter) target).actionCallback;
        if (callback != null) {
          callback.onAction2();
        }
        break;
      }
      // Action 1 removes the item at the stored position; every unlisted action asks to remove it.
      case 1:
        ((MultiTypeAdapter) target).removeItem(position);
        break;
      case 2: {

        MultiTypeAdapter adapter = (MultiTypeAdapter) target;
        Preconditions.checkNotNullParameter(adapter, "this$0");

        ((CheckableItem) ((ArrayList) adapter.dataSource).get(position)).checked =
            !((CheckableItem) ((ArrayList) adapter.dataSource).get(position)).checked;
        CustomScheduleDaysFragment fragment = ((ScheduleFragmentRef) adapter.listener).fragment;

        View nextButton = fragment.nextButton;
        if (nextButton != null) {
          // Next stays enabled only while hasSelectedDays returns true after the toggle.
          nextButton.setEnabled(fragment.hasSelectedDays());
        }
        // Redraws every row so the toggled item shows its new state.
        adapter.notifyDataSetChanged();
        break;
      }
      case 3: {

        FlipperPagerAdapter holder = (FlipperPagerAdapter) target;
        Preconditions.checkNotNullParameter(holder, "this$0");

        LoginActivityResultCallback callback_no = holder.resultCallback;

        // Without a result callback there is no fragment to start the flow from, so the click does
        // nothing.
        if (callback_no != null) {

          List list = holder.pages;
          // With no page list the SSID is null and is logged as "Selected SSIDnull"; a page "Home"
          // logs "Selected SSIDHome", with no space.
          String selectedSsid = list != null ? (String) list.get(position) : null;

          int DEBUGTAG = LoginFragment.DEFAULT_FLAG;
          Fragment fragment_no = callback_no.fragment;

          String Msg = "Selected SSID" + selectedSsid;
          Logger2.log(Msg);

          DiyCountrySelectionEvent countrySelectionEvent = DiyCountrySelectionEvent.getInstance();
          String previousStep = DiyScreenName.WelcomWacDiscoveredDevice.toString();
          // Records the discovered-device screen as the previous step before the country selection
          // state is recorded.
          countrySelectionEvent.tags.put(DiyCountrySelectionKey.PreviousStep, previousStep);
          countrySelectionEvent.recordSessionState(false);

          // Clears the session's info-button flag before the welcome screen event is sent with the
          // device image as the button clicked.
          SessionEvent.getInstance().infoButtonClicked = false;

          WelcomeScreenEvent welcomeScreenEvent = WelcomeScreenEvent.getInstance();
          String buttonClicked = WelcomeAction.DEVICEIMAGE.toString();
          welcomeScreenEvent.tags.put(WelcomeKey.BUTTONCLICKED, buttonClicked);
          welcomeScreenEvent.recordDurationAndSend();

          // The install flow is started from the callback's fragment, with the flow type passed as
          // a string extra.
          Intent intent = new Intent(fragment_no.getActivity(), DiyCommonFlowActivity.class);
          intent.putExtra("CynoTraType", FlowType.InstallDeviceFlow.toString());
          fragment_no.startActivity(intent);
        }
        break;
      }
      default: {

        MultiTypeAdapter adapter_yes_2 = (MultiTypeAdapter) target;
        Preconditions.checkNotNullParameter(adapter_yes_2, "this$0");
        Preconditions.checkNotNullParameter(view, "v");
        // A user row's delete button asks first; the row goes once the cloud has removed the user.
        adapter_yes_2.showRemoveDialog(view, position);
        break;
      }
    }
  }

  public MultiActionClickListener(final int position, final int action, final Object target) {
    this.action = action;
    this.target = target;
    this.position = position;
  }
}
