package com.honeywell.granite.services.model.geofence;

// Имя: GeofenceType

/**
 * Определение типа срабатывания геозоны. Содержит следующие элементы:
 *     UserArrived - указывает, что пользователь вошел в геозону.
 *     UserDeparted - указывает, что пользователь вышел из геозоны.
 *     UNKNOWN - указывает, что тип неизвестен.
 */
public enum GeofenceType {
    UserArrived,
    UserDeparted,
    /**
     * Default type of a fresh or reset trigger; isFenceCrossed is false for it.
     */
    UNKNOWN
}
