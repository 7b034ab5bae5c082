/*
 * One BroadcastReceiver class serves many owners: kind, fixed at construction, picks the branch of
 * onReceive, and target is the owner that branch casts and acts on, so each owner must pair the
 * right kind with its own type. Owners register and unregister the instance themselves; the
 * exception is register together with the kind-2 branch, which run a sync trigger once after
 * connectivity returns and then detach. The branches turn system or local broadcasts into calls on
 * their owner: refreshing a holder, setting WorkManager constraint state, passing on Bluetooth,
 * location and Wi-Fi changes, finishing sign-in flows, clearing an inbox image and answering
 * pairing requests.
 */
package app.dispatch2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Logger;

import app.context.AppContext;
import app.auth3.AuthManager;
import app.auth3.AuthStore;
import app.bluetooth.BleConnectionCallback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.GeofenceFragment;
import com.honeywell.granite.idaas.IdaasAuthManager;
import com.honeywell.granite.idaas.IdaasCallbackHandler;
import com.honeywell.granite.idaas.IdaasRequestType;
import com.honeywell.granite.idaas.domain.model.TokenResponse;
import com.honeywell.granite.restclient.base.AuthCallback;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.localytics.androidx.InboxListItem;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import app.lyric.util.AppHelper;
import logging.Logger2;
import messaging.SyncTrigger;
import app.diy.pairing2.EvrilixReconnectFragment;
import app.session.SessionClient;
import support.Preconditions;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.StringHelper;
import app.wifi.WifiConnector;
import app.wifi.WifiMonitor;
import app.wifi.model.WifiEvent;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.auth3.AuthTokens;

/**
 * A receiver shared by several owners; {@link #kind} selects the handler in onReceive
 * and {@link #target} is the owner it works on.
 */
