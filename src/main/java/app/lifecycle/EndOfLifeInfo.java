/*
 * Carries one device's end-of-life data: its end-of-life and grace-period timestamps in
 * milliseconds, device and card type, a link and an image resource id, plus a mutable flag marking
 * whether end of life has been reached. Everything except the image id and that flag is fixed at
 * construction, and the whole object can be serialized.
 */
package app.lifecycle;

import app.model.DeviceType2;

import com.honeywell.granite.basecard.CardType;

import java.io.Serializable;

public final class EndOfLifeInfo implements Serializable {
    /**
     * Fixed so that serialized copies stay readable as long as the fields keep compatible types.
     */
    private static final long serialVersionUID = 7746503092516275866L;

    private final long mEolDateInMillis;
    private final long mEolGraceDateInMillis;
    private final DeviceType2 mDeviceType;
    private final CardType mCardType;
    private final String mEolLink;
    private int mImageResourceId;
    /**
     * Starts false, because the constructor leaves it alone; only setEol changes it.
     */
    private boolean isEol = false;

    public EndOfLifeInfo(long eolDateInMillis, long eolGraceDateInMillis, DeviceType2 deviceType, CardType cardType, String eolLink, int imageResourceId) {
        mEolDateInMillis = eolDateInMillis;
        mEolGraceDateInMillis = eolGraceDateInMillis;
        mDeviceType = deviceType;
        mCardType = cardType;
        mEolLink = eolLink;
        mImageResourceId = imageResourceId;
    }

    public CardType getCardType() {
        return mCardType;
    }

    public DeviceType2 getDeviceType() {
        return mDeviceType;
    }

    public long getEolDateInMillis() {
        return mEolDateInMillis;
    }

    public long getEolGraceDateInMillis() {
        return mEolGraceDateInMillis;
    }

    public String getEolLink() {
        return mEolLink;
    }

    public int getImageResourceId() {
        return mImageResourceId;
    }

    public boolean isEol() {
        return isEol;
    }

    public void setEol(boolean isEol) {
        this.isEol = isEol;
    }

    public void setImageResourceId(int imgId) {
        this.mImageResourceId = imgId;
    }
}
