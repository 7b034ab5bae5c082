/*
 * Singleton callback for preference API calls. The two request methods store the caller's listener
 * and send a request with this object as the callback. The RequestCallback methods then write
 * fetched features and preferences into PreferenceStore and notify that listener. Because one
 * presenter field serves every call, the most recent caller receives the results of all requests
 * still pending, older ones included.
 */
package app.preference;

import app.listeners3.ActivityHistoryListener;
import app.error.HasReadableName;
import logging.Logger2;
import app.preferences.PreferenceApiRequest;
import app.preferences.PreferenceApiType;
import app.reminder.EntityPreference;
import app.reminder.PreferenceStore;
import network.ErrorResponse;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.preferences.request.FeaturePref;
import com.honeywell.granite.restclient.preferences.request.FeaturePrefBatch;
import com.honeywell.granite.restclient.preferences.request.UpdatePrefToFeatureForEntityRequest;
import com.honeywell.granite.restclient.preferences.response.PreferenceFeatureResponse;
import com.honeywell.granite.restclient.preferences.response.PreferenceResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import preferences.PreferenceFeatureResponseArrayResult;
import preferences.PreferenceResponseArrayResult;

public final class PreferenceRepository implements RequestCallback {

    public static final PreferenceRepository INSTANCE = new PreferenceRepository();

    /**
     * Null until a request method runs. Each callback that uses it checks for null first, so
     * fetched data still reaches PreferenceStore when no listener is set.
     */
    public ActivityHistoryListener presenter;

    @Override
    public final void onData(EmptyResponse response, HasReadableName apiType) {
        // Switching on the ordinal ties cases 0, 1 and 2 to the declaration order of
        // PreferenceApiType, so reordering its constants changes which branch handles which
        // response. Other ordinals are ignored.
        int ordinal = ((PreferenceApiType) apiType).ordinal();
        PreferenceStore store = PreferenceStore.INSTANCE;
        switch(ordinal) {
            case 0: {
                PreferenceFeatureResponseArrayResult featureResult = (PreferenceFeatureResponseArrayResult) response;
                Logger2.log("b",
                    "onFetchPrefFeatureList API Response:" + featureResult.toString());
                PreferenceFeatureResponse[] featureResponseArray = featureResult.responses.clone();
                // The map is replaced rather than merged, so features missing from this response
                // disappear. A feature name that appears twice keeps the id from its later entry
                // in the array.
                store.triggerValues = new HashMap<>();
                for(int i = 0; i < featureResponseArray.length; ++i) {
                    PreferenceFeatureResponse featureResponse = featureResponseArray[i];
                    store.triggerValues.put(featureResponse.featureName,
                        featureResponse.featureId);
                }

                if(this.presenter != null) {
                    this.presenter.onSelectionChanged(apiType);
                    return;
                }

                break;
            }
            case 1: {
                Logger2.log("b", "onFetchAllPreferences API Response:" + response.toString());
                List<EntityPreference> allPreferences = toEntityPreferences(((PreferenceResponseArrayResult)response).responses.clone());
                // Both preference fetches overwrite the same store field, so the response handled
                // last wins. The list is wrapped read-only.
                store.preferences = Collections.unmodifiableList(allPreferences);
                if(this.presenter != null) {
                    this.presenter.onSelectionChanged(apiType);
                }
                break;
            }
            case 2: {
                Logger2.log("b", "onFetchEntityPreferences API Response:" + response.toString());
                List<EntityPreference> entityPreferences = toEntityPreferences(((PreferenceResponseArrayResult)response).responses.clone());
                store.preferences = Collections.unmodifiableList(entityPreferences);
                if(this.presenter != null) {
                    this.presenter.onSelectionChanged(apiType);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps only responses with a non-zero featureId. For example, feature ids 7, 0 and 9 give a
     * list of two entries, and an empty array gives an empty list.
     */
    public static ArrayList toEntityPreferences(PreferenceResponse[] responses) {
        ArrayList entityPreferenceList = new ArrayList();
        for(int i = 0; i < responses.length; ++i) {
            PreferenceResponse response = responses[i];
            if(response.featureId != 0) {
                entityPreferenceList.add(new EntityPreference(response.entityId, response.preferenceId,
                    response.featureId, response.value));
            }
        }

        return entityPreferenceList;
    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse error) {
        if(this.presenter != null) {
            this.presenter.onRowClicked(error);
        }
    }

    @Override
    public final void onSuccess(HasReadableName apiType) {
        // Each of the three update confirmations notifies the listener in the same way; any other
        // type is ignored.
        switch((PreferenceApiType) apiType) {
            case PREFS_TO_FEATURE_POST:
                if(this.presenter != null) {
                    this.presenter.onSelectionChanged(apiType);
                }

                break;
            case PREFS_TO_FEATURE_PUT:
                if(this.presenter != null) {
                    this.presenter.onSelectionChanged(apiType);
                }

                break;
            case PREF_TO_FEATURE_FOR_ENTITY_PUT:
                if(this.presenter != null) {
                    this.presenter.onSelectionChanged(apiType);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Responses that arrive without an API type are ignored.
     */
    @Override
    public final void onData(EmptyResponse response) {
    }

    /**
     * Replaces the shared listener before sending, so this caller also receives results of
     * requests still pending from earlier callers.
     */
    public final void postPrefsToFeature(int i, FeaturePref[] featurePrefArray, ActivityHistoryListener presenter) {
        this.presenter = presenter;
        FeaturePrefBatch featurePrefBatch = new FeaturePrefBatch(i, featurePrefArray);
        PreferenceApiRequest preferenceApiRequest = new PreferenceApiRequest();
        preferenceApiRequest.saveFeature(featurePrefBatch, this);
    }

    /**
     * Sends only the entity and feature ids; the request's third argument is null.
     */
    public final void updatePrefToFeatureForEntity(int entityId, int featureId, ActivityHistoryListener presenter) {
        this.presenter = presenter;
        UpdatePrefToFeatureForEntityRequest request = new UpdatePrefToFeatureForEntityRequest(entityId,
            featureId, null);
        PreferenceApiRequest preferenceApiRequest = new PreferenceApiRequest();
        preferenceApiRequest.updateFeatureForEntity(request, this);
    }
}
