/*
 * Gson model of one device, built on EmptyResponse. It mixes raw strings with typed values for
 * class and type.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.device.response.common.DeviceClass;
import com.honeywell.granite.restclient.titan.device.response.common.DeviceIdentifier;
import com.honeywell.granite.restclient.titan.device.response.common.DeviceType;
import com.solnetro.granite.restclient.titan.devices.response.DeviceService;

public class DeviceResponse extends EmptyResponse
{
    /**
     * The key class is a Java keyword, so it lands in clazz. The separate deviceClass key is kept
     * as a plain string.
     */
    @SerializedName( "class" )
    public DeviceClass clazz;
    /**
     * The CreatedDate and RegistrationStatus keys start with a capital letter, and Gson matches
     * keys case-sensitively.
     */
    @SerializedName( "CreatedDate" )
    public String CreatedDate;
    @SerializedName( "deviceClass" )
    public String deviceClass;
    @SerializedName( "deviceID" )
    public String deviceID;
    @SerializedName( "deviceInternalID" )
    public String deviceInternalID;
    @SerializedName( "deviceType" )
    public String deviceType;
    @SerializedName( "deviceVariant" )
    public String deviceVariant;
    @SerializedName( "firmwareVersion" )
    public String firmwareVersion;
    /**
     * Alternate names are read only when parsing. They are matched as literal keys, dots included,
     * not as nested paths, and output always uses isUpgrading.
     */
    @SerializedName( value = "isUpgrading", alternate = {"homes.p.isUpgrading"} )
    public Boolean isUpgrading;
    @SerializedName( "id" )
    public String id;
    /**
     * The no-arg constructor lets Gson run this initialiser, so a missing isAlive key leaves
     * FALSE. An explicit null in the payload still overwrites it, and isProvisioned behaves the
     * same way.
     */
    @SerializedName(value = "isAlive", alternate = {"homes.p.isAlive"} )
    public Boolean isAlive = Boolean.FALSE;
    @SerializedName( "isBridged" )
    public Boolean isBridged;
    @SerializedName("isProvisioned")
    public Boolean isProvisioned = Boolean.FALSE;
    @SerializedName( "managedAreaId" )
    public Integer managedAreaId;
    @SerializedName( "name" )
    public String name;
    @SerializedName( "parentDeviceId" )
    public String parentDeviceId;
    /**
     * The field name differs from its key, so keep the key when renaming. Being a primitive, it
     * reads false when absent.
     */
    @SerializedName( "drateMexRequested" )
    public boolean proDataConsentRequested;
    @SerializedName( "proInstalled" )
    public Boolean proInstalled;
    @SerializedName( "RegistrationStatus" )
    public String RegistrationStatus;
    @SerializedName( "titanDeviceType" )
    public String titanDeviceType;
    @SerializedName( "type" )
    public DeviceType type;
    @SerializedName( "userDefinedDeviceName" )
    public String userDefinedDeviceName;
    @SerializedName( value = "service", alternate = {"homes.p.service"} )
    public DeviceService mService;

    public DeviceResponse()
    {
    }
}
