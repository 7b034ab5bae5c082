package com.honeywell.granite.framework.model.geofence;

import androidx.annotation.Keep;

/**
 * Event posted for the geofence schedule
 */
@Keep
public class PostGeofenceScheduleModel {
}
