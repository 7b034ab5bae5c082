/*
 * Holds the values of one submitted rebate as immutable fields, with value equality, hashing and a
 * readable form for logging. All twelve fields are set once in the constructor; equals and
 * hashCode both use all twelve, so two models with the same field values compare equal.
 */
package analytics2;

import app.deviceflow.LogUtils;
import util.Hashing;
import org.json.JSONArray;
import support.Preconditions;

@SuppressWarnings("ALL")
public final class SubmitRebateModel {
    /**
     * May be null; equals, hashCode and toString all allow for that.
     */
    public final String name;
    public final boolean uanRequired;
    public final String status;
    public final String errorCode;
    /**
     * The error details stay a JSONArray; equals and hashCode use that array's own equals and
     * hashCode.
     */
    public final JSONArray errorDesc;
    public final boolean addressChanged;
    public final int retryCount;
    public final String deviceType;
    public final String deviceClass;
    public final String serviceId;
    public final boolean phoneNumberRequired;
    public final boolean squareFootageRequired;

    /**
     * status, deviceType and deviceClass go through checkNotNullParameter; name, errorCode,
     * errorDesc and serviceId are stored as given, null included.
     */
    public SubmitRebateModel(
            String name,
            boolean uanRequired,
            String status,
            String errorCode,
            JSONArray errorDesc,
            boolean addressChanged,
            int retryCount,
            String deviceType,
            String deviceClass,
            String serviceId,
            boolean phoneNumberRequired,
            boolean squareFootageRequired
    ) {

        Preconditions.checkNotNullParameter(status, "status");
        Preconditions.checkNotNullParameter(deviceType, "deviceType");
        Preconditions.checkNotNullParameter(deviceClass, "deviceClass");
        this.name = name;
        this.uanRequired = uanRequired;
        this.status = status;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.addressChanged = addressChanged;
        this.retryCount = retryCount;
        this.deviceType = deviceType;
        this.deviceClass = deviceClass;
        this.serviceId = serviceId;
        this.phoneNumberRequired = phoneNumberRequired;
        this.squareFootageRequired = squareFootageRequired;

    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this instanceof test only admits SubmitRebateModel objects
        // themselves.
        if (!(other instanceof SubmitRebateModel)) {
            return false;
        }
        SubmitRebateModel that = (SubmitRebateModel) other;

        // Fields are compared in declaration order, and the first difference returns false.
        if (!Preconditions.areEqual(this.name, that.name)) {
            return false;
        }
        if (this.uanRequired != that.uanRequired) {
            return false;
        }
        if (!Preconditions.areEqual(this.status, that.status)) {
            return false;
        }
        if (!Preconditions.areEqual(this.errorCode, that.errorCode)) {
            return false;
        }
        if (!Preconditions.areEqual(this.errorDesc, that.errorDesc)) {
            return false;
        }
        if (this.addressChanged != that.addressChanged) {
            return false;
        }
        // retryCount is a primitive int, so plain != compares values.
        if (this.retryCount != that.retryCount) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceType, that.deviceType)) {
            return false;
        }
        if (!Preconditions.areEqual(this.deviceClass, that.deviceClass)) {
            return false;
        }
        if (!Preconditions.areEqual(this.serviceId, that.serviceId)) {
            return false;
        }
        if (this.phoneNumberRequired != that.phoneNumberRequired) {
            return false;
        }
        // All eleven fields before this one matched, so the result depends on
        // squareFootageRequired alone.
        return this.squareFootageRequired == that.squareFootageRequired;
    }


    /**
     * Each field is folded in as result = (result + fieldHash) * 31, with null as 0 and booleans
     * as 1 or 0; status, retryCount, deviceType and deviceClass go through Hashing helpers with
     * the same multiplier.
     */
    @Override
    public int hashCode() {
        // Example: a null name gives 0 * 31 = 0; if uanRequired is then true, the next line gives
        // (0 + 1) * 31 = 31.
        int result = (this.name == null ? 0 : this.name.hashCode()) * 31;
        result = (result + (this.uanRequired ? 1 : 0)) * 31;
        result = Hashing.hashString(this.status, result, 31);
        result = (result + (this.errorCode == null ? 0 : this.errorCode.hashCode())) * 31;
        result = (result + (this.errorDesc == null ? 0 : this.errorDesc.hashCode())) * 31;
        result = (result + (this.addressChanged ? 1 : 0)) * 31;
        result = Hashing.hashInt(this.retryCount, result, 31);
        result = Hashing.hashString(this.deviceType, result, 31);
        result = Hashing.hashString(this.deviceClass, result, 31);
        result = (result + (this.serviceId == null ? 0 : this.serviceId.hashCode())) * 31;
        result = (result + (this.phoneNumberRequired ? 1 : 0)) * 31;
        // The last field is added without another multiply by 31.
        return result + (this.squareFootageRequired ? 1 : 0);
    }


    /**
     * Lists the fields in declaration order as "key=value" pairs separated by ", ", with nulls
     * shown as "null".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SubmitRebateEventModel(");
        builder.append("name=").append(this.name).append(", ");
        builder.append("uanRequired=").append(this.uanRequired).append(", ");
        builder.append("status=").append(this.status).append(", ");
        builder.append("errorCode=").append(this.errorCode).append(", ");
        builder.append("errorDesc=").append(this.errorDesc).append(", ");
        builder.append("isAddressChanged=").append(this.addressChanged).append(", ");
        builder.append("retryCount=").append(this.retryCount).append(", ");
        builder.append("deviceType=").append(this.deviceType).append(", ");
        builder.append("deviceClass=").append(this.deviceClass).append(", ");
        builder.append("serviceId=").append(this.serviceId).append(", ");
        builder.append("phoneNumberRequired=").append(this.phoneNumberRequired).append(", ");
        builder.append("squareFootageRequired=");
        // The helper adds the final boolean and the closing ')' to the builder and returns the
        // text.
        return LogUtils.appendBooleanAndChar(builder, this.squareFootageRequired, ')');
    }

}
