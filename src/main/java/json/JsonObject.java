package json;

/**
 * A class representing an object type in JSON. An object consists of name-value pairs
 * where names are strings, and values are any other type of {@link JsonElement}.
 *
 * @see JsonElement
 */
public final class JsonObject extends JsonElement
{
    public final com.google.gson.internal.LinkedTreeMap<String, JsonElement> members = new com.google.gson.internal.LinkedTreeMap<>();

    @Override
    public boolean equals(Object o)
    {
        // Equality and hash come only from members, so two objects with equal members are
        // interchangeable as keys.
        return (o == this)
                || (o instanceof JsonObject
                && ((JsonObject) o).members.equals(members));
    }

    @Override
    public int hashCode()
    {
        return members.hashCode();
    }
}
