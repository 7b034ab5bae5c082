/*
 * Body that switches schedules on or off for a list of devices. deviceCount has no SerializedName,
 * but as a non-transient field it is still included by default Gson serialization.
 */
package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
public class ScheduleOnOffRequestModel
{
	@SerializedName("DeviceIds")
	private ArrayList<String> mDeviceIds;

	@SerializedName("ScheduleStatus")
	private String mScheduleStatus;
	public final int deviceCount;

	public ScheduleOnOffRequestModel(final int deviceCount, ArrayList<String> deviceIds, String scheduleStatus)
	{
		this.deviceCount = deviceCount;
		this.mDeviceIds = deviceIds;
		this.mScheduleStatus = scheduleStatus;
	}
}
