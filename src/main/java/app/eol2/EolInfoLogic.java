/*
 * Fetches end-of-life notices for devices and records which device types have already had theirs
 * shown. getEolInfo stores the caller's listener and starts the request with this object as the
 * callback. The reply comes back through onData, which converts each entry into an EndOfLifeInfo,
 * or through onError. The shown-state lives in shared preferences as a single string under
 * EOL_DEVICE_PREF. setEolInfoDisplayed appends to it, isEolInfoDisplayed reads it and clearData
 * overwrites it.
 */
package app.eol2;

import alerts.AlertsDataSource;
import app.api.HomeApiFacade;
import app.eol.EolInfoResponseModel;
import renmevex.DismissListener;
import app.error.HasReadableName;
import app.lifecycle.EndOfLifeInfo;
import app.lifecycle.EndOfLifeListener;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.model.DeviceType2;
import app.model.LocationManager2;
import network.ErrorResponse;
import util.Hashing;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.eol.response.GetEolInfoResponse;

import java.util.ArrayList;
import java.util.List;

public final class EolInfoLogic extends AppHelper implements RequestCallback {
    private static final String EOL_DEVICE_PREF = "EOL_DEVICE_PREF";
    private EndOfLifeListener mEolInfoListener;
    private final String TAG = "EOLInfoLogic";
    private List<EndOfLifeInfo> mEolInfoList = new ArrayList();

    /**
     * Only EolInfoResponseModel payloads are forwarded, and only while a listener is set.
     */
    @Override
    public void onData(EmptyResponse response) {
        if (this.mEolInfoListener != null && (response instanceof EolInfoResponseModel)) {
            this.mEolInfoListener.onEOLInfoReceived(parseEolResponse(((EolInfoResponseModel) response).eolInfos));
        }
    }

    private SharedPrefManager getSharedPrefInstance() {
        return SharedPrefManager.getInstance();
    }

    /**
     * A null array yields an empty list. For each entry, the EOL date and grace date are parsed
     * with the pattern yyyy-MM-dd HH:mm:ss ZZZ and stored as epoch milliseconds, together with the
     * mapped device type, card type and FAQ link.
     */
    private List<EndOfLifeInfo> parseEolResponse(GetEolInfoResponse[] responses) {
        ArrayList list = new ArrayList();
        if (responses != null) {
            for (GetEolInfoResponse response : responses) {
                list.add(new EndOfLifeInfo(AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", response.getEolDate()).getMillis(), AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", response.getEolGraceDate()).getMillis(), DeviceType2.getDeviceType(response.getDeviceType()), CardType.getCardType(response.getDeviceClass()), response.getEolFaqLink(), -1));
            }
        }
        return list;
    }

    /**
     * Does nothing here, because the results are delivered through onData.
     */
    @Override
    public void onSuccess(HasReadableName request) {
    }

    @Override
    public void onError(HasReadableName request, ErrorResponse errorResponse) {
        // Always logs the message and code. The error is passed on only if a listener is still
        // set, so an error arriving after reset is logged but not delivered.
        Logger2.error("EOLInfoLogic", "getEolInfo Error : " + errorResponse.message + ", code: " + errorResponse.code);
        if (this.mEolInfoListener != null) {
            this.mEolInfoListener.onEOLInfoError(AppHelper.buildLyricError(errorResponse, false));
        }
    }

    public void getEolInfo(EndOfLifeListener endOfLifeListener) {
        Logger2.info("EOLInfoLogic", "getEolInfo");
        // The listener is stored before the request starts so that a callback can find it. A
        // second call replaces the earlier listener.
        this.mEolInfoListener = endOfLifeListener;
        new HomeApiFacade().getEolInfo(this);
    }

    /**
     * Clearing the listener makes later onData and onError results go unreported.
     */
    @Override
    public void reset() {
        this.mEolInfoListener = null;
    }

    /**
     * Joins the type's child device type string onto the saved string through Hashing.newBuilder
     * with a colon separator. Nothing checks for repeats, so the same type can be stored more than
     * once.
     */
    public void setEolInfoDisplayed(DeviceType2 deviceType) {
        String saved = getSharedPrefInstance().getStringOrNull(EOL_DEVICE_PREF);
        if (saved == null) {
            saved = deviceType.getChilDeviceType();
        } else {
            StringBuilder builder = Hashing.newBuilder(saved, ":");
            builder.append(deviceType.getChilDeviceType());
            saved = builder.toString();
        }
        getSharedPrefInstance().saveString(EOL_DEVICE_PREF, saved);
    }

    /**
     * Besides overwriting the EOL record with null, this also empties the pendingActions
     * collection shared on LocationManager2.INSTANCE.
     */
    public void clearData() {
        LocationManager2.INSTANCE.pendingActions.clear();
        getSharedPrefInstance().saveString(EOL_DEVICE_PREF, null);
    }

    /**
     * Matching is a substring search over the whole saved string, not a comparison per separated
     * entry. DASCamera is looked up under DAS's type, so a recorded DAS also counts as shown for
     * DASCamera.
     */
    public boolean isEolInfoDisplayed(DeviceType2 deviceType) {
        String saved = getSharedPrefInstance().getStringOrNull(EOL_DEVICE_PREF);
        if (saved != null) {
            return deviceType == DeviceType2.DASCamera ? saved.contains(DeviceType2.DAS.getChilDeviceType()) : saved.contains(deviceType.getChilDeviceType());
        }
        return false;
    }
}
