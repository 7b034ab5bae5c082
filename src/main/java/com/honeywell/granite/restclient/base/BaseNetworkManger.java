/*
 * Base class for REST calls: it builds each NetworkRequestModel into a NetworkRequest2, fills the
 * standard headers and sends it, then handles the results that come back as ApiCallback events.
 * execute parks calls while the shared RetryManager runs a silent login, and otherwise sends them
 * at once. onError handles a 401 through retryRequest, either resending when the token has changed
 * or handing off to RetryManager. Other errors get a readable message and go to mCallBackObject,
 * or to AppStatusChecker first. mNwModel and mActivityId are overwritten on each execute, so one
 * instance tracks only its latest request.
 */
package com.honeywell.granite.restclient.base;

import android.text.TextUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;

import apilogging.ApiLogEntry;
import apilogging.ApiLogger;
import appstatus.AppStatusChecker;
import endpoint.ServerEndpoint;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.features.FeatureFlags;
import app.crash.report.DeviceHelper;
import com.google.gson.JsonParseException;
import json.elements.JsonParser;
import app.diy3.JsonUtils;
import networking.ApiCallback;
import network.ErrorResponse;
import http.HttpMethod;
import networking.NetworkManager;
import networking.NetworkRequest2;
import app.ui.progress.ProgressDialogs;
import app.network2.NetworkCallbackAdapter;
import app.network2.RequestQueueManager;
import com.google.gson.annotations.SerializedName;
import app.session.SessionApiType;
import app.lyric.util.AppHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import app.auth3.AuthTokens;

/**
 * This Class extends ApiCallback. All network responses are received via this.
 */
public abstract class BaseNetworkManger extends ApiCallback {

  /**
   * Header name that updateHeader writes and checkIfNeedToRetry reads to compare the token the
   * request carried with the current one.
   */
  protected final static String AUTHORIZATION_KEY = "Authorization";
  private final static String SUBSCRIPTION_KEY = "Ocp-Apim-Subscription-Key";
  /**
   * Rebuilt by each execute or cancel call; it holds only the most recent request.
   */
  protected NetworkRequest2 lModel;
  protected HasReadableName mApiType;
  /**
   * Receives error results in onError; when it is null, errors are logged but not forwarded.
   */
  protected RequestCallback mCallBackObject = null;
  /**
   * Overwritten by execute, cancel and setBaseNetworkRequestModel, so onComplete, onError and
   * retryRequest all act on the last model that was set.
   */
  protected NetworkRequestModel mNwModel;
  private NetworkManager mNwMgr = NetworkManager.instance;
  /**
   * Shared singleton by default; its isLogin flag decides whether execute sends a call or parks
   * it.
   */
  private RetryManager retryAuthenticationManager = RetryManager.mSharedInstance;
  /**
   * The RetryCall most recently parked by execute while a silent login was running; null if none
   * has been parked.
   */
  private RetryCall silentLoginList;
  /**
   * A fresh UUID from each updateHeader call, sent as the ActivityId header and repeated in log
   * lines so they can be matched to the request.
   */
  private String mActivityId;

  /**
   * To get NetworkRequestModel object
   *
   * @return NetworkRequestModel
   */
  public NetworkRequestModel getBaseNetworkRequestModel() {
    return mNwModel;
  }

  /**
   * To set NetworkRequestModel object
   *
   * @param mNwModel - NetworkRequestModel
   */
  public void setBaseNetworkRequestModel(NetworkRequestModel mNwModel) {
    this.mNwModel = mNwModel;
  }

  private void captureLogs() {
    // Network details are logged only when an SSID is available.
    String ssid = RestClientConfig.getInstance().getCurrentSsid(RestClientConfig.getInstance().mNetworkContext);
    if (ssid != null) {
      NetworkLog.logDebug("currently connected ssid:" + ssid);
      NetworkLog.logDebug("active network connection state:" + RestClientConfig.getInstance().getNetworkInfo(RestClientConfig.getInstance().mNetworkContext));
    }
  }

  /**
   * Checks if we have retry toke create the url request
   *
   * @return boolean
   */
  private boolean checkIfCredAreThere() {
    String token = AuthTokens.fetchAccessToken();
    // Excluding GET_SESSION_V2 keeps a failed session fetch from being sent back into the
    // authentication retry path.
    return (token != null && !SessionApiType.GET_SESSION_V2.equals(mApiType));
  }

