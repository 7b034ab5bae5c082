/*
 * Shows one water-leak valve device as a dashboard card and keeps it in step with the device's
 * state. onCreate looks the device up in CaspianModel by the DEVICE_ID argument. onViewCreated
 * binds the views and calls updateUI, and EventBus posts delivered to onPostData between
 * onCreateView and onDestroyView call it or refreshPrimaryCard again. updateUI may open
 * CaspianAlertsActivity once per fragment instance, then checkForFaults picks which views show,
 * and the later steps set the valve switch and the status and time texts. sendValveCommand sends
 * valve changes as a command request, and hero features are fetched when a shared preference flag
 * keyed by the device id is unset.
 */
package app.caspian.hero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.emoji2.text.n_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.api.HomeApiFacade;
import app.caspian.LogicRequestCallback;
import app.caspian.WaterLeakViewModel;
import app.context.CardHostActivity;
import app.devicestate.ValvePosition;
import app.devicesetup2.HeroFeatureCallback;
import app.devicesetup2.SetupViewModel;
import app.geo.GeoUtils;
import app.zallator.MegaGetController;
import app.model.CoachMarkType;
import app.model.TokenHolder;
import app.ui.progress.ProgressDialogs;
import app.waterleak.CaspianModel;
import app.waterleak.ValueStatusUiModel;
import app.waterleak.WaterLeakStatusViewModel;
import app.wld.WldAssociationViewModel;

import analytics3.ViewedDeviceCardEvent;

import app.ui.actions.DialogActionHandler;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import com.solnetro.granite.restclient.titan.cmdcontrol.request.CaspianCmdControlRequestModel;
import com.solnetro.granite.restclient.titan.cmdcontrol.request.Parameters;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianAlertsActivity;
import com.solnetro.granite.wldsolution.caspian.presentation.activity.HeroFeatureFlowActivity;

import feature.model.HeroFeatureRequest;

import events.EventBus;

import pro.consent.ProRecord;

import events.tracking.CaspianEvent;

import ui.navigation.DismissableFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import logging.Logger;

import text.StringUtils;

import support.Preconditions;

public final class CaspianFragment extends DismissableFragment {
   public static final int STABLE = 0;
   /**
    * The four view references are bound in onViewCreated and are null before that, which is why
    * every use of them is null-checked.
    */
   public OptionPanePanel valueStatusSwitch;
   public LyricTextView valueStatusText;
   public LyricTextView deviceAlertView;
   public LyricTextView onlineOfflineText;
   /**
    * Device found in onCreate from the DEVICE_ID argument; onPostData compares incoming
    * WaterLeakStatusViewModel posts against it to decide whether to redraw.
    */
   public WaterLeakStatusViewModel device;
   /**
    * Scoped to the host activity through ViewModelProvider(activity); sendValveCommand and the
    * hero feature fetch both do nothing while it is null.
    */
   public WldAssociationViewModel viewModel;
   /**
    * Last state built by updateUI; later steps read its title for the status text and its
    * risenTime for the fault time.
    */
   public ValueStatusUiModel deviceStatus;
   /**
    * Set by openAlerts so that updateUI launches the alerts screen at most once per fragment
    * instance, even while later posts still report alerts.
    */
   public boolean alertsShown;
   public final DialogActionHandler onChangeListener = new DialogActionHandler(this, 4);
   public final ActivityResultLauncher<Intent> alertsLauncher;

   public CaspianFragment() {
      // Registered in the constructor because an AndroidX result launcher has to be registered
      // before the fragment is created; results go to a ValveResultCallback holding this fragment.
      this.alertsLauncher = this.registerForActivityResult(
         new ActivityResultContracts.StartActivityForResult(), new ValveResultCallback(this));
   }

   /**
    * Shows sub-branding on the host card only when the device's ProRecord is enabled and its note
    * equals ACTIVE ignoring case; in every other case it hides it. For example, enabled with note
    * "active" calls setupSubBranding, while enabled with note "PENDING" falls through to
    * setSubBrandingVisible(false). The host is cast to PrimaryCardActivity, so a CardHostActivity
    * host must also be one.
    */
   public final void refreshPrimaryCard() {
      if (this.getActivity() instanceof CardHostActivity) {
         WaterLeakStatusViewModel current = this.device;
         if ((current != null ? current.largeImage : null) != null) {
            ProRecord record = current.largeImage;
            if (record.enabled && StringUtils.equalsIgnoreCase(record.note, "ACTIVE", true)) {
               CardHostActivity activity = (CardHostActivity) this.getActivity();
               if (activity != null) {
                  WaterLeakStatusViewModel latest = this.device;
                  ((PrimaryCardActivity) activity).setupSubBranding(latest != null ? latest.largeImage : null);
               }
               // Returning here skips the hide step below, which otherwise runs for any
               // CardHostActivity host.
               return;
            }
         }
      }

      if (this.getActivity() instanceof CardHostActivity) {
         CardHostActivity activity = (CardHostActivity) this.getActivity();
         ((PrimaryCardActivity) activity).setSubBrandingVisible(false);
      }
   }

