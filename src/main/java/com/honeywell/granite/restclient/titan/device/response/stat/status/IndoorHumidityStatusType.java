package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * toString gives "SensorFault" for SENSOR_FAULT, while name() gives the constant name.
 */
public enum IndoorHumidityStatusType {
	
	@c_2(value="Measured")
	MEASURED("Measured"),
	
	@c_2(value="NotAvailable")
	NOT_AVAILABLE("NotAvailable"),
	
	@c_2(value="SensorFault")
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
