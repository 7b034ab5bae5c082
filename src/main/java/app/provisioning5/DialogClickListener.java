/*
 * Routes clicks from several dialogs through one DialogInterface.OnClickListener, using an integer
 * code fixed at construction. On each click it casts the stored target to the type that code
 * expects and then acts on that target's fields: pickers, flags, timers or its hosting activity.
 * Results go back in one of two ways: by calling the target fragment's onActivityResult, or
 * through the FragmentManager fragment-result API. Some branches dismiss the dialog themselves.
 * The listener keeps no state besides the code and the target.
 */
package app.provisioning5;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.airfilter.CustomFilterReminderDialog;
import app.analytics.device.AmplitudeEventBase;
import app.event.rebate.CommonResponse;
import diagnostics.ExceptionLogger;
import login.ui.EulaSettingsFragment;
import app.geofence.GeofenceViewFragment;
import app.login.LoginFragment;
import app.migration.SolnetroLoginFragment;
import app.ui.progress.ProgressDialogs;
import app.analytics5.VentilationAttributeKey;
import app.analytics5.VentilationCard;
import app.tasks2.EditBoostTimeDialog;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import org.json.JSONException;

/**
 * Click handler shared by several dialogs. The action code picks the branch, and each code expects
 * one target type: 0 HbRegistrationFragment, 1 EditBoostTimeDialog, 2 GeofenceViewFragment, 3
 * LoginFragment, 4 SolnetroLoginFragment, 5 EulaSettingsFragment, 7 CustomFilterReminderDialog,
 * any other code an Activity. A mismatched target throws ClassCastException on click.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Read only inside onClick, so the code and the target object must be chosen together when the
   * listener is built.
   */
  public final int action;
  public final Object target;

  public DialogClickListener(int action, Object target) {
    this.action = action;
    this.target = target;
  }

  // The action code selects which dialog this listener was created for
  @Override
  public final void onClick(DialogInterface dialog, int which) {
      // Only the action code is switched on. The which button index is ignored by every branch
      // except code 6, which passes it on unchanged.
      switch(action){case 0:{
        // HbRegistrationFragment's onDIYCanceled submits the cancelled-screen event before handing
        // off to its base class.
        HbRegistrationFragment fragment = (HbRegistrationFragment) target;
        fragment.onDIYCanceled();
      break;
    }case 1:{
        EditBoostTimeDialog targetObj = (EditBoostTimeDialog) target;
        // The picker value is an index into displayedValues. The number is the text before the
        // first space, so "30 minutes" yields 30. A label with no space makes indexOf return -1,
        // and substring then throws.
        String value = targetObj.displayedValues[targetObj.boostTimePicker.getValue()];
        int time = Integer.valueOf(value.substring(0, value.indexOf(" ")));
        // With no target fragment, nothing is delivered or tracked and the picked time is dropped.
        if (targetObj.getTargetFragment() != null) {
          // The count is written before the intent is built, so the extra carries the newly picked
          // time.
          targetObj.ventilationData.count = time;
          Intent intent = new Intent();
          intent.putExtra("BUNDLE_KEY_VENTILATION_DATA", targetObj.ventilationData);
          // The result reaches the target fragment by a direct call with RESULT_OK and the
          // dialog's target request code.
          targetObj.getTargetFragment().onActivityResult(targetObj.getTargetRequestCode(), Activity.RESULT_OK, intent);
          VentilationCard ventilationCard = VentilationCard.INSTANCE;
          ventilationCard.enableBoost();
          int boostTime = targetObj.ventilationData.count;
          try {
            // A zero boost is stored as the not-applicable string instead of 0. Any other count is
            // stored as a number, so 45 becomes 45.
            if (boostTime == 0) {
              ventilationCard.userProperties.put(VentilationAttributeKey.BOOST_TIMER.toString(), CommonResponse.NOT_APPLICABLE.toString());
            } else {
              ventilationCard.userProperties.put(VentilationAttributeKey.BOOST_TIMER.toString(), boostTime);
            }
          } catch (JSONException e) {
            // A JSON failure on the timer attribute is only logged, and the event below is still
            // tracked.
            ExceptionLogger.log(e, new StringBuilder("toJson():"), e);
          }
          ventilationCard.trackEventWithProperties(ventilationCard.userProperties);
          // This is the same singleton as ventilationCard, so the attributes put above are still
          // present and the event is tracked a second time.
          AmplitudeEventBase ventilationEvent = VentilationCard.INSTANCE;
          // A null mode key leaves VENTILATION_MODE unset. A JSONException here goes through
          // rethrow and leaves onClick as the original checked exception.
          String mode = targetObj.ventilationData.target.key;
          if (mode != null) {
            try {
              ventilationEvent.userProperties.put(VentilationAttributeKey.VENTILATION_MODE.toString(), mode);
            } catch (JSONException e) {
              throw rethrow(e);
            }
          }
          ventilationEvent.trackEventWithProperties(ventilationEvent.userProperties);
        }
        break;
      }case 2:{
        GeofenceViewFragment fragment = (GeofenceViewFragment) target;
        // The flag is set before the location request starts, so it is already true by the time
        // findMyLocationAction can run.
        fragment.waitingForLocation = true;
        fragment.subscriptions.requestCurrentLocation(fragment.findMyLocationAction);
        // A 15000 ms timer tagged FETCH_CURRENT_LOCATION is scheduled alongside the location
        // request.
        fragment.locationTimer.schedule(15000, "FETCH_CURRENT_LOCATION");
        dialog.dismiss();
        final String progressString = fragment.getString(R.string.progress_please_wait);
        ProgressDialogs.show(fragment.getContext(), progressString, true);
        break;
      }case 3:{
        LoginFragment targetObj = (LoginFragment) target;
        // Code 3 only clears the flag and closes the dialog. No navigation happens in this branch.
        targetObj.isAccountDeleted = false;
        dialog.dismiss();
        break;
      }case 4:{
        SolnetroLoginFragment fragment = (SolnetroLoginFragment) target;
        fragment.close();
        dialog.dismiss();
        break;
      }case 5:{
        EulaSettingsFragment fragment = (EulaSettingsFragment) target;
        // The REST client configuration is cleared first. The NEW_TASK and CLEAR_TASK flags then
        // open the login screen in a fresh task with no earlier activities under it.
        RestClientConfig.getInstance().clearConfig();
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        fragment.finishActivity();
        break;
      }case 6:
          com.onesignal.notifications.internal.registration.impl.c_2.a(
                  (com.onesignal.notifications.internal.registration.impl.d_2) this.target, dialog, which);
          break;
      case 7: {
        CustomFilterReminderDialog target = (CustomFilterReminderDialog)this.target;
        final NumberPicker intervalPicker = target.intervalPicker;
        // The interval stays null if the interval picker or its labels are missing, and null is
        // still put into the result.
        String interval = null;
        if (intervalPicker != null) {
          final int value = intervalPicker.getValue();
          final String[] labels = target.labels;
          if (labels != null) {
            // The picker value indexes labels directly, so the picker's range has to match the
            // labels array.
            interval = labels[value];
          }
        }
        final NumberPicker typePicker = target.typePicker;
        // Without a type picker, no result is posted at all.
        if (typePicker != null) {
          final int value2 = typePicker.getValue();
          final Intent intent2 = new Intent();
          intent2.putExtra("AirFilterPickerFragment.type", value2);
          intent2.putExtra("AirFilterPickerFragment.INTERVAL", interval);
          // After the two putExtra calls the intent has extras, so getExtras returns a Bundle
          // holding the type and the interval.
          final Bundle extras = intent2.getExtras();
          if (extras != null) {
            final FragmentManager supportFragmentManager = target.requireActivity().getSupportFragmentManager();
            final String key = "1";
            // Results use the fixed key "1". They are delivered at once only when a listener
            // exists and its lifecycle is at least STARTED; otherwise they are kept under the key.
            supportFragmentManager.setFragmentResult(key, extras);
          }
        }
        break;
      }
      default:
        // Every code not listed, including any negative value, lands here. A null target passes
        // the cast and nothing is finished.
        final Activity activity = (Activity)this.target;
        if (activity != null) {
          activity.finish();
        }
    }

  }

  // Rethrows a checked exception without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the exception object is thrown unchanged. The
    // RuntimeException return type lets callers write throw rethrow(e).
    throw (T) thrown;
  }
}
