package com.honeywell.granite.services.model.geofence;

import androidx.annotation.Keep;

import json.elements.JsonParser;
import logging.Logger2;

// Имя: GeofenceEvent

@Keep
public class GeofenceEvent extends GeofenceTrigger {

    private static final long serialVersionUID = 7746503092516275854L;
    // Статус события геозоны
    private GeofenceStatus status;
    // Тип источника события геозоны
    private String sourceType;

    /**
     * New events start as NotSent with an empty source type. The superclass constructor throws
     * GeofenceException when no stored location matches the geofence id.
     */
    public GeofenceEvent(String geofenceId, GeofenceType type, GeofenceReason reason) throws GeofenceException {
        super(geofenceId, type, reason);

        this.status = GeofenceStatus.NotSent;
        this.sourceType = "";
    }

    /**
     * Сравнивает текущий объект с другим объектом GeofenceEvent.
     *
     * @param geofenceEvent Другой объект GeofenceEvent для сравнения.
     * @return true, если объекты эквивалентны, иначе false.
     */
    private boolean compareObj(GeofenceEvent geofenceEvent) {
        // This object's correlation id and location id must be non-null, otherwise this throws
        // NullPointerException.
        return getReason() == geofenceEvent.getReason()
                && getCorrelationID().equals(geofenceEvent.getCorrelationID())
                && getLocationId().equals(geofenceEvent.getLocationId());
    }

    /**
     * Сравнивает текущий объект с другим объектом на равенство.
     *
     * @param o Другой объект для сравнения.
     * @return true, если объекты эквивалентны, иначе false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GeofenceEvent geofenceEvent = (GeofenceEvent) o;
            // Adds time, type, correlation id and location id to the type and reason check of the
            // superclass.
            result = super.equals(o) && this.getTime() == geofenceEvent.getTime()
                    && this.getType() == geofenceEvent.getType()
                    && this.compareObj(geofenceEvent);
        } else {
            result = false;
        }

        if (result) {
            return true;
        } else {
            return false;
        }
    }

    public String getSourceType() {
        return sourceType;
    }

    public GeofenceStatus getStatus() {
        return status;
    }

    /**
     * @return hashCode
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(GeofenceStatus status) {
        this.status = status;
    }

    /**
     * Logs the JSON at info level each time it is built.
     */
    public String toJson() {
        JsonParser jsonParser = new JsonParser();
        String eventJson = jsonParser.toJson(this);
        Logger2.info("GeofenceEvent : " + eventJson);
        return eventJson;
    }

}
