/*
 * Five constants naming Wi-Fi operations and their encryption or decryption failure cases.
 */
package wifi.provisioning;

public enum WifiOperation {
    ReadWrite,
    Scan,
    ScanEncryptionException,
    ScanDecryptionException,
    ConnectEncryptionException,
}
