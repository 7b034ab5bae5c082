/*
 * Wraps BleErrorType values in app-side error types. At class load, a lookup map is built from
 * each constant's BleErrorType back to the constant.
 */
package device.switchmap;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;

import java.util.HashMap;
import java.util.Map;

public enum DasErrorType {

    DAS_NA(BleErrorType.NA),
    /**
     * NoError has no BleErrorType, so it never enters the map, and getDASErrorType never returns
     * it.
     */
    NoError,
    DAS_PairingFailed(BleErrorType.PairingFailed),
    DAS_CyveToTimeOut(BleErrorType.CyveToTimeOut),
    DAS_Disconnected(BleErrorType.Disconnected),
    DAS_NoDevice(BleErrorType.NoDevice);

    private BleErrorType mErrorType;

    DasErrorType(BleErrorType errorType) {
        mErrorType = errorType;
    }

    DasErrorType() {
    }

    private static final Map<BleErrorType, DasErrorType> mErrorMap = new HashMap<BleErrorType, DasErrorType>();

    static {
        for (DasErrorType type : values()) {
            BleErrorType errorType = type.getErrorType();
            if (null != errorType) {
                mErrorMap.put(type.getErrorType(), type);
            }
        }
    }

    /**
     * Returns null for any BleErrorType that no constant wraps, and also for null input.
     */
    public static DasErrorType getDASErrorType(BleErrorType errorType) {
        return mErrorMap.get(errorType);
    }

    public BleErrorType getErrorType() {
        return mErrorType;
    }

}
