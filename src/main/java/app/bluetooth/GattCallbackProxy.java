/*
 * Receives Android GATT callbacks and routes each one by kind. Kind 0 drives a BleControllerBase
 * through connect, MTU request, service discovery and queued writes, and reports progress to the
 * controller's BleWifiProvisioner callback. Other kinds hand events to a GattSession. For a
 * session, each event first goes to the session's optional raw callback, then to the base class,
 * and is then published to the matching GattOutput only if that output has observers: failures go
 * on its data stream and results go on its state stream. Descriptor read, reliable write and RSSI
 * events reach the session only for kind 1; all other kinds get just the base behaviour there.
 */
package app.bluetooth;

import logging.Logger2;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import app.ble.CharacteristicChangedEvent;
import app.ble.GattKey;

import blecommand.BleAppCommand;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import relay.EventSubject;

import connection.DiscoveredServices;
import connection.LinkState;

import events.CharacteristicStatusEvent;
import events.ConnectionChangeEvent;
import events.ConnectionErrorEvent;
import events.DescriptorStatusEvent;
import events.GattCallbackType;

import logging.DebugLog;

import logging.BleGattLogger;

import session.GattSession;
import session.GattOutput;

/** Gatt callback that forwards to a BleControllerBase (kind 0) or to a GattSession (other kinds). */
public final class GattCallbackProxy extends BluetoothGattCallback {

  /** 0 = target is a BleControllerBase; otherwise the target is a GattSession. */
  public final int kind;
  /** For kind 0: BleControllerBase; otherwise: GattSession. */
  public final Object target;

