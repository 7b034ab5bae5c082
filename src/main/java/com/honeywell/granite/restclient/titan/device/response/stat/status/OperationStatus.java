package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * The two fan flags are boxed, so null is possible alongside true and false.
 */
public class OperationStatus {
                @c_2(value="mode")
                public OperationStatusModeType mode;
                
                @c_2(value="fanRequest")
                public Boolean fanRequest;
                
                @c_2(value="circulationFanRequest")
                public Boolean circulationFanRequest;
}
