/*
 * Connects a WebView campaign's JavaScript to the native SDK. Each JavascriptInterface method logs
 * the call and then either forwards it to the DismissListener, to its core cast to ApiCore, or to
 * the agent cast to LocalyticsManager, or reads state back as a value or JSON text. The *ToJson
 * helpers copy shared analytics state into JSON under the core handler's lock, and
 * buildConfigScript bundles their results into a script that copies the data onto the page's
 * localytics object. buildVideoScript relies on the localytics.tagEvent wrapper that the config
 * script installs, so the config script must run first. gestureInsets is filled once in the
 * constructor, and creative is set from outside later.
 */
package com.localytics.androidx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.deviceflow.LogUtils;
import app.lyric.util2.LyricUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import renmevex.DismissListener;
import manifest.ManifestUtils;

public final class JavascriptBridge
{
    /**
     * Used in two ways: calls go straight to its methods, or its core field is cast to ApiCore to
     * reach navigate, tagEvent, the logger, handler and activity provider.
     */
    public final DismissListener localytics;
    /**
     * Cast to LocalyticsManager wherever it is read, to reach the context and the core handler
     * that holds custom dimensions and identifiers.
     */
    public final Agent agentHolder;
    public final Logger2 logger;
    public final MarketingAction campaign;
    /**
     * Starts empty and is filled only by the constructor. getSystemGestureInsets later writes top
     * into this same object, so that change stays for the bridge's lifetime.
     */
    public final JSONObject gestureInsets = new JSONObject();
    /**
     * Null until assigned from outside. While it is null, buildVideoScript uses a 70 percent
     * threshold and getSystemGestureInsets decides only from the campaign type.
     */
    public Creative creative = null;

