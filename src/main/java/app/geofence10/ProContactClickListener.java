/*
 * Handles taps on a pro's contact actions, picked by the action code fixed at construction: 0
 * opens the website, 1 composes an e-mail, and any other value opens the dialer. Each branch fills
 * one analytics event's userProperties with the pro key, the sub-branding switch state and the
 * company name from the fragment's proDetails. It then tracks that event and starts an external
 * activity through an Intent. The fragment supplies the data and the context used to start the
 * activities.
 */
package app.geofence10;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.analytics.device.AmplitudeEventBase;

import com.honeywell.android.lyric.R;

import analytics2.ClickedEmailEvent;
import analytics2.SubBrandingAttribute;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.rebate.ProNumberClickEvent;
import app.event.rebate.ProKey;
import app.event.rebate.ProUrlClickEvent;
import app.event.rebate.ProDetailKey;
import app.security2.ToggleState;

/**
 * Click listener for the pro's website (0), e-mail (1) and phone (any other) actions
 */
public final class ProContactClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; it is final, so a given listener always takes the same branch.
     */
    public final int action;

    /**
     * the fragment
     */
    public final ProDetailsFragment fragment;

    /**
     * Constructor
     *
     * @param fragment {@link ProDetailsFragment}
     * @param action how to perform
     */
    public ProContactClickListener(ProDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Any code other than 0 or 1, negative values included, falls through to the phone branch.
        switch (action) {
            case 0: {

                // Without a website URL in status nothing happens: no event is tracked and no
                // browser is opened.
                if (null != fragment.proDetails.status) {
                    ProUrlClickEvent proIdEvent = ProUrlClickEvent.getInstance();
                    String proId = fragment.proDetails.key;
                    // The key is added only when it is non-empty; a null or empty key adds no
                    // PRO_ID here.
                    if (!TextUtils.isEmpty(proId)) {
                        try {
                            proIdEvent.userProperties.put(ProDetailKey.PRO_ID.toString(), proId);
                            proIdEvent.userProperties.put(ProDetailKey.PRO_ID.toString(), proId);
                        } catch (JSONException e) {
                            // A failed put is only logged, so tracking and opening the site still
                            // go ahead.
                            LogUtils.logError(e, new StringBuilder("toJson():"), e);
                        }
                    }

                    AmplitudeEventBase statusEvent = ProUrlClickEvent.getInstance();
                    // The switch is read at tap time and recorded as ON or OFF text rather than as
                    // a boolean.
                    boolean checked = fragment.subBrandingSwitch.isChecked();
                    String companyName = fragment.proDetails.title;
                    try {
                        statusEvent.userProperties.put(ProDetailKey.STATUS.toString(),
                                checked ? ToggleState.ON.toString() : ToggleState.OFF.toString());
                        // With org.json, putting a null companyName removes the key instead of
                        // storing a null.
                        statusEvent.userProperties.put(ProDetailKey.COMPANY_NAME.toString(), companyName);
                    } catch (JSONException e) {
                        LogUtils.logError(e, new StringBuilder("toJson():"), e);
                    }

                    ProUrlClickEvent trackedEvent = ProUrlClickEvent.getInstance();
                    // Tracking comes after all the puts, so the event carries PRO_ID, STATUS and
                    // COMPANY_NAME together; the properties of the instance from getInstance are
                    // passed as both arguments.
                    trackedEvent.trackEventWithGroup(trackedEvent.userProperties, trackedEvent.userProperties);

                    // The website (status) is parsed as it stands and no scheme is added, so it must carry
                    // its own, such as https:.
                    Uri uri = Uri.parse(fragment.proDetails.status);
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // handle the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    fragment.startActivity(intent);
                }
                break;
            }
            case 1: {
                int defaultSource = ProDetailsFragment.DEFAULT_SOURCE;
                //trigger pro email
                AmplitudeEventBase proIdEvent = ClickedEmailEvent.INSTANCE;
                // As in the other branches, the key is added only when it is non-empty.
                String proId = fragment.proDetails.key;
                if (!TextUtils.isEmpty(proId)) {
                    try {
                        // INSTANCE is a static field, so proIdEvent, statusEvent and trackedEvent
                        // in this branch are one object and share the same userProperties.
                        proIdEvent.userProperties.put(SubBrandingAttribute.PRO_ID.toString(), proId);
                        // The static proIdPayload may be null. In that case PRO_ID goes only
                        // into the event properties, and the null is passed on to trackEventWithGroup.
                        JSONObject userProperties = ClickedEmailEvent.proIdPayload;
                        if (userProperties != null) {
                            userProperties.put(SubBrandingAttribute.PRO_ID.toString(), proId);
                        }
                    } catch (JSONException e) {
                        LogUtils.logError(e, new StringBuilder("toJson():"), e);
                    }
                }

                AmplitudeEventBase statusEvent = ClickedEmailEvent.INSTANCE;
                boolean checked = fragment.subBrandingSwitch.isChecked();
                String companyName = fragment.proDetails.title;
                try {
                    statusEvent.userProperties.put(SubBrandingAttribute.STATUS.toString(),
                            checked ? ToggleState.ON.toString() : ToggleState.OFF.toString());
                    statusEvent.userProperties.put(SubBrandingAttribute.COMPANY_NAME.toString(), companyName);
                } catch (JSONException e) {
                    LogUtils.logError(e, new StringBuilder("toJson():"), e);
                }

                AmplitudeEventBase trackedEvent = ClickedEmailEvent.INSTANCE;
                // Unlike the other two branches, the second argument is the separate static
                // proIdPayload rather than the event's own properties.
                trackedEvent.trackEventWithGroup(trackedEvent.userProperties, ClickedEmailEvent.proIdPayload);

                // EXTRA_EMAIL expects a String array, so the single author address is wrapped in
                // one: the e-mail, which ProLogic keeps in summary.
                String[] TO = {fragment.proDetails.summary};
                // This branch has no guard, so every tap tracks an event and opens the composer.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // ACTION_SEND with the text/plain type lets mail apps and other share targets
                // receive the intent.
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                // The subject and body come from string resources, so they follow the device
                // language.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.pro_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.pro_email_body_without_devicetype));

                // createChooser shows a picker titled with the resource string even when a default
                // app is set; unlike the other branches, this one starts from the hosting
                // activity.
                fragment.getActivity().startActivity(Intent.createChooser(emailIntent, fragment.getResources().getString(R.string.activity_email_log_provider_text)));

                break;
            }
            default: {
                // Without a number in author the phone action does nothing, not even tracking.
                if (null != fragment.proDetails.author) {

                    // Same tracking sequence as the website branch, keyed by ProKey instead of
                    // ProDetailKey.
                    ProNumberClickEvent proIdEvent = ProNumberClickEvent.getInstance();
                    String proId = fragment.proDetails.key;
                    if (!TextUtils.isEmpty(proId)) {
                        try {
                            proIdEvent.userProperties.put(ProKey.PRO_ID.toString(), proId);
                            proIdEvent.userProperties.put(ProKey.PRO_ID.toString(), proId);
                        } catch (JSONException e) {
                            LogUtils.logError(e, new StringBuilder("toJson():"), e);
                        }
                    }

                    AmplitudeEventBase statusEvent = ProNumberClickEvent.getInstance();
                    boolean checked = fragment.subBrandingSwitch.isChecked();
                    String companyName = fragment.proDetails.title;
                    try {
                        statusEvent.userProperties.put(ProKey.STATUS.toString(),
                                checked ? ToggleState.ON.toString() : ToggleState.OFF.toString());
                        statusEvent.userProperties.put(ProKey.COMPANY_NAME.toString(), companyName);
                    } catch (JSONException e) {
                        LogUtils.logError(e, new StringBuilder("toJson():"), e);
                    }

                    ProNumberClickEvent trackedEvent = ProNumberClickEvent.getInstance();
                    trackedEvent.trackEventWithGroup(trackedEvent.userProperties, trackedEvent.userProperties);

                    // The number is prefixed unchanged. For example, an author of 5551234 gives the
                    // URI tel:5551234.
                    Uri uri = Uri.parse("tel:" + fragment.proDetails.author);
                    // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather
                    // than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