  /**
   * The target has to match the kind, because the handlers cast it to BleControllerBase or
   * GattSession without checking.
   */
  public GattCallbackProxy(int kind, Object target) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
    switch (kind) {
      default: {
        DebugLog.log("onServicesDiscovered status=%d", status);
        GattSession session = (GattSession) target;
        // The raw callback, when set, sees every event and status before any observer, so it also
        // receives failures that the outputs filter or report differently.
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onServicesDiscovered(gatt, status);
        super.onServicesDiscovered(gatt, status);
        GattOutput<Object, DiscoveredServices> cl =
                session.servicesClient;
        // handleGattError decides how a failing status is reported; the discovered services are
        // emitted on the state stream only when it returns false.
        if (cl.hasObservers() && !GattSession.handleGattError(
                session, cl, gatt, status,
                GattCallbackType.SERVICES_DISCOVERED)) {
          cl.state.call(new DiscoveredServices(gatt.getServices()));
        }
        break;
      }
      case 0: {
        // Only a successful discovery rebuilds controller state; a failure is logged and leaves
        // the previous map and queue in place.
        if (status == BluetoothGatt.GATT_SUCCESS) {
          BleGattLogger.info(((BleControllerBase) target).tag,
                  System.currentTimeMillis() +
                          " onServicesDiscovered success");
          HashMap<UUID, BluetoothGattCharacteristic> characteristicMap =
                  ((BleControllerBase) target).characteristicMap;
          // Clearing first makes the map hold only this discovery's characteristics; they are
          // keyed by UUID, so a UUID repeated in two services keeps the last one seen.
          characteristicMap.clear();

          List<BluetoothGattService> services = gatt.getServices();
          String msg = "onServicesDiscovered() , services count: " + services.size();
          BleGattLogger.info(((BleControllerBase) target).tag, msg);

          for (BluetoothGattService service : services) {

            String msg2 = " ------ onServicesDiscovered, service Type:" + service.getType() +
                    ", UUID:" + service.getUuid();
            BleGattLogger.debug(((BleControllerBase) target).tag, msg2);

            String msg4 = "onServicesDiscovered() , characteristics count: ";
            List<BluetoothGattCharacteristic> s = service.getCharacteristics();
            msg4 = msg4 + s.size();
            BleGattLogger.info(((BleControllerBase) target).tag, msg4);
            for (BluetoothGattCharacteristic characteristic : s) {
              String msg3 = "----- onServicesDiscovered, characteristic UUID:" + characteristic.getUuid() + ", Value:" + characteristic.getValue()
                      + ", Property:" + characteristic.getProperties() + ", Permission:" + characteristic.getPermissions();
              BleGattLogger.debug(((BleControllerBase) target).tag, msg3);

              characteristicMap.put(characteristic.getUuid(), characteristic);
            }
          }
          // Pending commands are dropped here, so the write chain in onCharacteristicWrite
          // restarts from an empty queue after each discovery.
          if (((BleControllerBase) target).commandQueue != null) {
            ((BleControllerBase) target).commandQueue.clear();
          }

          // When the device exposes the MTU characteristic, that characteristic is read next and
          // onServiceDiscovered is not sent from here; otherwise the callback hears about
          // discovery at once.
          if (characteristicMap.containsKey(BleControllerBase.MTU_UUID)) {
            BleGattLogger.debug(((BleControllerBase) target).tag, "Reading mtu from service");
            ((BleControllerBase) target).readInfo(BleControllerBase.MTU_UUID);
          } else {
            BleConnectionCallback callback = ((BleControllerBase) target).callback;
            // A null callback skips the notice; a non-null one has to be a BleWifiProvisioner, or
            // the cast throws.
            if (callback != null) {
              ((BleWifiProvisioner) callback).onServiceDiscovered();
            }
          }
        } else {
          Logger2.warning(((BleControllerBase) target).tag,
                  "onServicesDiscovered Error received: " + status);
        }
        break;
      }
    }
  }

  @Override
  public final void onCharacteristicRead(BluetoothGatt gatt,
          BluetoothGattCharacteristic characteristic, int status) {
    switch (kind) {
      case 0: {
        // Kind 0 passes the raw status along, so handleCharacteristicRead decides what a failed
        // read means.
        BleGattLogger.info(((BleControllerBase) target).tag,
                "onCharacteristicRead(): " + status);
        ((BleControllerBase) target).handleCharacteristicRead(characteristic, status);
        break;
      }
      default: {
        DebugLog.log("onCharacteristicRead characteristic=%s "
                        + "status=%d",
                characteristic.getUuid(), status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onCharacteristicRead(gatt, characteristic, status);
        super.onCharacteristicRead(gatt, characteristic, status);
        GattOutput<Object, GattKey> cl =
                session.readClient;
        // Nothing is built without observers. A failed read goes out on the data stream as a
        // CHARACTERISTIC_READ status event, and a successful one goes on the state stream as a
        // GattKey of UUID and value.
        if (cl.hasObservers()) {
          boolean error = status !=
                  BluetoothGatt.GATT_SUCCESS;
          if (error)
            cl.data.call(new CharacteristicStatusEvent(
                    gatt, characteristic, status,
                    GattCallbackType.CHARACTERISTIC_READ));
          if (!error) {
            cl.state.call(new GattKey(
                    characteristic.getUuid(),
                    characteristic.getValue()));
          }
        }
      }
      break;
    }
  }

  @Override
  public final void onCharacteristicWrite(BluetoothGatt gatt,
          BluetoothGattCharacteristic characteristic, int status) {
    switch (kind) {
      case 0: {
        BleGattLogger.info(((BleControllerBase) target).tag,
                "onCharacteristicWrite()");
        UUID uuid = characteristic.getUuid();
        // A write counts as confirmed only when the status is success and the UUID matches the
        // class-level lastWriteCharacteristic; any other status or UUID is reported through
        // onBleError with this UUID.
        if (status == BluetoothGatt.GATT_SUCCESS &&
                characteristic.getUuid().equals(BleControllerBase.lastWriteCharacteristic.getUuid())) {
          // While commands remain queued, the callback hears only progress; the completion notice
          // for the UUID arrives once the queue is empty.
          if (((BleControllerBase) target).commandQueue != null &&
                  ((BleControllerBase) target).commandQueue.size() > 0) {
            ((BleWifiProvisioner) ((BleControllerBase) target).callback).onDataWriteInProgress();
          } else {
            ((BleWifiProvisioner) ((BleControllerBase) target).callback).onBleDeviceCharacteristicWrite(uuid);
          }
          // Each confirmed write pops and sends the next BleAppCommand, so the next command goes
          // out only after the previous write is confirmed. Example: with two commands queued
          // behind the first write, the confirmations report progress, progress, then
          // onBleDeviceCharacteristicWrite. A head entry that is not a BleAppCommand stops the
          // chain.
          if (((BleControllerBase) target).commandQueue != null &&
                  ((BleControllerBase) target).commandQueue.size() > 0
                  &&
                  ((BleControllerBase) target).commandQueue.peekFirst() instanceof BleAppCommand) {
            BleAppCommand command = (BleAppCommand) ((BleControllerBase) target).commandQueue.removeFirst();
            ((BleControllerBase) target).doWrite(command);
          }
        } else {
          String msg = "onCharacteristicWrite(), Error: " + status;
          BleGattLogger.error(((BleControllerBase) target).tag, msg);
          ((BleWifiProvisioner) ((BleControllerBase) target).callback).onBleError(uuid);
        }
        break;
      }
      default: {
        DebugLog.log("onCharacteristicWrite characteristic=%s "
                        + "status=%d",
                characteristic.getUuid(), status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onCharacteristicWrite(gatt, characteristic, status);
        super.onCharacteristicWrite(gatt, characteristic, status);
        GattOutput<Object, GattKey> cl =
                session.writeClient;
        // Writes are split the same way as reads: failures become CHARACTERISTIC_WRITE status
        // events, and successes become a GattKey of UUID and the characteristic's current value.
        if (cl.hasObservers()) {
          boolean error = status !=
                  BluetoothGatt.GATT_SUCCESS;
          if (error)
            cl.data.call(new CharacteristicStatusEvent(
                    gatt, characteristic, status,
                    GattCallbackType.CHARACTERISTIC_WRITE));
          if (!error) {
            cl.state.call(new GattKey(
                    characteristic.getUuid(),
                    characteristic.getValue()));
          }
        }
      }
    }
  }

  @Override
  public final void onCharacteristicChanged(BluetoothGatt gatt,
          BluetoothGattCharacteristic characteristic) {
    switch (kind) {
      case 0: {
        // Kind 0 hands every notification to handleCharacteristicChanged without checking
        // observers.
        BleGattLogger.info(((BleControllerBase) target).tag,
                "onCharacteristicChanged():");
        ((BleControllerBase) target).handleCharacteristicChanged(characteristic);
        break;
      }
      default: {
        DebugLog.log("onCharacteristicChanged " +
                        "characteristic=%s",
                characteristic.getUuid());
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onCharacteristicChanged(gatt, characteristic);
        super.onCharacteristicChanged(gatt, characteristic);
        EventSubject<CharacteristicChangedEvent> obs = session.eventSubject;
        // The instance id is sent with the UUID so that subscribers can tell apart characteristics
        // that share a UUID.
        if (obs.hasObservers()) {
          obs.call(new CharacteristicChangedEvent(
                  characteristic.getUuid(), characteristic.getInstanceId(),
                  characteristic.getValue()));
        }
      }
      break;
    }
  }

  @Override
  public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    switch (kind) {
      // Only kind 1 publishes descriptor reads; kind 0 and the other kinds fall through to the
      // base method.
      case 1: {
        DebugLog.log("onCharacteristicRead descriptor=%s status=%d",
                descriptor.getUuid(), status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onDescriptorRead(gatt, descriptor, status);
        super.onDescriptorRead(gatt, descriptor, status);
        GattOutput<Object, GattKey> cl =
                session.descriptorReadClient;
        if (cl.hasObservers()) {
          boolean error = status !=
                  BluetoothGatt.GATT_SUCCESS;
          if (error)
            cl.data.call(new DescriptorStatusEvent(
                    gatt, descriptor, status,
                    GattCallbackType.DESCRIPTOR_READ));
          if (!error) {
            // Unlike characteristic results, the key here wraps the descriptor object itself
            // rather than its UUID.
            cl.state.call(new GattKey(descriptor,
                    descriptor.getValue()));
          }
        }
        break;
      }
      default:
        super.onDescriptorRead(gatt, descriptor, status);
        break;
    }
  }

  @Override
  public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    switch (kind) {
      // Kind 0 only logs descriptor writes and takes no further step.
      case 0: {
        BleGattLogger.info(((BleControllerBase) target).tag,
                "onDescriptorWrite(): " + status);
        super.onDescriptorWrite(gatt, descriptor, status);
        break;
      }
      default: {
        DebugLog.log("onDescriptorWrite descriptor=%s "
                        + "status=%d",
                descriptor.getUuid(), status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onDescriptorWrite(gatt, descriptor, status);
        super.onDescriptorWrite(gatt, descriptor, status);
        GattOutput<Object, GattKey> cl =
                session.descriptorWriteClient;
        if (cl.hasObservers()) {
          boolean error = status !=
                  BluetoothGatt.GATT_SUCCESS;
          if (error)
            cl.data.call(new DescriptorStatusEvent(
                    gatt, descriptor, status,
                    GattCallbackType.DESCRIPTOR_WRITE));
          if (!error) {
            cl.state.call(new GattKey(descriptor,
                    descriptor.getValue()));
          }
        }
        break;
      }
    }
  }

  @Override
  public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    switch (kind) {
      case 0: {
        // Kind 0 stores the reported MTU whatever the status, then starts service discovery, the
        // step that follows the requestMtu issued on connect.
        super.onMtuChanged(gatt, mtu, status);
        BleGattLogger.info(((BleControllerBase) target).tag,
                "onMtuChanged::mtu = " + mtu + ", status=" + status);
        ((BleControllerBase) target).setMtu(mtu);
        ((BleControllerBase) target).gatt.discoverServices();
        break;
      }
      default: {
        DebugLog.log("onMtuChanged mtu=%d status=%d", mtu, status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onMtuChanged(gatt, mtu, status);
        super.onMtuChanged(gatt, mtu, status);
        GattOutput<Object, Integer> cl = session.mtuClient;
        // The MTU is emitted only when observers exist and handleGattError returns false for the
        // status.
        if (cl.hasObservers() && !GattSession.handleGattError(
                session, cl, gatt, status,
                GattCallbackType.MTU_CHANGED)) {
          cl.state.call(mtu);
        }
      }
      break;
    }
  }

  @Override
  public final void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    switch (kind) {
      // Kind 1 only forwards reliable-write completion to the raw callback; no output publishes
      // it.
      case 1: {
        DebugLog.log("onReliableWriteCompleted status=%d", status);
        BluetoothGattCallback c = ((GattSession) target).callbackHolder.callback;
        if (c != null) c.onReliableWriteCompleted(gatt, status);
        super.onReliableWriteCompleted(gatt, status);
        break;
      }
      default:
        super.onReliableWriteCompleted(gatt, status);
        break;
    }
  }

  @Override
  public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    switch (kind) {
      case 1: {
        DebugLog.log("onReadRemoteRssi rssi=%d status=%d", rssi, status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onReadRemoteRssi(gatt, rssi, status);
        super.onReadRemoteRssi(gatt, rssi, status);
        GattOutput<Object, Integer> cl = session.rssiClient;
        // The RSSI follows the same gate as MTU: observers present and handleGattError returning
        // false.
        if (cl.hasObservers() && !GattSession.handleGattError(
                session, cl, gatt, status, GattCallbackType.RSSI_READ)) {
          cl.state.call(rssi);
        }
        break;
      }
      default:
        super.onReadRemoteRssi(gatt, rssi, status);
        break;
    }
  }

  @Override
  public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    switch (kind) {
      case 0: {
        // The connected flag is read before this event is handled, so it shows the state before
        // the change.
        BleGattLogger.debug(((BleControllerBase) target).tag,
                "onConnectionStateChange(): mBleGattConnected = " +
                        ((BleControllerBase) target).isGattConnected() +
                        ",status=" + status + " , newState=" + newState);

        BluetoothDevice device = gatt.getDevice();
        if (device != null) {
          BleGattLogger.debug(((BleControllerBase) target).tag,
                  "onConnectionStateChange(): Gatt connected BLE Type : " +
                          device.getType() + " : Bond state : " +
                          device.getBondState());
        }

        if (newState == BluetoothProfile.STATE_CONNECTED) {
          BleGattLogger.info(((BleControllerBase) target).tag,
                  "------ Connected to GATT server : " + ((BleControllerBase) target).gatt + ", status=" + status + " , newState=" + newState);
          // High priority is requested before the MTU or discovery traffic below.
          gatt.requestConnectionPriority(
                  BluetoothGatt.CONNECTION_PRIORITY_HIGH);
          ((BleWifiProvisioner) ((BleControllerBase) target).callback).onBleDeviceConnected(DeviceConnectionState.Connected);

          // A non-zero state value is passed to requestMtu, and onMtuChanged then starts
          // discovery; zero goes straight to discovery. Example: with state 512 the sequence is
          // requestMtu(512), then onMtuChanged, then discoverServices.
          if (((BleControllerBase) target).state != 0) {
            ((BleControllerBase) target).gatt.requestMtu(((BleControllerBase) target).state);
          } else {
            ((BleControllerBase) target).gatt.discoverServices();
          }
          ((BleControllerBase) target).pairing = false;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
          BleGattLogger.info(((BleControllerBase) target).tag,
                  "------ Disconnected from GATT server., status=" + status +
                          " , newState=" + newState);
          BleGattLogger.debug(((BleControllerBase) target).tag, "closeBluetoothGatt::called");
          // The client is closed and cleared before any reconnect attempt, so a null gatt here
          // means it was already closed.
          if (((BleControllerBase) target).gatt != null) {
            ((BleControllerBase) target).gatt.close();
            ((BleControllerBase) target).gatt = null;
            BleGattLogger.debug(((BleControllerBase) target).tag,
                    "closeBluetoothGatt::called::close completed");
          } else {
            BleGattLogger.debug(((BleControllerBase) target).tag,
                    "closeBluetoothGatt::called but mBluetoothGatt is null");
          }

          // While pairing, reconnect internally up to three times
          if (((BleControllerBase) target).pairing && (((BleControllerBase) target).reconnectAttempts < 3)) {
            ((BleControllerBase) target).reconnectAttempts++;
            // Example: with reconnectAttempts at 2, this third retry raises it to 3, and the next
            // disconnect skips retrying and reports DisConnected.
            BleGattLogger.info(((BleControllerBase) target).tag,
                    "status is " + status + " - so reconnecting internally : Trial " + ((BleControllerBase) target).reconnectAttempts);
            ((BleControllerBase) target).connect(device.getAddress(), ((BleControllerBase) target).autoConnect);
          } else {
            ((BleControllerBase) target).pairing = false;
            ((BleWifiProvisioner) ((BleControllerBase) target).callback).onBleDeviceConnected(DeviceConnectionState.DisConnected);
          }
        }
        break;
      }
      default: {
        DebugLog.log("onConnectionStateChange newState=%d status=%d",
                newState, status);
        GattSession session = (GattSession) target;
        BluetoothGattCallback c = session.callbackHolder.callback;
        if (c != null) c.onConnectionStateChange(gatt, status, newState);
        super.onConnectionStateChange(gatt, status, newState);
        // Only the first gatt stored in the holder is kept; later events leave it unchanged.
        AtomicReference<BluetoothGatt> gattRef = session.gattHolder.gattRef;
        // Stores this gatt unless one has already been stored
        while (!gattRef.compareAndSet(null, gatt) && gattRef.get() == null) {
        }
        // Disconnected or disconnecting states produce a ConnectionChangeEvent with the address
        // and status, whatever that status is; other states produce a ConnectionErrorEvent only on
        // a non-success status.
        boolean active = newState ==
                BluetoothProfile.STATE_DISCONNECTED ||
                newState == BluetoothProfile.STATE_DISCONNECTING;
        if (active) {
          session.dispatcher.events.call(
                  new ConnectionChangeEvent(
                          gatt.getDevice().getAddress(), status));
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
          session.dispatcher.events.call(
                  new ConnectionErrorEvent(
                          gatt, status,
                          GattCallbackType.CONNECTION_STATE));
        }
        LinkState state;
        // Unrecognised newState values map to DISCONNECTED.
        switch (newState) {
          case BluetoothProfile.STATE_CONNECTING:
            state = LinkState.CONNECTING;
            break;
          case BluetoothProfile.STATE_CONNECTED:
            state = LinkState.CONNECTED;
            break;
          case BluetoothProfile.STATE_DISCONNECTING:
            state = LinkState.DISCONNECTING;
            break;
          default:
            state = LinkState.DISCONNECTED;
        }
        // The link state is emitted on every change, after any event above, whether or not there
        // are observers.
        session.stateSubject.call(state);
      }
      break;
    }
  }
}
