/*
 * Holds one Wi-Fi network's SSID, password, config id, frequency, band id, security type and
 * signal strength. Identity goes by SSID alone: equals and hashCode match the SSID exactly, while
 * compareTo ignores case, so "Home" and "home" compare as 0 yet are not equal. writeToParcel and
 * the Parcel constructor share one field order, and the copy constructor copies all seven fields.
 */
package app.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreators.CreatorFactory;

public class WifiNetwork implements Comparable, Parcelable {
    public static final Parcelable.Creator<WifiNetwork> CREATOR = new CreatorFactory(21);

    @Override
    public int compareTo(Object obj2) {
        // Casts for raw Comparable callers, so any argument that is not a WifiNetwork throws
        // ClassCastException.
        return compareTo((WifiNetwork) obj2);
    }

    private String mSSID = "";
    private String mPassword = "";
    private int mConfigNetId = 0;
    private int mFrequency = 0;
    private int mBandId;
    private SecurityType mSecurityType = SecurityType.OPEN;
    private SignalStrength mSignalStrength = SignalStrength.EXCELLENT;

    public WifiNetwork() {
        // Only this constructor sets band 1; the four-argument constructor leaves mBandId at 0.
        mBandId = 1;
    }

    public int compareTo(WifiNetwork aware) {
        // String.CASE_INSENSITIVE_ORDER throws NullPointerException if either SSID is null, which
        // setSSID and the constructors allow.
        return String.CASE_INSENSITIVE_ORDER.compare(getSSID(), aware.getSSID());
    }

    /**
     * Config id and frequency keep their 0 defaults, and mBandId stays 0 here rather than 1.
     */
    public WifiNetwork(String SSID, String Password, SecurityType SecurityType, SignalStrength SignalStrength) {
        this.mSSID = SSID;
        this.mPassword = Password;
        this.mSecurityType = SecurityType;
        this.mSignalStrength = SignalStrength;
    }

    public WifiNetwork(WifiNetwork other) {
        mSSID = other.getSSID();
        mPassword = other.getPassword();
        mConfigNetId = other.getConfigNetId();
        mFrequency = other.getFrequency();
        mSecurityType = other.getSecurityType();
        mSignalStrength = other.getSignalStrength();
        mBandId = other.getBandId();
    }

    public WifiNetwork(Parcel in) {
        mSSID = in.readString();
        mPassword = in.readString();
        mConfigNetId = in.readInt();
        mFrequency = in.readInt();
        // Enums are read back with readSerializable, matching writeSerializable in writeToParcel
        // at the same position.
        mSecurityType = (SecurityType) in.readSerializable();
        mSignalStrength = (SignalStrength) in.readSerializable();
        mBandId = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object O) {
        if (this == O) {
            return true;
        }
        if (!(O instanceof WifiNetwork)) {
            return false;
        }
        WifiNetwork arg2 = (WifiNetwork) O;
        // Case-sensitive on SSID only, so networks with the same name but different passwords or
        // security are equal, in line with hashCode.
        return this.getSSID().equals(arg2.getSSID());
    }

    public int getBandId() {
        return mBandId;
    }

    public int getConfigNetId() {
        return mConfigNetId;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSSID() {
        return mSSID;
    }

    public String getSSIDForAndroid() {
        // Adds quotes unless both ends already have one: MyNet becomes "MyNet", "MyNet" is
        // returned unchanged, and a lone quote character counts as already quoted.
        return !this.mSSID.startsWith("\"") || !this.mSSID.endsWith("\"") ? '\"' + this.mSSID + '\"' : this.mSSID;
    }

    public SecurityType getSecurityType() {
        return mSecurityType;
    }

    public SignalStrength getSignalStrength() {
        return mSignalStrength;
    }

    public int hashCode() {
        return mSSID.hashCode();
    }

    public boolean isSecure() {
        // Every type except OPEN counts as secure, including WPS_OPEN and IBSS_ENABLED.
        return mSecurityType != SecurityType.OPEN;
    }

    public void setBandId(int mBandId) {
        this.mBandId = mBandId;
    }

    public void setConfigNetId(int mConfigNetId) {
        this.mConfigNetId = mConfigNetId;
    }

    public void setFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public void setSecurityType(SecurityType mSecurityType) {
        this.mSecurityType = mSecurityType;
    }

    public void setSignalStrength(SignalStrength mSignalStrength) {
        this.mSignalStrength = mSignalStrength;
    }

    /**
     * Order here must match the Parcel constructor field for field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSSID);
        dest.writeString(mPassword);
        dest.writeInt(mConfigNetId);
        dest.writeInt(mFrequency);
        dest.writeSerializable(mSecurityType);
        dest.writeSerializable(mSignalStrength);
        dest.writeInt(mBandId);
    }
}
