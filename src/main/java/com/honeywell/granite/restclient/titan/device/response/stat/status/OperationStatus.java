/*
 * What the equipment is doing now: the running mode plus fan and circulation-fan requests. All are
 * boxed, so an absent key stays null.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class OperationStatus {
                @SerializedName(value="mode")
                public OperationStatusModeType mode;
                
                @SerializedName(value="fanRequest")
                public Boolean fanRequest;
                
                @SerializedName(value="circulationFanRequest")
                public Boolean circulationFanRequest;
}