    /**
     * window may be null. In that case no insets are read and gestureInsets stays empty, while
     * every other field is still set.
     */
    public JavascriptBridge(final DismissListener localytics, final Agent agentHolder, final MarketingAction campaign, final Window window, final Logger2 logger) {
        this.localytics = localytics;
        this.agentHolder = agentHolder;
        this.campaign = campaign;
        this.logger = logger;

        // The inner parentheses make the window and API checks apply to both campaign kinds.
        // Insets are read only above API 28, and only for a full-alignment ConfiguredBlock or any
        // ImmersiveCampaign. Otherwise gestureInsets stays an empty object.
        if (window != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.P && (campaign instanceof ConfiguredBlock && "full".equals(((ConfiguredBlock) campaign).alignment) || campaign instanceof ImmersiveCampaign)) { // set gestureInsets
            // getRootWindowInsets returns null while the decor view is not attached to a window,
            // so reading too early leaves the insets empty.
            final WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                try {
                    // read the insets reflectively
                    final Object insets = rootWindowInsets.getClass().getDeclaredMethod("getSystemGestureInsets").invoke(rootWindowInsets);
                    final Class<?> insetsClass = insets.getClass();
                    // Each put runs in turn, so a failure on a later field leaves the earlier ones
                    // in place. For example, if reading "bottom" throws, the JSON keeps only
                    // "left".
                    gestureInsets.put("left", insetsClass.getDeclaredField("left").getInt(insets));
                    gestureInsets.put("bottom", insetsClass.getDeclaredField("bottom").getInt(insets));
                    gestureInsets.put("top", insetsClass.getDeclaredField("top").getInt(insets));
                    gestureInsets.put("right", insetsClass.getDeclaredField("right").getInt(insets));
                }
                catch (final Throwable throwable) {
                    // Catches Throwable so that a missing method or field, or an access error from
                    // the reflective path, is logged as a warning instead of stopping
                    // construction.
                    logger.logEntry(LogLevel2.WARN, "Caught an exception trying to determine gesture insets", throwable);
                }
            }
        }
    }

    /**
     * Also serves getCampaign and the "campaign" entry of the config script. Keys are added in
     * order, so a JSONException midway returns the keys written before it.
     */
    public final JSONObject campaignToJson()
    {
        final JSONObject campaignJson = new JSONObject();
        // campaign may be null: it then reports id 0 and an empty name.
        final MarketingAction campaign = this.campaign;

        try {
            // The id is sent as a string, not a number: campaignId 42 becomes "42", and a null
            // campaign becomes "0".
            campaignJson.put("campaignId", String.valueOf(campaign == null ? 0L : campaign.campaignId));
            campaignJson.put("name", campaign == null ? "" : campaign.campaignName);

            if (campaign instanceof ConfiguredBlock) {
                // For an ConfiguredBlock, eventName carries ampUrl.
                campaignJson.put("eventName", ((ConfiguredBlock)campaign).ampUrl);
                // Nests the same object that getEventAttributes returns as text, so the two views
                // stay consistent.
                campaignJson.put("eventAttributes", eventAttributesToJson());
            }
        }
        catch (final JSONException ex) {
            logger.logEntry(LogLevel2.ERROR, "[JS] getCampaign exception", ex);
        }

        return campaignJson;
    }

    @JavascriptInterface
    public void close()
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeClose is being called", null);
        // JavascriptInterface methods run on a WebView background thread, so the close work is
        // posted to the main looper instead of being done here.
        new Handler(Looper.getMainLooper()).post(new CloseWebViewTask(0, this));
    }

    @JavascriptInterface
    public void downloadWalletPass(final String url){
        // The URL is written into the log, and the call then takes the same navigate path as
        // navigate(url). Exceptions from navigating are logged at error level and not rethrown to
        // JavaScript.
        logger.logEntry(LogLevel2.WARN, LogUtils.concatTwo("[JavaScriptClient]: downloadWalletPass is being called with param: ", url), null);
        final ApiCore coreHandler = (ApiCore) this.localytics.core;

        try
        {
            coreHandler.navigate(url);
        }
        catch (final Exception ex)
        {
            coreHandler.logger.logEntry(LogLevel2.ERROR, "[JS] navigate exception", ex);
        }
    }

    @JavascriptInterface
    public void nativeTagEvent(final String name, final String eventAttributes, final String customerValueIncrease)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeTagEvent is being called", null);
        // The config script's localytics.tagEvent wrapper calls this with attributes and
        // customerValueIncrease already turned into JSON text by JSON.stringify.
        localytics.tagEvent(name, eventAttributes, customerValueIncrease);
    }

    @JavascriptInterface
    public void navigate(final String url)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: navigate is being called", null);
        final ApiCore coreHandler = (ApiCore) this.localytics.core;

        try
        {
            coreHandler.navigate(url);
        }
        catch (final Exception ex)
        {
            coreHandler.logger.logEntry(LogLevel2.ERROR, "[JS] navigate exception", ex);
        }
    }

    @JavascriptInterface
    public void tagEventV2(final String name)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeTagEvent is being called", null);
        // Without attributes, a null attributes string and a customer value of "0" are passed,
        // matching the three-argument form's string parameters.
        localytics.tagEvent(name, null, "0");
    }

    @JavascriptInterface
    public void tagEventV2(final String name, final String eventAttributes)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeTagEvent is being called", null);
        localytics.tagEvent(name, eventAttributes, "0");
    }

    @JavascriptInterface
    public void tagEventV2(final String name, final String eventAttributes, final long value)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeTagEvent is being called", null);
        // The numeric value is passed as decimal text: 25 becomes "25", and -3 becomes "-3".
        localytics.tagEvent(name, eventAttributes, Long.toString(value));
    }

    @JavascriptInterface
    public void tagClickEvent()
    {
        // A null action name takes the empty-name branch below, so the tagged event is "click".
        tagClickEvent(null);
    }

    @JavascriptInterface
    public void tagClickEvent(final String actionName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeTagClickEvent is being called", null);
        final ApiCore coreHandler = (ApiCore) this.localytics.core;
        try
        {
            // TextUtils.isEmpty treats null and "" alike, so both record "click". Any other name,
            // even whitespace, is used as given.
            if (TextUtils.isEmpty(actionName))
            {
                coreHandler.tagEvent("click", "js");
            }
            else
            {
                coreHandler.tagEvent(actionName, "js");
            }
        }
        catch (final Exception ex)
        {
            coreHandler.logger.logEntry(LogLevel2.ERROR, "[JS] tagClickEvent exception", ex);
        }
    }

    @JavascriptInterface
    public void setProfileAttribute(final String attrName, final String attrValue)
    {
        // Two-argument profile calls default to the application scope, passed as its scope string,
        // and the three-argument form receives it the same way as a scope sent from JavaScript.
        setProfileAttribute(attrName, attrValue, ProfileScope.APPLICATION.getScope());
    }

    @JavascriptInterface
    public void setProfileAttribute(final String attrName, final String attrValue, final String scopeName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetProfileAttribute is being called", null);
        // Assign, set-add and set-remove all go through updateProfileAttribute and differ only in
        // the ProfileAction and the log label.
        localytics.updateProfileAttribute(attrName, attrValue, scopeName, ProfileAction.ASSIGN, "[JS] setProfileAttribute");
    }

    @JavascriptInterface
    public void deleteProfileAttribute(final String name)
    {
        deleteProfileAttribute(name, ProfileScope.APPLICATION.getScope());
    }

    @JavascriptInterface
    public void deleteProfileAttribute(final String name, final String scopeName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeDeleteProfileAttribute is being called", null);
        final ApiCore coreHandler = (ApiCore) this.localytics.core;
        try
        {
            // The scope text is parsed before the name is checked, so an exception from parsing is
            // caught and logged even when the name is empty.
            final ProfileScope scope = FileUtils.parseScope(scopeName);
            // A null or empty name only logs a warning; no delete is sent to the data handler.
            if (!TextUtils.isEmpty(name))
            {
                final DataHandler dataHandler = ((LocalyticsManager) coreHandler.agent).getDataHandler();
                dataHandler.updateProfileAttribute(ProfileAction.DELETE, name, null, scope.getScope());
            }
            else
            {
                coreHandler.logger.logEntry(LogLevel2.WARN, "Delete profile attribute ignoring an empty name.", null);
            }
        }
        catch (final Exception ex)
        {
            coreHandler.logger.logEntry(LogLevel2.ERROR, "[JS] deleteProfileAttribute exception", ex);
        }
    }

    @JavascriptInterface
    public void incrementProfileAttribute(final String attrName, final String attrValue)
    {
        incrementProfileAttribute(attrName, attrValue, ProfileScope.APPLICATION.getScope());
    }

    @JavascriptInterface
    public void incrementProfileAttribute(final String attrName, final String attrValue, final String scopeName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeIncrementProfileAttribute is being called", null);
        // Increment and decrement share changeProfileAttribute. The only differences are the log
        // label and the last flag, which is false here and true in the decrement form.
        localytics.changeProfileAttribute(attrName, attrValue, scopeName, "[JS] incrementProfileAttribute", false);
    }

    @JavascriptInterface
    public void decrementProfileAttribute(final String attrName, final String attrValue)
    {
        decrementProfileAttribute(attrName, attrValue, ProfileScope.APPLICATION.getScope());
    }

    @JavascriptInterface
    public void decrementProfileAttribute(final String attrName, final String attrValue, final String scopeName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeDecrementProfileAttribute is being called", null);
        localytics.changeProfileAttribute(attrName, attrValue, scopeName, "[JS] decrementProfileAttribute", true);
    }

    @JavascriptInterface
    public void addProfileAttributesToSet(final String attrName, final String attrValue)
    {
        addProfileAttributesToSet(attrName, attrValue, ProfileScope.APPLICATION.getScope());
    }

    @JavascriptInterface
    public void addProfileAttributesToSet(final String attrName, final String attrValue, final String scopeName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeAddProfileAttributesToSet is being called", null);
        // SETADD here and SETREMOVE below are the only differences from setProfileAttribute.
        localytics.updateProfileAttribute(attrName, attrValue, scopeName, ProfileAction.SETADD, "[JS] addProfileAttributesToSet");
    }

    @JavascriptInterface
    public void removeProfileAttributesFromSet(final String attrName, final String attrValue)
    {
        removeProfileAttributesFromSet(attrName, attrValue, ProfileScope.APPLICATION.getScope());
    }

    @JavascriptInterface
    public void removeProfileAttributesFromSet(final String attrName, final String attrValue, final String scopeName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeRemoveProfileAttributesFromSet is being called", null);
        localytics.updateProfileAttribute(attrName, attrValue, scopeName, ProfileAction.SETREMOVE, "[JS] removeProfileAttributesFromSet");
    }

    @JavascriptInterface
    public void setCustomDimension(final long dimension, final String value)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetCustomDimension is being called", null);
        final ApiCore coreHandler = (ApiCore) this.localytics.core;
        // JavaScript numbers arrive as a long and are narrowed to int, which keeps only the low 32
        // bits: 3 stays 3, but 4294967296 becomes 0.
        try
        {
            ((LocalyticsManager) coreHandler.agent).setCustomDimension((int)dimension, value);
        }
        catch (final Exception ex)
        {
            coreHandler.logger.logEntry(LogLevel2.ERROR, "[JS] setCustomDimension exception", ex);
        }
    }

    @JavascriptInterface
    public void setCustomerEmail(final String email)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetCustomerEmail is being called", null);
        // The four customer setters call setUserField in the same way and differ only in the
        // UserField and the log label.
        localytics.setUserField(email, UserField.EMAIL, "[JS] setCustomerEmail");
    }

    @JavascriptInterface
    public void setCustomerFullName(final String fullName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetCustomerFullName is being called", null);
        localytics.setUserField(fullName, UserField.FULL_NAME, "[JS] setCustomerFullName");
    }

    @JavascriptInterface
    public void setCustomerFirstName(final String firstName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetCustomerFirstName is being called", null);
        localytics.setUserField(firstName, UserField.FIRST_NAME, "[JS] setCustomerFirstName");
    }

    @JavascriptInterface
    public void setCustomerLastName(final String lastName)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetCustomerLastName is being called", null);
        localytics.setUserField(lastName, UserField.LAST_NAME, "[JS] setCustomerLastName");
    }

    @JavascriptInterface
    public void setOptedOut(final boolean optedOut)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetOptedOut is being called", null);
        // The argument order is clearPii first, then optedOut. The one-argument form passes null
        // for clearPii instead of choosing true or false.
        localytics.setOptedOut(null, optedOut);
    }

    @JavascriptInterface
    public void setOptedOut(final boolean optedOut, final boolean clearPii)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetOptedOut is being called", null);
        localytics.setOptedOut(clearPii, optedOut);
    }

    @JavascriptInterface
    public void setPrivacyOptedOut(final boolean optedOut)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetPrivacyOptedOut is being called", null);
        // Like setOptedOut, this passes clearPii before optedOut, with null when JavaScript gives
        // no clearPii.
        localytics.setPrivacyOptedOut(null, optedOut);
    }

    @JavascriptInterface
    public void setPrivacyOptedOut(final boolean optedOut, final boolean clearPii)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativeSetPrivacyOptedOut is being called", null);
        localytics.setPrivacyOptedOut(clearPii, optedOut);
    }

    @JavascriptInterface
    public void deeplinkToSettings()
    {
        deeplinkToSettings(null);
    }

    @JavascriptInterface
    public void deeplinkToSettings(final String uri)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: deeplinkToSettings is being called", null);
        // The two settings deeplinks share localytics.deeplink and differ only in the flag, false
        // here and true for notification settings. A missing uri is passed as null.
        localytics.deeplink(uri, false);
    }

    @JavascriptInterface
    public void deeplinkToNotificationSettings()
    {
        deeplinkToNotificationSettings(null);
    }

    @JavascriptInterface
    public void deeplinkToNotificationSettings(final String uri)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: deeplinkToNotificationSettings is being called", null);
        // The no-argument form reaches this with a null uri.
        localytics.deeplink(uri, true);
    }

    @JavascriptInterface
    public void promptForLocationWhenInUsePermissions()
    {
        promptForLocationWhenInUsePermissions(null);
    }

    @JavascriptInterface
    public void promptForLocationWhenInUsePermissions(final String event)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativePromptForLocationWhenInUsePermissions is being called", null);
        final String[] permissions;
        // Always requests fine location alone, on every API level, unlike the always and
        // deprecated prompts below.
        permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION };
        localytics.requestPermissions(event, permissions);
    }

    @JavascriptInterface
    @Deprecated
    public void promptForLocationPermissions()
    {
        promptForLocationPermissions(null);
    }

    @JavascriptInterface
    @Deprecated
    public void promptForLocationPermissions(final String event)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativePromptForLocationPermissions is being called", null);
        final String[] permissions;
        // Background location is a separate permission from API 29, the first level above P, so it
        // is added only there. On older levels the request is for fine location alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
        {
            permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION };
        }
        else
        {
            permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION };
        }
        localytics.requestPermissions(event, permissions);
    }

    @JavascriptInterface
    public void promptForLocationAlwaysPermissions()
    {
        promptForLocationAlwaysPermissions(null);
    }

    @JavascriptInterface
    public void promptForLocationAlwaysPermissions(final String event)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativePromptForLocationAlwaysPermissions is being called", null);
        final String[] permissions;
        // This matches the deprecated promptForLocationPermissions step for step, so both request
        // the same permissions on each API level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
        {
            permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION };
        }
        else
        {
            permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION };
        }
        localytics.requestPermissions(event, permissions);
    }

    @JavascriptInterface
    public void promptForNotificationPermissions()
    {
        promptForNotificationPermissions(null);
    }

    @JavascriptInterface
    public void promptForNotificationPermissions(final String event)
    {
        logger.logEntry(LogLevel2.WARN, "[JavaScriptClient]: nativePromptForNotificationPermissions is being called", null);

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, the attempt is
        // logged and the method returns without the handler message sent at the end of the other
        // branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        {
            final ApiCore agent = (ApiCore)localytics.core;

            agent.logger.logPermissionEvent(agent.callToAction, Manifest.permission.POST_NOTIFICATIONS, "Android SDK version is less than Android 13 (TIRAMISU)");
            agent.logger.logEntry(LogLevel2.INFO, "Notification permissions can only be requested on Android 13 & above.", null);
        }
        else
        {
            final ApiCore agent = (ApiCore) localytics.core;
            try
            {
                // The click or named event is tagged before any permission check, so it is
                // recorded even when the prompt is then skipped or fails.
                if (TextUtils.isEmpty(event))
                {
                    agent.tagEvent("click", "js");
                }
                else
                {
                    agent.tagEvent(event, "js");
                }

                final Context context = ((LocalyticsManager)agent.agent).context;

                // The manifest declaration is checked first, then whether the permission is
                // already granted, then the activity, then the listener, and each failure logs its
                // own reason.
                if (ManifestUtils.isPermissionDeclared(context, agent.logger, Manifest.permission.POST_NOTIFICATIONS))
                {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    {
                        // The activity provider's result is cast to Activity. A null result is
                        // logged at error level; a result of another type would throw and reach
                        // the catch below.
                        final Activity activity = (Activity) agent.activityProvider.call();

                        if (activity != null)
                        {
                            // With no call-to-action there is nothing to check, so the prompt goes
                            // ahead; otherwise the transitions listener can veto it.
                            if (agent.callToAction != null && !CampaignRenderer.transitions.isAllowed(agent.callToAction))
                            {
                                agent.logger.logPermissionEvent(agent.callToAction, Manifest.permission.POST_NOTIFICATIONS, "Rejected by listener");
                                agent.logger.logEntry(LogLevel2.INFO, "Notification prompt suppressed by CallToActionListener", null);
                            }
                            else
                            {
                                agent.logger.logPermissionMessage(agent.callToAction, String.format("notification permissions for %s", Manifest.permission.POST_NOTIFICATIONS));
                                // Request code 556 is the code this request is sent with, so a
                                // result handler that matches on it must use the same value.
                                ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.POST_NOTIFICATIONS }, 556);
                                // Returning here skips the handler message below, so it is sent on
                                // every path except the one that opens the system dialog.
                                return;
                            }
                        }
                        else
                        {
                            agent.logger.logPermissionEvent(agent.callToAction, Manifest.permission.POST_NOTIFICATIONS, "Current activity is null");
                            agent.logger.logEntry(LogLevel2.ERROR, "The current activity is null, aborting notification permission request.", null);
                        }
                    }
                    else
                    {
                        agent.logger.logPermissionEvent(agent.callToAction, Manifest.permission.POST_NOTIFICATIONS, "Permission already granted");
                        agent.logger.logEntry(LogLevel2.INFO, "Notification permissions have already been granted. The user will not be prompted again.", null);
                    }
                }
                else
                {
                    agent.logger.logPermissionEvent(agent.callToAction, Manifest.permission.POST_NOTIFICATIONS, "Permission not defined in AndroidManifest.xml");
                    agent.logger.logEntry(LogLevel2.ERROR, String.format("Unable to prompt for notification permissions; The permission %s are not defined in the AndroidManifest.", Manifest.permission.POST_NOTIFICATIONS), null);
                }
            }
            catch (final Exception ex)
            {
                agent.logger.logEntry(LogLevel2.ERROR, "An unexpected error occurred while prompting for notification permissions", ex);
            }
            // Also runs after an exception is caught, so failures still send message 1 to
            // agent.handler.
            Message.obtain(agent.handler, 1).sendToTarget();
        }
    }

    @JavascriptInterface
    public String getCustomDimension(final int index)
    {
        // Returns the stored value for one slot, or null when the slot is empty, past the end of
        // the array, or negative, since HashMap.get just misses those indexes.
        final Analytics coreHandler = ((LocalyticsManager)agentHolder).getCoreHandler();
        final HashMap<Integer, String> dimensions = new HashMap<>();

        // The shared array is read only while holding the core handler's monitor, and only
        // non-null slots are copied into a private map.
        synchronized (coreHandler)
        {
            final String[] handlerDimensions = coreHandler.customDimensions;

            if (handlerDimensions != null)
            {
                for (int slot = 0; slot < handlerDimensions.length; slot++) { if (handlerDimensions[slot] != null) { dimensions.put(slot, handlerDimensions[slot]); } }
            }
        }

        return dimensions.get(index);
    }

    @JavascriptInterface
    public String getCustomDimensions()
    {
        return customDimensionsToJson().toString();
    }

    @JavascriptInterface
    public String getIdentifier(final String key)
    {
        final Analytics coreHandler = ((LocalyticsManager)agentHolder).getCoreHandler();
        final HashMap<String, String> identifiers = new HashMap<>();

        // Copies the whole identifier map under the lock and then looks up a single key. A key
        // with no entry gives null.
        synchronized (coreHandler)
        {
            final Map<String, String> handlerIdentifiers = coreHandler.customerValues;

            if (handlerIdentifiers != null)
            {
                identifiers.putAll(handlerIdentifiers);
            }
        }

        return identifiers.get(key);
    }

    @JavascriptInterface
    public String getIdentifiers()
    {
        return identifiersToJson().toString();
    }

    /**
     * Copies the identifiers under the lock, then builds JSON from the copy outside it. Any
     * exception, including a failed cast of agentHolder, is logged and leaves whatever entries
     * were already added.
     */
    public final JSONObject identifiersToJson()
    {
        final JSONObject identifiersJson = new JSONObject();
        try
        {
            final Analytics coreHandler = ((LocalyticsManager)agentHolder).getCoreHandler();
            final HashMap<String, String> identifiers = new HashMap<>();

            synchronized (coreHandler)
            {
                final Map<String, String> handlerIdentifiers = coreHandler.customerValues;

                if (handlerIdentifiers != null)
                {
                    identifiers.putAll(handlerIdentifiers);
                }
            }

            // JSONObject.put with a null value removes the key, so an identifier stored with a
            // null value does not appear in the result.
            for (final Map.Entry<String, String> identifier : identifiers.entrySet())
            {
                identifiersJson.put(identifier.getKey(), identifier.getValue());
            }
        }
        catch (final Exception ex)
        {
            logger.logEntry(LogLevel2.ERROR, "[JS] getIdentifiers exception", ex);
        }
        return identifiersJson;
    }

    @JavascriptInterface
    public String getEventAttributes()
    {
        return eventAttributesToJson().toString();
    }

    /**
     * Only a ConfiguredBlock has event attributes; every other campaign, including null, gives an
     * empty object.
     */
    public final JSONObject eventAttributesToJson()
    {
        final JSONObject attributesJson = new JSONObject();
        try {
            if (campaign instanceof ConfiguredBlock) {
                final Map<String, Object> attributes = ((ConfiguredBlock) campaign).eventAttributes;
                // If the attribute map is null, the NullPointerException is caught below and the
                // result stays empty. An invalid value, such as a NaN number, stops the loop with
                // the keys already added.
                for (final Map.Entry<String, Object> attribute : attributes.entrySet()) {
                    attributesJson.put(attribute.getKey(), attribute.getValue());
                }
            }
        } catch (final Exception ex) {
            logger.logEntry(LogLevel2.ERROR, "[JS] convertAttributes exception", ex);
        }
        return attributesJson;
    }

    @JavascriptInterface
    public String getCampaign()
    {
        return campaignToJson().toString();
    }

    @JavascriptInterface
    public String getSystemGestureInsets()
    {
        // This writes into the shared gestureInsets, so top stays 0 for every later call. If the
        // constructor read nothing, the result is {"top":0}. The condition is an
        // ImmersiveCampaign, or an BaseDiyFragment creative whose notchFullscreen is false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && (campaign instanceof ImmersiveCampaign || creative instanceof BaseDiyFragment && !((BaseDiyFragment) creative).notchFullscreen)) {
            try {
                gestureInsets.put("top", 0);
            }
            catch (final JSONException ex) {
                logger.logEntry(LogLevel2.WARN, "Failed to update gesture inset for display", ex);
            }
        }
        // Without any successful read in the constructor and without the top override, this
        // returns "{}".
        return gestureInsets.toString();
    }

    @JavascriptInterface
    public boolean getNotificationAuthorizationStatus()
    {
        final Context context = ((LocalyticsManager) agentHolder).context;
        // Reports whether the app's notifications are enabled through NotificationManagerCompat,
        // not whether the runtime permission was granted.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @JavascriptInterface
    public boolean getLocationAuthorizationStatus()
    {
        // The comparison is exact, so a state of 2 makes this return false even though
        // getLocationBackgroundAuthorizationStatus returns true for it.
        return LyricUtils.getLocationPermissionState(((LocalyticsManager)agentHolder).context) == 1;
    }

    @JavascriptInterface
    public boolean getLocationBackgroundAuthorizationStatus()
    {
        // The counterpart of the check above: true only for state 2, so the two getters are never
        // both true.
        return LyricUtils.getLocationPermissionState(((LocalyticsManager)agentHolder).context) == 2;
    }

    @JavascriptInterface
    public String getLibraryVersion() {
        // The same value is also put into the config script as libraryVersion.
        return AnimationSettings.libraryVersion;
    }

    /**
     * Calls each *ToJson helper once, so the page gets a snapshot taken at build time; later
     * changes reach JavaScript only through the getter methods.
     */
    public final String buildConfigScript()
    {
        String configString;
        try
        {
            final JSONObject configJson = new JSONObject();
            configJson.put("identifiers", identifiersToJson());
            configJson.put("customDimensions", customDimensionsToJson());
            configJson.put("attributes", eventAttributesToJson());
            configJson.put("campaign", campaignToJson());
            // The creative entry is always an empty object, whatever the creative field holds.
            configJson.put("creative", new JSONObject());
            configJson.put("libraryVersion", AnimationSettings.libraryVersion);
            // The flag is sent as the string "true", not a JSON boolean, so a page that tests it
            // by equality must compare against the string.
            configJson.put("mobileWalletAvailable", "true");
            configString = configJson.toString();
        }
        catch (final JSONException ex)
        {
            logger.logEntry(LogLevel2.ERROR, "Failed to create JSON config object for javascript bridge", ex);
            // If building the config fails, the script still runs with an empty config, so the
            // tagEvent and window.open wrappers are still installed.
            configString = "{}";
        }

        // The config JSON is passed as a String.format argument, so percent signs inside it are
        // safe; a literal percent sign added to the template itself would have to be written as
        // %%. The script copies config onto the localytics object, wraps tagEvent to stringify its
        // arguments for nativeTagEvent, and sends window.open through navigate, ignoring an empty
        // url.
        return String.format("javascript:(function(config) {  console.log(Object.keys(config));  function assign(target, ...arguments) {    if (target === null || target === undefined) {      throw new TypeError('Cannot convert undefined or null to object');    }    var to = Object(target);    for (var index = 0; index < arguments.length; index++) {      var nextSource = arguments[index];      if (nextSource !== null && nextSource !== undefined) {        for (var nextKey in nextSource) {          if (Object.prototype.hasOwnProperty.call(nextSource, nextKey)) {            to[nextKey] = nextSource[nextKey];          }        }      }    }    return to;  }  assign(localytics, config);  localytics.tagEvent = function(event, attributes, customerValueIncrease) {     localytics.nativeTagEvent(event, JSON.stringify(attributes), JSON.stringify(customerValueIncrease));  };  window.open = function(url) {     if (url) {       localytics.navigate(url);     }  };  localytics.exitFullscreen = function() {     if (typeof(video.exitFullscreen) !== \"undefined\") {        video.exitFullscreen();     } else if (typeof(video.webkitExitFullscreen) !== \"undefined\") {       video.webkitExitFullscreen();     } else if (typeof(video.mozExitFullScreen)  !== \"undefined\") {       video.mozExitFullScreen();     }  };    console.log('js loaded');})(%s)", configString);
    }

    /**
     * Always reports slots c0 to c19, whatever the length of the stored array; slots past index 19
     * are not included.
     */
    public final JSONObject customDimensionsToJson()
    {
        JSONObject customDimensionsJson = new JSONObject();
        try
        {
            final Analytics coreHandler = ((LocalyticsManager)agentHolder).getCoreHandler();
            final HashMap<Integer, String> dimensions = new HashMap<>();

            // Only the copy is made under the lock; the JSON is built afterwards from the private
            // map.
            synchronized (coreHandler)
            {
                final String[] handlerDimensions = coreHandler.customDimensions;

                if (handlerDimensions != null)
                {
                    for (int slot = 0; slot < handlerDimensions.length; slot++) { if (handlerDimensions[slot] != null) { dimensions.put(slot, handlerDimensions[slot]); } }
                }
            }

            // dimensions are exposed as keys c0 through c19
            for (int i = 0; i < 20; ++i)
            {
                try
                {
                    // A missing slot puts null, which JSONObject treats as removing the key. So
                    // with values only in slots 0 and 3, the result has just c0 and c3.
                    customDimensionsJson.put("c" + i, dimensions.get(i));
                }
                catch (final JSONException ex)
                {
                    logger.logEntry(LogLevel2.ERROR, "[JS] getCustomDimensions exception", ex);
                }
            }
        }
        catch (final Exception ex)
        {
            logger.logEntry(LogLevel2.ERROR, "[JS] getCustomDimensions exception", ex);
        }

        return customDimensionsJson;
    }

    /**
     * Watches only the first video element on the page. It tags one event, the first time playback
     * passes the threshold percentage; isEngaged blocks repeats.
     */
    public final String buildVideoScript()
    {
        // The threshold is concatenated as a float, so the default reads 70.0 in the script. The
        // event is sent through localytics.tagEvent, which the config script defines, so that
        // script must have run before the threshold is reached.
        return "javascript:(function(){" +
            "  var video = document.getElementsByTagName('video')[0];" +
            "  var isEngaged = false;" +
            "  if ( video !== undefined ) {" +
            "    video.load();" +
            "    video.play();" +
            "    video.addEventListener('timeupdate', function() {" +
            "      var percent = this.currentTime / this.duration * 100;" +
            "      if (percent > " + (creative != null ? creative.videoConversionPercentage : 70.0f) + " && !isEngaged) {" +
            "        isEngaged = true;" +
            "        var attributes = {" +
            "          'Campaign ID': JSON.parse(localytics.getCampaign()).campaignId," +
            "          'Percentage Watched': (this.currentTime / this.duration * 100)," +
            "          'Video Length': this.duration," +
            "          'Video Source': this.currentSrc," +
            "        };" +
            "        localytics.tagEvent('Localytics Video Played', attributes);" +
            "      }" +
            "    });" +
            "  }" +
            "})()";
    }

}
