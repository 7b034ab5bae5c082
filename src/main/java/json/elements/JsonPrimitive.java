/*
 * Wraps one non-null Boolean, Number or String and converts it on request. Each getter checks the
 * wrapped type and either returns the value directly or parses its string form. equals and
 * hashCode compare integer types by long value and other numbers by double value, so Integer 5
 * equals Long 5.
 */
package json.elements;

import app.reflect.types.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

/**
 * A class representing a Json primitive value. A primitive value
 * is either a String, a Java primitive, or a Java primitive
 * wrapper type.
 *
 */
public final class JsonPrimitive extends BleConnectionStatus {

    public final Serializable value;

    public JsonPrimitive(Boolean value) {
        // requireNonNull throws NullPointerException on null, and the three constructors are the
        // only writers, so value is set once and never null.
        this.value = Objects.requireNonNull(value);
    }

    public JsonPrimitive(Number value) {
        this.value = Objects.requireNonNull(value);
    }

    public JsonPrimitive(String value) {
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean getAsBoolean() {
        // Check to see if the value as a String is "true" in any case. If so, true
        if (value instanceof Boolean) {
            return ((Boolean) value);
        } else {
            // Strings and numbers go through parseBoolean, which accepts only "true" in any case:
            // "TRUE" gives true, while "yes" or the number 1 gives false.
            return Boolean.parseBoolean(getAsString());
        }
    }

    @Override
    public double getAsDouble() {
        // Numbers convert directly, and strings and booleans are parsed from their string form, so
        // "abc" or a Boolean true throws NumberFormatException.
        return value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public int getAsInt() {
        // intValue truncates a fractional number, so 3.9 gives 3, but the string "3.9" makes
        // Integer.parseInt throw.
        return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public String getAsString() {
        if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            return (String) value;
        }
    }

    public Number getAsNumber() {
        // A String becomes a LazilyParsedNumber over its text, and a Boolean value fails the
        // Number cast with ClassCastException.
        return value instanceof String
                ? new LazilyParsedNumber((String) value)
                : (Number) value;
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }

        // Integral values hash from their long form, so equal integers of different types collide:
        // Integer 5 and Long 5 both give 5.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }

        // The long comparison runs only when both sides are integral. Otherwise two numbers
        // compare as doubles, so Integer 2 equals Double 2.0.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // Two NaN values count as equal.
            double b = other.getAsNumber().doubleValue();
            return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
        }
        // The remaining cases compare the wrapped objects, so the String "5" never equals the
        // number 5.
        return value.equals(other.value);
    }

    /**
     * Check whether the wrapped primitive is an integer.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        // BigDecimal, Double, Float and any other Number types count as non-integral.
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }
}
