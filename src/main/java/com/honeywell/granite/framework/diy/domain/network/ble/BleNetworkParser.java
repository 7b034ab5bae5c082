/*
 * Turns a byte buffer of scanned Wi-Fi networks into WifiNetwork objects. Each record ends in 0x0A
 * and holds an unsigned RSSI byte, a security-type byte, a band byte, then the SSID bytes.
 * parseNetworks finds each record's end with calculateNextNetworkPosition and decodes the fields
 * with the per-field helpers. It then drops duplicates and sorts the list. The offsets and
 * thresholds are static, so every instance shares them.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import logging.Logger2;
import app.wifi.model.SecurityType;
import app.wifi.model.SignalStrength;
import app.wifi.model.WifiNetwork;

public class BleNetworkParser {
    /**
     * Record terminator; a record ends at the first such byte at or after its SSID offset.
     */
    protected static byte CHANGE_LINE = 0x0A;

    /**
     * Inclusive upper RSSI bounds: 0–24 is POOR, 25–50 GOOD, 51–66 VERY_GOOD, and anything higher
     * EXCELLENT.
     */
    protected static int SIGNAL_STRENGTH_POOR_MAX = 24;
    protected static int SIGNAL_STRENGTH_GOOD_MAX = 50;
    protected static int SIGNAL_STRENGTH_VGOOD_MAX = 66;

    protected static int BYTE_SIGNAL_STRENGTH = 0;
    protected static int BYTE_SEC_TYPE = 1;
    protected static int BYTE_BAND = 2;
    protected static int BYTE_SSID = 3;
    /**
     * MIN_BYTE_REQD is the least span from record start to terminator; MIN_BYTE_LEN is the
     * smallest buffer, three header bytes plus a terminator.
     */
    protected static int MIN_BYTE_REQD = 3;
    protected static int MIN_BYTE_LEN = 4;

    public ArrayList<WifiNetwork> parseNetworks(byte[] bytes) {
        int startPos, endPos = 0;
        int len = bytes.length;
        ArrayList<WifiNetwork> wifiNetworkArrayList = new ArrayList<>();
        Logger2.v(" ------- parseNetworks, " + bytes.length + ", " + len);

        // Ensure there are enough bytes in length for all required data
        if (len < MIN_BYTE_LEN) {
            // A shorter buffer yields an empty list instead of reading past its end.
            return wifiNetworkArrayList;
        }
        startPos = 0;
        while (startPos < len) {
            // A last record without a terminator returns -1 here and is dropped. For example,
            // {0x30, 0x04, 0x02, 'A', 'B', 0x0A} gives endPos 5 and a GOOD, WPA2_PERSONAL_AES
            // network on band 2 named AB.
            endPos = calculateNextNetworkPosition(startPos, len, bytes);
            if (endPos == -1) {
                break;
            }
            if (hasDataToParse(startPos, endPos)) {
                WifiNetwork wifiNetwork = new WifiNetwork();

                wifiNetwork.setSignalStrength(calculateSignalStrength(startPos, bytes));
                wifiNetwork.setSecurityType(getSecurityType(startPos, bytes));
                wifiNetwork.setBandId(getBand(startPos, bytes));
                wifiNetwork.setSSID(getSSID(startPos, endPos, bytes));

                wifiNetworkArrayList.add(wifiNetwork);
            } else {
                Logger2.trace("Not enough data to proceed with parsing Networks");
            }
            startPos = endPos + 1;
        }

        // Remove duplicates and sort
        HashSet<WifiNetwork> h = new HashSet<>();
        // WifiNetwork's equals and hashCode decide what counts as a duplicate; the HashSet loses
        // order, so sorting by WifiNetwork's natural ordering restores a fixed one.
        h.addAll(wifiNetworkArrayList);
        wifiNetworkArrayList.clear();
        wifiNetworkArrayList.addAll(h);
        Collections.sort(wifiNetworkArrayList);
        return wifiNetworkArrayList;
    }

    public int calculateNextNetworkPosition(int startPos, int len, byte[] bytes) {
        // The search starts after the three header bytes, so a header byte equal to 0x0A is never
        // taken as the terminator.
        int newLinePosition = startPos + BYTE_SSID;
        while (newLinePosition < len) {
            if (bytes[newLinePosition] == CHANGE_LINE) {
                return newLinePosition;
            }
            newLinePosition++;
        }
        return -1;
    }

    public SignalStrength calculateSignalStrength(int startPos, byte[] bytes) {

        // The mask gives 0–255, so byte 0xC8 reads as 200 and maps to EXCELLENT.
        int rssi = bytes[startPos + BYTE_SIGNAL_STRENGTH] & 0xFF;
        Logger2.v("Calculating signal strength() RSSI : " + rssi);

        if (rssi <= SIGNAL_STRENGTH_POOR_MAX) {
            return SignalStrength.POOR;
        } else if (rssi <= SIGNAL_STRENGTH_GOOD_MAX) {
            return SignalStrength.GOOD;
        } else if (rssi <= SIGNAL_STRENGTH_VGOOD_MAX) {
            return SignalStrength.VERY_GOOD;
        } else {
            return SignalStrength.EXCELLENT;
        }
    }

    public SecurityType getSecurityType(final int startPos, final byte[] bytes) {
        // This byte is read signed without a mask, so bytes 0x80–0xFF turn negative and, like
        // values above 7, map to OPEN.
        int secType = bytes[startPos + BYTE_SEC_TYPE];
        if (secType < 0 || secType > 7) {
            return SecurityType.OPEN;
        }
        if (secType == 0) {
            return SecurityType.OPEN;
        } else if (secType == 1) {
            return SecurityType.WEP_SHARED;
        } else if (secType == 2) {
            return SecurityType.WPA_PERSONAL_TKIP;
        } else if (secType == 3) {
            return SecurityType.WPA_PERSONAL_AES;
        } else if (secType == 4) {
            return SecurityType.WPA2_PERSONAL_AES;
        } else if (secType == 5) {
            return SecurityType.WPA2_PERSONAL_TKIP;
        } else if (secType == 6) {
            return SecurityType.WPA2_PERSONAL_MIXED;
        } else if (secType == 7) {
            return SecurityType.WPA;
        }
        return SecurityType.OPEN;
    }

    public int getBand(int startPos, byte[] bytes) {
        // BYTE_BAND is a non-final static; if it is set to -1, every network reports band 1 and no
        // byte is read.
        if(BYTE_BAND==-1) {
            return 1;
        } else {
            return (int) bytes[startPos + BYTE_BAND] & 0xFF;
        }
    }

    public String getSSID(int startPos, int endPos, byte[] buffer) {
        // The SSID runs from offset 3 up to the terminator and is empty when the terminator
        // follows the header; malformed UTF-8 is replaced.
        StringBuilder ssid = new StringBuilder();
        // Calculate SSID
        // The SSID bytes are decoded together as UTF-8.
        ssid.append(new String(buffer, startPos + BYTE_SSID, endPos - startPos - BYTE_SSID,
                StandardCharsets.UTF_8));
        return ssid.toString();
    }

    /**
     * Verifies that enough bytes lie between the positions to parse a network
     *
     * @param startPos - Parser calculates the starting position
     * @param endPos   - Parser calculates the ending position
     * @return true if at least MIN_BYTE_REQD bytes are available
     */
    public boolean hasDataToParse(int startPos, int endPos) {
        return ((endPos - startPos) >= MIN_BYTE_REQD);
    }


}
