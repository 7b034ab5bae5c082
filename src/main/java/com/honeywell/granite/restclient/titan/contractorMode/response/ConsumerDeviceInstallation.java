package com.honeywell.granite.restclient.titan.contractorMode.response;

import x8.c_2;

public class ConsumerDeviceInstallation {

	@c_2(value="consumerEmailid")
	public String consumerEmailid;
	
	@c_2(value="consumerFirstName")
	public String consumerFirstName;
	
	@c_2(value="consumerLastName")
	public String consumerLastName;
	
	@c_2(value="contractorEmailid")
	public String contractorEmailid;
	
	@c_2(value="contractorFirstName")
	public String contractorFirstName;
	
	@c_2(value="contractorLastName")
	public String contractorLastName;
	
	@c_2(value="partnerCompanyName")
	public String partnerCompanyName;
	
	@c_2(value="partnerLogoURL")
	public String partnerLogoURL;
	
	@c_2(value="consumerInviteStatus")
	public String consumerInviteStatus;
	
	/**
	 * claimStatus is a primitive int, so an unset value reads as 0 and looks the same as a real 0.
	 */
	@c_2(value="claimStatus")
	public int claimStatus;
	
	/**
	 * installedDate is kept as raw text, and nothing in this class parses it.
	 */
	@c_2(value="installedDate")
	public String installedDate;
	
	/**
	 * deviceHandOffInviteId is boxed and may be null, so check it before unboxing.
	 */
	@c_2(value="deviceHandOffInviteId")
	public Integer deviceHandOffInviteId;
	
	@c_2(value="deviceType")
	public String deviceType;
	
	@c_2(value="completedInstallationStatus")
	public String completedInstallationStatus;
	
	@c_2(value="deviceTypeName")
	public String deviceTypeName;
	
	@c_2(value="deviceDetail")
	public DeviceHandOffDevieDetailsResponse deviceDetail;
}
