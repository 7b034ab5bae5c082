/*
 * Single callback class that serves several unrelated hooks, each reading its own meaning from the
 * stored target. It handles Activity Result callbacks for an email-invite fragment and a Wi-Fi
 * connect fragment, time selection for MaintenanceCycleFragment, a key-event message reply and
 * OkHttp listener creation. Only onActivityResult branches on kind; the other hooks cast target
 * straight to the type they need. Each instance must therefore be built with the target its hook
 * expects, or the cast throws ClassCastException.
 */
package app.caspian.settings;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.utils.LyricTime;

import app.features.FeatureFlags;
import app.dispatch2.CompatHolder;
import app.wifi6.DiyWld3WifiConnectFragment;
import logging.Logger2;
import messaging.MessageCallback;
import timepicker.TimeSetListener;
import app.wifi.model.WifiNetwork;
import app.wifi3.WifiProvisioningEvent;

import io.flutter.view.k_2;
import io.flutter.view.p_2;

import okhttp3.Call;
import okhttp3.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

import support.Preconditions;

public final class ResultDispatcher implements ActivityResultCallback, TimeSetListener, MessageCallback, EventListener.Factory {
    // Selects which activity-result handling this instance runs
    public final int kind;
    /**
     * Receiver of every callback; its required type depends on which hook the instance is
     * registered for.
     */
    public final Object target;

    public ResultDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Compares by reference identity, not equals, so only the very same object as target matches.
     */
    public final boolean matchesTarget(Object obj) {
        k_2 expected = (k_2) this.target;
        k_2 candidate = (k_2) obj;
        int i = p_2.y;
        return candidate == expected;
    }

    @Override // messaging.MessageCallback
    public final void onResult(Object obj) {
        boolean z;
        ResultDispatcher resultDispatcher = (ResultDispatcher) this.target;
        if (obj != null) {
            try {
                z = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                z = false;
            }
        } else {
            z = false;
        }
        ((CompatHolder) resultDispatcher.target).onKeyEventHandled(z);
    }

    @Override // app.picker.TimeSetListener
    public final void onTimeSet(int i, int i2, int i3) {
        MaintenanceCycleFragment maintenanceCycleFragment = (MaintenanceCycleFragment) this.target;
        String str = MaintenanceCycleFragment.SUNDAY_SERVER_VALUE;
        Preconditions.checkNotNullParameter(maintenanceCycleFragment, "this$0");
        LyricTime lyricTime = maintenanceCycleFragment.timeOfDay = new LyricTime(i, i2);
        TextView timeText = maintenanceCycleFragment.timeText;
        if (timeText != null) {
            timeText.setText(lyricTime.toDisplayString());
        }
        maintenanceCycleFragment.updateSaveButtonState();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                InviteEmailFragment inviteEmailFragment = (InviteEmailFragment) obj2;
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = InviteEmailFragment.NONE;
                Preconditions.checkNotNullParameter(inviteEmailFragment, "this$0");
                // Only when the result code is -1 (RESULT_OK) is the picked contact invited; any other value does nothing.
                if (activityResult.getResultCode() == -1) {
                    FragmentActivity activity = inviteEmailFragment.getActivity();
                    Intent intent = activityResult.getData();
                    // The contact is looked up from the URI in the returned Intent, or from null
                    // when no Intent came back. Its email address must be non-null, or the check
                    // throws before the invite is sent.
                    String mEmailAddress = FeatureFlags.getContact(activity, intent != null ? intent.getData() : null).mEmailAddress;
                    Preconditions.checkNotNullExpressionValue(mEmailAddress, "lEmailContact.mEmailAddress");
                    inviteEmailFragment.inviteEmailUser(mEmailAddress);
                    return;
                }
                return;
            // Every kind other than 0 lands here. The result itself is never read: the fragment is
            // always marked as a manual connection and moves to the post-check step. The connected
            // Wi-Fi network may be null if the user returned without connecting.
            default:
                DiyWld3WifiConnectFragment diyWld3WifiConnectFragment = (DiyWld3WifiConnectFragment) obj2;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i3 = DiyWld3WifiConnectFragment.STATE_NONE;
                Preconditions.checkNotNullParameter(diyWld3WifiConnectFragment, "this$0");
                diyWld3WifiConnectFragment.setManualConnect(true);
                // The network is only read for logging; nothing else here depends on it.
                WifiNetwork connectedWifiNetwork = DiySetupState.mSharedInstance.mWifiNetworkLogic.getConnectedWifiNetwork();
                if (connectedWifiNetwork != null) {
                    Preconditions.checkNotNull(connectedWifiNetwork);
                    Logger2.info("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS :connected network :" + connectedWifiNetwork.getSSID() + ":");
                }
                Logger2.debug("[DIYREG-CloudConnection]", "REQUEST_CODE_WIFI_SETTINGS: post check manual Wi-Fi");
                diyWld3WifiConnectFragment.onProvisioningStatus(WifiProvisioningEvent.POST_CHECK_MANUAL_WIFI);
                return;
        }
    }

    /**
     * The Call argument is ignored, and target must already be an EventListener.
     */
    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // One listener serves every call.
        return (EventListener) this.target;
    }
}
