/*
 * Handles host messages for provisioning and forwards them to LyricHelper.INSTANCE, with the case
 * chosen by handlerId. Id 0 carries a connection state, 1 a device status, 2 a device error, and
 * any other id a discovered-devices string. Each case reads element 0 of the ArrayList argument
 * and turns an Integer into an enum by its position in values(). It then calls the helper and
 * replies through the factory with a map holding either "result" mapped to null or "error" mapped
 * to AppHelper.errorToMap of the caught throwable.
 */
package app.provisioning;

import geofence.GeofenceRequestFactory;
import app.lyric.LyricHelper;
import provisioning.ProvisioningCallback;
import messaging.MessageHandler;
import app.lyric.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class HostApiDispatcher implements MessageHandler {
    public final int handlerId;
    /**
     * Set to LyricHelper.INSTANCE in the constructor; every case casts it back to LyricHelper.
     */
    public final ProvisioningCallback sharedState;

    public HostApiDispatcher(int i) {
        LyricHelper helper = LyricHelper.INSTANCE;
        this.handlerId = i;
        this.sharedState = helper;
    }

    @Override
    public final void handleMessage(Object obj, GeofenceRequestFactory geofenceRequestFactory) {
        int i = this.handlerId;
        ProvisioningCallback diySharedState = this.sharedState;
        switch (i) {
            case 0: {
                HashMap hashMap = new HashMap();
                try {
                    Object obj2 = ((ArrayList) obj).get(0);
                    // The Integer is a position in values(), for example 1 gives connected. An
                    // index out of range, a non-Integer value or a missing element throws inside
                    // the try and comes back as an "error" reply.
                    ConnectionState2 connectionState2 = obj2 == null ? null : ConnectionState2.values()[((Integer) obj2).intValue()];
                    if (connectionState2 == null) {
                        throw new NullPointerException("connectionStateArg unexpectedly null.");
                    }
                    ((LyricHelper) diySharedState).onConnectionStateChanged(connectionState2);
                    hashMap.put("result", null);
                } catch (Error | RuntimeException e) {
                    // Error is caught along with RuntimeException, so a failed call still reaches
                    // the reply below.
                    hashMap.put("error", AppHelper.errorToMap(e));
                }
                geofenceRequestFactory.reply(hashMap);
                return;
            }
            case 1: {
                HashMap hashMap2 = new HashMap();
                try {
                    Object obj3 = ((ArrayList) obj).get(0);
                    // For example 4 gives wifiCredentialsValid; ids 1 and 2 decode the same way
                    // and differ only in which helper method receives the status.
                    ProvisioningStatus provisioningStatus = obj3 == null ? null : ProvisioningStatus.values()[((Integer) obj3).intValue()];
                    if (provisioningStatus == null) {
                        throw new NullPointerException("statusArg unexpectedly null.");
                    }
                    ((LyricHelper) diySharedState).onDeviceStatus(provisioningStatus);
                    hashMap2.put("result", null);
                } catch (Error | RuntimeException e2) {
                    hashMap2.put("error", AppHelper.errorToMap(e2));
                }
                geofenceRequestFactory.reply(hashMap2);
                return;
            }
            case 2: {
                HashMap hashMap3 = new HashMap();
                try {
                    Object obj4 = ((ArrayList) obj).get(0);
                    ProvisioningStatus provisioningStatus2 = obj4 == null ? null : ProvisioningStatus.values()[((Integer) obj4).intValue()];
                    if (provisioningStatus2 == null) {
                        throw new NullPointerException("statusArg unexpectedly null.");
                    }
                    ((LyricHelper) diySharedState).onDeviceError(provisioningStatus2);
                    hashMap3.put("result", null);
                } catch (Error | RuntimeException e3) {
                    hashMap3.put("error", AppHelper.errorToMap(e3));
                }
                geofenceRequestFactory.reply(hashMap3);
                return;
            }
            // Any handlerId other than 0, 1 or 2 lands here and expects a String; a null string
            // becomes an "error" reply, not a call.
            default: {
                HashMap hashMap4 = new HashMap();
                try {
                    String str = (String) ((ArrayList) obj).get(0);
                    if (str == null) {
                        throw new NullPointerException("devicesArg unexpectedly null.");
                    }
                    ((LyricHelper) diySharedState).onDiscoveredDevices(str);
                    hashMap4.put("result", null);
                } catch (Error | RuntimeException e4) {
                    hashMap4.put("error", AppHelper.errorToMap(e4));
                }
                geofenceRequestFactory.reply(hashMap4);
                return;
            }
        }
    }
}
