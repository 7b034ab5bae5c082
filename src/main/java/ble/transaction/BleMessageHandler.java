/*
 * Dispatches incoming method calls by the name in call.holder and acknowledges each handled one
 * with result.success(null), or with notImplemented for unknown names. Connection-state events go
 * to the per-device listener in connections. Characteristic updates and monitoring errors go to
 * the callback pair stored under their transaction id by registerTransaction, which must run first
 * for that id. Scan results are rebuilt into advertisement and result objects and passed to
 * connectionListener, which must already be set. Transaction lookups and registration lock the
 * same monitor, this.
 */
package ble.transaction;

import app.geo.ComponentHost;
import app.geo.ErrorListenerImpl;
import app.rx.blocking.ConnectAction;

import android.util.Pair;

import com.localytics.androidx.JsonConverters;
import com.polidea.multiplatformbleadapter.a0_2;
import com.polidea.multiplatformbleadapter.Characteristic;
import com.polidea.multiplatformbleadapter.ConnectionState2;
import com.polidea.multiplatformbleadapter.OnErrorCallback;
import com.polidea.multiplatformbleadapter.OnEventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import calls.IncomingCallHandler;
import convert.PayloadConverter;
import errors.BleError;

/**
 * Utility responsible for handling incoming messages and invoking
 * appropriate callbacks with decoded values.
 *
 * <p>It implements {@link IncomingCallHandler} which is the interface representing incoming method
 * calls.
 */
public final class BleMessageHandler implements IncomingCallHandler {
    /**
     * Rebuilds a Characteristic from the map carried by a publishCharacteristicUpdate call.
     */
    public final PayloadConverter serializer = new PayloadConverter();
    /**
     * Rebuilds a BleError from the map carried by a publishCharacteristicMonitoringError call.
     */
    public final JsonConverters decoder = new JsonConverters(3);
    /**
     * Device id to state listener; a device's entry is dropped once it reports DISCONNECTED.
     */
    public final HashMap<String, OnEventCallback> connections = new HashMap<>();
    /**
     * Transaction id to (update callback, error callback); nothing in this class removes entries,
     * so a registered pair keeps receiving every later event for its id.
     */
    public final HashMap<String, Pair<OnEventCallback, OnErrorCallback>> pendingTransactions =
            new HashMap<>();
    /**
     * Receives every scan result; a null value here makes publishScanResult throw
     * NullPointerException before the call is acknowledged.
     */
    public OnEventCallback connectionListener;

