/*
 * Holds eight untyped slots whose meaning depends on which constructor filled them: an id,
 * audience and verifier; item style resource ids plus a range fill Paint read from the calendar
 * style; or, for type 4, the geofence rule state of the device being set up. The geofence form
 * keeps the app Context in iconUri and the rule schema in mediaUri, and getPrivacyStateText and
 * updateRuleSchema read both slots back through casts. updateRuleSchema writes its rebuilt schema
 * into the shared GeofenceRuleHolder, and a later type-4 construction picks that schema up.
 * ParcelCreator also uses an empty instance as scratch space while converting a media description.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.Log;


import app.context.AppContext;

import app.auth.SignatureVerifier;

import support.Preconditions;

import com.google.android.material.datepicker.MaterialCalendar;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoModel;
import com.honeywell.granite.restclient.geofence.deviceGeofence.PropertyInfoValueModel;
import com.honeywell.granite.restclient.geofence.deviceGeofence.RuleSchemaModel;

import app.features.FeatureFlags;

import app.geofence3.GeofenceRuleHolder;

import json.elements.JsonParser;

import app.model.LocationManager2;

import app.modes.SecurityMode;

import dial.PermissionUtils;

import com.google.android.material.R.styleable;

public final class MediaHolder {
    public static MediaHolder instance;
    public Object mediaId;
    public Object title;
    public Object subtitle;
    public Object description;
    public Object iconBitmap;
    public Object iconUri;
    public Object extras;
    public Object mediaUri;

    /**
     * Only audience is null-checked; the id goes into mediaId and the verifier into subtitle
     * exactly as given, with title holding the audience.
     */
    public MediaHolder(final String s, final String audience, final SignatureVerifier signatureVerifier) {
        Preconditions.checkNotNullParameter(audience, "audience");
        this.mediaId = s;
        this.title = audience;
        this.subtitle = signatureVerifier;
    }

    /**
     * This reads the style resolved for materialCalendarStyle, by the slots of Material's
     * MaterialCalendar styleable; a missing resource reads as id 0. The day and year fields hold
     * the resource id of the item style that the theme gives for each state. extras ends up
     * holding a Paint colored with the default color of the range fill color state list.
     */
    public MediaHolder(final Context context) {
        // The style id comes from resolving materialCalendarStyle with the calendar class name
        // passed along; every read below has to happen before the recycle at the end.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(FeatureFlags.resolveAttribute(R.attr.materialCalendarStyle, context, MaterialCalendar.class.getCanonicalName()), styleable.MaterialCalendar);
        this.mediaId = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_dayStyle, 0);
        this.mediaUri = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_dayInvalidStyle, 0);
        this.title = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_daySelectedStyle, 0);
        this.subtitle = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_dayTodayStyle, 0);
        // The color list is read here but only turned into a Paint after the remaining style ids
        // are stored.
        final ColorStateList colorStateList = PermissionUtils.getColorStateList(context, obtainStyledAttributes, styleable.MaterialCalendar_rangeFillColor);
        this.description = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_yearStyle, 0);
        this.iconBitmap = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_yearSelectedStyle, 0);
        this.iconUri = obtainStyledAttributes.getResourceId(styleable.MaterialCalendar_yearTodayStyle, 0);
        final Paint rangeFill = new Paint();
        // Only the default color is kept, so any state-specific colors in the list play no part in
        // the Paint.
        rangeFill.setColor(colorStateList.getDefaultColor());
        this.extras = rangeFill;
        // Recycling comes last because the TypedArray must not be read after this call.
        obtainStyledAttributes.recycle();
    }

    /**
     * The parameter shadows the mediaId field and only selects the mode; for type 4 the field is
     * then filled with the device id from the shared setup state.
     */
    public MediaHolder(int mediaId) {
        // Only type 4 loads the geofence rule state; other types start empty
        if (mediaId != 4) {
            return;
        }
        this.mediaId = "";
        final String deviceId = DiySetupState.mSharedInstance.mDeviceID;
        this.mediaId = deviceId;
        final LocationManager2 locationManager = LocationManager2.INSTANCE;
        this.extras = locationManager;
        // The geofence is looked up by that device id; when none exists, subtitle stays null and
        // title is left unset.
        final LyricGeofence geofence = locationManager.getGeofence(deviceId);
        this.subtitle = geofence;
        if (geofence != null) {
            this.title = geofence.values;
        }
        // The app Context is kept in iconUri; every string lookup below and in both instance
        // methods casts this slot back to Context, so those methods rely on an instance built with
        // type 4.
        this.iconUri = AppContext.instance.getContext();
        this.description = GeofenceRuleHolder.getInstance().ruleName;
        this.iconBitmap = GeofenceRuleHolder.getInstance().ruleId;
        this.mediaUri = GeofenceRuleHolder.getInstance().ruleSchema;
        // With no stored schema, a fresh one gets the geofence menu title as its action type and
        // an entity family: security when the rule name equals the security string ignoring case,
        // camera otherwise. A rule name that differs from the security string only in letter case
        // still picks security.
        if (this.mediaUri == null) {
            this.mediaUri = RuleSchemaModel.getInstance();
            ((RuleSchemaModel)this.mediaUri).setActionType(((Context)this.iconUri).getString(R.string.fragment_geofence_menu_title));
            if (((String)this.description).equalsIgnoreCase(((Context)this.iconUri).getString(R.string.security))) {
                ((RuleSchemaModel)this.mediaUri).setEntityFamily(((Context)this.iconUri).getString(R.string.security));
            }
            else {
                ((RuleSchemaModel)this.mediaUri).setEntityFamily(((Context)this.iconUri).getString(R.string.camera));
            }
        }
    }

    /**
     * HOME and NIGHT each get their own text, and every other constant falls to the default
     * everyone-away text; a null mode throws when the switch runs.
     */
    public static int getModeTitleRes(final SecurityMode securityMode) {
        int n = 0;
        switch (securityMode) {
            default: {
                n = R.string.everyone_away;
                break;
            }
            case HOME: {
                n = R.string.everyone_home;
                break;
            }
            case NIGHT: {
                n = R.string.everyone_home_sleeping;
                break;
            }
        }
        return n;
    }

    /**
     * Walks the schema for the property whose key matches the mode and returns its privacy_state
     * value. When no property matches, or the schema is null, it returns the holder's description,
     * or the off text if that is null.
     */
    public final String getPrivacyStateText(final SecurityMode securityMode, final RuleSchemaModel ruleSchemaModel) {
        if (ruleSchemaModel != null) {
            for (int i = 0; i < ruleSchemaModel.getPropertyInfoList().size(); ++i) {
                final PropertyInfoModel propertyInfoModel = (PropertyInfoModel)ruleSchemaModel.getPropertyInfoList().get(i);
                // Keys are compared against the localized string for the mode's option tag, so a
                // match depends on the current locale's resources.
                if (((Context)this.iconUri).getString(securityMode.getOptionTag()).equals(propertyInfoModel.getKey())) {
                    for (int j = 0; j < propertyInfoModel.getPropertyInfoValueModels().size(); ++j) {
                        if (((PropertyInfoValueModel)propertyInfoModel.getPropertyInfoValueModels().get(j)).getId().equals(((Context)this.iconUri).getString(R.string.privacy_state))) {
                            return ((PropertyInfoValueModel)propertyInfoModel.getPropertyInfoValueModels().get(j)).getValue();
                        }
                    }
                    // Once the mode's key is found the search stops: a missing privacy_state value
                    // yields the off text rather than the holder's description.
                    return ((Context)this.iconUri).getString(R.string.camera_general_settings_status_off);
                }
            }
        }
        return (GeofenceRuleHolder.getInstance().description == null) ? ((Context)this.iconUri).getString(R.string.camera_general_settings_status_off) : GeofenceRuleHolder.getInstance().description;
    }

    /**
     * Rebuilds the property entry for the current rule. The mode comes from the holder's rule id,
     * and the entry carries two values, partition_state with the mode's sensor-type string and
     * privacy_state with the holder's description, each with recurrence cleared.
     */
    public final void updateRuleSchema(final int n) {
        final String ruleId = GeofenceRuleHolder.getInstance().ruleId;
        this.iconBitmap = ruleId;
        final SecurityMode geofenceTypeName = SecurityMode.getGeofenceTypeName(ruleId);
        final PropertyInfoModel propertyInfoModel = new PropertyInfoModel();
        propertyInfoModel.setKey(((Context)this.iconUri).getString(geofenceTypeName.getOptionTag()));
        final PropertyInfoValueModel propertyInfoValueModel = new PropertyInfoValueModel();
        propertyInfoValueModel.setId(((Context)this.iconUri).getString(R.string.partition_state));
        propertyInfoValueModel.setValue(((Context)this.iconUri).getString(geofenceTypeName.getSensorType()));
        propertyInfoValueModel.clearRecurrence();
        propertyInfoModel.getPropertyInfoValueModels().add(propertyInfoValueModel);
        final PropertyInfoValueModel propertyInfoValueModel2 = new PropertyInfoValueModel();
        propertyInfoValueModel2.setId(((Context)this.iconUri).getString(R.string.privacy_state));
        propertyInfoValueModel2.setValue(GeofenceRuleHolder.getInstance().description);
        propertyInfoValueModel2.clearRecurrence();
        propertyInfoModel.getPropertyInfoValueModels().add(propertyInfoValueModel2);
        // A list of three or more entries has index n replaced, while a shorter list gets the
        // entry appended and n is ignored. Example: with two entries and n = 0 the list grows to
        // three; with three entries and n = 1 the second entry is overwritten. An n outside the
        // list makes set throw IndexOutOfBoundsException.
        if (this.mediaUri != null) {
            if (((RuleSchemaModel)this.mediaUri).getPropertyInfoList().size() >= 3) {
                ((RuleSchemaModel)this.mediaUri).getPropertyInfoList().set(n, propertyInfoModel);
            }
            else {
                ((RuleSchemaModel)this.mediaUri).getPropertyInfoList().add(propertyInfoModel);
            }
        }
        // Publishing to the shared holder lets a later type-4 construction start from this schema;
        // when mediaUri is null, null is stored.
        GeofenceRuleHolder.getInstance().ruleSchema = (RuleSchemaModel)this.mediaUri;
        // Serializes the published schema to JSON and logs it at error level under the mRuleSchema
        // tag on every update.
        Log.e("mRuleSchema", new JsonParser().toJson(GeofenceRuleHolder.getInstance().ruleSchema));
    }
}
