/*
 * Setup steps in declaration order. Each step's ordinal follows that order, so reordering the
 * constants changes every ordinal.
 */
package diy.uuids;

public enum SetupStep {
    WhatToExpect,
    BleDiscovery,
    CyveTo,
    DorviTix,
    WifiPassword,
    WifiConnect,
    DealerInfo,

    SetupComplete,
    SensorDiscovery,
    SensorEnrollComplete,
    FenraTia,

    AlarmSignalTest,
    PENDING_ALARM_SIGNAL_TEST,
    DasGeofence,
    Alexa,
    DasSummary
};
