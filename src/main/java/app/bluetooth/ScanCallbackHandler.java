/*
 * Handles BLE scan callbacks for a BleControllerBase: batch results are only logged, scan failures
 * go to the provisioner's onBleError, and each single result is filtered and turned into a
 * BleDeviceInfo for onBleDeviceDisCovered. A result passes when the controller's deviceSet is null
 * or when the advertisement lists one of its service UUIDs. The raw advertising bytes are then
 * walked record by record to extract the manufacturer data, which ChunkSplitter wraps and
 * BleResponseParser reads a MAC from; the device's own address is the fallback.
 */
package app.bluetooth;

import logging.Logger2;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import collection.ServiceDataHashMap;
import androidx.collection.SimpleArrayMap;

import app.auth.AppLogger;

import logging.BleGattLogger;


public final class ScanCallbackHandler
  extends ScanCallback {

  /**
   * Supplies the log tag, the service UUID filter and the provisioner callback.
   */
  public final BleControllerBase manager;

  /**
   * implementation of the Callback to handle various scan results.
   */

  public ScanCallbackHandler(BleControllerBase bleDeviceManager) {
    super();
    this.manager = bleDeviceManager;
  }

  /**
   * Invoked when a new set of scan results is available.
   *
   * @param results Scan results
   */

  @Override
  public final void onBatchScanResults(List<ScanResult> results) {
    BleGattLogger.info(manager.tag,
            "onBatchScanResults()");

    // Batch results are never forwarded to the callback; a null list skips even the detail log.
    if (results != null) {
      String msg = "onBatchScanResults():: " + results.toString();
      BleGattLogger.debug(manager.tag, msg);
    }

  }

  /**
   * Failed to start scan.
   *
   * @param errorCode Error Code
   */
  @Override
  public final void onScanFailed(int errorCode) {
    // The error code is passed unchanged; the callback has to be a non-null BleWifiProvisioner for
    // the cast and call to succeed.
    BleGattLogger.error("OnError",
      errorCode + "");
    ((BleWifiProvisioner) manager.callback).onBleError(errorCode);
  }

  /**
   * A result of a single scan
   *
   * @param callbackType indicates how this callback was triggered
   * @param result       Scan result
   */
  @Override
  public final void onScanResult(int callbackType, ScanResult result) {
    BleGattLogger.debug(manager.tag,
            "++++onScanResult()::callbackType: " +
                    callbackType);
    if (result != null) {
      BleGattLogger.info(manager.tag,
              "onScanResult():: scan result: " +
                      result.toString());
      // With a filter set, the result has to advertise at least one listed UUID; with no filter,
      // every result passes after the warning below.
      if (manager.deviceSet != null) {
        boolean foundServiceUuid = false;

        // A missing scan record or UUID list rejects the result when a filter is set, since there
        // is nothing to match.
        if (result.getScanRecord() == null ||
                result.getScanRecord().getServiceUuids() == null) {
          Logger2.warning(manager.tag,
                  "----onScanResult():: ScanRecord is null");

          return;
        }

        String msg2 = "----onScanResult():: ServiceUuids, " +
                "size: " + result.getScanRecord().getServiceUuids().size();

        BleGattLogger.info(manager.tag, msg2);

        for (ParcelUuid serviceUuid :
                result.getScanRecord().getServiceUuids()) {
          BleGattLogger.debug(manager.tag,
                  "----onScanResult():: serviceUuid: " +
                          serviceUuid.toString());
          // The first matching UUID is enough, so the loop stops there.
          if (manager.deviceSet.contains(serviceUuid)) {
            foundServiceUuid = true;
            break;
          }
        }
        if (!foundServiceUuid) {
          Logger2.warning(manager.tag,
                  "----onScanResult():: " +
                          "foundServiceUuid: " + foundServiceUuid);
          return;
        }
      } else {
        Logger2.warning(manager.tag,
                "----onScanResult():: mDeviceUuids " +
                        "is null");
      }


      BleGattLogger.info(manager.tag,
              "----onScanResult():: isConnectable: " +
                      result.isConnectable());

      // Connectability and RSSI are captured here and copied onto the BleDeviceInfo later.
      boolean flag = result.isConnectable();
      BluetoothDevice device = result.getDevice();
      byte[] scanRecord = result.getScanRecord() != null
              ? result.getScanRecord().getBytes() : null;
      int level = result.getRssi();
      String mac = null;

      // Only devices with an address that is non-empty and not all zeros are reported; others fall
      // to the warning below.
      if (device != null && !TextUtils.isEmpty(device.getAddress())
              && !device.getAddress().equals("00:00:00:00:00:00")) {

        ChunkSplitter payload;
        if (scanRecord != null) {
          BleGattLogger.debug("cf.l",
                  "ScanRecord::parseFromBytes()::scanRecord =" + scanRecord.toString());
          List<ParcelUuid> serviceUuids = new ArrayList<>();
          SimpleArrayMap serviceData = new ServiceDataHashMap();
          int currentPos = 0;
          byte[] manufacturerData = null;
          try {
            // Walks the advertising data as length / type / value records
            while (currentPos < scanRecord.length) {
              // Each record starts with a length byte that counts the type byte plus the data,
              // followed by the type byte. A zero length ends the walk, so trailing zero bytes
              // stop it. Example: bytes 3, 3, 0x34, 0x12 give length 3, dataLength 2 and type 3,
              // and the two UUID bytes are parsed.
              int length = scanRecord[currentPos++] & 0xff;
              if (length == 0) {
                break;
              }
              int dataLength = length - 1;
              int fieldType = scanRecord[currentPos++] & 0xff;
              // For types 2 to 7, the fourth argument to parseServiceUuid is the UUID width in
              // bytes (2, 4 or 16), read from dataLength bytes.
              switch (fieldType) {
                case 1: {
                  byte advertiseFlag = scanRecord[currentPos];
                  break;
                }
                case 2:
                case 3:
                  BleGattLogger.debug("cf.l", "::ScanRecord::parseFromBytes() 16 bit");
                  ChunkSplitter.parseServiceUuid(scanRecord, currentPos, dataLength, 2, serviceUuids);
                  break;
                case 4:
                case 5:
                  BleGattLogger.debug("cf.l", "::ScanRecord::parseFromBytes() 16 bit");
                  ChunkSplitter.parseServiceUuid(scanRecord, currentPos, dataLength, 4, serviceUuids);
                  break;
                case 6:
                case 7:
                  BleGattLogger.debug("cf.l", "::ScanRecord::parseFromBytes() 16 bit");
                  ChunkSplitter.parseServiceUuid(scanRecord, currentPos, dataLength, 16, serviceUuids);
                  break;
                case 8:
                case 9: {
                  byte[] nameBytes = new byte[dataLength];
                  System.arraycopy(scanRecord, currentPos, nameBytes, 0, dataLength);
                  String localName = new String(nameBytes);
                  break;
                }
                case 10: {
                  byte txPowerLevel = scanRecord[currentPos];
                  break;
                }
                case 22: {
                  byte[] uuidBytes = new byte[2];
                  System.arraycopy(scanRecord, currentPos, uuidBytes, 0, 2);
                  ParcelUuid serviceDataUuid = BleUuids.toParcelUuid(uuidBytes);
                  // The first two data bytes are the UUID, so the service data is the remainder.
                  // Example: length 6 gives dataLength 5 and 3 data bytes.
                  int serviceDataLength = dataLength - 2;
                  byte[] serviceDataBytes = new byte[serviceDataLength];
                  System.arraycopy(scanRecord, currentPos + 2, serviceDataBytes, 0, serviceDataLength);
                  serviceData.put(serviceDataUuid, serviceDataBytes);
                  break;
                }
                // If several records of this type appear, the last one replaces the earlier ones.
                case 255:
                  manufacturerData = new byte[dataLength];
                  System.arraycopy(scanRecord, currentPos, manufacturerData, 0, dataLength);
                  break;
                default:
                  break;
              }
              // Advancing by dataLength from just after the type byte lands on the next record's
              // length byte.
              currentPos += dataLength;
            }
            serviceUuids.isEmpty();
            // Only the manufacturer bytes go into the payload, and they are null when no such
            // record appeared.
            payload = new ChunkSplitter(manufacturerData);
          } catch (Exception e) {
            // A length that runs past the end of the array throws, which abandons the whole parse
            // and leaves a payload wrapping null.
            BleGattLogger.error("cf.l",
                    "unable to parse scan record: " + Arrays.toString(scanRecord));
            payload = new ChunkSplitter(null);
          }
        } else {
          payload = null;
        }
        try {
          // Any exception here, including one from a null payload, falls back to the device's own
          // address and is reported through AppLogger when a sink is set, or through the Android
          // log otherwise.
          mac = BleResponseParser.parseAddress(payload.data);
        } catch (Exception e) {
          mac = device.getAddress();
          if (BleGattLogger.sink != null) {
            String message = manager.tag
                    + ", updateDeviceListFromScanResults()::Failed mac::return, "
                    + e.getMessage();
            AppLogger reporter = Logger2.logger;
            if (reporter != null) {
              reporter.logError(message, e);
            }
          } else {
            Log.e(manager.tag, "updateDeviceListFromScanResults()::Failed mac::return", e);
          }
          e.printStackTrace();
        }
        String name = device.getName();
        String address = device.getAddress();
        // Carries the device, its advertised name and address, and the parsed or fallback MAC.
        BleDeviceInfo deviceInfo =
                new BleDeviceInfo(device, name, address,
                        mac);
        deviceInfo.flag = flag;
        deviceInfo.level = level;
        BleGattLogger.debug(manager.tag,
                "----onScanResult():: invoke " +
                        "onBleDeviceDisCovered()");
        // With no callback, the built device info is dropped after logging.
        if (manager.callback != null) {
          BleGattLogger.info(manager.tag,
                  "----onScanResult():: " +
                          "onBleDeviceDisCovered()");
          ((BleWifiProvisioner) manager.callback).onBleDeviceDisCovered(deviceInfo);
        }
      } else {
        Logger2.warning(manager.tag,
                "updateDeviceListFromScanResults():: " +
                        "BLE device not valid skipping");
      }
      BleGattLogger.debug(manager.tag,
              "----onScanResult()::");
    } else {
      Logger2.warning(manager.tag,
              "----onScanResult():: returned");
    }
  }
}
