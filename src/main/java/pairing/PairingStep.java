/*
 * Names four pairing stages, from BLE discovery to PIN authentication.
 */
package pairing;

public enum PairingStep {
   BLE_DISCOVERY,
   BLE_PAIRING,
   INITIATE_CONFIGURATION,
   PIN_AUTHENTICATION
}
