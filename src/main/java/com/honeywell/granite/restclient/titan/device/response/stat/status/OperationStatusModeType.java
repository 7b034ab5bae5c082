/*
 * Running modes reported in operation status, where EquipmentOff takes the place of the Off and
 * Auto values of the switch enums. Gson decodes the strings, and toString returns them.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum OperationStatusModeType {
	
	@SerializedName(value="Heat")
	HEAT("Heat"),
	
	@SerializedName(value="Cool")
	COOL("Cool"),
	
	@SerializedName(value="EmergencyHeat")
	EMERGENCY_HEAT("EmergencyHeat"),
	
	@SerializedName(value="EquipmentOff")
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
