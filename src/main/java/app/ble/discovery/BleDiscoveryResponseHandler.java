/*
 * Turns Flutter responses into discovery callbacks on its BleDiscoveryLogic. Scan results are
 * appended to that logic's device list and summed up as no, single or multiple device found.
 * Status responses are passed to the pairing listener as paired or failed. In the Wi-Fi reset flow
 * with a stored MAC id, only a scanned device whose colon-free MAC equals that id is kept.
 * Response types other than these two are ignored.
 */
package app.ble.discovery;

import app.diy.model.OptionItem2;
import logging.Logger2;

import com.honeywell.granite.framework.diy.domain.network.ble.BleCallbackHandlerEnum;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.framework.diy.model.flutter.FlutterBLEScanResModel;
import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;

import device.flutter.ResponseCallback;
import fluttermodel.FlutterStatusModel;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class BleDiscoveryResponseHandler implements ResponseCallback {
   public final BleDiscoveryLogic bleLogic;

   public BleDiscoveryResponseHandler(BleDiscoveryLogic bleLogic) {
      this.bleLogic = bleLogic;
   }

   @Override
   public final void onResponse(FlutterResponseModel responseModel) {
      Logger2.log("DiyStatBLEDiscoveryViewLogic, responseModel  :" + responseModel);
      if (responseModel instanceof FlutterBLEScanResModel) {
         // The object list may be null; that case skips the block below and ends in
         // NO_DEVICE_FOUND through the handled check.
         List scanList = ((FlutterBLEScanResModel)responseModel).getObjectList();
         Unit handled;
         if (scanList != null) {
            BleDiscoveryLogic logic = this.bleLogic;
            // An empty list reports no device and leaves the device list as it is.
            if (scanList.isEmpty()) {
               Logger2.log("startBleDiscovery : response empty list");
               logic.sendCallback(BleCallbackHandlerEnum.NO_DEVICE_FOUND);
            } else {
               DiySetupState sharedState = DiySetupState.mSharedInstance;
               // Only the device with the stored MAC id counts while the Wi-Fi setup is being reset
               boolean filterByMac = false;
               // Filtering needs both the reset flag and a non-empty stored id; with an empty id,
               // every result is listed instead.
               if (sharedState.resetWifiFlow) {
                  if (sharedState.getPostDiyMacId().length() > 0) {
                     filterByMac = true;
                  }
               }

               Iterator iterator;
               if (filterByMac) {
                  iterator = scanList.iterator();

                  // Non-matching entries continue the loop, and found is reset on each pass. The
                  // first match is added and reported as single, and the loop then breaks, so at
                  // most one device is added even if several match. If the list runs out with no
                  // match, no device is reported.
                  while(true) {
                     boolean found = false;
                     if (iterator.hasNext()) {
                        FlutterBLEScanResModel.ScanData scanData = (FlutterBLEScanResModel.ScanData)iterator.next();
                        String mac = scanData.getMac();
                        String plainMac = "";
                        if (mac != null) {
                           // Strips the colons, so "AA:BB:CC" becomes "AABBCC". A null MAC stays
                           // empty and can never match, because the stored id is known to be
                           // non-empty here.
                           plainMac = StringsKt.replace(mac, ":", "", false);
                        }

                        // The comparison is exact and case-sensitive, so "aabbcc" does not match
                        // "AABBCC".
                        if (!Objects.equals(plainMac, DiySetupState.mSharedInstance.getPostDiyMacId())) {
                           continue;
                        }

                        BleDiscoveryLogic discoveryLogic = this.bleLogic;
                        OptionItem2 device = BleDiscoveryLogic.toBleDevice(scanData);
                        discoveryLogic.getDeviceList().add(device);
                        found = true;
                     }

                     if (found) {
                        logic.sendCallback(BleCallbackHandlerEnum.SINGLE_DEVICE_FOUND);
                     } else {
                        logic.sendCallback(BleCallbackHandlerEnum.NO_DEVICE_FOUND);
                     }
                     break;
                  }
               } else {
                  iterator = scanList.iterator();

                  // Without the filter, every result is appended with no de-duplication.
                  while(iterator.hasNext()) {
                     FlutterBLEScanResModel.ScanData scanData = (FlutterBLEScanResModel.ScanData)iterator.next();
                     List deviceList = logic.getDeviceList();
                     OptionItem2 device = BleDiscoveryLogic.toBleDevice(scanData);
                     deviceList.add(device);
                  }

                  StringBuilder message = new StringBuilder();
                  message.append("startBleDiscovery:response bLE devices found count :");
                  message.append(logic.getDeviceList().size());
                  Logger2.log(message.toString());
                  // The count covers the whole device list, not just this response. Since the list
                  // is cleared only when discovery starts, a second response in the same scan adds
                  // to it: three entries in total gives MULTIPLE_DEVICE_FOUND.
                  if (logic.getDeviceList().size() == 1) {
                     logic.sendCallback(BleCallbackHandlerEnum.SINGLE_DEVICE_FOUND);
                  } else {
                     logic.sendCallback(BleCallbackHandlerEnum.MULTIPLE_DEVICE_FOUND);
                  }
               }
            }

            // A non-null marker means the list was present and a callback has already been sent.
            handled = Unit.INSTANCE;
         } else {
            handled = null;
         }

         if (handled == null) {
            Logger2.log("startBleDiscovery : response  object list null");
            this.bleLogic.sendCallback(BleCallbackHandlerEnum.NO_DEVICE_FOUND);
         }
      } else if (responseModel instanceof FlutterStatusModel) {
         // Any code other than "connected", null included, is treated as a pairing failure.
         if (Objects.equals("connected", ((FlutterStatusModel)responseModel).code)) {
            BlePairingListener pairingListener = this.bleLogic.listener;
            // With no listener set, the status is silently dropped.
            if (pairingListener != null) {
               pairingListener.onPaired();
            }
         } else {
            BlePairingListener pairingListener = this.bleLogic.listener;
            if (pairingListener != null) {
               pairingListener.onPairingFailed();
            }
         }
      }

   }
}
