/*
 * Formats campaign events such as display, open, suppression, attachment downloads, inbox and
 * push-to-inbox changes and condition mismatches as JSON messages, and hands each one to the
 * inherited sendMessage. Every message has a 'type' tag and a readable 'text', and most also carry
 * a 'metadata' object. The static helpers typeForLog, nameCampaign and nameForLog derive the tag
 * and the wording from the campaign's runtime class. A JSONException raised while building any
 * message is not rethrown; it is reported through logEntry at ERROR level. One shared instance is
 * kept in the static logger field and is created by the first getLogger call.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger2 extends LiveLogger {
	/**
	 * Shared instance; it is null until the first getLogger call.
	 */
	public static Logger2 logger;

	public Logger2(final Agent host) {
		super(host, true);
	}

	/**
	 * Lazily creates the shared instance. The host passed on the first call is the one kept, and
	 * any host passed on a later call is ignored.
	 */
	public static Logger2 getLogger(final Agent host) {
		if (logger == null) {
			logger = new Logger2(host);
		}

		return logger;
	}

	/**
	 * Writes the entry to the log and, while live logging runs, to the live log; the same as
	 * logEntry.
	 */
	public final void log(final LogLevel2 level, final String text, final Throwable exception) {
		logEntry(level, text, exception);
	}

	/**
	 * Readable campaign kind for log text, chosen by the first runtime class that matches in this
	 * order. An InboxCampaign reports 'Push To Inbox' when isDismissed is true, and null or any
	 * unlisted class gives 'Unknown'.
	 */
	public static String nameCampaign(final InAppCampaign2 campaign) {
		if (campaign == null) {
			return "Unknown";
		} else if (campaign instanceof ConfiguredBlock) {
			return "In App";
		} else if (campaign instanceof InboxCampaign) {
			final InboxCampaign c = (InboxCampaign) campaign;

			if (c.isDismissed()) {
				return "Push To Inbox";
			} else {
				return "Inbox";
			}
		} else if (campaign instanceof PlacesCampaign) {
			return "Places";
		} else if (campaign instanceof Trigger) {
			return "Push";
		}

		return "Unknown";
	}

	/**
	 * 'event' and 'trigger' name the event, so ('purchase', 'event') gives "In App campaign
	 * triggered for event 'purchase'". 'live_preview' gives the live previewer wording, and any
	 * other value, null included, falls through to test mode.
	 */
	public static String triggerMessage(final String event, final String triggerType) {
		if ("event".equals(triggerType) || "trigger".equals(triggerType)) {
			return String.format("In App campaign triggered for event '%s'", event);
		} else {
			final String type;

			if ("live_preview".equals(triggerType)) {
				type = "live previewer";
			} else {
				type = "test mode";
			}

			return String.format("In App campaign triggered in %s", type);
		}
	}

	/**
	 * A null or empty campaignName falls back to the id, so a campaign with id 42 and no name
	 * yields 'with id 42'; otherwise the name is wrapped in single quotes.
	 */
	public static String nameForLog(final InAppCampaign2 campaign) {
		if (campaign == null) {
			return "unknown";
		}

		final String name = String.format("'%s'", campaign.campaignName);

		if (TextUtils.isEmpty(campaign.campaignName)) {
			return "with id " + campaign.campaignId;
		} else {
			return name;
		}
	}

	/**
	 * Short tag for the JSON 'type' field, using the same class order as nameCampaign. Null and
	 * unmatched classes give 'raw', because instanceof is false for null.
	 */
	public static String typeForLog(final InAppCampaign2 campaign) {
		if (campaign instanceof ConfiguredBlock) {
			return "in-app";
		} else if (campaign instanceof InboxCampaign) {
			final InboxCampaign c = (InboxCampaign) campaign;

			if (c.isDismissed()) {
				return "pti";
			} else {
				return "inbox";
			}
		} else if (campaign instanceof PlacesCampaign) {
			return "places";
		} else if (campaign instanceof Trigger) {
			return "push";
		}

		return "raw";
	}

	/**
	 * Shape shared by most campaign loggers below: the type comes from typeForLog, the text
	 * combines nameCampaign and nameForLog, and campaign_id goes under metadata.
	 */
	public final void logControlGroup(final Campaign campaign) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			root.put("text", String.format("%s campaign %s is a control group; Nothing to display", nameCampaign(campaign), nameForLog(campaign)));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			root.put("metadata", metadata);
			// The message is sent only after the whole object is built, so a JSONException partway
			// through sends nothing and goes to the catch instead.
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * A silent push (data only) is received but shows nothing; same shape as logControlGroup.
	 */
	public final void logSilent(final Campaign campaign) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			root.put("text", String.format("%s campaign %s is silent; Nothing to display", nameCampaign(campaign), nameForLog(campaign)));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * An in-app campaign is shown, with the position of its creative; same shape as logCampaignOpened.
	 */
	public final void logDisplay(final InAppCampaign campaign, final BaseDiyFragment creative) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "in-app");
			root.put("text", String.format("In-App campaign %s displayed", campaign.ruleName));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			// JSONObject.NULL keeps the position key present as a JSON null when there is no
			// creative; a Java null would drop the key from the object.
			metadata.put("position", creative != null ? creative.position : JSONObject.NULL);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	public final void logCampaignOpened(final Campaign campaign, final String action) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			root.put("text", String.format("%s campaign %s opened", nameCampaign(campaign), nameForLog(campaign)));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			// The action string is passed through as given, and a null action leaves the key out.
			metadata.put("action", action);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * Pairs with logAttachmentDownloadStarted; the two differ only in the final word of the text.
	 */
	public final void logAttachmentDownloaded(final Campaign campaign) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			root.put("text", String.format("Rich %s Attachment download succeeded", nameCampaign(campaign)));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			metadata.put("attachment", campaign.attachmentUrl);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * Fixed message with no campaign and no metadata.
	 */
	public final void logSessionStartSuppressed() {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "in-app");
			root.put("text", "Session Start In App campaigns suppressed");
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * Fixed message with no metadata; the tag is always 'pti'.
	 */
	public final void logPushToInboxReceived() {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "pti");
			root.put("text", "Push To Inbox Message Received");
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	public final void logInboxRetrieved(final String section) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "inbox");
			root.put("text", "Inbox campaigns retrieved by App");
			final JSONObject metadata = new JSONObject();
			// Always reports 'async'; the section argument is recorded as the filter.
			metadata.put("synchronous", "async");
			metadata.put("filter", section);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * Records why an in-app campaign failed a targeting condition. ContactAttribute.ATTRIBUTE maps
	 * to 'attribute', and every other value, null included, maps to 'dimension'.
	 */
	public final void logConditionMismatch(final int campaignId, final ContactAttribute type, final String operator, final String name, final List<?> referenceValues, final Object value) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "in-app");
			root.put("text", "In App Campaign disqualified due to condition mismatch");
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaignId);
			final String typeString;

			if (type == ContactAttribute.ATTRIBUTE) {
				typeString = "attribute";
			} else {
				typeString = "dimension";
			}

			final String finalValue;

			// The actual value is turned into a string, so numbers and other objects appear as
			// text. When it is null, the 'actual' key is left out, because JSONObject.put with a
			// null value removes the name.
			if (value == null) {
				finalValue = null;
			} else {
				finalValue = value.toString();
			}

			final JSONObject mismatch = new JSONObject();
			mismatch.put("type", typeString);
			mismatch.put("op", operator);
			mismatch.put("attribute", name);
			mismatch.put("expected", referenceValues);
			mismatch.put("actual", finalValue);
			metadata.put("mismatch", mismatch);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	public final void logCampaignSuppressed(final Campaign campaign, final String reason) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			// The reason appears twice: appended to the text and as its own metadata field.
			root.put("text", String.format("%s campaign %s suppressed; %s", nameCampaign(campaign), nameForLog(campaign), reason));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			metadata.put("reason", reason);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	public final void logPushToInboxDeleted(final JSONArray campaignIds) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "pti");
			// The logout wording is added only when campaignIds is non-null. With null ids, the
			// text ends at 'deleted' and campaign_id is omitted from the metadata.
			root.put("text", String.format("Push To Inbox campaigns deleted%s", campaignIds == null ? "" : " due to the user logging out"));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaignIds);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * The text comes from triggerMessage. customAttributes is copied into a JSONObject, and a null
	 * map leaves 'attributes' out of the metadata.
	 */
	public final void logInAppTriggered(final String event, final String triggerType, final Map<String, String> customAttributes) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "in-app");
			root.put("text", triggerMessage(event, triggerType));
			final JSONObject metadata = new JSONObject();
			metadata.put("event", event);

			final Object finalAttributes;

			if (customAttributes == null) {
				finalAttributes = null;
			} else {
				finalAttributes = new JSONObject(customAttributes);
			}

			metadata.put("attributes", finalAttributes);
			metadata.put("trigger_type", triggerType);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	public final void logAttachmentDownloadStarted(final Campaign campaign) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			root.put("text", String.format("Rich %s Attachment download started", nameCampaign(campaign)));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			metadata.put("attachment", campaign.attachmentUrl);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	public final void logPushToInboxDropped(final long campaignId, final String expiration, final String deeplink, final String reason) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "pti");
			// Takes the raw campaign id instead of a Campaign object, so none of the type or name
			// helpers are used and the tag is fixed to 'pti'.
			root.put("text", "Push To Inbox message dropped; ".concat(reason));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaignId);
			metadata.put("expiration", expiration);
			metadata.put("deeplink", deeplink);
			metadata.put("reason", reason);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * pushOrInappActionStrings must be non-null. The action is looked up under 'ampAction' for a
	 * ConfiguredBlock and under 'Action' for anything else.
	 */
	public final void logImpressionRecorded(final MarketingAction marketingAction, final HashMap<String, String> pushOrInappActionStrings, final String pushOrInappResponse) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(marketingAction));
			root.put("text", String.format("%s campaign impression recorded", nameCampaign(marketingAction)));
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", marketingAction.campaignId);
			metadata.put("action", pushOrInappActionStrings.get(marketingAction instanceof ConfiguredBlock?"ampAction":"Action"));
			metadata.put("source", pushOrInappResponse);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * The metadata carries campaign.alignment under 'type' and the full creative settings from
	 * cfg.toJson(), so cfg must be non-null.
	 */
	public final void logReadyForDisplay(final ConfiguredBlock campaign, final BaseDiyFragment cfg) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", "in-app");
			root.put("text", "In App Campaign Ready For Display");
			final JSONObject metadata = new JSONObject();
			metadata.put("campaign_id", campaign.campaignId);
			metadata.put("type", campaign.alignment);
			final JSONObject configuration = cfg.toJson();
			metadata.put("configuration", configuration);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * Besides sending the live-log message, this records the received ids as a device attribute on
	 * the host.
	 */
	public final void logCampaignsReceived(final String campaignType, final List<Long> campaignIds) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", campaignType);

			final String type;

			// Only 'in-app' and 'inbox' are matched. Any other campaignType, null included, is
			// treated as Places in both the text and the attribute key below.
			if ("in-app".equals(campaignType)) {
				type = "In App";
			} else if ("inbox".equals(campaignType)) {
				type = "Inbox";
			} else {
				type = "Places";
			}

			// For example, 'inbox' with ids [3, 7] gives the text '2 Inbox campaigns received from
			// Localytics backend'.
			root.put("text", String.format("%s %s campaigns received from Localytics backend", campaignIds.size(), type));
			final JSONObject metadata = new JSONObject();
			// The ids are wrapped in a JSONArray for the message, while the attribute map below
			// receives the original List.
			final JSONArray campaignIdsJson = new JSONArray(campaignIds);
			metadata.put("campaignIds", campaignIdsJson);
			metadata.put("type", campaignType);
			root.put("metadata", metadata);
			sendMessage(root.toString());
			// Reached only if the message was built and sent, so a JSONException above also skips
			// the attribute update.
			final HashMap<String, List<Long>> activeCampaigns = new HashMap<>();

			if ("in-app".equals(campaignType)) {
				activeCampaigns.put("inapp_campaigns_on_device", campaignIds);
			} else if ("inbox".equals(campaignType)) {
				activeCampaigns.put("inbox_campaigns_on_device", campaignIds);
			} else {
				activeCampaigns.put("places_campaigns_on_device", campaignIds);
			}

			// The host given to getLogger must be a LocalyticsManager here, or the cast fails with
			// a ClassCastException.
			final LocalyticsManager manager = (LocalyticsManager) host;
			manager.updateAttributes(activeCampaigns);
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * A null campaign still logs, with type 'raw', names 'Unknown' and 'unknown', and no
	 * campaign_id in the metadata.
	 */
	public final void logDeeplinkFired(final InAppCampaign2 campaign, final String deeplink) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));

			final String finalDeeplink;

			// Only the text substitutes 'main activity' for a null or empty deeplink; the metadata
			// keeps the value as passed.
			if (TextUtils.isEmpty(deeplink)) {
				finalDeeplink = "main activity";
			} else {
				finalDeeplink = deeplink;
			}

			root.put("text", String.format("%s campaign %ss deeplink to '%s' fired", nameCampaign(campaign), nameForLog(campaign), finalDeeplink));
			final JSONObject metadata = new JSONObject();

			if (campaign != null) {
				metadata.put("campaign_id", campaign.campaignId);
			}

			metadata.put("deeplink", deeplink);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}

	/**
	 * Unlike logDeeplinkFired, an empty or null deeplink is not replaced, so the text shows it as
	 * given. A null campaign is handled the same way as there.
	 */
	public final void logDeeplinkSuppressed(final InAppCampaign2 campaign, final String deeplink, final String reason) {
		try {
			final JSONObject root = new JSONObject();
			root.put("type", typeForLog(campaign));
			root.put("text", String.format("%s campaign %ss deeplink to '%s' suppressed; %s", nameCampaign(campaign), nameForLog(campaign), deeplink, reason));
			final JSONObject metadata = new JSONObject();

			if (campaign != null) {
				metadata.put("campaign_id", campaign.campaignId);
			}

			metadata.put("deeplink", deeplink);
			metadata.put("reason", reason);
			root.put("metadata", metadata);
			sendMessage(root.toString());
		} catch (final JSONException e) {
			logEntry(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
		}
	}
}
