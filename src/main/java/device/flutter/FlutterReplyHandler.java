/*
 * Dispatches each reply from a Flutter channel call to a BrileTorLogic owner, with the handling
 * picked by the route number fixed at construction. Most routes, and any id without a case, pass
 * the raw reply string straight to handleIsuResponse, even when it is empty. Routes 2, 3, 4, 6,
 * 16, 17 and 20 treat a null or empty reply as a lost connection and call onDisconnected.
 * Otherwise they build a payload, parsing JSON with the shared FlutterDeviceBridge parser where
 * needed, and hand it to forwardMessageToListener. Route 5 is handed to a static BrileTorLogic
 * method.
 */
package device.flutter;

import android.text.TextUtils;

import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;
import com.solnetro.granite.framework.diy.model.flutter.FlutterDeviceDetailsModel;
import com.solnetro.granite.framework.diy.model.flutter.FlutterRadioModuleStatusResModel;
import com.solnetro.granite.framework.diy.model.flutter.FlutterWifiScanResModel;

import app.provisioning.ResultCallback;
import app.wifi.model.WifiNetwork;
import diy.device.session.DeviceInfo;
import diy.device.session.DeviceStatusAck;
import diy.device.session.DisconnectPayload;
import diy.device.session.NetworkListPayload;
import diy.device.session.WifiSsidPayload;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class FlutterReplyHandler implements ResultCallback {
    /**
     * Fixed per instance, so one handler serves exactly one kind of call; ids without a case fall
     * to the default branch.
     */
    public final int routeId;
    /**
     * Receives every forwarded payload or disconnect notice; onResult does not check it for null.
     */
    public final BrileTorLogic owner;

    public FlutterReplyHandler(BrileTorLogic owner, int routeId) {
        this.routeId = routeId;
        this.owner = owner;
    }

    // routeId selects which channel call the reply belongs to.
    @Override
    public final void onResult(Object result) {
        // Every branch casts result to String, so a non-String result throws ClassCastException,
        // while a null result passes the cast and counts as empty in the TextUtils checks.
        int currentId = this.routeId;
        BrileTorLogic self = this.owner;
        switch (currentId) {
            case 0: {
                String reply = (String) result;
                Logger2.log("getAll reply : " + reply);
                // The reply, empty or not, goes unchanged to handleIsuResponse; this route makes
                // no disconnect check.
                self.handleIsuResponse(reply);
                return;
            }
            case 1: {
                String reply = (String) result;
                Logger2.log("getList reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 2: {
                String reply = (String) result;
                Logger2.log("getDeviceDetails reply : " + reply);
                // An empty or null reply ends the route here with onDisconnected, and no
                // DeviceInfo is forwarded.
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                FlutterDeviceDetailsModel detailsModel = FlutterDeviceBridge.jsonParser.fromJson(FlutterDeviceDetailsModel.class, reply);
                DeviceInfo info = new DeviceInfo();
                String deviceId = null;
                FlutterDeviceDetailsModel.DeviceDetails firstObject;
                // Each field is read from the first element of the object list; when the list is
                // null or empty or its first element is null, the field stays null.
                List list = detailsModel.getObjectList();
                if (list != null && !list.isEmpty() && (firstObject = ((List<FlutterDeviceDetailsModel.DeviceDetails>) list).get(0)) != null) {
                    deviceId = firstObject.getDeviceID();
                }
                info.setDeviceId(deviceId);
                // deviceId is reset and reused for the radio module version, so a missing first
                // element gives a null version rather than carrying over the id.
                deviceId = null;
                list = detailsModel.getObjectList();
                if (list != null && !list.isEmpty() && (firstObject = ((List<FlutterDeviceDetailsModel.DeviceDetails>) list).get(0)) != null) {
                    deviceId = firstObject.getVrm();
                }
                info.setRadioModuleVersion(deviceId);
                list = detailsModel.getObjectList();
                if (list != null && !list.isEmpty() && (firstObject = ((List<FlutterDeviceDetailsModel.DeviceDetails>) list).get(0)) != null) {
                    String certificate = firstObject.getCertificate();
                    // A null certificate keeps the previous currentDeviceName, so a name from an
                    // earlier device can survive this reply.
                    if (certificate != null) {
                        FlutterDeviceBridge.currentDeviceName = certificate;
                    }
                }
                // For a first element whose getDeviceID returns D1, getVrm returns 2.0 and
                // getCertificate returns C9, the listener gets a DeviceInfo with id D1 and version
                // 2.0, and currentDeviceName becomes C9.
                self.forwardMessageToListener(info);
                return;
            }
            case 3: {
                String reply = (String) result;
                Logger2.log("sendISUConfigurationDone reply : " + reply);
                // Same pattern as routes 4 and 20: empty or null means disconnect, anything else
                // is acknowledged with a DeviceStatusAck, and the reply text itself is not parsed.
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                self.forwardMessageToListener(new DeviceStatusAck());
                return;
            }
            case 4: {
                String reply = (String) result;
                Logger2.log("sendConfigurationDone reply : " + reply);
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                self.forwardMessageToListener(new DeviceStatusAck());
                return;
            }
            case 5: {
                // Parsing and the empty-reply handling for this route are left to
                // BrileTorLogic.
                BrileTorLogic.handleConnectionReply(self, (String) result);
                return;
            }
            case 6: {
                String reply = (String) result;
                Logger2.log("connectToWifiNetwork reply : " + reply);
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                // A non-empty reply is answered with a DisconnectPayload; its content is not
                // inspected.
                self.forwardMessageToListener(new DisconnectPayload());
                return;
            }
            case 7: {
                String reply = (String) result;
                Logger2.log("getDeviceInfo reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 8: {
                String reply = (String) result;
                Logger2.log("closeISUSession reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 9: {
                String reply = (String) result;
                Logger2.log("send Time Settings To Stat reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 10: {
                String reply = (String) result;
                Logger2.log("getPrevious reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 11: {
                String reply = (String) result;
                Logger2.log("sendGetNextInterViewQuestion reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 12: {
                String reply = (String) result;
                Logger2.log("setUserWireConfiguration reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 13: {
                String reply = (String) result;
                Logger2.log("sendGetSensedTerminalsCmd reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 14: {
                String reply = (String) result;
                Logger2.log("sendGetPreviousInterViewQuestion reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 15: {
                String reply = (String) result;
                Logger2.log("getNext reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 16: {
                String reply = (String) result;
                Logger2.log("fetchRadioStatus reply : " + reply);
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                FlutterRadioModuleStatusResModel model = FlutterDeviceBridge.jsonParser.fromJson(FlutterRadioModuleStatusResModel.class, reply);
                // The SSID defaults to an empty string, so the listener always gets a non-null
                // value even when the list, its first entry or that entry's name is missing.
                String ssid = "";
                FlutterRadioModuleStatusResModel.RadioStatus firstStatus;
                List list = model.getObjectList();
                if (list != null && !list.isEmpty() && (firstStatus = ((List<FlutterRadioModuleStatusResModel.RadioStatus>) list).get(0)) != null) {
                    String ssidName = firstStatus.getSsidName();
                    if (ssidName != null) {
                        ssid = ssidName;
                    }
                }
                self.forwardMessageToListener(new WifiSsidPayload(ssid));
                return;
            }
            case 17: {
                String reply = (String) result;
                Logger2.log("startWiFiScan reply : " + reply);
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                FlutterWifiScanResModel scanModel = FlutterDeviceBridge.jsonParser.fromJson(FlutterWifiScanResModel.class, reply);
                ArrayList<WifiNetwork> networks = new ArrayList();
                List list = scanModel.getObjectList();
                // A null object list is treated as empty, giving an empty NetworkListPayload
                // rather than a disconnect.
                for (FlutterWifiScanResModel.WifiScanData data : (List<FlutterWifiScanResModel.WifiScanData>) (list != null ? list : new ArrayList())) {
                    WifiNetwork net = new WifiNetwork();
                    net.setSSID(data.getSsidName());
                    // Strength and security type arrive as server values and are mapped through
                    // WifiSecurityUtil, while the SSID is copied as is.
                    net.setSignalStrength(WifiSecurityUtil.getSignalStrengthFromServerValue(data.getStrength()));
                    net.setSecurityType(WifiSecurityUtil.getSecurityTypeFromServerValue(data.getSecurityType()));
                    // Networks keep the order of the parsed scan list.
                    networks.add(net);
                }
                self.forwardMessageToListener(new NetworkListPayload(networks));
                return;
            }
            case 18: {
                String reply = (String) result;
                Logger2.log("openISUSession reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 19: {
                String reply = (String) result;
                Logger2.log("setISU reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
            case 20: {
                String reply = (String) result;
                // Logs the same text as route 4 and behaves the same way, so the log line alone
                // does not tell the two routes apart.
                Logger2.log("sendConfigurationDone reply : " + reply);
                if (TextUtils.isEmpty(reply)) {
                    self.onDisconnected();
                    return;
                }
                self.forwardMessageToListener(new DeviceStatusAck());
                return;
            }
            default: {
                String reply = (String) result;
                // Catches every route id without its own case, including negative values and
                // anything above 20, and passes the reply to handleIsuResponse.
                Logger2.log("sendSetInterviewQuesResponse reply : " + reply);
                self.handleIsuResponse(reply);
                return;
            }
        }
    }
}
