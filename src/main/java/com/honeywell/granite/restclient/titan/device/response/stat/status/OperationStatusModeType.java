package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * toString gives "EquipmentOff" for EQUIPMENT_OFF, and there is no plain Off value in this enum.
 */
public enum OperationStatusModeType {
	
	@c_2(value="Heat")
	HEAT("Heat"),
	
	@c_2(value="Cool")
	COOL("Cool"),
	
	@c_2(value="EmergencyHeat")
	EMERGENCY_HEAT("EmergencyHeat"),
	
	@c_2(value="EquipmentOff")
	EQUIPMENT_OFF("EquipmentOff");
	
	private String value;

    private OperationStatusModeType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }
}
