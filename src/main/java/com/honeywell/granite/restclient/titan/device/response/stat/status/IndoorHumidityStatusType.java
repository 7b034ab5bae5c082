/*
 * Whether an indoor humidity reading is measured, unavailable or faulty. Gson decodes the three
 * strings and returns null for any other, and toString gives the JSON spelling.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum IndoorHumidityStatusType {
	
	@SerializedName(value="Measured")
	MEASURED("Measured"),
	
	@SerializedName(value="NotAvailable")
	NOT_AVAILABLE("NotAvailable"),
	
	@SerializedName(value="SensorFault")
	SENSOR_FAULT("SensorFault");
	
	
	private String value;

    private IndoorHumidityStatusType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }

}
