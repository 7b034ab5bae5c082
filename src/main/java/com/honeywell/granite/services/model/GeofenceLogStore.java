/*
 * Holds one lazily created store of geofence logs and fills it by parsing a JSON array of
 * GeofenceLog with JsonParser. Both static methods synchronize on the class, so parsing and
 * creating the instance do not interleave.
 */
package com.honeywell.granite.services.model;

import com.google.gson.reflect.TypeToken;
import com.honeywell.granite.services.model.geofence.GeofenceLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import json.elements.JsonParser;
import logging.Logger2;

// Имя: GeofenceLogStore

public final class GeofenceLogStore implements Serializable {

    public static GeofenceLogStore instance;
    // Список журналов геозоны
    public List geofenceLogs = new ArrayList();

    // Разбирает список журналов геозоны из строки JSON и сохраняет его в экземпляре
    public static synchronized List fromJson(String json) {
        // On any parse failure the error is logged and the previously stored list is returned
        // unchanged.
        try {
            // The anonymous TypeToken subclass passes the full List<GeofenceLog> type to the
            // parser.
            TypeToken<List<GeofenceLog>> type = new TypeToken<List<GeofenceLog>>() {};
            JsonParser parser = new JsonParser();
            Object geofenceLogList = parser.fromJson(json, type.getType());
            getInstance().geofenceLogs = (List)geofenceLogList;
        } catch (Exception e) {
            Logger2.error("GeofenceLog fromJson: " + e.getMessage(), e);
        }
        return getInstance().geofenceLogs;
    }

    // Метод для получения экземпляра GeofenceLogStore
    public static synchronized GeofenceLogStore getInstance() {
        if (instance == null) {
            instance = new GeofenceLogStore();
        }
        return instance;
    }
}