   public final void openAlerts() {
      // The flag is set before launching so that an updateUI run while the alerts screen is
      // starting cannot launch it a second time.
      this.alertsShown = true;
      Logger.debug("CaspianFragment", "caspian device has alerts !!");
      Intent intent = new Intent(this.getContext(), CaspianAlertsActivity.class);
      WaterLeakStatusViewModel current = this.device;
      intent.putExtra("DEVICE_ID", current != null ? current.deviceId : null);
      this.alertsLauncher.launch(intent);
   }

   public final void showHeroFeatures(HeroFeatureRequest request) {
      // Dismisses the progress dialog shown in onViewCreated, including when the request has no
      // features.
      ProgressDialogs.dismiss();
      if (!request.features.isEmpty()) {
         // The request is kept in a static field, and onCreate clears it again for the next
         // instance of this screen.
         Preconditions.heroFeatureRequest = request;
         Intent intent = new Intent(this.getContext(), HeroFeatureFlowActivity.class);
         WaterLeakStatusViewModel current = this.device;
         intent.putExtra("DEVICE_ID", current != null ? current.deviceId : null);
         this.startActivity(intent);
      }
   }

   /**
    * Styles the alert banner with a text colour, a background drawable and 48/20 dp
    * horizontal/vertical padding before setting its text; checkForFaults uses it for both the
    * fault and the offline banners.
    */
   public final void showAlertView(int textColor, String text, int background) {
      TextView alertView = this.deviceAlertView;
      if (alertView != null) {
         alertView.setTextColor(textColor);
      }

      alertView = this.deviceAlertView;
      if (alertView != null) {
         alertView.setBackgroundResource(background);
      }

      alertView = this.deviceAlertView;
      if (alertView != null) {
         alertView.setPadding(
            this.getResources().getDimensionPixelOffset(R.dimen.dp_48),
            this.getResources().getDimensionPixelOffset(R.dimen.dp_20),
            this.getResources().getDimensionPixelOffset(R.dimen.dp_48),
            this.getResources().getDimensionPixelOffset(R.dimen.dp_20)
         );
      }

      alertView = this.deviceAlertView;
      if (alertView != null) {
         alertView.setText(text);
      }
   }

