package com.solnetro.granite.restclient.titan.location.inviteuser.request;

import support.Preconditions;

import com.google.gson.annotations.SerializedName;
public final class KTManagedAreas {
    @SerializedName("id")
    private int id;
    @SerializedName("devices")
    private KTDevices[] devices;

    /**
     * A managed area with an id and its devices. The array must be non-null here and in
     * setDevices, but an empty array passes. The reference is stored as passed, not copied.
     */
    public KTManagedAreas(int id, KTDevices[] devices) {
        Preconditions.checkNotNullParameter(devices, "devices");
        this.id = id;
        this.devices = devices;
    }

    /**
     * @return an array off {@link KTDevices} object
     */
    public final KTDevices[] getDevices() {
        return this.devices;
    }

    /**
     * @return an integer value of id
     */
    public final int getId() {
        return this.id;
    }

    /**
     * @desc The setter for array off {@link KTDevices} object
     * @param devices
     */
    public final void setDevices(KTDevices[] devices) {
        Preconditions.checkNotNullParameter(devices, "<set-?>");
        this.devices = devices;
    }

    /**
     * @desc The setter for int value of id
     * @param id
     */
    public final void setId(int id) {
        this.id = id;
    }
}