    public BleMessageHandler() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMethodCall(ConnectAction call,
                                       ErrorListenerImpl result) {
        String transactionId;
        BleError error;
        boolean isConnectable;
        switch ((String) call.holder) {
            case "publishConnectionState":
                String id = (String) call.getField("id");
                ConnectionState2 connectionState
                        = ConnectionState2.valueOf((String) call.getField("connectionState"));
                OnEventCallback listener = connections.get(id);
                // A device with no listener is not an error: the call is still acknowledged and a
                // disconnect is still cleaned up.
                if (listener != null) {
                    listener.a(connectionState);
                }
                // Removal comes after notifying, so the listener itself still receives the
                // DISCONNECTED event.
                if (connectionState == ConnectionState2.DISCONNECTED) {
                    connections.remove(id);
                }
                result.success(null);
                break;
            case "publishCharacteristicMonitoringError":
                // Locks the same monitor as registerTransaction, so this lookup sees a pair
                // registered from another thread.
                synchronized (this) {
                    transactionId = (String) call.getField("transactionId");
                    final Map<String, ? extends Object> errorMap =
                            (Map<String, ? extends Object>) call.source;
                    error = decoder.errorFromMap(errorMap);
                    Pair<OnEventCallback, OnErrorCallback> pair =
                            pendingTransactions.get(transactionId);
                    // The second element is the error callback; an unregistered id yields a null
                    // pair, so this throws and the call gets no success reply.
                    pair.second.a(error);
                    result.success(null);
                }
                break;
            case "publishCharacteristicUpdate":
                synchronized (this) {
                    transactionId = (String) call.getField("transactionId");
                    final Map<String, ? extends Object> payloadMap =
                            (Map<String, ? extends Object>) call.source;
                    Characteristic payload = serializer.fromMap(payloadMap);
                    Pair<OnEventCallback, OnErrorCallback> pair =
                            pendingTransactions.get(transactionId);
                    // The first element is the event callback; like the error path, this needs the
                    // id to be registered already.
                    pair.first.a(payload);
                    result.success(null);
                }
                break;
            //Handling Ble scan results
            case "publishScanResult":
                //Handling service data
                final HashMap<String, byte[]> dataMap =
                        (HashMap<String, byte[]>) call.getField("serviceData");
                // Stays null rather than empty when the call has no serviceData, so absence is
                // passed on as null.
                Map<UUID, byte[]> serviceUuidsToDataMap = null;
                if (dataMap != null) {
                    serviceUuidsToDataMap = new HashMap<>();
                    for (final Map.Entry<String, byte[]> e : dataMap.entrySet()) {
                        // UUID.fromString throws IllegalArgumentException on a malformed key,
                        // which aborts the whole scan result.
                        UUID uuid = UUID.fromString(e.getKey());
                        byte[] data = e.getValue();
                        serviceUuidsToDataMap.put(uuid, data);
                    }
                }
                // Handling service UUIDs
                final List<String> serviceUuids = (List<String>) call.getField("serviceUuids");
                List<UUID> serviceList = null;
                if (serviceUuids != null) {
                    serviceList = new ArrayList<>();
                    for (final String sUuid : serviceUuids) {
                        serviceList.add(UUID.fromString(sUuid));
                    }
                }
                // Handling solicited service UUIDs
                final List<String> solicitedServiceUuids =
                        (List<String>) call.getField("solicitedServiceUuids");
                List<UUID> solicitedServiceList = null;
                if (solicitedServiceUuids != null) {
                    solicitedServiceList = new ArrayList<>();
                    for (final String sUuid : solicitedServiceUuids) {
                        solicitedServiceList.add(UUID.fromString(sUuid));
                    }
                }
                final byte[] manufacturerData = (byte[]) call.getField("manufacturerData");
                final String localName = (String) call.getField("localName");
                final Integer txPowerLevel = (Integer) call.getField("txPowerLevel");
                // The raw casts hand over the collections built above unchanged; each one missing
                // from the call is passed as null.
                final ComponentHost advertisementData = new ComponentHost(manufacturerData, (HashMap) serviceUuidsToDataMap, (ArrayList) serviceList, localName, txPowerLevel, (ArrayList) solicitedServiceList);
                final List<String> overflowServiceUuids = (List<String>) call.getField("overflowUuids");
                List<UUID> overflowServiceList;
                UUID[] overflowServices = null;
                if (overflowServiceUuids != null) {
                    overflowServiceList = new ArrayList<>();
                    for (final String sUuid : overflowServiceUuids) {
                        overflowServiceList.add(UUID.fromString(sUuid));
                    }
                    overflowServices = overflowServiceList.toArray(new UUID[0]);
                }
                String uuid = (String) call.getField("id");
                String name = (String) call.getField("name");
                Integer rssi = (Integer) call.getField("rssi");
                // The MTU is not read from the call; a fixed -1 is passed in its place.
                Integer mtu = -1;
                // Unboxing throws NullPointerException when the call carries no isConnectable
                // value.
                isConnectable = (Boolean) call.getField("isConnectable");
                a0_2 scanResult =
                        new a0_2(uuid, name, rssi, mtu, advertisementData);
                connectionListener.a(scanResult);
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Register a new asynchronous transaction to be later used in
     * {@link #handleMethodCall(ConnectAction, ErrorListenerImpl)} capable of
     * invoking callbacks.
     *
     * <p>If this method is not called,
     * {@link #handleMethodCall(ConnectAction, ErrorListenerImpl)} cannot invoke any
     * callback using the transaction id.
     *
     * @param transactionId  id under which the callbacks are stored.
     * @param callback       callback to invoke later.
     * @param resultCallback result callback to invoke later.
     */
    public final synchronized void registerTransaction(
            String transactionId,
            OnEventCallback callback,
            OnErrorCallback resultCallback) {
        // A second registration under the same id replaces the earlier pair.
        pendingTransactions.put(transactionId, new Pair<>(callback, resultCallback));
    }
}