   public final void sendValveCommand(ValvePosition valveStatus) {
      // Sends nothing without a device, a device id or the shared view model.
      WaterLeakStatusViewModel current = this.device;
      if (current != null) {
         String titanDeviceId = current.deviceId;
         if (titanDeviceId != null && this.viewModel != null) {
            WaterLeakViewModel waterLeakViewModel = new WaterLeakViewModel();
            HomeApiFacade api = new HomeApiFacade();
            MegaGetController.startAfter(30000);
            ArrayList<Parameters> parameters = new ArrayList<>();
            // The command carries one parameter, the valve state string taken from the requested
            // position.
            parameters.add(new Parameters("homes.p.valveState", valveStatus.getStatus()));
            CaspianCmdControlRequestModel requestModel = new CaspianCmdControlRequestModel("homes.o.changeValveState", parameters);
            Logger.debug("CaspianLogic", "update Value Status request model: " + requestModel.toJson());
            // The response reaches the local WaterLeakViewModel through LogicRequestCallback, and
            // its statusData is observed below with this fragment as the lifecycle owner.
            api.controlCaspianDevice(titanDeviceId, requestModel, new LogicRequestCallback(waterLeakViewModel, 2), true);
            LiveData statusData = waterLeakViewModel.statusData;
            if (statusData != null) {
               CaspianHeroCallback callback = new CaspianHeroCallback(this, 2);
               statusData.observe(this, new CallbackObserver(0, callback));
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Clears static hero-feature and flow state left by an earlier screen so that this instance
      // starts from nothing.
      Preconditions.heroFeatureRequest = null;
      Preconditions.cachedDeviceId = null;
      Preconditions.cachedFlowState = null;
      Bundle arguments = this.getArguments();
      // With no arguments the lookup id is null; with arguments but no DEVICE_ID key it is the
      // empty string.
      String deviceId = arguments != null ? arguments.getString("DEVICE_ID", "") : null;
      this.device = (WaterLeakStatusViewModel) CaspianModel.model.getDevice(deviceId);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      EventBus eventBus = EventBus.INSTANCE;
      // Registration lasts from here until onDestroyView, so posts only reach onPostData while the
      // view exists.
      eventBus.register(WaterLeakStatusViewModel.class, this);
      eventBus.register(TokenHolder.class, this);
      eventBus.register(ProRecord.class, this);
      WaterLeakStatusViewModel current = this.device;
      if (current != null) {
         ViewedDeviceCardEvent.INSTANCE.reportDevice(current, "");
         // Time is passed as whole epoch seconds, so 5,999 ms becomes "5" through integer
         // division.
         GeoUtils.addInAppTrigger(CaspianEvent.CASPIAN_SCREEN_VIEWED.toString(),
            String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000L));
      }

      return inflater.inflate(R.layout.fragment_caspian, container, false);
   }

   @Override
   public void onDestroyView() {
      EventBus eventBus = EventBus.INSTANCE;
      eventBus.unregister(WaterLeakStatusViewModel.class, this);
      eventBus.unregister(TokenHolder.class, this);
      eventBus.unregister(ProRecord.class, this);
      super.onDestroyView();
   }

   @Override
   public void onPostData(Object data) {
      Logger.debug("CaspianFragment", "onPostData()");
      if (data instanceof WaterLeakStatusViewModel) {
         // A device post only redraws when it equals the device this card shows; posts for other
         // devices are ignored.
         if (Preconditions.areEqual(data, this.device)) {
            this.updateUI();
         }
      } else if (data instanceof TokenHolder) {
         TokenHolder holder = (TokenHolder) data;
         String currentDeviceId = ((WaterLeakStatusViewModel) CaspianModel.model.currentDevice).deviceId;
         // A token matching the current device id, ignoring case, closes the whole host activity,
         // not just this fragment.
         if (StringUtils.equalsIgnoreCase(currentDeviceId, holder.token, true)) {
            Activity activity = this.getActivity();
            if (activity != null) {
               activity.finish();
            }
         }
      } else if (data instanceof ProRecord) {
         // A ProRecord post only re-evaluates the sub-branding; it does not redraw the valve
         // state.
         this.refreshPrimaryCard();
      } else {
         super.onPostData(data);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      FragmentActivity activity = this.requireActivity();
      this.viewModel = new ViewModelProvider(activity).get(WldAssociationViewModel.class);
      WaterLeakStatusViewModel current = this.device;
      String titanDeviceId = current != null ? current.deviceId : null;
      // The key is the prefix joined with the device id, so a missing device gives a key ending in
      // "null".
      boolean heroFeaturesShown = SharedPrefManager.getInstance()
         .getBoolean("SharedPrefManager.shownHeroFeatures" + titanDeviceId);
      if (!heroFeaturesShown) {
         Logger.debug("CaspianFragment", "show Hero Features to the user");
         String message = this.getString(R.string.progress_please_wait);
         // The dialog stays up until showHeroFeatures dismisses it.
         ProgressDialogs.show(this.getContext(), message, true);
         if (this.viewModel != null) {
            String currentTitanId = ((WaterLeakStatusViewModel) CaspianModel.model.currentDevice).deviceId;
            SetupViewModel setupViewModel = new SetupViewModel();
            HomeApiFacade api = new HomeApiFacade();
            HeroFeatureCallback callback = new HeroFeatureCallback(setupViewModel, 1);
            // The fetch uses the id of CaspianModel's current device rather than this.device, and
            // the result reaches the setup view model through HeroFeatureCallback.
            api.getHeroFeature(currentTitanId, setupViewModel.deviceCategory, callback, true);
            LiveData heroFeatureData = setupViewModel.liveData;
            if (heroFeatureData != null) {
               LifecycleOwner owner = this.getViewLifecycleOwner();
               CaspianHeroCallback heroCallback = new CaspianHeroCallback(this, 1);
               // Observed with the view lifecycle owner, so the observer goes away when the view
               // is destroyed.
               heroFeatureData.observe(owner, new CallbackObserver(0, heroCallback));
            }
         }
      } else {
         Logger.info("CaspianFragment", "Hero Features already shown to the user");
      }

      this.valueStatusSwitch = (OptionPanePanel) view.findViewById(R.id.value_status_switch);
      this.valueStatusText = (LyricTextView) view.findViewById(R.id.value_status_text_view);
      this.deviceAlertView = (LyricTextView) view.findViewById(R.id.device_alert_view);
      this.onlineOfflineText = (LyricTextView) view.findViewById(R.id.value_online_offline_text_view);
      // Runs after all four view fields are bound, so the first draw can set every view.
      this.updateUI();
      LyricTextView leakProtectionText = (LyricTextView) view.findViewById(R.id.text_view_leak_protection);
      // Listener variants 0 and 1 separate the leak-protection text from the alert banner.
      leakProtectionText.setOnClickListener(new CaspianClickListener(this, 0));
      TextView alertView = this.deviceAlertView;
      if (alertView != null) {
         alertView.setOnClickListener(new CaspianClickListener(this, 1));
      }

      // The coach mark is only posted when this check on the CASPIAN coach mark type returns
      // false.
      if (!Logger.isEnabled(CoachMarkType.CASPIAN)) {
         WaterLeakStatusViewModel latest = this.device;
         // The coach mark is only shown for an online device without blocking faults
         if (latest != null && latest.visible && !latest.hasBlockingState()) {
            View leakProtection = view.findViewById(R.id.text_view_leak_protection);
            View statusSwitch = view.findViewById(R.id.value_status_switch);
            // Posting to the view defers the work until after layout, when both views have sizes
            // and positions.
            leakProtection.post(new n_2(this, statusSwitch, leakProtection, 17));
         }
      }

      super.onViewCreated(view, savedInstanceState);
   }

   /**
    * Sets view visibility for one of three states. When online without faults, the switch shows
    * and the banner is hidden. When online with a fault, the switch is hidden and the banner shows
    * the error in white. When offline, the status text and the switch are hidden and the banner
    * shows the offline text. The online/offline text is visible in all three.
    */
   private void checkForFaults() {
      Logger.debug("CaspianFragment", "checkForFaults()");
      WaterLeakStatusViewModel current = this.device;
      if (current != null) {
         boolean online = current.visible;
         if (online) {
            Logger.debug("CaspianFragment", current.name + " is online");
            TextView onlineStatusText = this.valueStatusText;
            if (onlineStatusText != null) {
               onlineStatusText.setVisibility(View.VISIBLE);
            }

            if (current.hasBlockingState()) {
               Logger.debug("CaspianFragment", current.name + " has Faults");
               View statusSwitch = this.valueStatusSwitch;
               if (statusSwitch != null) {
                  statusSwitch.setVisibility(View.INVISIBLE);
               }

               TextView alertView = this.deviceAlertView;
               if (alertView != null) {
                  alertView.setVisibility(View.VISIBLE);
               }

               TextView onlineText = this.onlineOfflineText;
               if (onlineText != null) {
                  onlineText.setVisibility(View.VISIBLE);
               }

               String errorText = this.getString(R.string.value_status_error);
               Context context = this.requireContext();
               this.showAlertView(ContextCompat.getColor(context, R.color.white), errorText, R.drawable.dashbaord_alert_background);
            } else {
               View statusSwitch = this.valueStatusSwitch;
               if (statusSwitch != null) {
                  statusSwitch.setVisibility(View.VISIBLE);
               }

               TextView alertView = this.deviceAlertView;
               if (alertView != null) {
                  alertView.setVisibility(View.INVISIBLE);
               }

               TextView onlineText = this.onlineOfflineText;
               if (onlineText != null) {
                  onlineText.setVisibility(View.VISIBLE);
               }
            }
         } else if (!online) {
            Logger.debug("CaspianFragment", current.name + " is in Offline");
            TextView statusText = this.valueStatusText;
            if (statusText != null) {
               statusText.setVisibility(View.INVISIBLE);
            }

            View statusSwitch = this.valueStatusSwitch;
            if (statusSwitch != null) {
               statusSwitch.setVisibility(View.INVISIBLE);
            }

            TextView alertView = this.deviceAlertView;
            if (alertView != null) {
               alertView.setVisibility(View.VISIBLE);
            }

            TextView onlineText = this.onlineOfflineText;
            if (onlineText != null) {
               onlineText.setVisibility(View.VISIBLE);
            }

            String offlineText = this.getString(R.string.dashboard_device_offline);
            Context context = this.requireContext();
            this.showAlertView(ContextCompat.getColor(context, R.color.default_text_color), offlineText, R.drawable.dashbaord_offline_background);
         }
      }
   }

   /**
    * Redraws the whole card from this.device: possible alerts launch, visibility, sub-branding,
    * switch state and the two texts. The order matters because deviceStatus is built here before
    * the status and time texts read it.
    */
   public final void updateUI() {
      try {
         WaterLeakStatusViewModel current = this.device;
         if (current != null) {
            // Alerts open only on the first qualifying call and never when useValveState is set.
            // For example, an offline device with no alerts, with alertsShown and useValveState
            // both false, opens them because !visible holds.
            if (!this.alertsShown
                  && (current.hasAnyAlert() || current.hasBlockingState() || !current.visible)
                  && !current.useValveState) {
               this.openAlerts();
            } else {
               Logger.info("CaspianFragment", "No Alerts found");
            }
         }

         this.checkForFaults();
         this.refreshPrimaryCard();
         current = this.device;
         if (current != null) {
            OptionPanePanel statusSwitch = this.valueStatusSwitch;
            if (statusSwitch != null) {
               // The same listener instance is reattached on every redraw, so repeated calls do
               // not pile up listeners.
               statusSwitch.setOnChangeListener(this.onChangeListener);
            }

            statusSwitch = this.valueStatusSwitch;
            if (statusSwitch != null) {
               ValvePosition valveState = current.valveState;
               // The switch cannot be used while the valve is in an anti-scale opening or closing
               // movement.
               statusSwitch.setEnabled(!(valveState == ValvePosition.ANTI_SCALE_OPENING || valveState == ValvePosition.ANTI_SCALE_CLOSING));
            }

            Context context = this.requireContext();
            ValueStatusUiModel status = current.buildState(context);
            this.deviceStatus = status;
            statusSwitch = this.valueStatusSwitch;
            if (statusSwitch != null) {
               statusSwitch.selectByTag(status.tag);
            }

            statusSwitch = this.valueStatusSwitch;
            if (statusSwitch != null) {
               ValvePosition valveState = current.valveState;
               // Plain OPENING or CLOSING shows an indeterminate progress on the switch;
               // anti-scale movements do not.
               statusSwitch.setIndeterminateProgress(valveState == ValvePosition.OPENING || valveState == ValvePosition.CLOSING);
            }

            TextView statusText = this.valueStatusText;
            if (statusText != null) {
               ValvePosition valveState = current.valveState;
               boolean antiScale = valveState == ValvePosition.ANTI_SCALE_OPENING || valveState == ValvePosition.ANTI_SCALE_CLOSING;
               String text;
               // In the normal state the title is wrapped in the caspian_valve_status template;
               // during anti-scale movement or a fault the raw title is shown instead.
               if (!antiScale && !current.hasBlockingState()) {
                  ValueStatusUiModel uiModel = this.deviceStatus;
                  text = this.getString(R.string.caspian_valve_status, uiModel != null ? uiModel.title : null);
               } else {
                  ValueStatusUiModel uiModel = this.deviceStatus;
                  text = uiModel != null ? uiModel.title : null;
               }

               statusText.setText(text);
            }

            // The pattern expects millisecond precision and an ISO 8601 offset, where XXX accepts
            // forms such as +05:30 or Z.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
            WaterLeakStatusViewModel latest = this.device;
            String lastStatusTime = latest != null ? latest.lastStatusTime : null;
            // lastStatusTime must be present because it is parsed on the next line whatever the
            // online state.
            Preconditions.checkNotNull(lastStatusTime);
            CalendarDate statusDate = new CalendarDate(format.parse(lastStatusTime));
            TextView onlineText = this.onlineOfflineText;
            if (onlineText != null) {
               String timeText = null;
               // When offline, the text shows when the last status arrived. With a fault, it shows
               // when the fault arose, or formatTimeStamp with null if risenTime is null or empty.
               // Otherwise it shows the plain online string.
               if (!current.visible) {
                  if (this.device != null) {
                     timeText = WaterLeakStatusViewModel.formatTimeStamp(this.requireContext(), statusDate);
                  }
               } else if (current.hasBlockingState()) {
                  ValueStatusUiModel uiModel = this.deviceStatus;
                  String risenTime = uiModel != null ? uiModel.risenTime : null;
                  if (risenTime != null && risenTime.length() > 0) {
                     CalendarDate risenDate = new CalendarDate(format.parse(risenTime));
                     if (this.device != null) {
                        timeText = WaterLeakStatusViewModel.formatTimeStamp(this.requireContext(), risenDate);
                     }
                  } else if (this.device != null) {
                     timeText = WaterLeakStatusViewModel.formatTimeStamp(this.requireContext(), null);
                  }
               } else {
                  timeText = this.getString(R.string.caspian_device_online);
               }

               onlineText.setText(timeText);
            }
         }
      } catch (ParseException exception) {
         // A malformed timestamp escapes updateUI as the original ParseException, unchecked, to
         // whichever caller triggered the redraw, such as onPostData or onViewCreated.
         throw rethrow(exception);
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets the checked exception be thrown as itself; the
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
