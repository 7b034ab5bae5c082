/*
 * Mutable record describing one device: titles, status, node id, a StringTriple config, a raw
 * LinkedHashMap of extras, hardware identifiers and cellular signal details. It has no behavior,
 * and every field is public and starts null.
 */
package pairing.state;

import app.analytics3.LogEmitter;

import java.util.LinkedHashMap;

import app.messaging.MessageChannel;

public final class DeviceRecord {
    public String label;
    public String nodeTitle;
    public String status;
    public String nodeId;

    public StringTriple config;
    public LinkedHashMap extras;

    public String nodeSubtitle;

    public androidx.appcompat.widget.PanelWifiLink icon;
    public LogEmitter flowModel;
    public MessageChannel network;

    public String firmwareVersion;
    public String macAddress;
    public String serialNumber;
    public String model;
    public String commApiVersion;
    public String wifiName;
    public cellular.CellularSignal cellularInfo;
}
