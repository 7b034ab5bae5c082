/*
 * Immutable model for one valve status entry, holding twelve final fields including colour and
 * drawable resource ids. The constructor takes one argument per field except failureType, plus an
 * int bit mask. Set bits first swap matching arguments for defaults, then the reference values go
 * through Preconditions.checkNotNull, and only then are the fields assigned. equals, hashCode and
 * toString each cover all twelve fields in declaration order, so a new field has to be added to
 * all three.
 */
package app.waterleak;

import app.analytics6.DisplayLabel;
import app.devicestate.ValvePosition;
import app.event.rebate.CommonResponse;
import analytics2.DeviceAlertValue;
import support.Preconditions;

import com.honeywell.android.lyric.R;

import util.Hashing;

public final class ValueStatusUiModel
{
    public final ValvePosition valueStatus;
    public final String title;
    /**
     * Set to -1 when bit 4 of defaults is set.
     */
    public final int subtitle;
    public final boolean showAsAlert;
    /**
     * Becomes R.color.default_text_color when bit 16 is set.
     */
    public final int alarmColorResId;
    public final int drawableResId;
    /**
     * Holds either the given DeviceAlertValue or CommonResponse.NOT_APPLICABLE, which is why it is
     * typed as the wider DisplayLabel.
     */
    public final DisplayLabel ampEventValue;
    public final String risenTime;
    public final String commandSourceId;
    /**
     * Always the empty string, since the constructor assigns it unconditionally.
     */
    public final String failureType;
    public final String alertTitle;
    public final String tag;

    // Each set bit in defaults replaces the matching argument with its default value.
    public ValueStatusUiModel(ValvePosition valueStatus, String title, int subtitle, boolean showAsAlert, int alarmColorResId,
            int drawableResId, DeviceAlertValue alertValue, String risenTime, String commandSourceId, String alertTitle,
            String tag, int defaults)
    {
        DisplayLabel eventValue = alertValue;
        // For example, defaults = 132 (128 + 4) sets subtitle to -1 and risenTime to "", and every
        // other argument is kept as passed.
        if((defaults & 1) != 0)
        {
            valueStatus = ValvePosition.DEFAULT;
        }
        if((defaults & 4) != 0)
        {
            subtitle = -1;
        }
        if((defaults & 8) != 0)
        {
            showAsAlert = false;
        }
        if((defaults & 16) != 0)
        {
            alarmColorResId = R.color.default_text_color;
        }
        if((defaults & 32) != 0)
        {
            drawableResId = -1;
        }
        if((defaults & 64) != 0)
        {
            eventValue = CommonResponse.NOT_APPLICABLE;
        }
        if((defaults & 128) != 0)
        {
            risenTime = "";
        }
        if((defaults & 256) != 0)
        {
            commandSourceId = "";
        }
        // failureType has no argument of its own, so it is empty whatever bit 512 says.
        String failureType = "";
        if((defaults & 1024) != 0)
        {
            alertTitle = "";
        }
        if((defaults & 2048) != 0)
        {
            tag = "";
        }
        // The checks run after the defaults, so a null argument whose bit is set passes because it
        // was already replaced; title and the primitives are not checked.
        Preconditions.checkNotNull(eventValue, "ampEventValue");
        Preconditions.checkNotNull(risenTime, "risenTime");
        Preconditions.checkNotNull(commandSourceId, "commandSourceId");
        Preconditions.checkNotNull(failureType, "failureType");
        Preconditions.checkNotNull(alertTitle, "alertTitle");
        Preconditions.checkNotNull(tag, "tag");
        this.valueStatus = valueStatus;
        this.title = title;
        this.subtitle = subtitle;
        this.showAsAlert = showAsAlert;
        this.alarmColorResId = alarmColorResId;
        this.drawableResId = drawableResId;
        this.ampEventValue = eventValue;
        this.risenTime = risenTime;
        this.commandSourceId = commandSourceId;
        this.failureType = failureType;
        this.alertTitle = alertTitle;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The same reference skips every comparison and returns true; otherwise the first
        // differing field returns false.
        if(this != obj)
        {
            if(!(obj instanceof ValueStatusUiModel))
            {
                return false;
            }
            ValueStatusUiModel other = (ValueStatusUiModel)obj;
            // valueStatus is compared by reference and the primitives with !=, while the other
            // fields go through Preconditions.areEqual.
            if(valueStatus != other.valueStatus)
            {
                return false;
            }
            if(!Preconditions.areEqual(title, other.title))
            {
                return false;
            }
            if(subtitle != other.subtitle)
            {
                return false;
            }
            if(showAsAlert != other.showAsAlert)
            {
                return false;
            }
            if(alarmColorResId != other.alarmColorResId)
            {
                return false;
            }
            if(drawableResId != other.drawableResId)
            {
                return false;
            }
            if(!Preconditions.areEqual(ampEventValue, other.ampEventValue))
            {
                return false;
            }
            if(!Preconditions.areEqual(risenTime, other.risenTime))
            {
                return false;
            }
            if(!Preconditions.areEqual(commandSourceId, other.commandSourceId))
            {
                return false;
            }
            if(!Preconditions.areEqual(failureType, other.failureType))
            {
                return false;
            }
            if(!Preconditions.areEqual(alertTitle, other.alertTitle))
            {
                return false;
            }
            if(!Preconditions.areEqual(tag, other.tag))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        ValvePosition status = valueStatus;
        // Each step adds one field to the running value and multiplies by 31, in the same field
        // order as equals; a null valueStatus counts as 0.
        int hash = ((status == null) ? 0 : status.hashCode()) * 31;
        int temp = Hashing.combineString(title, hash, 31);
        temp = Hashing.combineInt(subtitle, temp, 31);
        temp = (temp + (showAsAlert ? 1 : 0)) * 31;
        temp = Hashing.combineInt(alarmColorResId, temp, 31);
        temp = Hashing.combineInt(drawableResId, temp, 31);
        // ampEventValue and tag are hashed directly with no null test, relying on the
        // constructor's checks.
        temp = (ampEventValue.hashCode() + temp) * 31;
        temp = Hashing.combineString(risenTime, temp, 31);
        temp = Hashing.combineString(commandSourceId, temp, 31);
        temp = Hashing.combineString(failureType, temp, 31);
        temp = Hashing.combineString(alertTitle, temp, 31);
        // tag is added last, with no further multiply by 31.
        return tag.hashCode() + temp;
    }

    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        // Output reads like ValueStatusUiModel(valueStatus=..., title=..., ...), and StringBuilder
        // prints any null field as "null".
        s.append("ValueStatusUiModel(valueStatus=");
        s.append(valueStatus);
        s.append(", title=");
        s.append(title);
        s.append(", subtitle=");
        s.append(subtitle);
        s.append(", showAsAlert=");
        s.append(showAsAlert);
        s.append(", alarmColorResId=");
        s.append(alarmColorResId);
        s.append(", drawableResId=");
        s.append(drawableResId);
        s.append(", ampEventValue=");
        s.append(ampEventValue);
        s.append(", risenTime=");
        s.append(risenTime);
        s.append(", commandSourceId=");
        s.append(commandSourceId);
        s.append(", failureType=");
        s.append(failureType);
        s.append(", alertTitle=");
        s.append(alertTitle);
        s.append(", tag=");
        s.append(tag);
        s.append(")");
        return s.toString();
    }
}
