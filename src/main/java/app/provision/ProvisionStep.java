/*
 * Six provisioning steps; ordinal() follows declaration order, from READ_DEVICE_ID at 0 to
 * START_PROV at 5.
 */
package app.provision;

public enum ProvisionStep {
    READ_DEVICE_ID,
    SET_PROV_URL,
    WRITE_BAND_TYPE,
    REQ_CONNECT_WIFI,
    CONNECT_TO_CLOUD,
    START_PROV
}
