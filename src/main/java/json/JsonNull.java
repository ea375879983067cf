/*
 * Represents JSON null; every JsonNull equals any other JsonNull and all share one hash code, so
 * INSTANCE can stand for all.
 */
package json;

public final class JsonNull extends JsonElement
{
    @Deprecated
    public JsonNull() {}

    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public final boolean equals(final Object other)
    {
        return this == other || other instanceof JsonNull;
    }

    @Override
    public final int hashCode()
    {
        return JsonNull.class.hashCode();
    }
}
