/*
 * Checks equals and hashCode of JsonPrimitive, JsonNull and JsonObject, and that
 * NullSafeTypeAdapter reads and writes JSON nulls itself so that its delegate only ever sees
 * values.
 */
package rules;

import static org.junit.Assert.*;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;

import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;
import json.NullSafeTypeAdapter;
import json.TypeAdapter;

/** Equality and hashing of the JSON values, and the null-safe adapter. */
public class JsonValuesTest {

    /**
     * Checks both directions and the hash, since values that are equal must hash alike to work as
     * HashMap keys.
     */
    static void same(Object a, Object b) {
        assertEquals(a, b);
        assertEquals(b, a);
        assertEquals(a.hashCode(), b.hashCode());
    }

    @Test
    public void primitivesCompareByValueAcrossNumberTypes() {
        // integral types compare as longs and hash alike
        same(new JsonPrimitive(5), new JsonPrimitive(5L));
        same(new JsonPrimitive((byte) -3), new JsonPrimitive(BigInteger.valueOf(-3)));
        assertNotEquals(new JsonPrimitive(5), new JsonPrimitive(6L));
        // an integral and a floating value compare as doubles
        assertEquals(new JsonPrimitive(1), new JsonPrimitive(1.0));
        assertNotEquals(new JsonPrimitive(1), new JsonPrimitive(1.5));
        // 0.5 is exact in both float and double, so the two compare equal.
        same(new JsonPrimitive(0.5f), new JsonPrimitive(0.5d));
        // NaN equals NaN, whatever its type
        same(new JsonPrimitive(Double.NaN), new JsonPrimitive(Float.NaN));
        // a number never equals its text; strings and booleans by value
        assertNotEquals(new JsonPrimitive("1"), new JsonPrimitive(1));
        same(new JsonPrimitive("a"), new JsonPrimitive("a"));
        assertNotEquals(new JsonPrimitive("a"), new JsonPrimitive("b"));
        same(new JsonPrimitive(true), new JsonPrimitive(Boolean.TRUE));
        assertNotEquals(new JsonPrimitive(true), new JsonPrimitive("true"));
    }

    @Test
    public void nullAndObjectsCompareByContent() {
        same(JsonNull.INSTANCE, new JsonNull());
        assertNotEquals(JsonNull.INSTANCE, new JsonPrimitive("null"));
        JsonObject a = new JsonObject(), b = new JsonObject();
        // The keys go in in a different order in each object, and x is an int in one and a long in
        // the other; the objects are still equal.
        a.members.put("x", new JsonPrimitive(1));
        a.members.put("y", JsonNull.INSTANCE);
        b.members.put("y", new JsonNull());
        b.members.put("x", new JsonPrimitive(1L));
        same(a, b);
        b.members.put("x", new JsonPrimitive(2));
        assertNotEquals(a, b);
        assertNotEquals(a, new JsonObject());
    }

    @Test
    public void nullSafeAdapterKeepsNullsFromTheDelegate() throws IOException {
        // a delegate that fails on null both ways
        TypeAdapter<Object> delegate = new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                out.value(value.toString());
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                return in.nextString();
            }
        };
        // The delegate's toString() throws on a null value, and Gson's nextString throws on a null
        // token, so any null reaching it would fail the test.
        NullSafeTypeAdapter adapter = new NullSafeTypeAdapter(delegate);
        JsonReader in = new JsonReader(new StringReader("[null, \"v\"]"));
        in.beginArray();
        assertNull(adapter.read(in));
        // Reading "v" next proves the adapter consumed the null token rather than leaving it in
        // the stream.
        assertEquals("v", adapter.read(in));
        StringWriter text = new StringWriter();
        JsonWriter out = new JsonWriter(text);
        out.beginArray();
        adapter.write(out, null);
        adapter.write(out, "v");
        out.endArray();
        // JsonWriter writes compactly by default, with no spaces after commas.
        assertEquals("[null,\"v\"]", text.toString());
    }
}
