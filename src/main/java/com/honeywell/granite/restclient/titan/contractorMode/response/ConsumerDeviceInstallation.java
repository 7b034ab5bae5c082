/*
 * Gson target for one installation record that links a consumer, a contractor, the partner company
 * and the installed device. Device specifics are nested in deviceDetail.
 */
package com.honeywell.granite.restclient.titan.contractorMode.response;

import com.google.gson.annotations.SerializedName;

public class ConsumerDeviceInstallation {

	@SerializedName(value="consumerEmailid")
	public String consumerEmailid;
	
	@SerializedName(value="consumerFirstName")
	public String consumerFirstName;
	
	@SerializedName(value="consumerLastName")
	public String consumerLastName;
	
	@SerializedName(value="contractorEmailid")
	public String contractorEmailid;
	
	@SerializedName(value="contractorFirstName")
	public String contractorFirstName;
	
	@SerializedName(value="contractorLastName")
	public String contractorLastName;
	
	@SerializedName(value="partnerCompanyName")
	public String partnerCompanyName;
	
	@SerializedName(value="partnerLogoURL")
	public String partnerLogoURL;
	
	@SerializedName(value="consumerInviteStatus")
	public String consumerInviteStatus;
	
	/**
	 * This is a primitive int, so a missing claimStatus reads as 0. By contrast,
	 * deviceHandOffInviteId stays null when its key is absent.
	 */
	@SerializedName(value="claimStatus")
	public int claimStatus;
	
	/**
	 * Kept as the raw string; no date parsing happens here.
	 */
	@SerializedName(value="installedDate")
	public String installedDate;
	
	@SerializedName(value="deviceHandOffInviteId")
	public Integer deviceHandOffInviteId;
	
	@SerializedName(value="deviceType")
	public String deviceType;
	
	@SerializedName(value="completedInstallationStatus")
	public String completedInstallationStatus;
	
	@SerializedName(value="deviceTypeName")
	public String deviceTypeName;
	
	/**
	 * Nested object decoded as DeviceHandOffDevieDetailsResponse; it stays null when the JSON
	 * omits it or sends null.
	 */
	@SerializedName(value="deviceDetail")
	public DeviceHandOffDevieDetailsResponse deviceDetail;
}