public final class EventReceiver extends BroadcastReceiver{
    /**
     * Which branch of onReceive handles the broadcast.
     */
    public final int kind;
    /**
     * Not final because the kind-2 branch clears it after its one run; the other branches expect
     * it to be set.
     */
    public Object target;

/**
 * Same effect as the other constructor, with the arguments in the other order.
 */
public EventReceiver(int kind, Object source){
    super();
    this.kind = kind;
    target = source;
}

public EventReceiver(Object target, int i){
    super();
    kind = i;
    this.target = target;
}

/**
 * Registers this receiver for connectivity changes.
 */
public final void register(){
    // Only for a SyncTrigger target: registers on that trigger's context for connectivity changes,
    // and the kind-2 branch later removes the registration from the same context.
    if (Log.isLoggable("FirebaseMessaging", 3)){
        Log.d("FirebaseMessaging", "Connectivity change received registered");
    }
    IntentFilter intentfilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    ((SyncTrigger)target).context.registerReceiver(this, intentfilter);
}

/**
 * Receives a broadcast Intent and performs the requested action.
 */
@Override
public final void onReceive(Context context, Intent intent)
{
    switch(kind)
    {
        // Kind 0 is the receiver that BaseReceiverHolder.startListening creates, so every
        // broadcast its filter matches triggers a refresh.
        case 0:
            ((BaseReceiverHolder)target).refresh();
            return;

        case 1:
            // WorkManager's constraint trackers: 0 charging, 1 battery not low, else storage not low.
            ConstraintTracker<Boolean> batterychargingtracker = (ConstraintTracker<Boolean>)target;
            // Every tracker branch ignores a null action and any action it does not list, leaving
            // the tracker's state unchanged, and each one returns, so nothing falls through into
            // case 2.
            switch(batterychargingtracker instanceof BatteryChargingTracker ? 0 : batterychargingtracker instanceof BatteryNotLowTracker ? 1 : 2)
            {
                default:
                    // This default serves any tracker that is neither the charging nor the
                    // battery-not-low tracker and reacts only to the two storage actions.
                    if(intent.getAction() == null)
                    {
                        return;
                    } else
                    {
                        Logger.get().debug(Logger.tagWithPrefix("StorageNotLowTracker"), (new StringBuilder("Received ")).append(intent.getAction()).toString());
                        String s1 = intent.getAction();
                        if(s1 != null)
                        {
                            // The hash switch only narrows the candidates and equals confirms the
                            // action, so storage low sets false and storage OK sets true.
                            switch(s1.hashCode())
                            {
                                case -1181163412: 
                                    if(s1.equals("android.intent.action.DEVICE_STORAGE_LOW"))
                                    {
                                        batterychargingtracker.setState(Boolean.valueOf(false));
                                        return;
                                    }
                                    break;

                                case -730838620: 
                                    if(s1.equals("android.intent.action.DEVICE_STORAGE_OK"))
                                    {
                                        batterychargingtracker.setState(Boolean.valueOf(true));
                                        break;
                                    }
                                    break;
                            }
                            return;
                        } else
                        {
                            return;
                        }
                    }

                case 0:
                {
                    String s2 = intent.getAction();
                    if(s2 == null)
                    {
                        return;
                    }
                    Logger.get().debug(Logger.tagWithPrefix("BatteryChrgTracker"), "Received ".concat(s2));
                    // Power disconnected and discharging set false; power connected and charging
                    // set true.
                    switch(s2)
                    {
                        case "android.intent.action.ACTION_POWER_DISCONNECTED":
                            batterychargingtracker.setState(Boolean.valueOf(false));
                            return;

                        case "android.os.action.DISCHARGING":
                            batterychargingtracker.setState(Boolean.valueOf(false));
                            return;

                        case "android.os.action.CHARGING":
                            batterychargingtracker.setState(Boolean.valueOf(true));
                            return;

                        case "android.intent.action.ACTION_POWER_CONNECTED":
                            batterychargingtracker.setState(Boolean.valueOf(true));
                            return;

                        default:
                            break;
                    }
                    return;
                }

                case 1:
                    if(intent.getAction() == null)
                    {
                        return;
                    } else
                    {
                        Logger.get().debug(Logger.tagWithPrefix("BatteryNotLowTracker"), (new StringBuilder("Received ")).append(intent.getAction()).toString());
                        String s3 = intent.getAction();
                        if(s3 != null)
                        {
                            // Battery okay sets true and battery low sets false, by the same
                            // hash-then-equals check.
                            switch(s3.hashCode())
                            {
                                case -1980154005: 
                                    if(s3.equals("android.intent.action.BATTERY_OKAY"))
                                    {
                                        batterychargingtracker.setState(Boolean.valueOf(true));
                                        return;
                                    }
                                    break;

                                case 490310653: 
                                    if(s3.equals("android.intent.action.BATTERY_LOW"))
                                    {
                                        batterychargingtracker.setState(Boolean.valueOf(false));
                                        return;
                                    }
                                    break;
                            }
                            return;
                        } else
                        {
                            return;
                        }
                    }
            }

        case 2:
        {
            SyncTrigger trigger = (SyncTrigger)target;
            // Until the trigger reports ready, the broadcast is ignored and the receiver stays
            // registered; on the first ready broadcast it runs once, unregisters and clears
            // target, so any later delivery sees null and returns.
            if(trigger != null && trigger.isReady())
            {
                if (Log.isLoggable("FirebaseMessaging", 3)){
                    Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                }
                SyncTrigger trigger1 = (SyncTrigger)target;
                trigger1.run();
                ((SyncTrigger)target).context.unregisterReceiver(this);
                target = null;
                return;
            }
        }
        return;
        
        case 3:
            // The state extra falls back to Integer.MIN_VALUE when absent and is passed on
            // unchanged; the callback must be a BleWifiProvisioner.
            if(intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")){
                int i = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                BleConnectionCallback bleconnectioncallback = (BleConnectionCallback)target;
                if(bleconnectioncallback != null){
                    BleWifiProvisioner blewifiprovisioner = (BleWifiProvisioner)bleconnectioncallback;
                    blewifiprovisioner.onBluetoothStateChange(i);
                }
            }
            return;

        case 4:
            // The geofence fragment's hasPermission follows whether the network provider is
            // enabled, and its views are redrawn from that flag; without a detail fragment nothing
            // happens.
            if(intent.getAction().matches("android.location.PROVIDERS_CHANGED")){
                LocationManager locationmanager = (LocationManager)AppContext.instance.getContext().getSystemService("location");
                DashBoardActivity dashboardactivity = (DashBoardActivity)target;
                GeofenceFragment geofencefragment = dashboardactivity.detailFragment;
                if(geofencefragment != null){
                    geofencefragment.hasPermission = locationmanager.isProviderEnabled("network");
                    geofencefragment.updateViews(geofencefragment.hasPermission);
                }
            }
            return;

        case 5:
        {
            // The action decides the outcome: Success, and any action that is neither Success nor
            // Interim, end the flow and unregister from LocalBroadcastManager, while Interim keeps
            // the receiver registered so that the final result still arrives.
            String s4 = intent.getAction();
            StringBuilder stringbuilder = new StringBuilder("receive = ");
            stringbuilder.append(s4);
            NetworkLog.logInfo(stringbuilder.toString());
            if("LocalReceiver.Success".equalsIgnoreCase(s4))
            {
                LocalBroadcastManager d = LocalBroadcastManager.getInstance(context);
                d.unregisterReceiver(this);
                Object holder = target;

                // Reloads the saved token into the auth store before the handler's callback runs.
                AuthStore store = AuthManager.getInstance(context).authStore;
                TokenResponse tokenresponse = store.loadToken();
                store.tokenResponse = tokenresponse;
                String s6;
                if(tokenresponse != null)
                {
                    s6 = tokenresponse.access_token;
                } else
                {
                    s6 = null;
                }
                store.tokenResponse = store.loadToken();
                if(s6 != null){
                    System.currentTimeMillis();
                }
                // The handler's own kind picks the follow-up: kinds 0 to 2 fetch the session with
                // the AuthCallback, kind 1 first records the call time, and any other kind clears
                // the session and reports LOGOUT success to the RequestCallback.
                IdaasCallbackHandler handler = (IdaasCallbackHandler)holder;
                int handlerKind = handler.kind;
                Object callback = handler.target;
                switch(handlerKind)
                {
                    case 0:
                        (new SessionClient()).fetchSessionV2((AuthCallback)callback);
                        break;

                    case 1:
                        NetworkLog.logDebug("LYR-39378: SilentLoginSuccess");
                        IdaasAuthManager.recordCallTime(handler.owner);
                        (new SessionClient()).fetchSessionV2((AuthCallback)callback);
                        break;

                    case 2:
                        (new SessionClient()).fetchSessionV2((AuthCallback)callback);
                        break;

                    default:
                        AuthTokens.clearSession();
                        ((RequestCallback)callback).onSuccess(IdaasRequestType.LOGOUT);
                        break;
                }
            } else
            if("LocalReceiver.Interim".equalsIgnoreCase(s4))
            {
                // Only state 110 is forwarded, and only for handler kinds 0 to 2; a missing state
                // arrives as -1 and does nothing.
                int j = intent.getIntExtra("LocalReceiver.Interim.State", -1);
                IdaasCallbackHandler handler = (IdaasCallbackHandler)target;
                int handlerKind = handler.kind;
                Object callback = handler.target;
                switch(handlerKind)
                {
                    case 0:
                        if(j == 110)
                        {
                            ((AuthCallback)callback).onIntermediateStateUpdate();
                        }
                        break;

                    case 1:
                        if(j == 110)
                        {
                            ((AuthCallback)callback).onIntermediateStateUpdate();
                        }
                        break;

                    case 2:
                        if(j == 110)
                        {
                            ((AuthCallback)callback).onIntermediateStateUpdate();
                        }
                        break;

                    default:
                        break;
                }
            } else
            {
                // Every action other than Success and Interim is handled as a failure, and the
                // failure details come only from the three LocalReceiver.Failure extras.
                LocalBroadcastManager b1 = LocalBroadcastManager.getInstance(context);
                b1.unregisterReceiver(this);
                int k1 = intent.getIntExtra("LocalReceiver.Failure.State", -1);
                String code = intent.getStringExtra("LocalReceiver.Failure.Code");
                String s8 = intent.getStringExtra("LocalReceiver.Failure.Reason");
                // Map the failure state to a response code; 99 means unknown
                int code2 = 99;
                // The state extra defaults to -1, so a missing state maps to 100, not 99. Traced:
                // 0 or 1 give 100, 2 to 4 give 101, 5 to 8 give 102 to 105 in order, and 9 or more
                // stay 99.
                if(k1 < 2)
                {
                    code2 = 100;
                } else
                if(k1 < 5)
                {
                    code2 = 101;
                } else
                if(k1 == 5)
                {
                    code2 = 102;
                } else
                if(k1 == 6)
                {
                    code2 = 103;
                } else
                if(k1 == 8)
                {
                    code2 = 105;
                } else
                if(k1 == 7)
                {
                    code2 = 104;
                }
                // An unknown state is refined by the OAuth error code
                if(code2 == 99 && !TextUtils.isEmpty(code))
                    if("invalid_grant".equalsIgnoreCase(code)){
                        code2 = 108;
                    } else
                    if("invalid_request".equalsIgnoreCase(code)){
                        code2 = 106;
                    } else
                    if("invalid_resource".equalsIgnoreCase(code)){
                        code2 = 107;
                    } else
                    if("temporarily_unavailable".equalsIgnoreCase(code)){
                        code2 = 109;
                    } else
                    if("invalid_token".equalsIgnoreCase(code)){
                        code2 = 110;
                    }
                // Example: state 9 with code "invalid_token" ends as 110, while state 9 with an
                // unlisted code stays 99; a state that maps to a code is never overridden by the
                // error code.
                NetworkLog.logError((new StringBuilder("idaas error; State: ")).append(k1).append(", Code: ").append(code).append(", Reason: ").append(s8).append(", AuthCode:").append(code2).toString());
                // StringBuilder appends a null code as the text null before StringHelper.concat
                // adds the reason.
                String s9 = StringHelper.concat(new StringBuilder().append(code), ", ", s8);
                ((IdaasCallbackHandler)target).onFailure(code2, s9);
            }
        }
        return;

        case 6:
            //Unpacks parcelable extras, builds a new object, and delegates
            int i = WifiConnector.CLASS_INIT;
            StringBuilder stringbuilder1 = new StringBuilder("Network state changed ");
            stringbuilder1.append(String.valueOf(intent.getParcelableExtra("networkInfo")));
            stringbuilder1.append("\n");
            stringbuilder1.append(String.valueOf(intent.getParcelableExtra("wifiInfo")));
            stringbuilder1.append("\n");
            stringbuilder1.append(intent.getStringExtra("bssid"));
            Preconditions.log("h00.a", stringbuilder1.toString());
            // The wifiInfo extra may be absent; the code falls back to the WifiManager's current
            // connection only when the network is connected.
            WifiInfo wifiinfo = (WifiInfo)intent.getParcelableExtra("wifiInfo");
            NetworkInfo networkinfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            // flag1 marks CONNECTED, flag2 FAILED and flag3 DISCONNECTED, all read from the same
            // NetworkInfo extra.
            boolean flag1;
            if(networkinfo.getDetailedState() == android.net.NetworkInfo.DetailedState.CONNECTED)
            {
                flag1 = true;
            } else
            {
                flag1 = false;
            }
            if((wifiinfo == null) && (flag1)){
                wifiinfo = ((WifiConnector)target).wifiManager.getConnectionInfo();
            }
            // Events for an SSID other than the connector's target are dropped, unless the
            // reported SSID contains "unknown ssid", in which case they still go through.
            if((wifiinfo != null) && (!((WifiConnector)target).networkInfo.getSSIDForAndroid().equals(wifiinfo.getSSID()))){
                if(!wifiinfo.getSSID().contains("unknown ssid")){
                    return;
                }
            }
            boolean flag2;
            if(networkinfo.getDetailedState() == android.net.NetworkInfo.DetailedState.FAILED)
            {
                flag2 = true;
            } else
            {
                flag2 = false;
            }
            boolean flag3;
            if(networkinfo.getDetailedState() == android.net.NetworkInfo.DetailedState.DISCONNECTED)
            {
                flag3 = true;
            } else
            {
                flag3 = false;
            }
            // Uses the broadcast's SSID and network id when known, and otherwise the connector's
            // own target network.
            WifiNetwork wifinetwork = new WifiNetwork();
            if(wifiinfo != null)
            {
                wifinetwork.setSSID(wifiinfo.getSSID());
                wifinetwork.setConfigNetId(wifiinfo.getNetworkId());
            } else
            {
                wifinetwork = ((WifiConnector)target).networkInfo;
            }
            // FAILED or DISCONNECTED always report DisConnected; any other state reports Connected
            // only when the network is connected with a matching SSID, so CONNECTING, for example,
            // reports nothing.
            if(!flag2 && !flag3)
            {
                if(flag1 && wifiinfo != null && ((WifiConnector)target).networkInfo.getSSIDForAndroid().equals(wifiinfo.getSSID()))
                    ((WifiConnector)target).reachability.onWifiNetworkChange(WifiEvent.Connected, wifinetwork);
                return;
            } else
            {
                ((WifiConnector)target).reachability.onWifiNetworkChange(WifiEvent.DisConnected, wifinetwork);
                return;
            }

        case 7:
            // Each scan rebuilds pending from scratch. Results with an empty SSID are skipped and
            // the rest are wrapped in double quotes, so a network named Home is stored as "Home"
            // with the quotes, together with its frequency.
            List list = ((WifiMonitor)target).wifiManager.getScanResults();
            int g1 = WifiMonitor.CLASS_INIT;
            Preconditions.log("d", "Scan result returned: ");
            ((WifiMonitor)target).pending = new ArrayList();
            for(Iterator iterator = list.iterator(); iterator.hasNext(); ){
                ScanResult scanresult = (ScanResult)iterator.next();

                int someInt = WifiMonitor.CLASS_INIT;
                Preconditions.log("d", (new StringBuilder("SSID: ")).append(scanresult.SSID).append(" tostring: ").append(scanresult.toString()).toString());
                if(!TextUtils.isEmpty(scanresult.SSID)){
                    WifiNetwork wifinetwork1 = new WifiNetwork();
                    StringBuilder stringbuilder4 = new StringBuilder("\"");
                    stringbuilder4.append(scanresult.SSID);
                    stringbuilder4.append("\"");
                    wifinetwork1.setSSID(stringbuilder4.toString());
                    wifinetwork1.setFrequency(scanresult.frequency);
                    ((WifiMonitor)target).pending.add(wifinetwork1);
                }
            }

            ((WifiMonitor)target).unregister();
            // unregister is called on the monitor before the collected list goes to
            // onWifiScanComplete with ScanCompleted.
            WifiMonitor wifimonitor = (WifiMonitor)target;
            wifimonitor.reachability.onWifiScanComplete(WifiEvent.ScanCompleted, wifimonitor.pending);
            return;

        case 8:
            // The campaign_id extra defaults to 0 when missing; setImageURI(null) is called on s
            // only when the extra equals the item's d.
            if(((InboxListItem)target).d == intent.getLongExtra("campaign_id", 0L))
            {
                InboxListItem inboxlistitem = (InboxListItem)target;
                inboxlistitem.s.setImageURI(null);
            }
            return;

        case 9:
            // Only pairing variant 0 is answered: the pin is the pairing key as decimal text when
            // the key is positive, otherwise a fixed string, and createBond follows setPin.
            // abortBroadcast then keeps an ordered broadcast from reaching later receivers; any
            // exception is printed and swallowed.
            if(intent.getAction().equals("android.bluetooth.device.action.PAIRING_REQUEST")){
                try{
                    BluetoothDevice bluetoothdevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if(intent.getIntExtra("android.bluetooth.device.extra.PAIRING_VARIANT", -1) == 0){
                        int k = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", -1);
                        byte abyte0[] = k <= 0 ? "4112".getBytes("UTF-8") : ((new StringBuilder()).append("").append(k).toString()).getBytes("UTF-8");
                        bluetoothdevice.setPin(abyte0);
                        bluetoothdevice.createBond();
                        abortBroadcast();
                    }
                }
                catch(Exception exception){
                    exception.printStackTrace();
                }
            }
            return;

        default:
        {
            Logger2.debug("DiyEvrilixReconnectFragment", "Bluetooth mode changed");
            Logger2.logInfo("[DIYREG-BleModeCheck]", "Action -> Bluetooth mode changed");
            // Any other kind expects an EvrilixReconnectFragment and updates it only while it is
            // added and resumed, so a detached or paused fragment is left alone.
            if (((EvrilixReconnectFragment)target).isAdded() && ((EvrilixReconnectFragment)target).isResumed())
            {
                String s = intent.getAction();
                if(s == null)
                    return;
                // Only adapter state changes reach updateUI; a null action or any other action is
                // ignored.
                if(Preconditions.areEqual(s, "android.bluetooth.adapter.action.STATE_CHANGED"))
                {
                    EvrilixReconnectFragment houdinireconnectfragment = (EvrilixReconnectFragment)target;
                    int num = EvrilixReconnectFragment.INITIAL_STATE;
                    houdinireconnectfragment.updateUI();
                }
            }
        }
        return;
    }
}

}