  /**
   * Checks if we need to retry the call with updated auth token
   *
   * @return boolean
   */
  private boolean checkIfNeedToRetry() {
    // Compares the token sent in the Authorization header with the current one. For example, if
    // the request went out as "Bearer A" and the token is now "B", it returns true so the call is
    // resent directly. If the header is missing, the result is just whether a token exists.
    Map<String, String> mHeaders = mNwModel.getHeaders();
    String token = AuthTokens.fetchAccessToken();

    if (mHeaders == null || !mHeaders.containsKey(AUTHORIZATION_KEY) || token == null) {
      NetworkLog.logWarning("Checking for access token");
      return token != null;
    }

    NetworkLog.logWarning("Header is not null");
    String tokenReq = mHeaders.get(AUTHORIZATION_KEY);
    // If the sent header still contains the current token, resending would repeat the same 401, so
    // this returns false and retryRequest falls through to the credentials check.
    if (tokenReq == null || tokenReq.contains(AuthTokens.fetchAccessToken())) {
      return false;
    } else
      return true;
  }

  /**
   * Checks if data contains sensitive data for logging
   *
   * @param url api endpoint url
   * @return boolean
   */
  private boolean containsSensitiveData(String url) {
    // Applies only in production, and the pattern may match anywhere in the URL. For example,
    // ".../api/v6/locations/12" matches, so execute logs an empty body for it and onError logs
    // only the URL.
    return RestClientConfig.getInstance().isProduction() && url.matches("^.*?(session|PIN|pin|password|locations|user|UserActivation|Pin).*$");
  }

  /**
   * Picks the timeout passed to NetworkRequest2 in execute. With the endpoint-switch flag on,
   * status or session URLs get 60000 and everything else gets 1000. With the flag off, location
   * and device-info URLs get 120000 and all others get 60000.
   */
  private int getRetryTimeInMilliSec(String url) {
    if (FeatureFlags.isEndpointSwitchEnabled()) {
      ServerEndpoint endpoint = AppHelper.chilEndPoints;
      // The status host to match depends on whether the selected endpoint is PRODUCTION.
      String accountApiStatusUrl = endpoint == ServerEndpoint.PRODUCTION ? "https://api.status.example/" : "https://staging-api.status.example/";

      if (url.contains(accountApiStatusUrl) || url.contains("api/v2/session")) {
        return 60000;
      } else
        return 1000;

    } else if (url.contains("api/v6/locations/") || url.contains("devices/info?supportedtypes")) {
      NetworkLog.logInfo("BaseNetworkManger : url" + url + "\nTimeout: 120000");
      return 120000;
    }

    return 60000;
  }

  /**
   * Checks if http response is 5xx else error
   *
   * @param code http status code
   * @return boolean
   */
  private boolean isServerError(int code) {
    // Uses integer division: 503/100 is 5, so it counts as a server error, while 499/100 is 4, so
    // it does not.
    return (code / 100) == 5;
  }

  /**
   * This method will make the retry request for all APIs if satisfy all the condition
   */
  private void retryRequest() {

    // canRetry increments the model's counter on every call and passes only while it stays below
    // 2. A fresh model, with its counter at 0, gets one retry; the next 401 on that model stops
    // here.
    if (mNwModel.canRetry()) {
      if (checkIfNeedToRetry()) {
        NetworkLog.logDebug("retrying internally url : " + mNwModel.getUrl());
        NetworkLog.logWarning("retrying internally type : " + mNwModel.getType());
        // Resending through execute rewrites the Authorization header with the current token.
        execute(mNwModel);
      } else if (checkIfCredAreThere()) {
        NetworkLog.logDebug("can retry " + mNwModel.getUrl());
        // The token is unchanged but credentials exist, so the call is handed to RetryManager with
        // its callback and model.
        retryAuthenticationManager.retry(this, mCallBackObject, mNwModel);
      }
    }
  }

