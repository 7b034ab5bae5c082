/*
 * Facade for device Wi-Fi setup calls that holds no state. Each method builds a new IriNetworkApi
 * or WapiNetworkApi and forwards its arguments unchanged, including the caller's
 * DeviceNetworkListener. Change-session and value calls go to IriNetworkApi. Device info, network
 * list, key, state, provisioning, phone-name and ISU-complete calls go to WapiNetworkApi. Because
 * the delegate has no fields, any instance can serve any call, and a fresh API object is created
 * per call rather than reused.
 */
package app.network;

import com.honeywell.granite.framework.diy.domain.network.wifi.iri.IriNetworkApi;
import com.honeywell.granite.framework.diy.domain.network.wifi.wapi.WapiNetworkApi;
import com.honeywell.granite.framework.diy.model.network.wifi.iri.Response.IriValue;
import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request.DeviceNetworkInfo;

public final class WifiDelegate {

    /**
     * The session id and flag b are passed to IriNetworkApi as received, with no checks here.
     */
    public void closeChangeSession(final DeviceNetworkListener listener,
                                   final String                sessionId,
                                   final boolean               b) {
        new IriNetworkApi().closeChangeSession(listener, sessionId, b);
    }

    public void fetchISUValue(final DeviceNetworkListener listener, final IriValue iriValue) {
        new IriNetworkApi().fetchISUValue(listener, iriValue);
    }

    public void getDeviceInfo(final DeviceNetworkListener listener) {
        new WapiNetworkApi().getDeviceInfo(listener);
    }

    public void getDeviceNetworks(final DeviceNetworkListener listener) {
        new WapiNetworkApi().getDeviceNetworks(listener);
    }

    public void getWapiKey(final DeviceNetworkListener listener) {
        new WapiNetworkApi().getWapiKey(listener);
    }

    public void getWapiState(final DeviceNetworkListener listener) {
        new WapiNetworkApi().getWapiState(listener);
    }

    /**
     * Flag b is forwarded untouched; its effect is decided inside IriNetworkApi.
     */
    public void loadAllPossibleValues(final DeviceNetworkListener listener, final boolean b) {
        new IriNetworkApi().loadAllPossibleValues(listener, b);
    }

    public void openChangeSession(final DeviceNetworkListener listener) {
        new IriNetworkApi().openChangeSession(listener);
    }

    /**
     * The DeviceNetworkInfo is passed straight through to WapiNetworkApi without inspection.
     */
    public void provisionDeviceToConnectToHomeNetwork(final DeviceNetworkListener   listener,
                                                      final DeviceNetworkInfo deviceNetworkInfo) {
        new WapiNetworkApi().provisionDeviceToConnectToHomeNetwork(listener, deviceNetworkInfo);
    }

    public void sendPhoneName(final DeviceNetworkListener listener) {
        new WapiNetworkApi().sendPhoneName(listener);
    }

    public void setIsuComplete(final DeviceNetworkListener listener) {
        new WapiNetworkApi().setIsuComplete(listener);
    }

    /**
     * Takes the session id separately from the IriValue and forwards both as given.
     */
    public void setValues(final DeviceNetworkListener listener,
                          final String                sessionId,
                          final IriValue iriValue) {
        new IriNetworkApi().setValues(listener, sessionId, iriValue);
    }

    /**
     * Forwards the id to IriNetworkApi.touchChangeSession unchanged.
     */
    public void touchChangeSession(final DeviceNetworkListener listener, final String deviceId) {
        new IriNetworkApi().touchChangeSession(listener, deviceId);
    }
}
