package json;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * A class representing a JSON primitive value.
 * <p>A value provided for initialization cannot be {@code null}.</p>
 */
public final class JsonPrimitive extends JsonElement
{
    public final Serializable value;

    /**
     * Creates a primitive holding a boolean.
     *
     * @param bool a boolean.
     */
    public JsonPrimitive(Boolean bool)
    {
        // getClass() throws NullPointerException on null, so a primitive is never built around a
        // null value.
        bool.getClass();
        value = bool;
    }

    /**
     * Returns this element's value as a boolean.
     *
     * @return this element's value as a boolean.
     */
    public boolean getAsBoolean()
    {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        else {
            // Non-boolean values give true only for the text "true" in any case; numbers always
            // give false.
            return Boolean.parseBoolean(getAsString());
        }
    }

    /**
     * Creates a primitive holding a JSON number.
     *
     * @param number a number.
     */
    public JsonPrimitive(Number number)
    {
        number.getClass();
        value = number;
    }

    /**
     * Returns this element's value as a string.
     *
     * @return this element's value as a string.
     */
    public String getAsString()
    {
        if (value instanceof Number) {
            return getAsNumber().toString();
        }
        else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        }
        else {
            return (String) value;
        }
    }

    /**
     * Creates a primitive holding a JSON string.
     *
     * @param string a string.
     */
    public JsonPrimitive(String string)
    {
        string.getClass();
        value = string;
    }

    /**
     * Only whole-number boxed types count; Double, Float and strings such as "5" are never
     * integral.
     */
    public static boolean isIntegral(JsonPrimitive primitive)
    {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger
                    || number instanceof Long
                    || number instanceof Integer
                    || number instanceof Short
                    || number instanceof Byte;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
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

        // Integral values compare by long, so Integer 5 equals Long 5; a BigInteger outside long
        // range compares by its low 64 bits.
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        // Mixed numeric kinds compare as doubles, so Integer 1 equals Double 1.0; a string never
        // equals a number, even "1" and 1.
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // NaN values are treated as equal to each other
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        return value.equals(other.value);
    }

    /**
     * Returns this element's value as a number.
     *
     * @return this element's value as a number.
     */
    public Number getAsNumber()
    {
        // String values are wrapped in a new LazilyParsedNumber on every call; numbers are returned as stored.
        return value instanceof String ? new com.google.gson.internal.LazilyParsedNumber((String) value) : (Number) value;
    }

    @Override
    public int hashCode()
    {
        if (value == null) {
            return 31;
        }

        // The long is folded to 32 bits, so Integer 5 and Long 5 hash alike; for example 2^32
        // hashes to 1.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        else if (value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }
}