  /**
   * This method will tag the Error information to amplitude
   *
   * @param api   is the api name
   * @param error is the error info to be sent
   */
  private void tagAPIFailureEvent(HasReadableName api, ErrorResponse error) {
    // 401s are skipped because retryRequest handles them. The message is parsed as TempError JSON
    // and an empty message is reported as "NA". Parse failures are only logged, so tagging never
    // interrupts onError.
    if (error.code != 401) {
      if (error.message != null && !error.message.isEmpty()) {
        try {
          TempError tempError = new JsonParser().fromJson(TempError.class, error.message);
          if (tempError.mMessage == null || tempError.mMessage.isEmpty()) {
            tempError.mMessage = "NA";
          }
          ((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler()).recordApiError(error.code, api.getReadableName(), tempError.mMessage);
        } catch (JsonParseException e) {
          NetworkLog.logError("tagAPIFailureEvent: " + e.getMessage(), e);
          NetworkLog.logWarning("tagAPIFailureEvent: api: " + api + ", message: " + error.message);
        }
      }
    }
  }

  /**
   * This method cancels all api request which has to be cancelled
   *
   * @param mNwModel is the network request model
   */
  public void cancel(NetworkRequestModel mNwModel) {
    // Only the session cookie and content type are set here. The headers updateHeader adds in
    // execute are not.
    this.mNwModel = mNwModel;
    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", String.format("application/json; charset=%s", "utf-8"));
    if (!TextUtils.isEmpty(RestClientConfig.getInstance().mSessionId)) {
      headers.put("Cookie", "___CHAPI_SESSION_ID___=" + RestClientConfig.getInstance().mSessionId);
    }

    lModel = new NetworkRequest2(mNwModel.getUrl(), headers, mNwModel.getJson(), mNwModel.getType(), mNwModel.getCallBack());
    NetworkLog.logDebug(mNwModel.getUrl() + mNwModel.getJson());
    RequestQueueManager queueManager = RequestQueueManager.getInstance(RestClientConfig.getInstance().mNetworkContext);
    HttpMethod type = lModel.type;
    // request method code used by the queue: POST 1, PUT 2, DELETE 3, otherwise 0
    int method = type == HttpMethod.POST ? 1 : type == HttpMethod.DELETE ? 3 : type == HttpMethod.PUT ? 2 : 0;
    new app.network2.ApiRequest(method, lModel, new NetworkCallbackAdapter(lModel), new NetworkCallbackAdapter(lModel), lModel.responseClass, lModel.parsingRequest);
    // Cancellation uses the queue's shared cancelFilter, so which requests stop depends on that
    // filter, not on mNwModel.
    queueManager.requestQueue.cancelAll(queueManager.cancelFilter);
  }

  /**
   * This method will cancel all in-favor requests
   */
  public void cancelAll() {
    RequestQueueManager queueManager = RequestQueueManager.getInstance(RestClientConfig.getInstance().mNetworkContext);
    queueManager.requestQueue.cancelAll(queueManager.cancelFilter);
    // Also clears RetryManager's login-retry state, so a silent login in progress no longer
    // governs later calls.
    retryAuthenticationManager.resetRetryLogin();
  }

  /**
   * This method will execute the request
   *
   * @param mNwModel is the network request model
   */
  public void execute(NetworkRequestModel mNwModel) {
    // While RetryManager.isLogin is set, every call except RETRY_LOGIN and GET_SESSION_V2 is
    // wrapped in a RetryCall and queued instead of sent. Those two types are exempt so they can
    // still go out.
    if (!(SessionApiType.RETRY_LOGIN.equals(mApiType)) && retryAuthenticationManager.isLogin && !(SessionApiType.GET_SESSION_V2.equals(mApiType))) {
      NetworkLog.logDebug("Silent login is executing hence adding to the list");
      silentLoginList = new RetryCall(this, mCallBackObject, mNwModel);
      retryAuthenticationManager.addToList(silentLoginList);
    } else {
      this.mNwModel = mNwModel;
      NetworkLog.logDebug("BaseNetworkManger :mNwModel" + mNwModel.toString());
      // This is the model's own map, so updateHeader changes it in place; checkIfNeedToRetry later
      // reads the Authorization value written here.
      Map<String, String> headers = mNwModel.getHeaders();

      // Must run before logging, because it sets the mActivityId used in the log line below.
      updateHeader(headers, mNwModel);
      lModel = new NetworkRequest2(mNwModel.getUrl(), headers, mNwModel.getJson(), mNwModel.getType(), mNwModel.getCallBack(), getRetryTimeInMilliSec(mNwModel.getUrl()), 0, mNwModel.getResponseClass(), mNwModel.getParsingRequest());
      boolean containSensitiveData = containsSensitiveData(mNwModel.getUrl());

      // Starts a timing entry keyed by URL. onComplete or onError ends it under the same URL.
      if (RestClientSharedPreferenceManager.getInstance().isAppPerformanceEnabled()) {
        ApiLogEntry apiLogEntry = new ApiLogEntry(mNwModel, System.currentTimeMillis());
        ApiLogger.getInstance().startApiLogger(mNwModel.getUrl(), apiLogEntry);
      }

      // URLs containing ResetPassword are not logged at all, and sensitive URLs are logged with an
      // empty body.
      if (!mNwModel.getUrl().contains("ResetPassword")) {
        NetworkLog.logInfo(new StringBuilder().append("URL: ").append(mNwModel.getUrl()).append("\nbody: ").append(containSensitiveData ? "" : mNwModel.getJson()).append("\nActivity ID : ").append(mActivityId).toString());
      }
      lModel.logResponse = mNwModel.canLogResponse();
      NetworkManager.send(RestClientConfig.getInstance().mNetworkContext, lModel);
    }
  }

  /**
   * Parses the server message into TempError. If its code or message equals the user-deleted code,
   * that code and its message are kept; otherwise both are replaced with the generic server-error
   * strings. The result is returned as JSON.
   */
  public String formErrorStringInternalServerError(String errorMsg) {
    TempError error = JsonUtils.fromJson(TempError.class, errorMsg);
    if (PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(error.mTitle) ||
        PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(error.mMessage)) {
      error.mTitle = PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode();
      error.mMessage = PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getMessage();
    } else {
      error.mTitle = RestClientConfig.getInstance().mNetworkContext.getString(R.string.server_error_title);
      error.mMessage = RestClientConfig.getInstance().mNetworkContext.getString(R.string.server_error_msg);
    }
    return error.toJson();
  }

  /**
   * Keeps nothing from the server text: the title and message are both replaced with the
   * no-network strings.
   */
  public String formErrorStringNoInternet(String errorMsg) {
    TempError error = JsonUtils.fromJson(TempError.class, errorMsg);
    error.mTitle = RestClientConfig.getInstance().mNetworkContext.getString(R.string.network_error_title);
    error.mMessage = RestClientConfig.getInstance().mNetworkContext.getString(R.string.network_error_msg);
    return error.toJson();
  }

  /**
   * Replaces the title and message with the timeout strings and returns the JSON.
   */
  public String formErrorStringTimeOutError(String errorMsg) {
    TempError error = JsonUtils.fromJson(TempError.class, errorMsg);
    error.mTitle = RestClientConfig.getInstance().mNetworkContext.getString(R.string.time_out_error_title);
    error.mMessage = RestClientConfig.getInstance().mNetworkContext.getString(R.string.time_out_error_msg);
    return error.toJson();
  }

  /**
   * Sets the code in this order: the client-time code if the server sent it, then the no-internet
   * code when noInternet is true, then user-deleted if present, and otherwise session-failed. For
   * example, {"code":"X"} with noInternet false gets the session-failed code. The message is
   * always the whole original errorMsg string.
   */
  public String formIDAASError(String errorMsg, boolean noInternet) {
    TempError error = JsonUtils.fromJson(TempError.class, errorMsg);
    if (PlatformErrorCode.PLATFORM_MOBILE_CLIENT_TIME.getCode().equalsIgnoreCase(error.mTitle)) {
      error.mTitle = PlatformErrorCode.PLATFORM_MOBILE_CLIENT_TIME.getCode();
    } else if (noInternet) {
      error.mTitle = PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getCode();
    } else {
      if (PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(error.mTitle)) {
        error.mTitle = PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode();
      } else {
        error.mTitle = PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getCode();
      }
    }
    error.mMessage = errorMsg;
    return error.toJson();
  }

  public RetryCall getSilentLoginList() {
    return silentLoginList;
  }

  public void initilize(NetworkManager nwMgr) {
    this.mNwMgr = nwMgr;
  }

  /**
   * Only closes the timing entry with status 200; success data is not forwarded here.
   */
  @Override
  public void onComplete(Object object) {

    if (RestClientSharedPreferenceManager.getInstance().isAppPerformanceEnabled()) {
      ApiLogger.getInstance().endApiLogger(mNwModel.getUrl(), System.currentTimeMillis(), 200);
    }
  }

  /**
   * This method will be called by the network layers when the rest call response is failure.
   * Need to fill the error object with info and forward the response to view layer.
   *
   * @param errorResponse is the error response
   */
  @Override
  public void onError(ErrorResponse errorResponse) {
    // Stays 0 when errorResponse is null, so the timing entry ends with code 0.
    int code = 0;
    boolean shouldFetchStatus = false;
    if (RestClientSharedPreferenceManager.getInstance().isAppPerformanceEnabled()) {
      ApiLogger.getInstance().endApiLogger(mNwModel.getUrl(), System.currentTimeMillis(), errorResponse != null ? errorResponse.code : code);
    }

    if (errorResponse != null) {
      // The failed-API list is checked first, so each API type is recorded only once while it
      // remains in that list.
      if (!RestClientConfig.getInstance().getFailedAPIList().contains(mApiType)) {
        RestClientConfig.getInstance().getFailedAPIList().add(mApiType);
        tagAPIFailureEvent(mApiType, errorResponse);
      }

      code = errorResponse.code;

      // A 401 goes only to retryRequest. If no retry is possible, the callback is never called for
      // this error.
      if (code == 401) {
        retryRequest();
        return;
      }

      // 5xx and 804 responses can trigger a status check; 820 only rewrites the message.
      if (isServerError(code)) {
        NetworkLog.logWarning(code + " received -> Activity ID : >> " + mActivityId);
        errorResponse.message = formErrorStringInternalServerError(errorResponse.message);
        shouldFetchStatus = true;
      } else if (code == 804) {
        NetworkLog.logWarning(code + " received -> Activity ID : >> " + mActivityId);
        captureLogs();
        errorResponse.message = formErrorStringTimeOutError(errorResponse.message);
        shouldFetchStatus = true;
      } else if (code == 820) {
        NetworkLog.logWarning("820 received");
        captureLogs();
        errorResponse.message = formErrorStringNoInternet(errorResponse.message);
      }
    }

    // Starts false, so if the logging below throws, the callback receives the error directly.
    boolean canFetchStatus = false;
    try {

      if (containsSensitiveData(mNwModel.getUrl())) {
        NetworkLog.logDebug("Error occurred for url " + mNwModel.getUrl());
      } else {
        NetworkLog.logDebug(new NetworkRequestLog(mNwModel, errorResponse).toString());
      }
      // Throws when errorResponse is null; the catch below absorbs this and canFetchStatus stays
      // false.
      NetworkLog.logError("onError -> api: " + mApiType + ", code: " + errorResponse.code + ", msg: " + errorResponse.message);
      // Requests whose URL contains v1/status/ never take the status-check path.
      if (!mNwModel.getUrl().contains("v1/status/")) {
        canFetchStatus = shouldFetchStatus;
      }
    } catch (Exception e) {
      NetworkLog.logError(e);
    }

    if (mCallBackObject != null) {
      NetworkLog.logDebug(" onError:=> mApiType: " + mApiType);
      // The status check runs only while the app is in the foreground; otherwise the callback
      // receives the error at once.
      if (RestClientConfig.getInstance().isAppInForeground() && canFetchStatus) {
        new AppStatusChecker().fetchStatus(mCallBackObject, mApiType, errorResponse);
      } else {
        mCallBackObject.onError(mApiType, errorResponse);
      }
    }

  }

  /**
   * This method will set the maximum threads
   *
   * @param count is the number threads
   */
  public void setMaximumThreads(int count) {
    // Writes a static field on RequestQueueManager, so it is not limited to this instance.
    RequestQueueManager.threadPoolSize = count;
  }

  /**
   * Replaces the shared RetryManager for this instance; execute, retryRequest and cancelAll then
   * use the given one.
   */
  public void setRetryAuthenticationManager(RetryManager mRetryAuthenticationManager) {
    this.retryAuthenticationManager = mRetryAuthenticationManager;
  }

  /**
   * Overwrites any caller-set headers with these names. The token is read at call time and a new
   * activity ID is created on each call.
   */
  public void updateHeader(Map<String, String> headers, NetworkRequestModel networkRequestModel) {
    headers.put("Content-Type", String.format("application/json; charset=%s", "utf-8"));
    headers.put(AUTHORIZATION_KEY, "Bearer " + AuthTokens.fetchAccessToken());
    // The subscription key depends on the model's isTitanEnabledDevice flag.
    headers.put(SUBSCRIPTION_KEY, AppHelper.subscriptionKeys.getKey(networkRequestModel.isTitanEnabledDevice()));
    mActivityId = UUID.randomUUID().toString();
    headers.put("ActivityId", mActivityId);
    headers.put("User-Agent", AppHelper.getUserAgent());
    headers.put("MobileClientTime", ProgressDialogs.formatDate(new Date()));
    headers.put("AppVer", AppHelper.getAppVersionName());
  }

  /**
   * This class represents the error attributes that was returned from server
   */
  class TempError {

    public TempError(String mTitle, String mMessage) {
      this.mTitle = mTitle;
      this.mMessage = mMessage;
    }

    /**
     * Accepts either "code" or "Code" from the server; the code value is kept in mTitle.
     */
    @SerializedName(value = "code", alternate = "Code")
    public String mTitle;

    /**
     * Accepts either "message" or "Message" from the server.
     */
    @SerializedName(value = "message", alternate = "Message")
    public String mMessage;

    /**
     * return JSON of this model
     */
    public String toJson() {
      // Serializes with the primary names "code" and "message", whichever spelling the server
      // sent.
      return new JsonParser().toJson(this);
    }

  }
}
