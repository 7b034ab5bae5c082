/*
 * Handles callbacks for the supported-country list request and forwards results to a
 * ScreenEventHandler. onData turns each country code into a Locale and hands the list to the
 * listener. onError, when a listener is present, logs the error, dismisses the progress dialog,
 * posts the error on the EventBus and records an analytics error. reset detaches the listener.
 */
package app.diy.country;

import analytics.events.ErrorEvent;
import analytics.events.ErrorKey;
import network.ErrorResponse;
import app.error.HasReadableName;
import events.EventBus;
import app.geofence9.ScreenEventHandler;
import logging.Logger2;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.response.GetSupportedCountryListModel;

import java.util.ArrayList;
import java.util.Locale;

public final class SupportedCountriesHandler extends AppHelper implements RequestCallback
{
    public ScreenEventHandler countryListener;
    
    protected SupportedCountriesHandler()
    {
        super(0);
    }
    
    @Override
    public final void onData(EmptyResponse response)
    {
        Logger2.logDebug("b", "onData");
        // Responses of any other type are ignored without notice.
        if(response instanceof GetSupportedCountryListModel)
        {
            GetSupportedCountryListModel model = (GetSupportedCountryListModel)response;
            ArrayList<Locale> countries = new ArrayList<Locale>();
            String countriesArray[] = model.mCountries;
            for(String countryCode : countriesArray)
                countries.add(new Locale(ProgressDialogs.getLanguage(), countryCode));
            
            if(countryListener != null)
                countryListener.showCountryList(countries);
        }
    }
    
    @Override
    public final void onError(HasReadableName source, ErrorResponse errorResponse)
    {
        Logger2.logDebug("b", "onFailure");
        
        // With no listener, as after reset, the error is neither logged, shown nor recorded.
        if(countryListener != null)
        {
            LyricError e = buildLyricError(errorResponse, false);
            Logger2.logError("[DIYREG-SelectCountry]", "Error in fetching countries" + e.mCode + ", " + e.mMessage);
            ProgressDialogs.dismiss();
            EventBus.instance.post(e);
            ErrorEvent.getInstance().recordError(ErrorKey.UnableToLoadCountries.toString(), ErrorKey.Install);
        }
    }
    
    @Override
    public final void onSuccess(HasReadableName source) 
    {
        Logger2.logDebug("b", "onSuccess");
    }

    @Override
    public final void reset()
    {
        // After this, onData still builds the list but delivers it to no one.
        countryListener = null;
    }
}
