/*
 * Carries only a boolean status for the phone-name request, set at construction and read through
 * getPhoneNameResponseStatus.
 */
package wifi.response;

import com.honeywell.granite.restclient.base.EmptyResponse;

public final class PhoneNameResult extends EmptyResponse {
    private boolean mResponse;

    public PhoneNameResult(boolean response){
        this.mResponse = response;
    }

    public boolean getPhoneNameResponseStatus(){
        return mResponse;
    }
}
