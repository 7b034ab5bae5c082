package com.honeywell.granite.restclient.diy.response.stat;

import x8.c_2;

public class CreateDeviceStatResponse {

    /**
     * The key uses uppercase ID, while the field is mCommTaskId.
     */
    @c_2("commTaskID")
    public String mCommTaskId;

    @c_2("commTaskState")
    public String mCommTaskState;

    @c_2("result")
    public String mResult;
}
